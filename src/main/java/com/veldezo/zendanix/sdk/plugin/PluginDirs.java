package com.veldezo.zendanix.sdk.plugin;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 插件目录与插件安装：把插件文件的 dex 接到应用类加载器的 dexElements 前面，之后按类名加载插件类。
 */
public class PluginDirs {

    public static File getPluginDir(Context context) {
        File dir = new File(context.getFilesDir(), "plugins");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean fileExists(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    /**
     * 类加载器不是 dex 加载器（或插件文件不含 dex）时返回 false，此时只能加载应用自带的同名类。
     */
    public static boolean install(Context context, File pluginFile) {
        try {
            ClassLoader loader = context.getClassLoader();
            Object pathList = ReflectUtil.findField(loader, "pathList").get(loader);
            List<File> files = new ArrayList<>();
            files.add(pluginFile);
            File optDir = new File(getPluginDir(context), "odex");
            optDir.mkdirs();
            Method make = ReflectUtil.findMethod(pathList, "makeDexElements",
                    List.class, File.class, List.class, ClassLoader.class);
            Object[] elements = (Object[]) make.invoke(pathList, files, optDir, new ArrayList<IOException>(), loader);
            if (elements == null || elements.length == 0) {
                return false;
            }
            ReflectUtil.prependToArrayField(pathList, "dexElements", elements);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
