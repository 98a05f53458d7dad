/*
 * Match result with a host's gender, head, name and aid; isMatching starts true unless the
 * response sets it.
 */
package com.obrirel.telnorix.model.response;

public class MatchHostResponse {
     public boolean isMatching = true;
     public int gender;

     public String head;

     public String name;

     public String aid;
}
