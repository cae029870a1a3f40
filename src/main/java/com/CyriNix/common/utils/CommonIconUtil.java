package com.CyriNix.common.utils;

import com.CyriNix.common.R;

public class CommonIconUtil {

    /** 1 = male; anything else female, as the profile's sex label reads it. */
    public static int getSexIcon(int sex) {
        return sex == 1 ? R.mipmap.icon_sex_male : R.mipmap.icon_sex_female;
    }
}
