package com.norvarel.qukan.content.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The current temperature and background of the weather card, with today's and the coming
 * day's forecast.
 */
@Keep
public class WeatherModel implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("bg_image")
    public String bg_image;

    @SerializedName("temp")
    public String temp;

    @SerializedName("today")
    public TodayWeatherModel today;

    @SerializedName("future")
    public TodayWeatherModel future;
}
