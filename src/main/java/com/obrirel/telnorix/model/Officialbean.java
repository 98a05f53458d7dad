/*
 * Entry with picture, title, body and url; mtime is kept as a String and is not parsed.
 */
package com.obrirel.telnorix.model;

public class Officialbean {

    public String picture;
    public String title;
    public String body;
    public String mtime;
    public String url;
}
