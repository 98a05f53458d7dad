/*
 * Carries the chat_room_id returned on quitting a room, stored as roomId.
 */
package com.obrirel.telnorix.model;

import com.google.gson.annotations.SerializedName;

public class QuitRoomResponse {

    @SerializedName("chat_room_id")
    public String roomId;
}
