package com.norvarel.qukan.content.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Weather card data carried by a feed item (NewsItemModel.WEATHER_ID).
 */
@Keep
public class WeatherDataModel implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("weather")
    public WeatherModel weather;
}
