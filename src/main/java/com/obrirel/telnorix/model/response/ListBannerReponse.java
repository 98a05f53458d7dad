/*
 * Wraps a list of UserInfoResponse entries for a banner listing.
 */
package com.obrirel.telnorix.model.response;

import com.obrirel.telnorix.model.UserInfoResponse;

import java.util.List;

public class ListBannerReponse {
   public List<UserInfoResponse> list;


}
