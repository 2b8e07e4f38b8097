package mobi.zendanix.tj.data;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 读取 assets 中打包时写入的构建信息（如 builder.data）。
 */
public class BuilderDataReader {

    /** Reads the whole asset as UTF-8 text; a missing asset throws. */
    public static String readFile(Context context, String fileName) throws Exception {
        InputStream in = context.getAssets().open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
