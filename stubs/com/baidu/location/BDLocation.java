// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location, refused by the registry):
// one fix. A failed fix has latitude Double.MIN_VALUE, as the callers check.
package com.baidu.location;

public class BDLocation {
    /** 61: a fix from the phone's location providers; 62: no fix. */
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;

    private int locType = TypeCriteriaException;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private String city;

    public BDLocation() {
    }

    public BDLocation(double latitude, double longitude) {
        this.locType = TypeGpsLocation;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() { return locType; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public String getCity() { return city; }
}
