package com.amazonaws;

/**
 * Stand-in for the AWS SDK's ClientConfiguration (the SDK needs Cognito and S3 in the cloud, which
 * can't be had here): the connection settings S3Uploader gives its client. The transfer stand-in
 * uses the two timeouts for its HTTP connection and retries a failed upload as often as set.
 */
public class ClientConfiguration {
    private int connectionTimeout = 15 * 1000;
    private int socketTimeout = 15 * 1000;
    private int maxErrorRetry = 3;

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    /** How many times a failed request is sent again before the failure is reported. */
    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }

    public int getMaxErrorRetry() {
        return maxErrorRetry;
    }

    /** Kept for the caller; the stand-in logs no requests. */
    public void setCurlLogging(boolean curlLogging) {
    }

    /** Kept for the caller; the scheme comes from the bucket address (the storage setting). */
    public void setProtocol(Protocol protocol) {
    }
}
