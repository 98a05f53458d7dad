/*
 * Holds an aid and renders it as a one-key JSON object string.
 */
package com.obrirel.telnorix.model;

public class HostShowToUser {
    @Override
    public String toString() {
        return "{\"aid\":\"" + aid + "\"}";
    }

    public String aid;
}
