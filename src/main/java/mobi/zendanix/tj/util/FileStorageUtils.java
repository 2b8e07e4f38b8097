/*
 * Stores collected data in app-private files and in one file on shared external storage.
 * recordAndUpload appends each record to an internal file and checks size thresholds or a force
 * flag. When one is met, it compresses the file and hands it to UploadUtils.uploadZipFile, which
 * deletes both files on success. The external-storage methods encode text with HashUtils before
 * writing and decode it after reading. getZendanixInfo deletes the external file when decoding
 * fails. Failures are caught and turned into status strings, false or empty results rather than
 * exceptions.
 */
package mobi.zendanix.tj.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class FileStorageUtils {
    /**
     * 缓存数据记录并上传到服务器接口
     * @param context
     * @param fileName:文件名称
     * @param zipFileName:压缩文件的文件名
     * @param data：统计的数据
     * @param forceUpload：是否立即上传数据（其它判定条件如下）
     * @param url：上传到服务器接口
     * @param callback：上传服务器结果回调
     * @return
     */
    public static String recordAndUpload(Context context, String fileName,
                                  String zipFileName, String data, boolean forceUpload, String url,
                                  UploadUtils.UploadCallback callback) {
        //首先将数据写入指定文件夹
        String FILENAME = null;
        String dirPath = null;
        try{
            // MODE_APPEND keeps earlier records, so the file keeps growing across calls until a
            // successful upload deletes it.
            FileOutputStream fos = context.openFileOutput(fileName,
                    Context.MODE_APPEND);
            try {
                fos.write(data.getBytes());
            } finally {
                fos.close();
            }
            dirPath = context.getFilesDir().getPath();
            // Builds the same absolute path that openFileOutput wrote to, so File can measure its
            // size below.
            FILENAME = dirPath + File.separator + fileName;
        }catch (Exception e){
            e.printStackTrace();
            return "create file error";
        }
        //检查数据是否达到其他条件或者是否为强制上传的情况
        File file = null;
        File zipfile = null;
        try{
            file = new File(FILENAME);
            // The record was just appended, so the length is 0 only when data was empty and
            // nothing was stored before. For example, 30000 stored bytes plus a 3000-byte record
            // gives 33000, which is at least 32768 and forces an upload.
            if(file.exists() && file.isFile()){
                long uploaddata = file.length();
                if(uploaddata == 0){
                    return "tj data is null ";
                }else if(uploaddata >= 32768){
                    forceUpload = true;
                }
            }
            // The compressed file sits in the same internal directory as the raw record file.
            zipfile = new File(dirPath, zipFileName);
            if(!zipfile.exists()){
                // An empty file is created so the length check below always has a file to measure;
                // a fresh empty one has length 0 and never forces an upload.
                zipfile.createNewFile();
            }
            if(zipfile.exists() && zipfile.isFile()){
                long uploaddata = zipfile.length();
                // A compressed file of 8192 bytes or more can only remain when an earlier upload
                // did not delete it, and it forces a new attempt.
                if(uploaddata >= 8192){
                    forceUpload = true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            return "create zip error";
        }
        if(forceUpload){
            boolean zipped = false;
            try {
                //压缩原数据
                UtilsComp.zipFile(FILENAME, zipfile.getAbsolutePath());
                if (zipfile.exists() && zipfile.isFile() && zipfile.length() > 0) {
                    zipped = true;
                }
            } catch(Exception e){
                e.printStackTrace();
                return "zip error";
            }
            if (zipped) {
                // uploadZipFile returns null on any exception or non-200 response, and "success"
                // otherwise.
                if(UploadUtils.uploadZipFile(context,file, zipfile, url, callback) == null){
                    return "upload fail";
                }else{
                    return "upload success";
                }
            }
            return "zip data is null";
        }
        // Below both thresholds and not forced, the data stays appended for a later call.
        return "record success";
    }

    /**
     *
     * @param context
     * @param fileName:文件名称
     * @param info：缓存内容
     */
    public static void writeFileData(Context context, String fileName, String info) {

        try {
            // MODE_PRIVATE replaces any existing content, unlike the append mode used by
            // recordAndUpload; failures are only printed, and the debug log line still runs.
            FileOutputStream fos = context.openFileOutput(fileName,
                    Context.MODE_PRIVATE);
            try {
                fos.write(info.getBytes());
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.toLog(fileName + ", writeFileData\uff1a" + info);
    }

    /**
     *
     * @param context
     * @param fileName:文件名称
     */
    public static String readFileData(Context context, String fileName) {
        // Stays "" when the file is missing or reading fails, so callers cannot tell an empty file
        // from an error.
        String res = "";

        try {
            FileInputStream fis = context.openFileInput(fileName);
            try {
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                res = new String(buffer, "UTF-8");
            } finally {
                fis.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.toLog(fileName + ", readFileData\uff1a" + res);
        return res;
    }

    /**
     * 将编码后的信息写入外部存储的指定文件
     * info：缓存内容
     * file：文件名称
     */
    public static boolean writeZendanixInfo(Context context, String info, String file) {
        boolean result = false;
        try {
            // The path is null when external storage is not mounted, and then the method returns
            // false without writing.
            String fileName = getChannelFilePath(context, file);
            if (fileName != null) {
                result = writeZendanixInfoToFile(fileName, HashUtils.encode(info));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 从 指定 存储路径 读取并解码数据
     */
    public static String getZendanixInfo(Context context, String file) {
        String info = "";
        FileReader reader = null;
        BufferedReader br = null;
        try {
            // A null path makes the File constructor throw NullPointerException, which the catch
            // below turns into an empty result; a missing file fails in FileReader the same way.
            File file1 = new File(getChannelFilePath(context, file));
            reader = new FileReader(file1);
            br = new BufferedReader(reader);
            String line;
            if (file1.exists()) {
                while ((line = br.readLine()) != null) {
                    // Lines are joined without separators before decoding.
                    info += line;
                }
            }

        } catch (Exception e) {
            info = "";
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
            }
        }

        String result = "";
        try {
            if (!TextUtils.isEmpty(info)) {
                result = HashUtils.decode(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A file that cannot be decoded is removed, so the next read returns "" instead of
            // failing again.
            deleteChannelFile(context, file);
        }
        return result;
    }

    /**
     * 获取存放 channel 的外部存储路径
     */
    public static String getChannelFilePath(Context context, String file) {
        String fileName = null;
        try {
            String state = Environment.getExternalStorageState();
            String packageName = context.getPackageName();
            // Returns null unless external storage is in the mounted state; otherwise the file
            // goes in a hidden directory under the external storage root.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                fileName = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/.shoumengsdk/" + file;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * 数据写入外部存储
     */
    public static boolean writeZendanixInfoToFile(String filePath, String text) {
        boolean result = false;

        FileOutputStream outStream = null;
        try {
            File file = new File(filePath);
            File dir = file.getParentFile();
            // Creates missing parent directories first, because the hidden directory may not exist
            // on first write.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opened without append, so each write replaces the previous content.
            outStream = new FileOutputStream(file);
            outStream.write(text.getBytes());
            outStream.flush();
            result = true;
        } catch (Exception e) {
            result = false;
            DebugLog.toLog("fail to write uuid to sdcard ");
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 删除文件
     */
    public static void deleteChannelFile(Context context, String file) {
        // Errors are ignored; a missing file or unmounted storage simply leaves nothing to delete.
        try {
            String filePath = getChannelFilePath(context, file);
            if (filePath != null) {
                File deleteFile = new File(filePath);
                String path = deleteFile.getAbsolutePath();
                if (deleteFile.exists()) {
                    deleteFile.delete();
                    DebugLog.toLog("delete file successful : " + path);
                }
            }
        } catch (Exception e) {
        }
    }
}
