package com.bytedance.applog;

/** Stand-in for the Toutiao (Bytedance) AppLog SDK's log sink. */
public interface ILogger {
    void log(String msg, Throwable t);
}
