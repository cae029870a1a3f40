/*
 * Immutable value of a location message: address text, zoom scale and coordinates, filled by
 * getMessageLocation.
 */
package com.CyriNix.im.bean;

/** The place a location message carries. */
public class ImMsgLocationBean {

    private final String address;
    /**
     * The zoom level the sender stored in the message's cloud data.
     */
    private final int scale;
    private final double lat;
    private final double lng;

    public ImMsgLocationBean(String address, int scale, double lat, double lng) {
        this.address = address;
        this.scale = scale;
        this.lat = lat;
        this.lng = lng;
    }

    public String getAddress() { return address; }
    public int getScale() { return scale; }
    public double getLat() { return lat; }
    public double getLng() { return lng; }
}
