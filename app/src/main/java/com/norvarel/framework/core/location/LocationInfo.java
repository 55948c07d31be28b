package com.norvarel.framework.core.location;

/** A device position (degrees) and when it was taken (ms since epoch). */
public class LocationInfo {
    public double latitude;
    public double longitude;
    public long time;

    public LocationInfo() {
    }

    public LocationInfo(double latitude, double longitude, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }
}
