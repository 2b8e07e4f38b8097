package com.veldezo.zendanix.sdk.base.plugin;

import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.IBinder;

import com.veldezo.zendanix.sdk.base.util.DebugLog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 代理服务：ActivityManagerHandler 把插件 Service 的 Intent 换成本服务的 Intent，原 Intent 放在
 * HookHelper.PLUG_INTENT 里。这里按类名创建插件 Service 并把生命周期转给它。
 */
public class ProxyService extends Service {
    /**
     * bindService 的 connection 对应的原插件 Intent，unbindService 时据此找回插件。
     */
    public static Map<Object, Intent> connections = new HashMap<Object, Intent>();

    /**
     * 已创建的插件 Service，按类名保存。
     */
    private static final Map<String, Service> services = new HashMap<String, Service>();

    @Override
    public IBinder onBind(Intent intent) {
        Intent plugIntent = getPlugIntent(intent);
        Service service = getOrCreate(plugIntent);
        return service != null ? service.onBind(plugIntent) : null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent plugIntent = getPlugIntent(intent);
        Service service = getOrCreate(plugIntent);
        if (service != null) {
            return service.onStartCommand(plugIntent, flags, startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        synchronized (services) {
            for (Service service : services.values()) {
                service.onDestroy();
            }
            services.clear();
        }
        super.onDestroy();
    }

    /**
     * 停止插件 Service。Returns 1 when a running plugin service was stopped, else 0 (the value
     * stopService hands back to its caller).
     */
    public static int stopProxy(Intent intent) {
        Service service = remove(intent);
        if (service == null) {
            return 0;
        }
        service.onDestroy();
        return 1;
    }

    /**
     * 解绑插件 Service。False when no such plugin service is running.
     */
    public static boolean unbindProxy(Intent intent) {
        Service service;
        synchronized (services) {
            service = intent.getComponent() == null ? null : services.get(intent.getComponent().getClassName());
        }
        if (service == null) {
            return false;
        }
        service.onUnbind(intent);
        return true;
    }

    private static Service remove(Intent intent) {
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        synchronized (services) {
            return services.remove(intent.getComponent().getClassName());
        }
    }

    private static Intent getPlugIntent(Intent intent) {
        return intent == null ? null : (Intent) intent.getParcelableExtra(HookHelper.PLUG_INTENT);
    }

    private Service getOrCreate(Intent plugIntent) {
        if (plugIntent == null || plugIntent.getComponent() == null) {
            return null;
        }
        String className = plugIntent.getComponent().getClassName();
        synchronized (services) {
            Service service = services.get(className);
            if (service == null) {
                try {
                    service = (Service) getClassLoader().loadClass(className).newInstance();
                    // 插件 Service 没有经过系统创建，借用代理的 Context
                    Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                    attach.setAccessible(true);
                    attach.invoke(service, getBaseContext());
                    service.onCreate();
                    services.put(className, service);
                } catch (Exception e) {
                    DebugLog.logDebugInfo("ProxyService 创建插件服务失败: " + className + " " + e);
                    return null;
                }
            }
            return service;
        }
    }
}
