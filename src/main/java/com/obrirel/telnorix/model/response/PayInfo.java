/*
 * One payment option as received: name, limit strings, url_type, desc, param, pic and bound.
 */
package com.obrirel.telnorix.model.response;

import java.util.List;

public class PayInfo {
    public String name;
    public List<String> limit;
    public int url_type;
    public String desc;
    public String param;
    public String pic;
    public String bound;
}
