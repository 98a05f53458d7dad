/*
 * Check-in wheel configuration: prize entries with images, a text colour, background colours, the
 * wheel slot count and total days.
 */
package com.obrirel.telnorix.model.response;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckInConfigResponse {
    public static class WheelConfig {
        @SerializedName("prize")
        public String prize;
        @SerializedName("img_url")
        public String imageUrl;
        public int position;
        public int id;

        /**
         * Marked transient, so Gson neither reads nor writes this Bitmap.
         */
        public transient Bitmap mBitmap;
    }

    @SerializedName("prize_list")
    public List<WheelConfig> prizelist;
    @SerializedName("text_color")
    public String textColor;
    @SerializedName("bg_color_list")
    public List<String> bgColorList;
    @SerializedName("wheel_count")
    public int wheelCount;
    @SerializedName("total_day")
    public int totalDay;
}
