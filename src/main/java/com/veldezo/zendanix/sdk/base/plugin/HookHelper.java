package com.veldezo.zendanix.sdk.base.plugin;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

/**
 * 通过 hook AMS 启动插件服务
 */
public class HookHelper {
	/**
	 * Class names of plugin services. A startService or bindService intent naming one of these is
	 * redirected to the proxy service.
	 */
	public static ArrayList<String> pluginServerList = new ArrayList();
	// plug Activity list
	public static ArrayList<String> pluginActivityList = new ArrayList();

	/**
	 * Returns the activity manager object held in android.util.Singleton, or null when the holder
	 * field is null. Reads hidden fields, so a release without these names throws.
	 */
	public static Object getIActivityManager() throws ClassNotFoundException,
			IllegalAccessException, NoSuchFieldException {
		Class clzzActivityManager;
		String defaultFieldName;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 26以上
			clzzActivityManager = Class.forName("android.app.ActivityManager");
			defaultFieldName = "IActivityManagerSingleton";
		} else { // 26以下
			clzzActivityManager = Class.forName("android.app.ActivityManagerNative");
			defaultFieldName = "gDefault";
		}
		Object ogDefault = getObject(clzzActivityManager, defaultFieldName, null);
		if (ogDefault != null) {
			Class clzzSingleton = Class.forName("android.util.Singleton"); // singleton标准的单例模式
			return getObject(clzzSingleton, "mInstance", ogDefault);
		}

		return null;
	}

	/**
	 * Passing a null instance reads a static field.
	 */
	public static Object getObject(Class<?> clz, String fieldName,
								   Object instance) throws IllegalAccessException, NoSuchFieldException {
		Field field = clz.getDeclaredField(fieldName); // 取得此Class对象表示的类或接口中 与field同名的 field的对象
		field.setAccessible(true); //不检查权限
		return field.get(instance);
	}

	public static void hookAMS(Context context) throws ClassNotFoundException,
			IllegalAccessException, NoSuchFieldException {
		Class clzzActivityManager;
		String defaultFieldName;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 26以上
			clzzActivityManager = Class.forName("android.app.ActivityManager");
			defaultFieldName = "IActivityManagerSingleton";
		} else { // 26以下
			clzzActivityManager = Class.forName("android.app.ActivityManagerNative");
			defaultFieldName = "gDefault";
		}
		Object ogDefault = getObject(clzzActivityManager, defaultFieldName, null);

		Class clzzSingleton = Class.forName("android.util.Singleton");
		Field field = clzzSingleton.getDeclaredField("mInstance");
		field.setAccessible(true);
		Object mInstance = field.get(ogDefault);

		ActivityManagerHandler handler = new ActivityManagerHandler(context, mInstance);

		//动态代理
		Object proxy = Proxy.newProxyInstance(mInstance.getClass().getClassLoader(), mInstance.getClass().getInterfaces(), handler);
		// From here on, calls through the singleton reach ActivityManagerHandler. The handler
		// keeps the original object so it can forward calls.
		field.set(ogDefault, proxy);
	}

	/**
	 * Extra key that carries the original plugin intent inside a proxy intent.
	 */
	public static final String PLUG_INTENT = "plug_intent";
}
