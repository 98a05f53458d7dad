/*
 * Parsed notification payload: top-level text fields plus a Custom block carrying user, video,
 * room and call details. Both types are Serializable, so a whole payload can travel as one object.
 */
package com.obrirel.telnorix.model;

import java.io.Serializable;

public class NotificationInfo implements Serializable {

    public String t;
    public String body;
    public String title;
    public String icon;
    public String data;
    public Custom custom;

    public static class Custom implements Serializable {
        public String url;
        public String head;
        public String name;
        public String body;
        public String title;
        public String vid;
        public String aid;
        public int channel;
        public String cid;
        public String roomId;
        public int callType;

        /**
         * Prints only vid, aid, head, url and name; the other Custom fields never appear in this
         * output.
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

    @Override
    public String toString() {
        // Nests custom through its own toString, and a null custom prints as null.
        return "NotificationInfo{" +
                "t=" + t +
                ", body='" + body + '\'' +
                ", title='" + title + '\'' +
                ", custom=" + custom +
                '}';
    }
}
