package com.veldezo.zendanix.sdk.plugin.server;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;

import com.veldezo.zendanix.sdk.game.aidl.IInstructionsCheck;

/**
 * 指令检查，运行在独立进程中（清单中声明 android:process）。检查完由调用方 kill() 结束本进程。
 */
public class InstructionsCheckService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new IInstructionsCheck.Stub() {
            /**
             * 主指令集为 ARM 即为有效（模拟器多为 x86）
             */
            @Override
            public boolean isInstructionsValid() {
                String[] abis = Build.SUPPORTED_ABIS;
                return abis != null && abis.length > 0 && abis[0].startsWith("arm");
            }

            @Override
            public void kill() {
                Process.killProcess(Process.myPid());
            }
        };
    }
}
