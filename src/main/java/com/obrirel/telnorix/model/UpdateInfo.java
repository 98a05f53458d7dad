package com.obrirel.telnorix.model;

/**
 * The answer of /sundry/check_update; update is null when the app is current.
 */
public class UpdateInfo {

    public UpdateBean update;

    public static class UpdateBean {
        /**
         * 1 forces the update.
         */
        public int force;
        public String url;
        public String desc;
    }
}
