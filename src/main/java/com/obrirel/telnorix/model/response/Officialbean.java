/*
 * One official notice with title, picture, body, url and mtime, all kept as strings.
 */
package com.obrirel.telnorix.model.response;

public class Officialbean {
    public String title;
    public String picture;
    public String body;
    public String url;
    public String mtime;


}
