package com.veldezo.zendanix.sdk.strongupdate.download;

import mobi.zendanix.tj.util.FileStorageUtils;

/**
 * 外部存储中的渠道信息文件（writeZendanixInfo / getZendanixInfo），即 FileStorageUtils 的同名方法。
 */
public class ChannelFileUtils extends FileStorageUtils {
}
