// Stand-in for AMap's search SDK (com.amap.api.services.weather), an outside service with nothing to answer from here: every search reports no result.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WeatherSearch {

    /** Not the success code (1000): no service was reached. */
    public static final int NO_SERVICE = -1;

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int code);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int code);
    }

    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void searchWeatherAsyn() {
        final OnWeatherSearchListener to = listener;
        final WeatherSearchQuery asked = query;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (asked.type == WeatherSearchQuery.WEATHER_TYPE_LIVE) {
                to.onWeatherLiveSearched(null, NO_SERVICE);
            } else {
                to.onWeatherForecastSearched(null, NO_SERVICE);
            }
        });
    }
}
