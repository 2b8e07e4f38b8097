package mobi.zendanix.sdk.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class MetricUtil {

    /**
     * dp 转 px，四舍五入
     */
    public static int getDip(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
