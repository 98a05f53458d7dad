/*
 * Holds a list of users, each with uid, rid, name, head image and gender.
 */
package com.obrirel.telnorix.model.response;

import java.util.List;

public class BlockListResponse {
    public List<BlockUserResponse> list;

    public class BlockUserResponse{
        public String uid;
        public String rid;
        public String name;
        public String head;
        public int gender;
    }
}
