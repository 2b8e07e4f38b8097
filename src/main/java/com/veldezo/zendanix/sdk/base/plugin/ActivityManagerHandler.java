package com.veldezo.zendanix.sdk.base.plugin;

import android.content.Context;
import android.content.Intent;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.util.DebugLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Wraps the original activity manager. Only the service calls below are changed; everything else
 * is forwarded unchanged to target.
 */
public class ActivityManagerHandler implements InvocationHandler {
    private final Object target;
    private Context context;

    public ActivityManagerHandler(Context context, Object target) {
        this.context = context;
        this.target = target;
    }

    // AMS动态代理：拦截 startService、stopService、bindService、unbindService，
    // 从参数 args 中找出 Intent 对象，若为插件 Service 则交给代理 Service 处理。
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws
            IllegalAccessException, InvocationTargetException {
        // 需要监听 startService 方法了
        if ("startService".equals(method.getName())) {
            // -1 means no Intent argument was found. The call is then forwarded unchanged.
            int originIntentIndex = -1;

            String plugServiceClassName = Constants2.PROXY_SERVICE_CLASS;
            Intent proxyIntent = null;

            //找到启动参数中的 Intent 对象
            for (int i = 0; i < args.length; i++) {
                if (args[i] instanceof Intent) {
                    originIntentIndex = i;
                    break;
                }
            }
            //找到 Intent 后判断是否为插件 Service
            if (-1 != originIntentIndex) {
                Intent originIntent = (Intent) args[originIntentIndex];

                // Only an explicit component with an exact class-name match is redirected. Intents
                // without a component pass through.
                for (String plugClsName : HookHelper.pluginServerList) {
                    // 若不为空 且 包含插件
                    if (((originIntent.getComponent() != null) && (plugClsName.equals(originIntent.getComponent().getClassName())))) {
                        DebugLog.logDebugInfo("plugServiceClassName = " + plugClsName);
                        // The new intent targets PROXY_SERVICE_CLASS in this package. It carries
                        // the original under PLUG_INTENT so the proxy can run the real plugin
                        // service.
                        proxyIntent = new Intent();
                        // 动态的设置 ComponentName
                        // 把需要启动的 插件组件 替换成 代理组件
                        proxyIntent.setClassName(context.getPackageName(), plugServiceClassName);
                        //插件 Intent 缓存起来
                        proxyIntent.putExtra(HookHelper.PLUG_INTENT, originIntent);
                        break;
                    }
                }

                // 动态的设置Intent
                args[originIntentIndex] = (proxyIntent != null ? proxyIntent : originIntent);
            }
        }
        // 拦截插件service的关闭，走代理服务ProxyService内进行stop
        else if ("stopService".equals(method.getName())) {
            Intent intent = null;
            int index = -1;
            // 找到启动参数中的 Intent 对象
            for (int i = 0; i < args.length; i++) {
                if (args[i] instanceof Intent) {
                    index = i;
                    intent = (Intent) args[i];
                    break;
                }
            }
            // Every stopService call that has an Intent is answered by ProxyService.stopProxy and
            // never reaches target.
            if (index != -1)
                return ProxyService.stopProxy(intent);
        }

        else if ("bindService".equals(method.getName())) {
            DebugLog.logDebugInfo("IActivityManagerInvocationHandler bindService = ");
            int intentIndex = -1;
            for (int i = 0; i < args.length; i++) {
                if (args[i] instanceof Intent) {
                    intentIndex = i;
                    break;
                }
            }
            // 第5个参数为 connection
            Object connection = args[4];
            // A bind without a connection fails at once instead of being forwarded.
            if(null == connection){
                throw new IllegalArgumentException("connection is null");
            }
            // 找到启动参数中的 Intent 对象
            Intent originIntent = (Intent) args[intentIndex];
            String plugServiceClassName = Constants2.PROXY_SERVICE_CLASS;
            for (String plugClsName :HookHelper.pluginServerList) {
                DebugLog.logDebugInfo("IActivityManagerInvocationHandler plugClassName = " + plugClsName);
                if(originIntent.getComponent() != null && plugClsName.equals(originIntent.getComponent().getClassName())){
                    // The connection is mapped to the original intent. unbindService finds it
                    // again by the same connection object.
                    Intent proxyIntent = new Intent();
                    // 动态的设置 ComponentName
                    // 把需要启动的 插件组件 替换成 代理组件
                    proxyIntent.setClassName(context.getPackageName(), plugServiceClassName);
                    //插件 Intent 缓存起来
                    proxyIntent.putExtra(HookHelper.PLUG_INTENT, originIntent);
                    //放入代理service集合中
                    ProxyService.connections.put(connection,originIntent);
                    // 动态的设置Intent
                    args[intentIndex] = (proxyIntent != null ? proxyIntent : originIntent);
                    break;
                }
            }
        }else if("unbindService".equals(method.getName())){
            DebugLog.logDebugInfo("IActivityManagerInvocationHandler unbindService = ");
            // 第1个参数为 connection
            Object connection = args[0];
            // unbindService always returns here and is never forwarded to target. Connections not
            // found in ProxyService.connections yield false.
            if(null == connection){
                return false;
            }
            Intent originIntent = ProxyService.connections.get(connection);
            if(null == originIntent){
                return false;
            }
            boolean isSuccess =  ProxyService.unbindProxy(originIntent);
            // The mapping is dropped only on success, so a failed unbind can be tried again.
            if(isSuccess){
                ProxyService.connections.remove(connection);
            }
            return isSuccess;
        }
        // Remaining methods, and start or bind calls after their Intent is replaced, go to the
        // original object.
        return method.invoke(target, args);
    }
}
