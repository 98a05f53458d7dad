/*
 * Wraps a banner list whose entries are parsed as UserInfoResponse objects.
 */
package com.obrirel.telnorix.model;

import java.util.List;

public class ListBannerReponse {

    public List<UserInfoResponse> list;
}
