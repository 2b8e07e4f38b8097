// Stands in for the aggregator SDK's JSMasterErrorInfo: an error code and message.
package com.jsgame.master.entity;

public class JSMasterErrorInfo {
    private final int code;
    private final String msg;

    public JSMasterErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() { return code + ":" + msg; }
}
