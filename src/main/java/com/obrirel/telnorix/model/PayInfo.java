/*
 * Payment option entry; url_type is an int code and limit is a list of strings.
 */
package com.obrirel.telnorix.model;

import java.util.List;

public class PayInfo {
    public String name;
    public String desc;
    public String bound;
    public String pic;
    public String param;
    public int url_type;
    public List<String> limit;
}
