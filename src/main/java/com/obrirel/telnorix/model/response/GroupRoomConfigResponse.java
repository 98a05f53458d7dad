package com.obrirel.telnorix.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Group room settings holding the room_id string.
 */
public class GroupRoomConfigResponse {
      @SerializedName("room_id")
      public  String roomId ;
}
