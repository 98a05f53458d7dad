package com.amazonaws.regions;

/**
 * Stand-in for the AWS SDK's Region: the region S3Uploader sets on its client.
 */
public final class Region {
    private Region() {
    }

    public static Region getRegion(Regions regions) {
        return new Region();
    }
}
