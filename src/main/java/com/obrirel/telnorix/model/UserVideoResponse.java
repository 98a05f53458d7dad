package com.obrirel.telnorix.model;

/**
 * One video on a profile page. A video being uploaded is a local row with id set and isUploading
 * true until the upload ends.
 */
public class UserVideoResponse {

    public String vid;
    public String image;
    public boolean paid;
    /**
     * 2 marks a free video.
     */
    public int status;

    /**
     * Local upload state, never sent by the server: the upload's id and its progress in bytes.
     */
    public int id;
    public boolean isUploading;
    public long bytesCurrent;
    public long bytesTotal;
}
