/*
 * Static helpers around ContentResolver and MediaStore: insert a PNG into the images collection,
 * create or look up a generic row in the external Files collection, read, write or delete the
 * content behind a Uri, and measure a file through its DATA path. The Uri that insertFileUri or
 * queryFileUri returns is what readUriAsString, writeUriString and deleteFileByUri take. Most
 * failures are reported as null, false or 0 rather than thrown.
 */
package com.veldezo.zendanix.sdk.base.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 媒体文件操作工具类
 */
public class MediaFileUtil {

    /**
     * Reads the DATA path of each row the query returns and measures it with File.length, so the
     * last row wins. The result is 0 when the cursor is null or empty, or when the file is
     * missing. getColumnIndexOrThrow throws IllegalArgumentException if the Uri has no _ID or DATA
     * column.
     */
    public static long getFileLength(Context context, Uri uri){
        long length = 0;
        Cursor cursor = context.getContentResolver().query(uri , null , null ,null , null);
        if( cursor != null){
            final int id = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
            final int path= cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            while (cursor.moveToNext()){
                String dataPath = cursor.getString(path);
                long fileID = cursor.getLong(id);
                DebugLog.logDebugInfo("getFileLengthByUri path = " + dataPath );
                length = new File(dataPath).length();
                DebugLog.logDebugInfo("getFileLengthByUri length = " + length );
            }

            cursor.close();
        }
        DebugLog.logDebugInfo("getFileLengthByUri re turn length = " + length );
        return length;
    }

    /**
     * <p>插入本地Android系统相册的图片
     * @param context
     * @return 返回插入图片的uri，
     */
    public static Uri insertImage(Context context , Bitmap bitmap, String relativePath
            , String displayName){
        // A null bitmap returns null before any row is inserted.
        if( bitmap == null) return null;
        Uri collection = null;

        //外部存储
        collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentValues values = new ContentValues();
        // The literal keys are MediaStore column names; relative_path places the image under that
        // folder of shared storage and exists only from Android 10.
        values.put("_display_name",displayName);
        values.put("mime_type", "image/png");
        //这个值也就决定了存储在那个那个位置
        values.put("relative_path", relativePath);
        values.put("date_added", System.currentTimeMillis());
        // If insert returns null, opening the stream fails inside the try and null is returned.
        Uri uri = context.getContentResolver().insert(collection, values);
        OutputStream out = null;
        try {
            out = context.getContentResolver().openOutputStream(uri);
            // The quality argument is ignored for PNG, which is lossless.
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            //notify gallery
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The inserted row's Uri is returned even if writing the bitmap failed.
        return uri;
    }

    /**
     *
     * @param context
     * @param relativePath  文件路径
     * @param displayName 文件名称
     * @return 低于 Android 10 时返回 null
     */

    public static Uri insertFileUri (Context context , String relativePath , String displayName){
        DebugLog.logDebugInfo("insertFileUri relativePath = " +relativePath + " ,displayName = " + displayName);
        // Simple concatenation: relativePath "Download/app" and displayName "a.txt" give
        // "Download/app/a.txt".
        String absoluteFilePath = relativePath+ File.separator+displayName;

        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        /**
         * _data: deprecated in API level 29
         *     android10文件  需要使用 {@link MediaStore.Files#getContentUri(String)}, {@link ContentResolver#openFileDescriptor(Uri, String)} , or {@link ContentResolver#openOutputStream(Uri)}
         */
        values.put(MediaStore.Files.FileColumns.DISPLAY_NAME,displayName);
        values.put(MediaStore.Files.FileColumns.MIME_TYPE, "application/octet-stream");
        values.put(MediaStore.Files.FileColumns.DATA, absoluteFilePath);
        values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, relativePath );
        // Below Android 10 nothing is inserted and null is returned, which writeUriString then
        // turns into false.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return resolver.insert(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL), values);
        }else {
            return null;
        }
    }

    /**
     *
     * @param context
     * @param relativePath
     * @param displayName
     * @param excludeDir 路径中包含该值的文件被跳过
     * @return 返回查询到的最后一个匹配的uri
     */
    public static Uri queryFileUri(Context context ,String relativePath  , String displayName , String excludeDir){
        DebugLog.logDebugInfo("queryFiles relativePath = " +relativePath + " ,displayName = "+displayName);

        Uri filesContentUri = MediaStore.Files.getContentUri("external");
        //使用display_name过滤
        String selection = MediaStore.Files.FileColumns.DISPLAY_NAME + "=?";
        String[] selectionArgs = { displayName };
        //query MediaStore.Files Uri
        Cursor filesCursor = context.getContentResolver().query(filesContentUri, null ,
                selection,
                selectionArgs, null);
        DebugLog.logDebugInfo("queryFiles cursor = " + filesCursor);
        Uri fileUri = null;
        if (filesCursor != null) {
            final int idColumn = filesCursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
            final int path= filesCursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            while (filesCursor.moveToNext()) {
                String dataPath = filesCursor.getString(path);
                long fileID = filesCursor.getLong(idColumn);
                DebugLog.logDebugInfo("queryFiles path = " + dataPath );
                // Paths are matched by substring, so relativePath "Download/app" also matches
                // "Download/app2/a.txt". When several rows match, the last one in cursor order is
                // returned.
                if(TextUtils.isEmpty(excludeDir)){
                    if(dataPath.contains(relativePath)){
                        // Builds the content Uri from the row's _ID, the form resolver reads,
                        // writes and deletes accept.
                        fileUri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), fileID);
                        DebugLog.logDebugInfo("queryFiles isEmpty(exclude) fileUri = " + fileUri );
                    }
                }else{
                    if(dataPath.contains(relativePath) && !dataPath.contains(excludeDir)){
                        fileUri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), fileID);
                        DebugLog.logDebugInfo("queryFiles fileUri = " + fileUri );
                    }
                }
            }
            filesCursor.close();
        }
        return fileUri;
    }


    /**
     * Returns null if the Uri cannot be opened or read; bytes are decoded with the platform
     * default charset.
     */
    public static String readUriAsString(Context context ,Uri fileUri){
        ContentResolver resolver = context.getContentResolver();
        try {
            InputStream is = resolver.openInputStream(fileUri);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            return new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean deleteFileByUri(Context context ,Uri fileUri){
        ContentResolver resolver = context.getContentResolver();
        // Returns true only when at least one row was removed. Exceptions from delete, such as a
        // SecurityException for a file this app does not own, are not caught here.
        int delete = resolver.delete(fileUri, null, null);
        Log.v("MediaStoreTestActivity" , "deleteFileByUri delete = " + delete);
        return delete > 0;
    }

    public static boolean writeUriString(Context context , Uri fileUri , String content , boolean mergeExist){
        if(fileUri == null) return  false;
        //read exist file content first
        if(mergeExist){
            String exist = readUriAsString(context, fileUri);
            content = exist + content;
        }
        OutputStream outputStream = null;
        try {
            outputStream = context.getContentResolver().openOutputStream(fileUri);
            if(outputStream == null) return false;
            // Encoded with the platform default charset, matching how readUriAsString decodes.
            outputStream.write(content.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally {
            if(outputStream != null){
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

}
