package com.veldezo.zendanix.sdk.base.cmd;

import android.support.annotation.Keep;

/**
 * 不带参数的命令的参数类型（调用方传 null）。
 */
@Keep
public class NullParams {
}
