/*
 * One page of conversation rows, with unread, calls and official counters sent alongside; nextPage
 * marks whether more pages exist.
 */
package com.obrirel.telnorix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageResponse {

    public int unread;
    public int calls;
    public int official;
    @SerializedName("next_page")
    public boolean nextPage;
    public List<MessageListBean> list;




}
