package com.tencent.mmkv;

/**
 * Stand-in for MMKV (its native library can't load here): the log levels App passes.
 */
public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
