package com.veldezo.zendanix.sdk.plugin.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import com.veldezo.zendanix.sdk.game.aidl.ICacheCheck;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * 缓存差异检查，运行在独立进程中（清单中声明 android:process）。检查完由调用方 kill() 结束本进程。
 */
public class CacheCheckService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new ICacheCheck.Stub() {
            @Override
            public boolean isCacheValid() {
                return checkCache();
            }

            @Override
            public void kill() {
                Process.killProcess(Process.myPid());
            }
        };
    }

    /**
     * 写入缓存目录的数据能原样读回即为有效
     */
    private boolean checkCache() {
        File file = new File(getCacheDir(), "cache_check.tmp");
        byte[] data = UUID.randomUUID().toString().getBytes();
        FileOutputStream out = null;
        FileInputStream in = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.close();
            byte[] read = new byte[data.length];
            in = new FileInputStream(file);
            int n = in.read(read);
            in.close();
            return n == data.length && Arrays.equals(data, read);
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
            file.delete();
        }
    }
}
