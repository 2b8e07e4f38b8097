/*
 * Stores SDK account records and the last login credentials, with every value encrypted by
 * CryptoUtil under cipherKey. Account records are kept as a JSON array string under
 * PrefKeys.ACCOUNTS in CacheHelper's shared cache. Login info is kept twice: in the shared cache
 * under an orientation-specific key, and as a one-line file on external storage in an
 * orientation-specific directory. Orientation comes from LocalStorageMain, where 2 means landscape
 * and any other value means portrait. loadLoginInfo prefers the cache copy; when only the file has
 * data, it copies that data into the cache through saveLoginInfo, which also rewrites the file.
 */
package com.veldezo.zendanix.sdk.base.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.constant.Constants2.DeviceKeys;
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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginCache {
    /**
     * Every encrypt and decrypt call in this class uses this one key, so stored values have to be
     * read with the same key they were written with.
     */
    public static final String cipherKey = "YOUR_CIPHER_KEY";

    /**
     * {@link Constants2.PrefKeys#ACCOUNTS}<br>
     * jsonArray<br>
     * {
     * {@link Constants2.PrefKeys#CUSTOMER_ID}
     * -用户id加密
     * {@link Constants2.PrefKeys#KEY}
     * -加密token数据
     * {@link Constants2.PrefKeys#PHONE}
     * -这几个value都加密
     * ......
     * }
     *
     * @return 解密后的账号列表
     */
    public static List<Map<String, String>> loadAccounts(Context context) {
        // Returns an empty list when nothing is stored; if parsing fails partway, entries already
        // added are kept. For example, with two stored elements where the second is not an object,
        // optJSONObject gives null, optString then throws, and only the first account is returned.
        List<Map<String, String>> sdkAccounts = new ArrayList<Map<String, String>>();
        String sdkAccountsJsonStr = CacheHelper.getShareCacheData(context, PrefKeys.ACCOUNTS);
        try {
            if (!TextUtils.isEmpty(sdkAccountsJsonStr)) {
                JSONArray sdkAccountsJSonArray = new JSONArray(sdkAccountsJsonStr);
                // Accounts come back in stored order, which is the order they were first saved.
                for (int len = 0; len < sdkAccountsJSonArray.length(); len++) {
                    JSONObject object = sdkAccountsJSonArray.optJSONObject(len);
                    Map<String, String> customerMap = new HashMap<String, String>();
                    // optString returns "" for an absent field, so decrypt receives "" for fields
                    // an entry lacks.
                    customerMap.put(PrefKeys.CUSTOMER_ID,
                            CryptoUtil.decrypt(cipherKey, object
                                    .optString(PrefKeys.CUSTOMER_ID)));
                    customerMap.put(PrefKeys.KEY,
                            CryptoUtil.decrypt(cipherKey, object
                                    .optString(PrefKeys.KEY)));
                    customerMap.put(PrefKeys.PHONE,
                            CryptoUtil.decrypt(cipherKey, object
                                    .optString(PrefKeys.PHONE)));
                    customerMap.put(PrefKeys.USER_NAME,
                            CryptoUtil.decrypt(cipherKey, object
                                    .optString(PrefKeys.USER_NAME)));
                    sdkAccounts.add(customerMap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdkAccounts;
    }

    /**
     * Works as an upsert keyed by the decrypted customer id: a matching entry gets new KEY, PHONE
     * and USER_NAME values, and otherwise a new entry is appended. The whole array is then written
     * back.
     */
    public static void saveAccount(Context context, String customerId,
                                   String phone, String userName, String Key) {

        String sdkAccountsJsonStr = CacheHelper.getShareCacheData(context, PrefKeys.ACCOUNTS);
        try {
            JSONArray sdkAccountsJSonArray;
            if (TextUtils.isEmpty(sdkAccountsJsonStr)) {
                sdkAccountsJSonArray = new JSONArray();
            } else {
                sdkAccountsJSonArray = new JSONArray(sdkAccountsJsonStr);
            }
            boolean saveAccount = true;
            // Every stored id is decrypted and compared in order; only the first match is updated.
            for (int len = 0; len < sdkAccountsJSonArray.length(); len++) {
                JSONObject object = sdkAccountsJSonArray.optJSONObject(len);
                // A null customerId throws a NullPointerException here, which the catch swallows,
                // so nothing is saved.
                if (customerId.equals(CryptoUtil.decrypt(cipherKey, object
                        .optString(PrefKeys.CUSTOMER_ID)))) {
                    object.put(PrefKeys.KEY, CryptoUtil.encrypt(cipherKey, Key));
                    object.put(PrefKeys.PHONE,
                            CryptoUtil.encrypt(cipherKey, phone));
                    object.put(PrefKeys.USER_NAME,
                            CryptoUtil.encrypt(cipherKey, userName));
                    saveAccount = false;
                    break;
                }
            }
            // The customer id is set only on new entries; an updated entry keeps its original
            // encrypted id.
            if (saveAccount) {
                JSONObject object = new JSONObject();
                object.put(PrefKeys.CUSTOMER_ID,
                        CryptoUtil.encrypt(cipherKey, customerId));
                object.put(PrefKeys.KEY, CryptoUtil.encrypt(cipherKey, Key));
                object.put(PrefKeys.PHONE,
                        CryptoUtil.encrypt(cipherKey, phone));
                object.put(PrefKeys.USER_NAME,
                        CryptoUtil.encrypt(cipherKey, userName));
                sdkAccountsJSonArray.put(object);
            }
            CacheHelper.putShareCacheData(context,PrefKeys.ACCOUNTS,
                    sdkAccountsJSonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 先读取外部存储中的登录文件，缓存中有数据时以缓存为准
     *
     * @param context
     * @return 包含 phone 和 loginAuth 的 map
     */
    public static Map<String, String> loadLoginInfo(Context context) {
        // The file is read first and the cache second, so cache values replace file values
        // whenever the cache entry exists and parses.
        Map<String, String> loginMap = new HashMap<String, String>();

        // When no orientation is stored, the default of 1 selects the portrait directory and key.
        int islandscape = LocalStorageMain.getInstance(context)
                .getInt(Constants2.PrefKeys.ORIENTATION, 1);
        String filename;
        if (islandscape == 2) {
            filename = Constants2.LANDSCAPE_DIR;
        } else {
            filename = Constants2.PORTRAIT_DIR;
        }
        if (isExternalStorageMounted()) {
            String storagePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            File file = new File(storagePath + File.separator
                    + filename + File.separator + Constants2.LOGIN_FILE_NAME);
            if (file.exists()) {
                try {
                    FileReader fr = new FileReader(file);
                    BufferedReader inBuffer = new BufferedReader(fr);
                    try {
                        String s;
                        // Each line overwrites the map, so the last line wins. A line without a
                        // comma throws ArrayIndexOutOfBoundsException, which the outer catch
                        // swallows, leaving whatever was read before it.
                        while ((s = inBuffer.readLine()) != null) {
                            String[] accounts = s.split(",");

                            loginMap.put("phone", CryptoUtil.decrypt(cipherKey, accounts[0]));
                            loginMap.put("loginAuth", CryptoUtil.decrypt(cipherKey, accounts[1]));
                        }
                    } finally {
                        fr.close();
                        inBuffer.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                DebugLog.toLog("！file.exists() ");
            }
        }

        // The cache key is chosen by the same orientation rule as the file directory.
        String phoneJsonStr = CacheHelper.getShareCacheData(context,
                islandscape == 2 ? Constants2.PrefKeys.LANDSCAPE_LOGIN_INFO : Constants2.PrefKeys.PORTRAIT_LOGIN_INFO);
        // With no cache entry, the file's values are returned, and when a phone was read they are
        // also written to the cache and back to the file.
        if (TextUtils.isEmpty(phoneJsonStr)) {

            /**
             * 文件中有数据则写进缓存配置中
             */
            if (!TextUtils.isEmpty(loginMap.get("phone"))) {
                saveLoginInfo(context, loginMap.get("phone"), loginMap.get("loginAuth"));
            }
        } else {
            try {
                // Reads the literal keys "phone" and "loginAuth", while saveLoginInfo writes
                // DeviceKeys.PHONE and DeviceKeys.LOGIN_AUTH, so those constants must hold these
                // same strings for the round trip to work. If parsing fails, the file's values
                // stay in the map.
                JSONObject json = new JSONObject(phoneJsonStr);
                loginMap.put("phone", CryptoUtil.decrypt(cipherKey, json.optString("phone")));
                loginMap.put("loginAuth", CryptoUtil.decrypt(cipherKey, json.optString("loginAuth")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return loginMap;
    }

    /**
     * Decrypts the full account list on every call and returns the first entry whose id equals
     * customerId; when there is no match, it returns a new empty map rather than null.
     */
    public static Map<String, String> findAccount(Context context,
                                                  String customerId) {
        List<Map<String, String>> sdkAccounts = loadAccounts(context);
        for (int i = 0; i < sdkAccounts.size(); i++) {
            Map<String, String> accountMap = sdkAccounts.get(i);
            String id = accountMap.get(PrefKeys.CUSTOMER_ID);
            if (id != null && id.equals(customerId)) {
                return accountMap;
            }
        }
        return new HashMap<String, String>();
    }

    /**
     * 先保存配置文件，再写入文件
     *
     * @param context
     * @param phone
     * @param password
     */
    public static void saveLoginInfo(Context context, String phone,
                                     String password) {
        // An empty or null phone leaves both the cache and the file untouched.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // A failure while building or caching the JSON is swallowed, and the file is still written
        // below.
        try {
            JSONObject json = new JSONObject();
            json.put(DeviceKeys.PHONE, CryptoUtil.encrypt(cipherKey, phone));
            json.put(DeviceKeys.LOGIN_AUTH, CryptoUtil.encrypt(cipherKey, password));
            int islandscape = LocalStorageMain.getInstance(context)
                    .getInt(Constants2.PrefKeys.ORIENTATION, 1);
            CacheHelper.putShareCacheData(context,
                    islandscape == 2 ? Constants2.PrefKeys.LANDSCAPE_LOGIN_INFO : Constants2.PrefKeys.PORTRAIT_LOGIN_INFO,
                    json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        writeLoginFile(context, phone, password);
    }

    public static void writeLoginFile(Context context, String phone, String password) {
        int islandscape = LocalStorageMain.getInstance(context)
                .getInt(Constants2.PrefKeys.ORIENTATION, 1);
        String filename;
        if (islandscape == 2) {
            filename = Constants2.LANDSCAPE_DIR;
        } else {
            filename = Constants2.PORTRAIT_DIR;
        }
        try {
            if (isExternalStorageMounted()) {
                String storagePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
                File fn = new File(storagePath + File.separator
                        + filename + File.separator + Constants2.LOGIN_FILE_NAME);
                File parent = fn.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                if (!fn.exists()) {
                    fn.createNewFile();
                }
                // The FileWriter truncates the file to empty, then the append stream writes a
                // single line, so the file always holds exactly one line: encrypted phone, a
                // comma, encrypted password. loadLoginInfo splits that line on the comma, so the
                // encrypted text must not contain commas.
                FileWriter fw = new FileWriter(fn);
                fw.write("");
                fw.close();
                FileOutputStream fo = new FileOutputStream(fn, true);
                try {
                    String acc = CryptoUtil.encrypt(cipherKey, phone) + "," + CryptoUtil.encrypt(cipherKey, password) + "\n";
                    fo.write(acc.getBytes("UTF-8"));
                } finally {
                    fo.close();
                }
            } else {
                // Without mounted external storage, only the cache copy written by saveLoginInfo
                // holds the login.
                DebugLog.toLog("!CardExist  ");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts; read-only media, for example, returns false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
}
