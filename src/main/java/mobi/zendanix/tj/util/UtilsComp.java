package mobi.zendanix.tj.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩工具。
 */
public class UtilsComp {

    /** Writes srcPath as the single entry of a new zip at zipPath, replacing what was there. */
    public static void zipFile(String srcPath, String zipPath) throws Exception {
        File src = new File(srcPath);
        FileInputStream fis = new FileInputStream(src);
        ZipOutputStream zos;
        try {
            zos = new ZipOutputStream(new FileOutputStream(zipPath));
        } catch (Exception e) {
            fis.close();
            throw e;
        }
        try {
            zos.putNextEntry(new ZipEntry(src.getName()));
            byte[] buffer = new byte[4096];
            int n;
            while ((n = fis.read(buffer)) != -1) {
                zos.write(buffer, 0, n);
            }
            zos.closeEntry();
        } finally {
            fis.close();
            zos.close();
        }
    }
}
