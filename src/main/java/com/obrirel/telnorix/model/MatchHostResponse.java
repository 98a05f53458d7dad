/*
 * Holds a matched host's name, aid, gender and head; isMatching starts true for each instance
 * built with new.
 */
package com.obrirel.telnorix.model;

public class MatchHostResponse {

    public String name;
    public String aid;
    public int gender;
    public String head;

    public boolean isMatching = true;

}
