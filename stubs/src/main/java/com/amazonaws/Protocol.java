package com.amazonaws;

/**
 * Stand-in for the AWS SDK's Protocol (see ClientConfiguration): the scheme S3Uploader asks for.
 */
public enum Protocol {
    HTTP,
    HTTPS
}
