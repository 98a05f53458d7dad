// Stand-in for the Facebook SDK 8.2.0 (sign-in service, not rebuilt): the HTTP method of a GraphRequest.
package com.facebook;

public enum HttpMethod {
    GET
}
