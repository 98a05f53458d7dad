package com.amazonaws.services.s3.model;

/**
 * Stand-in for the AWS SDK's canned ACLs: the one S3Uploader gives its uploads. The local storage
 * serves every stored file to anyone who asks, as public-read does.
 */
public enum CannedAccessControlList {
    PublicRead
}
