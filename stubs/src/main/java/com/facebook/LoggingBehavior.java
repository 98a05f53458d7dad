// Stand-in for the Facebook SDK 8.2.0 (sign-in service, not rebuilt): the kinds of SDK log output.
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
