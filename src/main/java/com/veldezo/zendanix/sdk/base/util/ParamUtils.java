package com.veldezo.zendanix.sdk.base.util;

public class ParamUtils {

    public static void copy(Object from, Object to) {
        CommonUtils.copyFields(from, to);
    }
}
