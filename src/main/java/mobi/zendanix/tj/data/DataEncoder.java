package mobi.zendanix.tj.data;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 统计上报数据的编码：UTF-8 文本经 gzip 压缩后转 Base64（NO_WRAP）。服务端 Base64 解码、gunzip 即得 JSON。
 */
public class DataEncoder {

    /** Returns "" when encoding fails, which the uploader drops. */
    public static String encode(String data) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(data.getBytes("UTF-8"));
            gzip.close();
            return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
