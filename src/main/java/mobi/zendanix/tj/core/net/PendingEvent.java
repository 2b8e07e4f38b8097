package mobi.zendanix.tj.core.net;

/**
 * 待补发的事件：存储键、编码后的数据和本进程内的发送次数。
 */
public class PendingEvent {
    private String key;
    private String data;
    private int retryCount;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public int getRetryCount() { return retryCount; }
    public void setRetryCount(int retryCount) { this.retryCount = retryCount; }
}
