package com.obrirel.telnorix.model;

import java.io.Serializable;

/**
 * One video on a profile page. A video being uploaded is a local row with id set and isUploading
 * true until the upload ends. Serializable, as the profile hands its list to the video pager in an
 * Intent extra.
 */
public class UserVideoResponse implements Serializable {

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
