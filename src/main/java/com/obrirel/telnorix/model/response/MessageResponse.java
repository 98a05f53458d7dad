/*
 * A page of MessageListBean rows with next_page, plus unread, official and calls counters sent
 * alongside the page.
 */
package com.obrirel.telnorix.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageResponse {
    public List<MessageListBean> list;
    @SerializedName("next_page")
    public boolean nextPage;

    public int unread;
    public int official;
    public int calls;

}
