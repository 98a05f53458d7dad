package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

/**
 * Stand-in for the AWS SDK's Cognito credentials provider: Cognito can't be reached here, and the
 * local storage stand-in (local.storage.LocalStorage) asks for no credentials, so this only takes
 * the identity pool and region S3Uploader names.
 */
public class CognitoCachingCredentialsProvider {

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
    }
}
