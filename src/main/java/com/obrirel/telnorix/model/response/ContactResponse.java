/*
 * Contact details as strings; only facebookPageId has a renamed JSON key.
 */
package com.obrirel.telnorix.model.response;

import com.google.gson.annotations.SerializedName;

public class ContactResponse {

    public String phone;

    public String email;

    public String bbm;

    public String facebook;
    @SerializedName("facebook_page_id")
    public String facebookPageId;
}
