package com.obrirel.telnorix.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of group room members, where nextPage reads next_page.
 */
public class GroupRoomUserListResponse {
    @SerializedName("next_page")
    public boolean nextPage;
    public List<GroupRoomUserResponse> list;
}
