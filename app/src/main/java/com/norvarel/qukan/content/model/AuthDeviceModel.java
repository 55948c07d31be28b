/*
 * Serializable holder of eight public string fields with no behaviour; callers set and read them
 * directly.
 */
package com.norvarel.qukan.content.model;

import java.io.Serializable;

public class AuthDeviceModel implements Serializable {

    public String imei;
    public String fiction;
    public String root;
    public String os;
    public String model;
    public String lon;
    public String lat;
    public String time;
}
