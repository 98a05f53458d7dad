// Stand-in for the ZEGO LiveRoom SDK (not served): a callback argument the app ignores.
package com.zego.zegoliveroom.entity;

public class ZegoPlayStreamQuality {
}
