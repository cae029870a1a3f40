// Stand-in for the chat SDK's location element (com.tencent.imsdk.v2).
package com.tencent.imsdk.v2;

public class V2TIMLocationElem {
    private final String mDesc;
    private final double mLongitude;
    private final double mLatitude;

    V2TIMLocationElem(String desc, double longitude, double latitude) {
        mDesc = desc;
        mLongitude = longitude;
        mLatitude = latitude;
    }

    public String getDesc() {
        return mDesc;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public double getLatitude() {
        return mLatitude;
    }
}
