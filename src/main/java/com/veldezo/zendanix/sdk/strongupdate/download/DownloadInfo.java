package com.veldezo.zendanix.sdk.strongupdate.download;

/**
 * 下载进度，随每条下载消息发出。
 */
public class DownloadInfo {
    private final long totalSize;
    private final long downloadedSize;

    public DownloadInfo(long totalSize, long downloadedSize) {
        this.totalSize = totalSize;
        this.downloadedSize = downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }
}
