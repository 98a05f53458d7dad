/*
 * Notification switch settings read from the key setting; each switch is an int, and only live
 * defaults to 1 on construction.
 */
package com.obrirel.telnorix.model;

import java.io.Serializable;

public class NotiOptionsResponse {

    public Settings setting;

    public static class Settings implements Serializable {
        public int comments;
        public int follow;
        public int live = 1;
        public int vlog;
        public int message;
        public int misscall;
        public int vibrator;
    }
}
