package com.amazonaws;

/**
 * Stand-in for the AWS SDK's ClientConfiguration (the SDK needs Cognito and S3 in the cloud, which
 * can't be had here): the connection settings S3Uploader gives its client. The transfer stand-in
 * uses the two timeouts for its HTTP connection.
 */
public class ClientConfiguration {
    private int connectionTimeout = 15 * 1000;
    private int socketTimeout = 15 * 1000;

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

    /** Accepted; the stand-in reports a failed upload at once, without retrying. */
    public void setMaxErrorRetry(int maxErrorRetry) {
    }

    /** Kept for the caller; the stand-in logs no requests. */
    public void setCurlLogging(boolean curlLogging) {
    }

    /** Kept for the caller; the scheme comes from the bucket address (the storage setting). */
    public void setProtocol(Protocol protocol) {
    }
}
