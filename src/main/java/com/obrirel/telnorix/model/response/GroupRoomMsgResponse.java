package com.obrirel.telnorix.model.response;

/**
 * Empty class, so deserializing into it keeps no data.
 */
public class GroupRoomMsgResponse {
}
