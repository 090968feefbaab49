// Stand-in for AMap's search SDK (com.amap.api.services.weather), an outside service with nothing to answer from here.
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {

    private LocalWeatherLive live;

    public LocalWeatherLive getLiveResult() {
        return live;
    }
}
