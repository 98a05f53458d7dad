package com.obrirel.telnorix.model;

/**
 * One video card: cover, uploader and likes.
 */
public class VideoResponse {

    public String name;
    public String head;
    public String image;
    public int like;
    public boolean is_like;
}
