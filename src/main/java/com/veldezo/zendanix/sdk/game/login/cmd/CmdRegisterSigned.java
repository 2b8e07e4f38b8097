package com.veldezo.zendanix.sdk.game.login.cmd;

import android.content.Context;

import com.google.gson.Gson;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request body is a ready JSON string, built by buildSignedParams, rather than a Params
 * object.
 */
public class CmdRegisterSigned extends BaseRequest<String, UserInfoResult> {

    @Override
    protected String getUrl() {
        return Constants2.UrlKeys.REGISTER;
    }

    /**
     * Starts from the Gson form of CommonParams and adds the register fields. carriers, sessionId,
     * coreUser and imageCode are written only when non-null, so a null carriers leaves no key.
     */
    public String buildSignedParams(Context context, String act, String carriers, String sessionId, String coreUser,
                                    String loginAccount, String inputField, String password, String imageCode) {
        CommonParams params = CommonParams.create(context);
        String origin = new Gson().toJson(params);
        try {
            JSONObject object = new JSONObject(origin);
            // JSONObject.put with a null value removes the key, so a null act, loginAccount,
            // inputField or password is also left out.
            object.put("act", act);
            if (carriers != null) {
                object.put("carriers", carriers);
            }
            if (sessionId != null) {
                object.put(Constants2.DeviceKeys.KEY_SESSION_ID, sessionId);
            }
            if (coreUser != null) {
                object.put(Constants2.DeviceKeys.KEY_CORE_USER, coreUser);
            }
            object.put("login_account", loginAccount);
            object.put(Constants2.DeviceKeys.KEY_INPUT_FIELD, inputField);
            object.put(Constants2.DeviceKeys.PASSWORD, password);
            if (imageCode != null) {
                object.put("verify_image_code", imageCode);
            }
            // The device code defaults to "" when nothing is stored, so this key is always
            // present.
            object.put(Constants2.DeviceKeys.KEY_DEVICE_CODE,
                    LocalStorageMain.getInstance(context).getString(Constants2.StorageKeys.STORAGE_DEVICE_CODE, ""));
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException. It returns the plain CommonParams JSON without the
        // account, password or any other added field.
        return origin;
    }
}
