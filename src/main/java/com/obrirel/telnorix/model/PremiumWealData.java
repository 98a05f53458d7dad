/*
 * Pairs a drawable resource id with a string resource id; the annotations let lint check ids
 * assigned to the fields.
 */
package com.obrirel.telnorix.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class PremiumWealData {
    @DrawableRes
    public int iconResId;
    @StringRes
    public int descResId;

    public PremiumWealData(int iconResId, int descResId) {
        this.iconResId = iconResId;
        this.descResId = descResId;
    }
}
