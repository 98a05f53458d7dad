package com.obrirel.telnorix.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 评价内容
 */
public class CommentsData {
    public String cid;// 通话cid
    public String aid;// 评价对象的aid
    public List<String> textId;
    /**
     * Float, so a star rating can hold fractional values.
     */
    public float star;
    public String others;
    @SerializedName("evaluate_type")
    public int evaluateType;// 5+小费（1好 2中 3 差 5 小费） call:1主动挂断房间 2被动挂断房间   3主播忙，正在通话中（双方）
}
