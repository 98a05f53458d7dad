/*
 * Gson model that maps the JSON key left_times to an int.
 */
package com.obrirel.telnorix.model;

import com.google.gson.annotations.SerializedName;

public class GreetingToHostResponse {
    @SerializedName("left_times")
    public int leftTimes;
}
