/*
 * Runs SDK start-up plus the exit and prevent-addiction flows behind a lazily created singleton.
 * initSdk stores the activity, its application context and the listener, reports activation
 * through TjUtils, then initialize sends the config request. InitCallback turns the reply into an
 * InitResult or a retry dialog; the dialog's retry button calls initialize again and its exit
 * button calls onCancel. After each config reply, saved login data is synced with the server,
 * either uploading the local copy or filling empty local entries from the remote one.
 * checkPreventAddiction reads the stored context, which only initSdk or showExitDialog set.
 */
package com.veldezo.zendanix.sdk.game.init;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veldezo.listener.OnPreventAddictionListener;
import com.veldezo.zendanix.sdk.base.SmException;
import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;
import com.veldezo.zendanix.sdk.base.net.BitmapLoadTask;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CacheHelper;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.init.cmd.CmdExitPop;
import com.veldezo.zendanix.sdk.game.init.cmd.CmdGetUserMem;
import com.veldezo.zendanix.sdk.game.init.cmd.CmdPreventAddiction;
import com.veldezo.zendanix.sdk.game.init.cmd.CmdSetUserMem;
import com.veldezo.zendanix.sdk.game.init.cmd.InitConfigCmd;
import com.veldezo.zendanix.sdk.game.init.dialog.ExitAdDialog;
import com.veldezo.zendanix.sdk.game.init.dialog.ExitPromoDialog;
import com.veldezo.zendanix.sdk.game.init.dialog.ExitRetryDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GameInitManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile GameInitManager instance;
    private Activity activity;
    private Context context;
    /**
     * type, bitmap, exitLink and exitTitle cache the last exit-pop reply, and each new
     * ExitAdDialog is built from them, so an exit dialog shown before any reply uses these
     * defaults.
     */
    private int type = 0;
    private Bitmap bitmap;
    private ExitRetryDialog loadingDialog;
    private ExitAdDialog exitDialog;
    private int dialogStyle = 2;
    private String exitLink = "";
    private String exitTitle = "星游公告";



    /**
     * Set only by initSdk; onInitResponse and the retry dialog's exit button call into it.
     */
    private GameInitFacade.InitListener initListener;

    private GameInitManager() {
    }

    public static GameInitManager getInstance() {
        if (instance == null) {
            synchronized (GameInitManager.class) {
                if (instance == null) {
                    instance = new GameInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * Copies the parsed config into the public result type. dataBean must be non-null;
     * onInitResponse substitutes an empty ConfigData when the server sends none. gameName and
     * theme stay null when owner or extra is absent.
     */
    private GameInitFacade.InitResult toInitResult(InitConfigCmd.ConfigData dataBean) {
        GameInitFacade.InitResult result = new GameInitFacade.InitResult();
        result.articlesAndGames = dataBean.articlesAndGames;
        result.authorizationSwitch = dataBean.authorizationSwitch;
        result.authGetDeviceInfo = dataBean.authGetDeviceInfo;
        result.customerService = dataBean.customerService;
        result.deviceCode = dataBean.deviceCode;
        result.forum = dataBean.forum;
        if (dataBean.owner != null) {
            result.gameName = dataBean.owner.name;
        }
        result.gameRecord = dataBean.gameRecord;
        result.giftPackage = dataBean.giftPackage;
        result.login = dataBean.login;
        result.activateCode = dataBean.activateCode;
        result.loginMsgWindow = dataBean.loginMsgWindow;
        result.loginPicWindow = dataBean.loginPicWindow;
        result.messages = dataBean.messages;

        List<GameInitFacade.InitResult.GameInfo> list = new ArrayList<>();
        for (InitConfigCmd.ServiceItem gameInfo : dataBean.items) {
            GameInitFacade.InitResult.GameInfo info = new GameInitFacade.InitResult.GameInfo();
            info.code = gameInfo.code;
            info.id = gameInfo.id;
            info.name = gameInfo.name;
            info.rank = gameInfo.rank;
            info.tag = gameInfo.tag;
            list.add(info);
        }
        result.gameList = list;
        result.points = dataBean.points;
        result.realName = dataBean.realName;
        result.bindPopup = dataBean.bindPopup;
        result.recharge = dataBean.recharge;
        result.statusText = dataBean.sharing;
        result.register = dataBean.register;
        result.serviceEmail = dataBean.serviceEmail;
        result.servicePhone = dataBean.servicePhone;
        result.serviceWechat = dataBean.serviceHotline;
        result.serviceQQ = dataBean.serviceQq;
        result.serviceTime = dataBean.serviceTime;
        result.showUser = dataBean.showUser;
        result.subjectId = dataBean.serviceSubject;
        result.policyUrl = dataBean.policyUrl;
        result.userAgreementUrl = dataBean.userAgreementUrl;
        result.skipRealName = dataBean.skipRealName;
        result.realNameCertifyingStatus = dataBean.realNameCertifyingStatus;
        result.realNamePopDelay = dataBean.realNamePopDelay;
        if (dataBean.extra != null) {
            result.theme = dataBean.extra.info;
        }
        result.vouchers = dataBean.vouchers;
        result.wangyoubi = dataBean.wangyoubi;
        result.welfare = dataBean.welfare;
        result.community = dataBean.community;

        result.verifyTips = dataBean.supportUrl;
        result.verifiedTips = dataBean.privacyUrl;
        result.skipTips = dataBean.termsUrl;
        result.notice = dataBean.helpUrl;
        result.showAgeTips = dataBean.aboutUrl;
        result.simulatorLimit = dataBean.feedbackUrl;
        return result;
    }

    /**
     * Joins the device id, Android id and extra device id from the common-params JSON and passes
     * the result to CryptoUtil.encode. optString yields "" for a missing key, so absent ids simply
     * drop out of the joined string. A null JSON returns an empty key without encoding.
     */
    private String buildSign(JSONObject json) {
        if (json == null) {
            return "";
        } else {
            String bj = json.optString(Constants2.DeviceKeys.DEVICE_ID) + json.optString(Constants2.DeviceKeys.ANDROID_ID) + json.optString(Constants2.DeviceKeys.DEVICE_EXTRA_ID);
            return CryptoUtil.encode(bj);
        }
    }

    private class InitCallback implements ResponseCallback<String> {
        private InitConfigCmd command;

        public InitCallback(InitConfigCmd command) {
            this.command = command;
        }

        @Override
        public void onSuccess(String json, String s) {
            // The config result is delivered first; the memory sync below runs whatever code the
            // reply carried, even right after a retry dialog was shown.
            InitConfigCmd.ParseResult parseResult = command.parseResponse3(json);
            onInitResponse(parseResult);

            // 拉取用户远程存储的自动登录的信息：
            int keyType = LocalStorageMain.getInstance(context)
                    .getInt(Constants2.PrefKeys.USER_CACHE_MODE, 1);
            String userList;
            String savePhone;

            // Cache mode 2 reads the _ALT keys. Any other value, including the default 1 when the
            // setting is missing, reads the primary keys.
            if (keyType == 2) { // B方案
                userList = CacheHelper.getShareCacheData(context, Constants2.PrefKeys.SAVE_USER_LIST_ALT);
                savePhone = CacheHelper.getShareCacheData(context, Constants2.PrefKeys.SAVE_PHONE_ALT);
            } else {
                userList = CacheHelper.getShareCacheData(context, Constants2.PrefKeys.SAVE_USER_LIST);
                savePhone = CacheHelper.getShareCacheData(context, Constants2.PrefKeys.SAVE_PHONE);
            }
            String savePhoneOneKey = CacheHelper.getShareCacheData(context, Constants2.PrefKeys.SAVE_ONE_KEY_PHONE);
            String memIdentifySwitch = CacheHelper.getShareCacheData(context, Constants2.PrefKeys.SUSPICIOUS_IDENTITY);

            // A non-empty local user list is uploaded; an empty one triggers a download instead.
            // The upload always uses the primary key names as JSON field names, even in mode 2.
            if (!TextUtils.isEmpty(userList)) {
                String dataJson = "";
                JSONObject data = new JSONObject();
                try {
                    data.put(Constants2.PrefKeys.SAVE_USER_LIST, userList);
                    data.put(Constants2.PrefKeys.SAVE_PHONE, savePhone);
                    data.put(Constants2.PrefKeys.SAVE_ONE_KEY_PHONE, savePhoneOneKey);
                    data.put(Constants2.PrefKeys.SUSPICIOUS_IDENTITY, memIdentifySwitch);
                    dataJson = data.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // dataJson stays empty only if building the JSON threw, and then nothing is
                // uploaded.
                if (TextUtils.isEmpty(dataJson)) {
                    return;
                }
                // The upload outcome is ignored in both callbacks.
                saveUserMem(context, dataJson, new ResponseCallback<BaseRequest.BaseResponse>() {
                    @Override
                    public void onSuccess(BaseRequest.BaseResponse results, String s) {

                    }

                    @Override
                    public void onFailure(int status, String msg, String s) {

                    }
                });

            } else {
                fetchUserMem(context, new ResponseCallback<CmdGetUserMem.Results>() {
                    @Override
                    public void onSuccess(CmdGetUserMem.Results results, String s) {
                        // Nothing is written unless the server returns data with isOpen set.
                        if (results == null || results.data == null || !results.data.isOpen) {
                            return;
                        }
                        try {
                            // 只在本地没有缓存时写入远程数据：
                            if (keyType == 2) {
                                if (TextUtils.isEmpty(userList)) {
                                    CacheHelper.putShareCacheData(context, Constants2.PrefKeys.SAVE_USER_LIST_ALT, results.data.saveUserList);
                                }
                                if (TextUtils.isEmpty(savePhone)) {
                                    CacheHelper.putShareCacheData(context, Constants2.PrefKeys.SAVE_PHONE_ALT, results.data.savePhone);
                                }
                            } else {
                                if (TextUtils.isEmpty(userList)) {
                                    CacheHelper.putShareCacheData(context, Constants2.PrefKeys.SAVE_USER_LIST, results.data.saveUserList);
                                }
                                if (TextUtils.isEmpty(savePhone)) {
                                    CacheHelper.putShareCacheData(context, Constants2.PrefKeys.SAVE_PHONE, results.data.savePhone);
                                }
                            }

                            if (TextUtils.isEmpty(savePhoneOneKey)) {
                                CacheHelper.putShareCacheData(context, Constants2.PrefKeys.SAVE_ONE_KEY_PHONE, results.data.saveOneKeyPhone);
                            }
                            if (TextUtils.isEmpty(memIdentifySwitch)) {
                                CacheHelper.putShareCacheData(context, Constants2.PrefKeys.SUSPICIOUS_IDENTITY, results.data.suspiciousIdentity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int status, String msg, String s) {

                    }
                });
            }
        }

        @Override
        public void onFailure(int status, String msg, String s) {
            // A transport failure of the config request shows the retry dialog, the same as a
            // non-zero code.
            onActivateFailure(status, msg);
        }
    }

    private void onActivateFailure(int status, String msg) {
        DebugLog.toLog("handleActivateFailure：" + msg);
        showRetryDialog();
    }

    /**
     * Common params are built twice. One copy is serialized through Gson into a JSONObject only to
     * derive the key; the other is copied field by field into the request. If the JSON conversion
     * fails, buildSign receives null and the key becomes an empty string.
     */
    private void fetchUserMem(Context context, ResponseCallback<CmdGetUserMem.Results> callback) {
        JSONObject jsonObject = null;
        try {
            CommonParams commonParams = CommonParams.create(context);
            Gson gson = new Gson();
            String data = gson.toJson(commonParams);
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CmdGetUserMem.Params params = new CmdGetUserMem.Params();
        CommonUtils.copyFields(CommonParams.create(context), params);
        params.key = buildSign(jsonObject);
        new CmdGetUserMem().execute(context, params, callback);
    }

    /**
     * Uses the same params and key derivation as fetchUserMem, except that a failed JSON
     * conversion leaves params.key unset rather than empty. The data string is reparsed by Gson
     * into a JsonObject, so it is sent as a nested object rather than as a quoted string.
     */
    private void saveUserMem(Context context, String data, ResponseCallback<BaseRequest.BaseResponse> callback) {
        CmdSetUserMem.Params params = new CmdSetUserMem.Params();
        CommonUtils.copyFields(CommonParams.create(context), params);

        JSONObject jsonObject = null;
        try {
            CommonParams commonParams = CommonParams.create(context);
            Gson gson = new Gson();
            String json = gson.toJson(commonParams);
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            params.key = buildSign(jsonObject);
        }

        Gson gson = new Gson();
        JsonObject json = gson.fromJson(data, JsonObject.class);
        params.data = json;
        new CmdSetUserMem().execute(context, params, callback);
    }

    /**
     * Only code "0" counts as success. It dismisses any open retry dialog, replaces missing data
     * with an empty ConfigData so toInitResult always gets an object, and calls onInit. Any other
     * code, null included, shows a retry dialog.
     */
    private void onInitResponse(InitConfigCmd.ParseResult result) {
        if ("0".equals(result.code)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (result.data == null) {
                result.data = new InitConfigCmd.ConfigData();
            }
            initListener.onInit(toInitResult(result.data));
        } else {
            showRetryDialog();
        }
    }

    /**
     * Each call creates a new dialog and overwrites loadingDialog. The request-and-dialog cycle
     * repeats until a reply has code "0" or the player chooses exit, which calls onCancel.
     */
    private void showRetryDialog() {
        loadingDialog = new ExitRetryDialog(activity);
        loadingDialog.setRetryOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.dismiss();
                initialize(); // 重试
            }
        });
        loadingDialog.setExitOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.dismiss();
                initListener.onCancel();
            }
        });//关闭
        loadingDialog.show();
    }

    /**
     * Refreshes the cached exit-pop values. If an ExitAdDialog already exists, its link and type
     * are updated at once and a loaded image is set on it; exitTitle only takes effect in the next
     * ExitAdDialog.
     */
    private void loadExitPop() {
        BaseRequest<CommonParams, CmdExitPop.Results> cmdExitPop = new CmdExitPop();
        cmdExitPop.execute(context, CommonParams.create(context), new ResponseCallback<CmdExitPop.Results>() {
            @Override
            public void onSuccess(CmdExitPop.Results result, String s) {
                if ("0".equals(result.code)) {
                    if (result.data != null) {
                        exitLink = result.data.link;
                        // An empty linkTaxomony keeps the previous type.
                        if (!TextUtils.isEmpty(result.data.linkTaxomony)) {
                            type = Integer.parseInt(result.data.linkTaxomony);
                        }
                        if (null != exitDialog) {
                            exitDialog.setAdLink(exitLink);
                            exitDialog.setType(type);
                        }
                        exitTitle = result.data.title;
                        // 加载图片：
                        final BitmapLoadTask task = new BitmapLoadTask(context, null, new ResponseCallback<Bitmap>() {
                            @Override
                            public void onSuccess(Bitmap bitmap, String s) {
                                try {
                                    if (bitmap != null) {
                                        GameInitManager.this.bitmap = bitmap;
                                        DebugLog.toLog("更新图片=" + bitmap);
                                        exitDialog.getImageView().setImageBitmap(bitmap);
                                    } else {
                                        DebugLog.toLog("更新图片=" + "图片为空");
                                        exitDialog.getImageView().setImageDrawable(ViewUtils.getAssetDrawable("exit_default.jpg"));
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, String msg, String result) {
                                DebugLog.toLog(msg);
                            }
                        });
                        // Loads the single image URL from imageUrlArr; the bitmap arrives in the
                        // callback above.
                        task.execute(new String[]{result.data.imageUrlArr.imageUrlImg});

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String msg, String result) {
                DebugLog.toLog(msg);
            }
        });
    }

    /**
     * Sends the request with the stored activity and context, so initSdk must have set them first.
     * Retry calls it with the same stored values.
     */
    private void initialize() {
        InitConfigCmd configCmd = new InitConfigCmd();
        configCmd.setShowLoading(true);
        configCmd.setLoadingMessage("初始化...");
        configCmd.execute(activity, configCmd.buildCommonParamsJson(context), new InitCallback(configCmd));
    }

    /**
     * loadExitPop starts before the dialog is built, so the dialog shown now uses values cached
     * from an earlier reply, or the field defaults. A later reply updates link, type and image on
     * an ExitAdDialog. Theme types 1, 2 and 5 use ExitPromoDialog, which is held only in a local
     * variable, and the exitDialog field keeps its previous value.
     */
    public void showExitDialog(Activity activity, final GameInitFacade.BooleanCallback callback) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        loadExitPop();
        if (SdkThemeColors.typeThemeColors == 1 || SdkThemeColors.typeThemeColors == 2 || SdkThemeColors.typeThemeColors == 5) {
            ExitPromoDialog exitDialog = new ExitPromoDialog(activity, callback);
            exitDialog.show();
        } else {
            exitDialog = new ExitAdDialog(activity, bitmap, type, dialogStyle, exitLink, exitTitle, exitLink, callback);
            exitDialog.show();
        }

    }

    /**
     * The null check guards direct callers, since the facade already drops calls with a null
     * listener. The three TjUtils calls run before the config request on every initSdk call.
     */
    public void initSdk(Activity activity, GameInitFacade.InitParams initParams, GameInitFacade.InitListener initListener) {
        if (initListener == null) {
            throw new SmException("GameSDKInitListener can not be null!");
        } else {
            this.activity = activity;
            this.context = activity.getApplicationContext();
            this.initListener = initListener;
            TjUtils.tjInit(context);
            TjUtils.activate(context, ChannelUtils.collectDeviceInfo(context));
            TjUtils.upLoad(context);
            initialize();
        }
    }

    /**
     * Reads the stored context and the saved UserInfo, so initSdk or showExitDialog must have run
     * first. The listener gets true only for code "0", non-null data and a true
     * preventAddictionState; any other reply or a failure gives false.
     */
    public void checkPreventAddiction(final OnPreventAddictionListener listener) {
        CmdPreventAddiction.Params tempParams = new CmdPreventAddiction.Params();
        CommonUtils.copyFields(CommonParams.create(context), tempParams);
        UserInfo userInfo = UserInfoManager.getUserInfo(context);
        tempParams.coreUser = userInfo.getCoreUser();
        tempParams.sessionId = userInfo.getSessionId();
        new CmdPreventAddiction().execute(context, tempParams, new ResponseCallback<CmdPreventAddiction.Results>() {
            @Override
            public void onSuccess(CmdPreventAddiction.Results results, String s) {
                boolean r = false;
                if ("0".equals(results.code) && results.data != null) {
                    r = results.data.preventAddictionState;
                }
                listener.onResult(r);
            }

            @Override
            public void onFailure(int i, String s, String s1) {
                listener.onResult(false);
            }
        });
    }

}
