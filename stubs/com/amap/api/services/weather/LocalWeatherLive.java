// Stand-in for AMap's search SDK (com.amap.api.services.weather), an outside service with nothing to answer from here: live weather as read.
package com.amap.api.services.weather;

public class LocalWeatherLive {

    private String weather;
    private String temperature;
    private String windPower;
    private String windDirection;
    private String humidity;

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWindPower() {
        return windPower;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getHumidity() {
        return humidity;
    }
}
