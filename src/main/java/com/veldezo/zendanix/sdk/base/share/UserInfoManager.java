/*
 * Tracks the current user in static fields and in two caches. One cache holds a full UserInfo
 * object under userInfoKey. The other holds an account list under cacheUserKey, encoded as
 * "openId=coreUser&openId=coreUser". getCacheUser picks the list entry whose open id equals
 * cpOpenId, else the first entry, else falls back to getUserInfo. getUserInfo tries the in-memory
 * user, then the cached object, then a new empty UserInfo.
 */
package com.veldezo.zendanix.sdk.base.share;

import android.content.Context;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.util.CacheHelper;

import java.util.ArrayList;

/**
 * Des: 获取用户信息
 */

public class UserInfoManager {
    /**
     * Filled lazily by getCpOpenId and then reused until it is reassigned.
     */
    public static String cpOpenId; //current CpOpenId

    public static UserInfo userInfo;

    public static UserInfo getCacheUser(Context context) {
        String userString = CacheHelper.getShareCacheData(context, Constants2.PrefKeys.cacheUserKey);
        if (!TextUtils.isEmpty(userString)) {
            ArrayList<UserInfo> userInfoArrayList = srting2List(userString);
            // A non-empty string can still parse to nothing. For example, "&" splits into zero
            // parts, because Java drops trailing empty strings.
            if (userInfoArrayList.size() == 0) {
                return getUserInfo(context);
            }
            if (!TextUtils.isEmpty(cpOpenId)) {
                for (UserInfo userInfo : userInfoArrayList) {
                    if (userInfo.getOpenId().equals(cpOpenId)) {
                        return userInfo;
                    }
                }
            }
            return userInfoArrayList.get(0);
        }

        return getUserInfo(context);
    }

    public static String getCpOpenId(Context context) {
        if (TextUtils.isEmpty(cpOpenId)) {
            // If the resolved user has no open id, cpOpenId stays empty and is resolved again on
            // the next call.
            cpOpenId = getCacheUser(context).getOpenId();
        }
        return cpOpenId;
    }

    /**
     * A user found in the cache is returned but not kept in userInfo, so each call reads the cache
     * again until setUserInfo runs.
     */
    public static UserInfo getUserInfo(Context context) {

        if (userInfo != null) {
            return userInfo;
        }

        Object object = CacheHelper.getCacheObject(context, Constants2.StorageKeys.userInfoKey);

        if (object != null && object instanceof UserInfo) {
            return (UserInfo) object;
        }

        return new UserInfo();
    }

    /**
     * Two users ("a","1") and ("b","2") give "a=1&b=2". The list round-trips only if no field
     * contains '&' and no open id contains '='.
     */
    public static String list2String(ArrayList<UserInfo> userInfoArrayList) {
        StringBuffer userStringBuffer = new StringBuffer();

        for (UserInfo info : userInfoArrayList) {
            userStringBuffer.append(info.getOpenId())
                    .append("=")
                    .append(info.getCoreUser())
                    .append("&");
        }
        if (userStringBuffer.length() == 0) {
            return "";
        }
        // drop the trailing "&"
        return userStringBuffer.substring(0, userStringBuffer.length() - 1);
    }


    public static void setUserInfo(Context context, UserInfo userInfo1) {

        // A null argument is replaced by an empty UserInfo. That user is kept both in memory and
        // in the object cache.
        userInfo = userInfo1 == null ? new UserInfo() : userInfo1;

        CacheHelper.putCacheObject(context, Constants2.StorageKeys.userInfoKey, userInfo);
    }

    public static ArrayList<UserInfo> srting2List(String str) {

        String[] strings = str.split("&");
        ArrayList<UserInfo> userInfoList = new ArrayList<UserInfo>();
        for (String string : strings) {
            // The limit of 2 keeps any further '=' in the core user, so "a=1=2" gives open id "a"
            // and core user "1=2". Every part must contain '=', or reading index 1 throws.
            String[] sinString = string.split("=", 2);
            UserInfo userInfo = new UserInfo();
            userInfo.setOpenId(sinString[0]);
            userInfo.setCoreUser(sinString[1]);
            userInfoList.add(userInfo);
        }
        return userInfoList;
    }
}
