package com.amazonaws.services.s3;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;

/**
 * Stand-in for the AWS SDK's S3 client: holds the configuration TransferUtility uploads with. The
 * storage it writes to is the address in the bucket name (values/settings.xml s3_bucket_name,
 * local.storage.LocalStorage here).
 */
public class AmazonS3Client {
    private final ClientConfiguration configuration;

    public AmazonS3Client(CognitoCachingCredentialsProvider credentialsProvider, ClientConfiguration configuration) {
        this.configuration = configuration;
    }

    /** The bucket address names the storage, so the region is not used. */
    public void setRegion(Region region) {
    }

    public ClientConfiguration getConfiguration() {
        return configuration;
    }
}
