package com.amazonaws.mobileconnectors.s3.transferutility;

import java.io.File;

/**
 * Stand-in for the AWS SDK's TransferObserver (see TransferUtility): one upload, its id, bucket,
 * key and file, and the listener its progress goes to.
 */
public class TransferObserver {
    private final int id;
    private final String bucket;
    private final String key;
    private final File file;
    private volatile TransferListener listener;
    /** Set by TransferUtility.cancel; the upload stops before its next block. */
    volatile boolean canceled;

    TransferObserver(int id, String bucket, String key, File file) {
        this.id = id;
        this.bucket = bucket;
        this.key = key;
        this.file = file;
    }

    public int getId() {
        return id;
    }

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return key;
    }

    public String getAbsoluteFilePath() {
        return file.getAbsolutePath();
    }

    File getFile() {
        return file;
    }

    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }

    /** No more events reach the listener set before. */
    public void cleanTransferListener() {
        listener = null;
    }

    TransferListener getListener() {
        return listener;
    }
}
