package com.amazonaws.regions;

/**
 * Stand-in for the AWS SDK's Regions: the region names this build's settings use
 * (s3_region, s3_cognito_region in values/settings.xml).
 */
public enum Regions {
    US_EAST_1("us-east-1");

    private final String name;

    Regions(String name) {
        this.name = name;
    }

    /** The region of that name; an unknown name is refused, as the SDK does. */
    public static Regions fromName(String name) {
        for (Regions region : values()) {
            if (region.name.equals(name)) {
                return region;
            }
        }
        throw new IllegalArgumentException("Cannot create enum from " + name + " value!");
    }
}
