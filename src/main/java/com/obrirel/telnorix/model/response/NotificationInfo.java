/*
 * Carries a push notification payload: top-level t, body, data, title and icon fields plus a
 * Custom block holding ids, room, display fields, url, channel and call type. Both classes are
 * Serializable so a payload can be passed whole. The toString overrides build short text for
 * logging.
 */
package com.obrirel.telnorix.model.response;

import java.io.Serializable;

public class NotificationInfo implements Serializable {


    public String t;
    public String body;
    public String data;
    public String title;
   public String icon;
    public Custom custom;

    /**
     * Leaves out data and icon and prints t without quotes; custom is printed through
     * Custom.toString, or as null when absent.
     */
    @Override
    public String toString() {
        return "NotificationInfo{" +
                "t=" + t +
                ", body='" + body + '\'' +
                ", title='" + title + '\'' +
                ", custom=" + custom +
                '}';
    }

    public static class Custom implements Serializable {
        public String body;
        public String cid;
        public String vid;
        public String aid;
        public String roomId;
        public String head;
       public String name;
       public String title;
       public String url;
       public int channel;
       public int callType;

        /**
         * Includes only vid, aid, head, url and name; body, cid, roomId, title, channel and
         * callType are omitted.
         */
        @Override
        public String toString() {
            return "Custom{" +
                    "vid='" + vid + '\'' +
                    ", aid='" + aid + '\'' +
                    ", head='" + head + '\'' +
                    ", url='" + url + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
