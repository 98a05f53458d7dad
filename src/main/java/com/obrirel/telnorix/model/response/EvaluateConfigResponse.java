package com.obrirel.telnorix.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Rating options read from satisfied and unsatisfied into good and bad, plus the evaluate_reward
 * amount.
 */
public class EvaluateConfigResponse implements Serializable {
    @SerializedName("satisfied")
    public List<String> good;
    @SerializedName("unsatisfied")
    public List<String> bad;
    @SerializedName("evaluate_reward")
    public int evaluateReward;//好评返还的金币数

}
