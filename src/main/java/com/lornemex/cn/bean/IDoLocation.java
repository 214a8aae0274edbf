/*
 * Serializable location holding double lat/lng plus string province, city, district, address and
 * two codes.
 */
package com.lornemex.cn.bean;

import java.io.Serializable;

public class IDoLocation implements Serializable{
    public double lat;
    public double lng;
    public String province;
    public String city;
    public String district;
    public String address;
    public String cityCode;
    public String adCode;
}
