package mobi.zendanix.tj.core.storage;

import android.content.Context;

/**
 * 统计的本地存储入口，持有 Application Context。
 */
public class TjStorage {
    private static final TjStorage instance = new TjStorage();
    private Context context;

    public static TjStorage getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }
}
