package com.norvarel.qukan.content.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One day's forecast: temperature range as "low/high", wind, weather text and icons.
 */
@Keep
public class TodayWeatherModel implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("temperature")
    public String temperature;

    @SerializedName("wind")
    public String wind;

    @SerializedName("weather")
    public String weather;

    @SerializedName("icon")
    public String icon;

    @SerializedName("icon_s")
    public String icon_s;
}
