/*
 * Makes a directory the first place a class loader searches for native libraries, by rewriting the
 * loader's private pathList object through reflection. install picks a strategy by SDK level and
 * falls back to an older one when a newer one throws: level 25 and up tries the one-argument
 * makePathElements, then the three-argument one, then a plain array prepend; levels 23 and 24 skip
 * the first; 14 to 22 use only the prepend. The static injectedDir remembers the last installed
 * directory and is read by the list-based strategies, which run only inside the synchronized
 * install.
 */
package com.veldezo.zendanix.sdk.plugin;

import android.os.Build;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NativeLibraryInjector {
    /**
     * Last directory passed to an install that got past the argument check; null until then. The
     * list-based strategies compare against it when deciding which entry to drop.
     */
    private static File injectedDir;

    /**
     * Puts the given directory in front of the class loader's native library search path.
     */
    public static synchronized boolean install(ClassLoader classLoader, File nativeLibraryDir)
            throws IllegalAccessException, NoSuchFieldException {

        // A null loader, a null directory or a directory that does not exist is rejected before
        // any reflection, and injectedDir stays unchanged.
        if (classLoader == null || nativeLibraryDir == null || !nativeLibraryDir.exists()) {
            return false;
        }

        int sdkVersion = Build.VERSION.SDK_INT;
        // Each fallback catches Throwable, so any failure in a newer strategy just moves on to the
        // next one; only exceptions from the level-14 prepend can escape install.
        if (sdkVersion >= 25) {
            try {
                ApiLevel25Injector.patchNativeElements(classLoader, nativeLibraryDir);
            } catch (Throwable t) {
                try {
                    ApiLevel23Injector.patchNativeElementsV23(classLoader, nativeLibraryDir);
                } catch (Throwable t2) {
                    ApiLevel14Injector.addNativeLibraryDir(classLoader, nativeLibraryDir);
                }
            }
        } else if (sdkVersion >= 23) {
            try {
                ApiLevel23Injector.patchNativeElementsV23(classLoader, nativeLibraryDir);
            } catch (Throwable t2) {
                ApiLevel14Injector.addNativeLibraryDir(classLoader, nativeLibraryDir);
            }
        } else if (sdkVersion >= 14) {
            ApiLevel14Injector.addNativeLibraryDir(classLoader, nativeLibraryDir);
        }

        injectedDir = nativeLibraryDir;
        return true;
    }


    private static final class ApiLevel14Injector {
        private static void addNativeLibraryDir(ClassLoader classLoader, File nativeLibraryDir)
                throws IllegalAccessException, NoSuchFieldException {
            // Here nativeLibraryDirectories is treated as a File array, and the new directory is
            // put at index 0 so it is searched ahead of the existing entries.
            Object pathListObject = ReflectUtil.findField(classLoader, "pathList").get(classLoader);

            ReflectUtil.prependToArrayField(pathListObject, "nativeLibraryDirectories", new File[]{nativeLibraryDir});
        }
    }

    private static final class ApiLevel23Injector {
        @SuppressWarnings("unchecked")
        private static void patchNativeElementsV23(ClassLoader classLoader, File nativeLibraryDir)
                throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {

            Object pathListObject = ReflectUtil.findField(classLoader, "pathList").get(classLoader);

            List<File> nativeLibraryDirectories = (List<File>) ReflectUtil.findField(pathListObject, "nativeLibraryDirectories").get(pathListObject);
            if (nativeLibraryDirectories == null) {
                nativeLibraryDirectories = new ArrayList<>(2);
            }

            //remove the old one and add then make sure myDir is the first one in list.
            Iterator<File> libDirIt = nativeLibraryDirectories.iterator();
            // At most one entry is removed, since the loop breaks after the first removal, before
            // the new directory goes to index 0; installing the same directory twice therefore
            // does not leave two copies at the front.
            while (libDirIt.hasNext()) {
                File libDir = libDirIt.next();
                if (nativeLibraryDir.equals(libDir) || nativeLibraryDir.equals(injectedDir)) {
                    libDirIt.remove();
                    break;
                }
            }
            nativeLibraryDirectories.add(0, nativeLibraryDir);

            List<File> systemNativeLibraryDirectories = (List<File>) ReflectUtil.findField(pathListObject, "systemNativeLibraryDirectories").get(pathListObject);
            if (systemNativeLibraryDirectories == null) {
                systemNativeLibraryDirectories = new ArrayList<>(2);
            }

            Method makeElementsMethod = ReflectUtil.findMethod(pathListObject, "makePathElements", List.class, File.class, List.class);
            ArrayList<Object> suppressedExceptions = new ArrayList<>();
            Object[] nativeLibraryPathElements;

            // System directories are appended to the same list object read from the field, after
            // the app directories, so the rebuilt elements search the new directory first, then
            // the others, then system paths.
            nativeLibraryDirectories.addAll(systemNativeLibraryDirectories);
            // This lookup uses the three-argument makePathElements (a List, a File and a List);
            // problems it reports instead of throwing are collected in suppressedExceptions.
            nativeLibraryPathElements = (Object[]) makeElementsMethod.invoke(pathListObject, nativeLibraryDirectories, null, suppressedExceptions);

            Field declaredField = ReflectUtil.findField(pathListObject, "nativeLibraryPathElements");
            declaredField.setAccessible(true);
            // The rebuilt array replaces nativeLibraryPathElements; setAccessible repeats what
            // findField has already done.
            declaredField.set(pathListObject, nativeLibraryPathElements);
        }
    }

    private static final class ApiLevel25Injector {
        @SuppressWarnings("unchecked")
        private static void patchNativeElements(ClassLoader classLoader, File nativeLibraryDir)
                throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {

            Object pathListObject = ReflectUtil.findField(classLoader, "pathList").get(classLoader);

            List<File> nativeLibraryDirectories = (List<File>) ReflectUtil.findField(pathListObject, "nativeLibraryDirectories").get(pathListObject);
            if (nativeLibraryDirectories == null) {
                nativeLibraryDirectories = new ArrayList<>(2);
            }

            //remove the old one and add then make sure myDir is the first one in list.
            Iterator<File> libDirIt = nativeLibraryDirectories.iterator();
            while (libDirIt.hasNext()) {
                File libDir = libDirIt.next();
                if (nativeLibraryDir.equals(libDir) || nativeLibraryDir.equals(injectedDir)) {
                    libDirIt.remove();
                    break;
                }
            }
            nativeLibraryDirectories.add(0, nativeLibraryDir);

            List<File> systemNativeLibraryDirectories = (List<File>) ReflectUtil.findField(pathListObject, "systemNativeLibraryDirectories").get(pathListObject);
            if (systemNativeLibraryDirectories == null) {
                systemNativeLibraryDirectories = new ArrayList<>(2);
            }

            // Same steps as the level-23 strategy, except that makePathElements is looked up with
            // a single List parameter; if that overload is absent, findMethod throws
            // NoSuchMethodException and install falls back to the level-23 strategy.
            Method makeElementsMethod = ReflectUtil.findMethod(pathListObject, "makePathElements", List.class);
            Object[] nativeLibraryPathElements;

            nativeLibraryDirectories.addAll(systemNativeLibraryDirectories);
            nativeLibraryPathElements = (Object[]) makeElementsMethod.invoke(pathListObject, nativeLibraryDirectories);

            Field declaredField = ReflectUtil.findField(pathListObject, "nativeLibraryPathElements");
            declaredField.setAccessible(true);
            declaredField.set(pathListObject, nativeLibraryPathElements);
        }
    }
}
