/*
 * Keeps a process-wide, in-memory list of saved login accounts whose name and password values are
 * held encrypted with CryptoUtil, and mirrors it to two stores: a JSON string in the shared cache
 * and a comma-separated text file on external storage. Readers load the list lazily by merging the
 * cached JSON into the file entries, after dropping names marked as hidden, and the public getters
 * return decrypted copies. saveAccount and removeAccount edit the list under the instance lock,
 * then queue a full rewrite of both stores on one background thread. The USER_CACHE_MODE
 * preference (default 1) picks the stores: 2 selects the landscape directory and the alternate
 * cache key, and any other value selects the portrait ones.
 */
package com.veldezo.zendanix.sdk.base.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.constant.Constants2.PrefKeys;
import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 集中管理手机上存储的账号信息
 */
public class AccountStore {
    /**
     * Lazily created by getInstance and volatile, so the double-checked lock there never hands out
     * a partly built object; destroy resets it to null.
     */
    private static volatile AccountStore instance = null;
    /**
     * Key passed to every CryptoUtil encrypt and decrypt call in this class.
     */
    private static final String cipherKey = "YOUR_CIPHER_KEY";
    /**
     * Encrypted name/password maps, most recently saved first; an empty list is treated as not yet
     * loaded, so each reader calls loadAccounts first.
     */
    private ArrayList<Map<String, String>> accounts = new ArrayList<Map<String, String>>();
    /**
     * One worker thread, so queued saveAccounts runs execute one at a time in the order they were
     * submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private AccountStore() {
    }

    public static AccountStore getInstance() {
        if (instance == null) {
            synchronized (AccountStore.class) {
                if (instance == null) {
                    instance = new AccountStore();
                }
            }
        }
        return instance;
    }

    /**
     * 获取外存中的账号文件
     *
     * @param type 2 外存的 LANDSCAPE_DIR 目录
     *             其他 PORTRAIT_DIR 目录
     * @return 外存未挂载时返回 null
     */
    private File getAccountFile(int type) {
        File file;
        // The path is built from the external storage root, e.g.
        // root/PORTRAIT_DIR/ACCOUNTS_FILE_NAME for type 1; the file may not exist yet.
        if (isExternalStorageMounted()) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (type == 2) {
                file = new File(path + File.separator + Constants2.LANDSCAPE_DIR + File.separator
                        + Constants2.ACCOUNTS_FILE_NAME);
            } else {
                file = new File(path + File.separator + Constants2.PORTRAIT_DIR + File.separator
                        + Constants2.ACCOUNTS_FILE_NAME);
            }
        } else {
            file = null;
        }
        return file;
    }

    /*通过MediaStore读取账号*/
    private ArrayList<HashMap<String, String>> loadMediaStoreAccounts(Context context, int type) {
        // Looks for the accounts file under DOCUMENTS_DIR/folder. If it is found, its text is
        // parsed; otherwise a new entry is created there and filled with the text from the older
        // location, so the data carries over.
        DebugLog.logDebugInfo("getAccountListFromMediaStore");
        // 先检查文件夹是否存在，如存在,读取list列表
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        String folder;
        if (type == 2) {
            folder = Constants2.LANDSCAPE_DIR;
        } else {
            folder = Constants2.PORTRAIT_DIR;
        }
        String documentsFolder = Constants2.DOCUMENTS_DIR + File.separator + folder;
        Uri uri = MediaFileUtil.queryFileUri(context, documentsFolder, Constants2.ACCOUNTS_FILE_NAME, "");
        String text = "";
        if (uri != null) {
            //存在新的数据
            text = MediaFileUtil.readUriAsString(context, uri);
        } else {

            Log.v("MediaStoreTestActivity", "不存在则创建");
            //不存在则创建
            uri = MediaFileUtil.insertFileUri(context, documentsFolder, Constants2.ACCOUNTS_FILE_NAME);
            //不存在则创建新的同时检查旧的是否存在需要同步到新的中
            Log.v("MediaStoreTestActivity", "检查是否存在旧数据");
            // The older location is queried with folder, passing DOCUMENTS_DIR as the last
            // argument; its text also becomes the result, so the first run still returns the old
            // accounts.
            String old_text = MediaFileUtil.readUriAsString(context,
                    MediaFileUtil.queryFileUri(context, folder, Constants2.ACCOUNTS_FILE_NAME, Constants2.DOCUMENTS_DIR));
            if (!TextUtils.isEmpty(old_text)) {
                Log.v("MediaStoreTestActivity", "旧数据不为空，则同步数据");
                //同步旧的数据
                MediaFileUtil.writeUriString(context, uri, old_text, false);
            }
            text = old_text;
        }
        if (text != null) {

            // Each line holds one account as name,password; the first field becomes NAME and the
            // second PASSWORD.
            String[] lines = text.split("\n");
            for (String str : lines) {
                String[] s = str.split(",");
                if (s.length > 0) {
                    HashMap<String, String> accountMap = new HashMap<String, String>();
                    accountMap.put(PrefKeys.NAME, s[0]);
                    accountMap.put(PrefKeys.PASSWORD, s[1]);
                    list.add(accountMap);
                }
            }
        }
        return list;
    }

    /**
     * 读取公共文件夹存储的账号密码，不使用MediaStore的接口
     */
    private ArrayList<HashMap<String, String>> readAccountsFile(File file) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

        // A null file (storage unmounted) or a missing file yields an empty list; read errors are
        // printed, and the entries parsed so far are kept.
        if (file != null && file.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] s = line.split(",");
                    if (s.length > 0) {
                        HashMap<String, String> accountMap = new HashMap<String, String>();
                        accountMap.put(PrefKeys.NAME, s[0]);
                        accountMap.put(PrefKeys.PASSWORD, s[1]);
                        list.add(accountMap);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return list;
    }

    /**
     * Type 2 reads the alternate cache key, any other type the default key.
     */
    private JSONArray getCachedAccountArray(Context context, int type) {
        String accountsStr = "";
        if (type == 2) {
            accountsStr = CacheHelper
                    .getShareCacheData(context, PrefKeys.SAVE_USER_LIST_ALT);
        } else {
            accountsStr = CacheHelper
                    .getShareCacheData(context, PrefKeys.SAVE_USER_LIST);
        }
        JSONArray array = null;
        try {
            if (!TextUtils.isEmpty(accountsStr)) {
                array = new JSONArray(accountsStr);
            } else {
                array = new JSONArray();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A malformed cached string makes the parse fail and leaves array null, so callers always
        // get a non-null, possibly empty array.
        if (array == null) {
            array = new JSONArray();
        }
        return array;
    }

    /**
     * Runs on the executor thread; synchronized on the instance so updateAccount or loadAccounts
     * cannot change the list while it is serialized.
     */
    private synchronized void saveAccounts(final Context context) {
        FileOutputStream out = null;
        FileWriter fileWriter = null;
        // The mode is read on each save, so a mode change before a queued save sends the data to
        // the new mode's stores.
        int type = LocalStorageMain.getInstance(context)
                .getInt(PrefKeys.USER_CACHE_MODE, 1);
        JSONArray array = new JSONArray();
        for (Iterator<Map<String, String>> iterator = accounts.iterator(); iterator.hasNext(); ) {
            Map<String, String> accountMap = iterator.next();
            JSONObject obj = new JSONObject();
            try {
                obj.put(PrefKeys.NAME, accountMap.get(PrefKeys.NAME));
                obj.put(PrefKeys.PASSWORD, accountMap.get(PrefKeys.PASSWORD));
                array.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The cache is written before the file step, so it is updated even when external storage
        // is unmounted and the method returns early.
        saveToShareCache(context, type, array);
        try {
            File file = getAccountFile(type);
            if (file == null) {
                return;
            } else {
                File parent = file.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                // 清除文件内容
                fileWriter = new FileWriter(file);
                fileWriter.write("");
                // The FileWriter opened above truncates the file to zero length. The append-mode
                // stream then writes each account as an encrypted name,password line in UTF-8, the
                // format readAccountsFile parses.
                out = new FileOutputStream(file, true);
                for (Map accountMap : accounts) {
                    out.write((accountMap.get(PrefKeys.NAME) + ","
                            + accountMap.get(PrefKeys.PASSWORD) + "\n")
                            .getBytes("UTF-8"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按类型保存账号到对应的缓存位置
     *
     * @param type  2 使用 fG，其他使用 fF
     */
    private void saveToShareCache(Context context, int type, JSONArray array) {
        if (type == 2) {
            // The whole list is stored as one JSON string, replacing the previous value under that
            // key.
            CacheHelper.putShareCacheData(context,
                    PrefKeys.SAVE_USER_LIST_ALT, array.toString());
        } else {
            CacheHelper.putShareCacheData(context,
                    PrefKeys.SAVE_USER_LIST, array.toString());
        }
    }

    /**
     * 同步账号
     */
    private synchronized void updateAccount(final Context context, String name, String pwd,
                               boolean isDelete) {
        // Loading first makes the edit apply to the stored list; otherwise the save would
        // overwrite both stores with only this account.
        if (accounts.size() == 0) {
            loadAccounts(context);
        }
        try {
            for (int i = 0; i < accounts.size(); i++) {
                // Names are compared in encrypted form, which relies on encrypt giving the same
                // text for the same name; only the first match is removed.
                if (accounts.get(i).get(PrefKeys.NAME).equals(CryptoUtil.encrypt(cipherKey, name))) {
                    accounts.remove(i);
                    break;
                }
            }
            // A saved account goes to index 0, so the list stays most-recent-first and
            // getFirstAccount returns it.
            if (!isDelete) {
                Map<String, String> map = new HashMap<String, String>();
                map.put(PrefKeys.NAME, CryptoUtil.encrypt(cipherKey, name));
                map.put(PrefKeys.PASSWORD, CryptoUtil.encrypt(cipherKey, pwd));
                accounts.add(0, map);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An encryption failure returns before a save is queued, so the stores stay unchanged.
            return;
        }
        // The write is asynchronous: the in-memory list shows the change at once, and the stores
        // show it only after the executor runs saveAccounts.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                saveAccounts(context);
            }
        });
    }

    /**
     * 将缓存中的账号数据合并到外存文件读出的账号数据中
     */
    private void mergeAccounts(final Context context, ArrayList<HashMap<String, String>> list,
                               JSONArray jsonArray) {

        // 筛选出被隐藏的账号
        String hideNames = LocalStorageMain.getInstance(context).getString(
                PrefKeys.HIDDEN_ACCOUNTS, "");
        // HIDDEN_ACCOUNTS is a comma-separated list compared with the NAME values of the file
        // entries; entries from the cache array are not filtered.
        if (!TextUtils.isEmpty(hideNames)) { // 先删除被隐藏的账号
            String[] hiddeNamesArray = hideNames.split(",");
            List<Integer> indexList = new ArrayList<Integer>();
            for (int i = 0; i < list.size(); i++) {
                for (String s : hiddeNamesArray) {
                    if (s.equals(list.get(i).get(PrefKeys.NAME))) {
                        indexList.add(i);
                        break;
                    }
                }
            }
            // 从后往前按下标删除，避免下标偏移
            for (int k = indexList.size() - 1; k >= 0; k--) {
                // Indices were collected in ascending order, so removing from the end keeps the
                // earlier ones valid, e.g. [1,3] removes 3, then 1. The int cast selects remove by
                // index, not by object.
                list.remove((int) indexList.get(k));
            }
        }

        // Walks the cache array backwards and inserts new names at index 0, so the cached order
        // stays ahead of the file entries: cache [A,B] with file [C] gives [B,C], then [A,B,C].
        for (int i = jsonArray.length() - 1; i >= 0; i--) {
            JSONObject obj = jsonArray.optJSONObject(i);
            String name = obj.optString(PrefKeys.NAME);
            String password = obj.optString(PrefKeys.PASSWORD);
            // 已存在的账号更新密码
            boolean isInsert = true;
            for (int j = 0; j < list.size(); j++) {
                HashMap<String, String> oldAccountMap = list.get(j);
                // A name already in the list keeps its position and takes the cached password.
                if (oldAccountMap.get(PrefKeys.NAME).equals(name)) {
                    oldAccountMap.put(PrefKeys.PASSWORD, password);
                    list.remove(j);
                    list.add(j, oldAccountMap);
                    isInsert = false;
                    break;
                }
            }
            // Entries without a name are skipped, since optString yields an empty string for a
            // missing key.
            if (isInsert && !TextUtils.isEmpty(name)) {
                // 新的账号信息添加在第一个
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(PrefKeys.NAME, name);
                map.put(PrefKeys.PASSWORD, password);
                list.add(0, map);
            }
        }
    }

    /**
     * Replaces the contents instead of the list object, so the field seen by the other methods
     * keeps the same reference.
     */
    private synchronized void loadAccounts(Context context) {
        DebugLog.logDebugInfo("getList");
        // 从缓存取账号信息
        int type = LocalStorageMain.getInstance(context).getInt(
                PrefKeys.USER_CACHE_MODE, 1);
        JSONArray jsonArray = getCachedAccountArray(context, type);
        // 从外部共享文件夹中获得账号信息
        ArrayList<HashMap<String, String>> list = readAccountsFile(getAccountFile(type));
        mergeAccounts(context, list, jsonArray);
        accounts.clear();
        accounts.addAll(list);
    }

    private boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Returns decrypted copies, so callers cannot alter the stored encrypted entries; a decrypt
     * failure stops the loop and returns the accounts decrypted before it.
     */
    public ArrayList<Map<String, String>> getAccountList(Context context) {

        DebugLog.logDebugInfo("getAccountList");
        if (accounts.size() == 0) {
            loadAccounts(context);
        }
        ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
        try {
            for (Map<String, String> accountMap : accounts) {
                HashMap<String, String> newMap = new HashMap<String, String>();
                newMap.put(PrefKeys.NAME, CryptoUtil.decrypt(cipherKey, accountMap.get(PrefKeys.NAME)));
                newMap.put(PrefKeys.PASSWORD, CryptoUtil.decrypt(cipherKey, accountMap.get(PrefKeys.PASSWORD)));
                list.add(newMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 获取第一个账号的信息
     */
    public Map<String, String> getFirstAccount(Context context){
        DebugLog.logDebugInfo("getFirstAccount");
        if(accounts.size() == 0){
            loadAccounts(context);
        }

        // If the list is still empty after loading, no account is stored anywhere; null is
        // returned, as it also is when decryption fails.
        if (accounts.size() == 0) {
            return null;
        }
        Map<String, String> map = accounts.get(0);
        try {
            HashMap<String, String> newMap = new HashMap<String, String>();
            newMap.put(PrefKeys.NAME, CryptoUtil.decrypt(cipherKey, map.get(PrefKeys.NAME)));
            newMap.put(PrefKeys.PASSWORD, CryptoUtil.decrypt(cipherKey, map.get(PrefKeys.PASSWORD)));
            return newMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取指定账号的信息
     */
    public Map<String, String> getAccountInfo(Context context, String name) {
        DebugLog.logDebugInfo("getAccountInfo");
        if (accounts.size() == 0) {
            loadAccounts(context);
        }
        if (accounts.size() == 0) {
            return null;
        }
        try {
            // The lookup name is encrypted once and compared with the stored encrypted names; null
            // is returned when none matches.
            String encName = CryptoUtil.encrypt(cipherKey, name);
            for (int i = 0; i < accounts.size(); i++) {
                Map<String, String> map = accounts.get(i);
                if (map.get(PrefKeys.NAME).equals(encName)) {
                    HashMap<String, String> newMap = new HashMap<String, String>();
                    newMap.put(PrefKeys.NAME, CryptoUtil.decrypt(cipherKey, map.get(PrefKeys.NAME)));
                    newMap.put(PrefKeys.PASSWORD, CryptoUtil.decrypt(cipherKey, map.get(PrefKeys.PASSWORD)));
                    return newMap;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void saveAccount(Context context, final String name, final String pwd) {
        updateAccount(context, name, pwd, false);
    }

    /**
     * Passes an empty password, which updateAccount ignores because isDelete is true.
     */
    public void removeAccount(Context context, String name) {
        updateAccount(context, name, "", true);
    }

    /**
     * The task that clears accounts is queued behind any pending saves, so those finish first;
     * shutdown then refuses new tasks on this object, and because instance becomes null, the next
     * getInstance builds a fresh one.
     */
    public void destroy() {
        if (instance != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    accounts = null;
                }
            });
            executor.shutdown();
            instance = null;
        }
    }
}
