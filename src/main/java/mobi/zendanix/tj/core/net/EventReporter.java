/*
 * Collects game and device analytics events, builds each report from one shared event object, and
 * uploads it. Report methods first update login and role state on the singleton. They then call
 * buildEventInfo, which merges that state with app metadata and device identifiers, and pass the
 * resulting JSON to uploadEvent. uploadEvent encodes the JSON, stores it in a file under a hashed
 * id, and posts it on a pool thread. A successful post removes its entry and sends the next stored
 * one, so the store drains one event per success; a failed post is retried once and then waits in
 * the store for a later drain. When useChannelVersion is set, user actions go through a separate
 * file-buffered upload path, and another group of methods forwards register, login, payment and
 * role events to third-party stats wrappers configured from meta-data values. The instance must be
 * created with getInstance2 before requireInstance or any method that calls it is used.
 */
package mobi.zendanix.tj.core.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Iterator;

import mobi.zendanix.tj.MiitHelper;
import mobi.zendanix.tj.ZendaNixTjEventInfo;
import mobi.zendanix.tj.ZendaNixTjExtInfo;
import mobi.zendanix.tj.ZendaNixTjFacade;
import mobi.zendanix.tj.TjManager;
import mobi.zendanix.tj.data.BuilderDataReader;
import mobi.zendanix.tj.data.DataEncoder;
import mobi.zendanix.tj.sdk.BaiduStats;
import mobi.zendanix.tj.sdk.GdtStats;
import mobi.zendanix.tj.sdk.HioStats;
import mobi.zendanix.tj.sdk.KuaishouStats;
import mobi.zendanix.tj.sdk.PinduoduoStats;
import mobi.zendanix.tj.sdk.ToutiaoStats;
import mobi.zendanix.tj.sdk.UcStats;
import mobi.zendanix.tj.util.AppInfoUtils;
import mobi.zendanix.tj.util.BigDataThreadPool;
import mobi.zendanix.tj.util.BranchConfig;
import mobi.zendanix.tj.util.DebugLog;
import mobi.zendanix.tj.util.DeviceInfo2;
import mobi.zendanix.tj.util.DeviceInfoProvider;
import mobi.zendanix.tj.util.FileStorageUtils;
import mobi.zendanix.tj.util.HashUtils;
import mobi.zendanix.tj.util.MetaDataUtils;
import mobi.zendanix.tj.util.PreferenceHelper;
import mobi.zendanix.tj.util.SdkUserActionThreadPool;
import mobi.zendanix.tj.util.UploadUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {

    /**
     * Copied from DebugLog once, when this class initializes; logDebug reads only this copy, so
     * later changes to the DebugLog flag have no effect here.
     */
    private static final boolean debugEnabled = DebugLog.debugEnabled;

    public static final String TAG = "NetMethod:";
    /**
     * Volatile so that the unsynchronized first null check in getInstance2 sees a fully
     * constructed instance published by another thread.
     */
    private static volatile EventReporter instance;
    /**
     * Set by setSdkId to true when either SDK type check matches. It gates reportUserAction and
     * uploadUserActionsNow, and it chooses which version buildEventInfo reports.
     */
    public static boolean useChannelVersion;
    public static boolean isSdkTypeA;
    public static boolean isSdkTypeB;
    Context context;
    private String gameName;//游戏名
    private int gameId;
    private int packageId;
    private String packageName;//游戏包名
    private String oldSdkFrameVer = "";
    private String sdkVersion = "";
    private String sdkId;
    private String channelId;//渠道号
    private String channelInfo;
    private String channelAlter;
    private String checkKey;
    /**
     * Number of smsdk_user_action events built since the process started; buildEventInfo
     * increments it and writes it into the event's ext info.
     */
    private int eventCount;
    /**
     * Send attempts per hashed event id, kept in memory only. A missing or zero count marks an
     * event as eligible for loadPendingEvent, so after a restart every stored event starts out
     * eligible.
     */
    private JSONObject retryCounts = new JSONObject();//各事件的发送次数
    private OnlineTimer onlineTimer;
    /**
     * Replaced with the account-specific key by onUserLogin.
     */
    private String onlineTimeKey = "online_time_";

    private String msaOAID;
    private boolean deviceIdsObtained;
    private boolean oaidReady;
    private MiitHelper miitHelper;

    private DeviceInfo2 deviceInfo;
    /**
     * The one event object that every buildEventInfo call fills and returns without copying; each
     * caller serializes it right away, before the next build overwrites its fields.
     */
    private ZendaNixTjEventInfo cachedEventInfo;

    private int emulator;
    private String deviceCode;
    private String channelVersion = "";
    private String sdkFullVersion = "";//smsdk的完整版本
    private int sdkBranch = 1;
    private String appVersion = "";

    private String loginAccount;
    private String coreUser;
    private String openId;
    private String roleLoginOpenId;
    private String roleLoginCoreUser;

    private String channelLabel = "";
    private String loginTime;

    private JSONObject extraInfoJson;//额外的信息
    /**
     * Preference key under which generateDeviceCode stores the computed device code.
     */
    private final String deviceCodeKey = HashUtils.hash("bigdata_tj_device_code");

    /**
     * Attempt limit for one upload round: the first post plus one retry. After the limit the count
     * goes back to zero so a later drain can pick the event up.
     */
    private static final int maxRetries = 2;//最大发送次数
    /**
     * Name passed to FileStorageUtils for the JSON object that maps hashed event ids to encoded
     * payloads awaiting upload.
     */
    private final String dataStoreKey = HashUtils.hash("ZendanixTjData");
    /**
     * Makes the non-startup branch of buildEventInfo regenerate the device code at most once, on
     * the first build after TjManager reports started.
     */
    private boolean startFlushDone;

    /**
     * Reads builder.data as JSON to get oldSdkFrameVer. Any read or parse failure is swallowed and
     * leaves the field as an empty string, which then appears in getSdkFullVersion.
     */
    private EventReporter(Context context) {
        this.context = context;
        try {
            String builderData = BuilderDataReader.readFile(context, "builder.data");
            DebugLog.toLog("builder.data:" + builderData);
            JSONObject jsonObject = new JSONObject(builderData);
            setOldSdkFrameVer(jsonObject.optString("oldSdkFrameVer", ""));//oldSDKFrameVer
            DebugLog.toLog("oldSdkFrameVer:" + getOldSdkFrameVer());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked creation. Only the Context from the first call is kept; the context passed in
     * later calls is ignored.
     */
    public static EventReporter getInstance2(Context context) {//获取到的实例
        if (instance == null) {//有可能instance未被创建
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * Throws IllegalArgumentException instead of returning null when getInstance2 has not yet run.
     */
    public static EventReporter requireInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("You should use getInstance(Context context) to initialize NetMethod.");
        }
        return instance;
    }

    public String getOldSdkFrameVer() {
        return oldSdkFrameVer;
    }

    public void setOldSdkFrameVer(String oldSdkFrameVer) {
        this.oldSdkFrameVer = oldSdkFrameVer;
    }

    /**
     * Built once, lazily, and cached from then on, so the setters for the parts must run before
     * the first call; later changes are not reflected. For example, oldSdkFrameVer "1", sdkVersion
     * "3", label "a" and channel version "5" give "R1R3|2.0.14-a5".
     */
    public String getSdkFullVersion() {
        if (TextUtils.isEmpty(sdkFullVersion)) {//若sdk完整版本号为空，进行拼接
            synchronized (EventReporter.class) {
                if (TextUtils.isEmpty(sdkFullVersion)) {
                    sdkFullVersion = "R" + getOldSdkFrameVer() + "R" + getSdkVersion() + "|2.0.14-" + getChannelLabel() + getChannelVersion();
                }
            }
        }
        return sdkFullVersion;
    }

    public int getSdkBranch() {
        return sdkBranch;
    }

    public void setSdkBranch(int sdkBranch) {
        this.sdkBranch = sdkBranch;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getChannelVersion() {
        return channelVersion;
    }

    public void setChannelVersion(String channelVersion) {
        this.channelVersion = channelVersion;
    }

    /**
     * Prefers the app label from the PackageManager. When loading it throws or yields an empty
     * label, it returns whatever setGameName stored last, which may be null.
     */
    public String getGameName() {
        String appName = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            appName = applicationInfo.loadLabel(pm).toString();//获取到appName
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(appName)) {
            gameName = appName;
        }
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * Always overwrites the field with the context's package name, so a value passed to
     * setPackageName is never returned.
     */
    public String getPackageName() {
        packageName = context.getPackageName();//获取包名
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    /**
     * The OAID accessors are synchronized on the instance, pairing these reads with the writes
     * made from the MiitHelper callback in fetchOaid.
     */
    public synchronized String getMsaOAID() {
        return msaOAID;
    }

    public synchronized void setMsaOAID(String msaOAID) {
        this.msaOAID = msaOAID;
    }

    public synchronized boolean isOaidReady() {
        return oaidReady;
    }

    public synchronized void setOaidReady(boolean oaidReady) {
        this.oaidReady = oaidReady;
    }

    public boolean isDeviceIdsObtained() {
        return deviceIdsObtained;
    }

    public void setDeviceIdsObtained(boolean deviceIdsObtained) {
        this.deviceIdsObtained = deviceIdsObtained;
    }

    public String getSdkId() {
        return sdkId;
    }

    /**
     * Writes the static type flags through the instance, so they hold for the whole process.
     * useChannelVersion ends up true only when at least one type check passes.
     */
    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
        this.isSdkTypeA = SdkIdChecker.isSdkTypeA(sdkId);
        this.isSdkTypeB = SdkIdChecker.isSdkTypeB(sdkId);
        if (isSdkTypeA || isSdkTypeB) {
            useChannelVersion = true;
        } else {
            useChannelVersion = false;
        }
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(String channelInfo) {
        this.channelInfo = channelInfo;
    }

    public String getChannelAlter() {
        return channelAlter;
    }

    public void setChannelAlter(String channelAlter) {
        this.channelAlter = channelAlter;
    }

    public String getCheckKey() {
        return checkKey;
    }

    public void setCheckKey(String checkKey) {
        this.checkKey = checkKey;
    }

    public int getEventCount() {
        return eventCount;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getChannelLabel() {
        return channelLabel;
    }

    public void setChannelLabel(String channelLabel) {
        this.channelLabel = channelLabel;
    }

    public void applicationInit(Context context) {
    }

    public void onSdkReady() {
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getCoreUser() {
        return coreUser;
    }

    public void setCoreUser(String coreUser) {
        this.coreUser = coreUser;
    }

    public String getRoleLoginOpenId() {
        return roleLoginOpenId;
    }

    public void setRoleLoginOpenId(String roleLoginOpenId) {
        this.roleLoginOpenId = roleLoginOpenId;
    }

    public String getRoleLoginCoreUser() {
        return roleLoginCoreUser;
    }

    public void setRoleLoginCoreUser(String roleLoginCoreUser) {
        this.roleLoginCoreUser = roleLoginCoreUser;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public static void logDebug(String message) {
        if (debugEnabled) {
            DebugLog.toLog(message);
        }
    }

    public static void logMessage(String message) {
        DebugLog.logVerbose(message);
    }

    /**
     * Empty until migrateEventFlags copies the pending start flag into it; reportAppStart keeps
     * sending while it stays empty.
     */
    public boolean isStartDeviceIdEmpty(Context context) {
        String deviceId = PreferenceHelper.getInstance(context).getString("start_device_id", "");
        return TextUtils.isEmpty(deviceId);
    }

    /**
     * Counterpart for activation; fetchOaid also reads it to decide whether to wait for the OAID.
     */
    protected boolean isDeviceIdEmpty(Context context) {
        String deviceId = PreferenceHelper.getInstance(context).getString("device_id", "");

        return TextUtils.isEmpty(deviceId);
    }

    /**
     * Replaces the cached device info on every call and stamps it with the current game and
     * package ids. Null IMSI, IMEI, Android id and serial become empty strings, so later emptiness
     * checks and string concatenation work on text.
     */
    private DeviceInfo2 loadDeviceInfo(Context context) {
        deviceInfo = DeviceInfoProvider.getDeviceInfo(context);//获取设备信息
        if (deviceInfo != null) {
            deviceInfo.setGameId(getGameId());
            deviceInfo.setPackageId(getPackageId());
            if (deviceInfo.getImsi() == null) {
                deviceInfo.setImsi("");
            }
            if (deviceInfo.getImei() == null) {
                deviceInfo.setImei("");
            }
            if (deviceInfo.getAndroidId() == null) {
                deviceInfo.setAndroidId("");
            }
            if (deviceInfo.getSerialNumber() == null) {
                deviceInfo.setSerialNumber("");
            }
        }
        return deviceInfo;
    }

    public void onEventReported(ZendaNixTjEventInfo zendaNixTjEventInfo) {
    }

    /**
     * Sends start_app on every call until start_device_id is set. That only happens when
     * migrateEventFlags promotes the tj_event_start_app flag written here, which runs on the next
     * drain after any successful upload.
     */
    public void reportAppStart() {
        logMessage("startApp");
        if (!isStartDeviceIdEmpty(context)) {
            return;
        }
        PreferenceHelper.getInstance(context).putString("tj_event_start_app", "1");
        String eventKey = "start_app";
        ZendaNixTjEventInfo zendaNixTjEventInfo = buildEventInfo(eventKey, null);
        String requestJson = ZendaNixTjFacade.buildReportJson(zendaNixTjEventInfo);
        sendEvent(eventKey, requestJson);
    }

    /**
     * Synchronized because pool threads and callers share cachedEventInfo and the counters.
     * App-level fields are copied only on the first call; per-user fields, device fields and
     * timestamps are refreshed on every call.
     */
    public synchronized ZendaNixTjEventInfo buildEventInfo(String eventKey, ZendaNixTjExtInfo extInfo) {//构造每次上报的消息体
        if (cachedEventInfo == null) {//对象未被创建
            cachedEventInfo = new ZendaNixTjEventInfo();
            cachedEventInfo.setSdkId(getSdkId());
            cachedEventInfo.setChannelId(getChannelId());
            cachedEventInfo.setChannelLabel(getChannelLabel());
            cachedEventInfo.setChannelVersion(getChannelVersion());
            // Reports the channel version as the SDK version when either SDK type flag was set by
            // setSdkId.
            if (useChannelVersion) {
                cachedEventInfo.setSdkVersion(getChannelVersion());
            } else {
                cachedEventInfo.setSdkVersion(getSdkVersion());
            }
            cachedEventInfo.setSdkFullVersion(getSdkFullVersion());
            cachedEventInfo.setAppVersion(getAppVersion());
            cachedEventInfo.setGameName(getGameName());
            cachedEventInfo.setPackageName(getPackageName());
            cachedEventInfo.setGameId(getGameId());
            cachedEventInfo.setPackageId(getPackageId());
        }
        cachedEventInfo.setEventKey(eventKey);
        cachedEventInfo.setLoginAccount(getLoginAccount());
        cachedEventInfo.setLoginTime(getLoginTime());
        cachedEventInfo.setCoreUser(getCoreUser());
        cachedEventInfo.setOpenId(getOpenId());
        cachedEventInfo.setRoleLoginCoreUser(getRoleLoginCoreUser());
        cachedEventInfo.setRoleLoginOpenId(getRoleLoginOpenId());
        cachedEventInfo.setCheckKey(getCheckKey());
        cachedEventInfo.setChannelInfo(getChannelInfo());
        // For start_app, activate and crash events, or while no device info is loaded yet, the
        // device code is regenerated whenever TjManager has started. Any other event regenerates
        // it only once after start, guarded by startFlushDone.
        if (deviceInfo == null || "start_app".equals(eventKey) || "activate".equals(eventKey) || "crash".equals(eventKey)) {
            if (isSdkReadyForEvent(eventKey)) {
                generateDeviceCode();
            }
        } else {
            if (TjManager.getInstance().isStarted() && !startFlushDone) {
                startFlushDone = true;
                if (isSdkReadyForEvent(eventKey)) {
                    generateDeviceCode();
                }
            }
        }
        if (deviceInfo != null) {
            cachedEventInfo.setMac(deviceInfo.getMac());
            cachedEventInfo.setImei(deviceInfo.getImei());
            cachedEventInfo.setImsi(deviceInfo.getImsi());
            cachedEventInfo.setDeviceCode(getDeviceCode());
            cachedEventInfo.setAndroidId(deviceInfo.getAndroidId());
            cachedEventInfo.setSerialNumber(deviceInfo.getSerialNumber());
            String brand = deviceInfo.getBrand();
            String model = deviceInfo.getModel();
            // An empty brand gives just the separator and the model, for example "#Y"; brand "X"
            // gives "X#Y".
            String brand_model = TextUtils.isEmpty(brand) ? "" : brand;
            brand_model += "#" + model;
            cachedEventInfo.setModel(brand_model);
            cachedEventInfo.setRam(deviceInfo.getRam());
            cachedEventInfo.setCarrierName(deviceInfo.getCarrierName());
            cachedEventInfo.setOsVersion(deviceInfo.getOsVersion());
            cachedEventInfo.setOsVersionRelease(deviceInfo.getOsVersionRelease());
            cachedEventInfo.setPlatform(deviceInfo.getPlatform());
            cachedEventInfo.setNetworkType(deviceInfo.getNetworkType());
            cachedEventInfo.setScreenWidth(deviceInfo.getScreenWidth());
            cachedEventInfo.setScreenHeight(deviceInfo.getScreenHeight());
        }
        // Cleared for every other event because the shared object would otherwise keep the value
        // set for login.
        if ("login".equals(eventKey)) {
            cachedEventInfo.setChannelAlter(getChannelAlter());
        } else {
            cachedEventInfo.setChannelAlter(null);
        }
        // A failure here is swallowed, and any field not yet set keeps the value from the previous
        // build of the shared object.
        try {
            cachedEventInfo.setDeviceKey(AppInfoUtils.getDeviceKey(context));
            cachedEventInfo.setRamLeft(DeviceInfoProvider.getRamLeft(context));
            String oaid = getMsaOAID();
            cachedEventInfo.setMsaOAID(oaid);
            cachedEventInfo.setEmulator(requireInstance().getEmulator());
        } catch (Exception e) {
            e.printStackTrace();
        }
        cachedEventInfo.setExtInfo(extInfo);
        long currentTimeMillis = System.currentTimeMillis();
        // User actions and the two rank events and online_v2 keep milliseconds; every other event
        // is cut to whole seconds, so 12345 ms becomes 12.
        if ("smsdk_user_action".equals(eventKey)) {
            eventCount++;
            cachedEventInfo.getExtInfo().setTjReceiveEventNumber(String.valueOf(eventCount));
            logDebug("user action number：" + cachedEventInfo.getExtInfo().getUserActionEventNumber());
            logDebug("tj action number：" + String.valueOf(eventCount));
        } else if (!"role_rank".equals(eventKey) && !"castle_rank".equals(eventKey) && !"online_v2".equals(eventKey)) {
            currentTimeMillis = currentTimeMillis / 1000;
        }
        cachedEventInfo.getExtInfo().setTjReceiveTime(String.valueOf(currentTimeMillis));
        return cachedEventInfo;
    }

    /**
     * A stored code always wins, so the device code stays the same across launches once it has
     * been written. Only when none is stored is a hash built from MAC, IMEI and IMSI.
     */
    private void generateDeviceCode() {//生成设备号
        String mac = "";
        String imei = "";
        String imsi = "";
        // Runs before the cache check so that buildEventInfo still gets fresh device fields even
        // when the stored code is reused.
        loadDeviceInfo(context);
        String cachedCode = PreferenceHelper.getInstance(context).getString(deviceCodeKey, "");
        if (!TextUtils.isEmpty(cachedCode)) {
            setDeviceCode(cachedCode);
            return;
        }
        if (deviceInfo != null) {
            mac = deviceInfo.getMac();
            imei = deviceInfo.getImei();
            // IMEI falls back first to a hash of the Android id and then to a hash of the OAID; an
            // empty IMSI falls back to a hash of the serial number.
            if (TextUtils.isEmpty(imei) && !TextUtils.isEmpty(deviceInfo.getAndroidId())) {
                imei = HashUtils.hash(deviceInfo.getAndroidId());
            }
            if (TextUtils.isEmpty(imei) && !TextUtils.isEmpty(getMsaOAID())) {
                imei = HashUtils.hash(getMsaOAID());
            }
            imsi = deviceInfo.getImsi();
            if (TextUtils.isEmpty(imsi) && !TextUtils.isEmpty(deviceInfo.getSerialNumber())) {
                imsi = HashUtils.hash(deviceInfo.getSerialNumber());
            }
        }
        String deviceCode = HashUtils.hash(mac + imei + imsi);//生成哈希值
        setDeviceCode(deviceCode);
        // Persisted so that the next launch takes the cached branch above.
        PreferenceHelper.getInstance(context).putString(deviceCodeKey, deviceCode);
    }

    /**
     * Readiness depends only on TjManager having started; the event key is used only for logging.
     */
    private boolean isSdkReadyForEvent(String eventKey) {//判断SDK对于事件是否就绪
        boolean isStarted = TjManager.getInstance().isStarted();
        DebugLog.toLog("-------------------eventKey:" + eventKey);
        return isStarted;
    }

    /**
     * Cached only once it is non-empty, so an empty result is looked up again on the next call.
     */
    private String getAppVersion() {
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = SdkIdChecker.getAppVersion(context);
        }
        return appVersion;
    }

    /**
     * Builds the payload before storing the crash name under crash_flag_key, then sends it through
     * the normal persisted upload path.
     */
    public void reportCrash(String crashName, String crashLog) {
        ZendaNixTjExtInfo zendaNixTjExtInfo = new ZendaNixTjExtInfo();
        zendaNixTjExtInfo.setCrashType(crashName);
        zendaNixTjExtInfo.setCrashContent(crashLog);
        String eventKey = "crash";
        ZendaNixTjEventInfo zendaNixTjEventInfo = buildEventInfo(eventKey, zendaNixTjExtInfo);
        String requestJson = ZendaNixTjFacade.buildReportJson(zendaNixTjEventInfo);
        PreferenceHelper.getInstance(context).putString("crash_flag_key", "" + crashName);
        sendEvent(eventKey, requestJson);
    }

    /**
     * Like reportAppStart, but gated by device_id; the tj_event_activate flag is promoted to
     * device_id by migrateEventFlags.
     */
    public void reportActivate(ZendaNixTjEventInfo zendaNixTjEventInfo) {
        logMessage("activate");
        if (!isDeviceIdEmpty(context)) {
            return;
        }
        PreferenceHelper.getInstance(context).putString("tj_event_activate", "1");
        String jsonString = ZendaNixTjFacade.buildReportJson(buildEventInfo(zendaNixTjEventInfo.getEventKey(), zendaNixTjEventInfo.getExtInfo()));
        sendEvent(zendaNixTjEventInfo.getEventKey(), jsonString);
    }

    /**
     * Does nothing unless useChannelVersion is set. Action ids 70 through 110 inclusive are
     * uploaded immediately; for example, 70 goes out at once while 111 is only buffered.
     */
    public void reportUserAction(ZendaNixTjEventInfo eventInfo) {
        if (useChannelVersion) {
            String jsonEvent = ZendaNixTjFacade.buildReportJson(buildEventInfo(eventInfo.getEventKey(), eventInfo.getExtInfo()));
            if (eventInfo.getExtInfo().getUserActionEventID() >= 70 && eventInfo.getExtInfo().getUserActionEventID() <= 110) {
                uploadUserActionLog(eventInfo.getEventKey(), jsonEvent, true);
            } else {
                uploadUserActionLog(eventInfo.getEventKey(), jsonEvent, false);
            }
        }
    }

    /**
     * The empty message adds no line to the log; it only asks recordAndUpload to upload what is
     * already buffered.
     */
    public void uploadUserActionsNow() {
        if (useChannelVersion) {
            uploadUserActionLog("smsdk_user_action_upload_now", "", true);
        }
    }

    public void handleEvent(ZendaNixTjEventInfo eventInfo) {
        sendEvent(eventInfo.getEventKey(), ZendaNixTjFacade.buildReportJson(buildEventInfo(eventInfo.getEventKey(), eventInfo.getExtInfo())));
    }

    /**
     * For rank events, role ids are always replaced, while core user and open id are replaced only
     * with non-empty values. Because the key is not online_v2, the payload is persisted like any
     * other event.
     */
    public void reportRankEvent(ZendaNixTjEventInfo zendaNixTjEventInfo) {
        String eventKey = zendaNixTjEventInfo.getEventKey();
        if ("role_rank".equals(eventKey) || "castle_rank".equals(eventKey)) {
            requireInstance().setRoleLoginOpenId(zendaNixTjEventInfo.getRoleLoginOpenId());
            requireInstance().setRoleLoginCoreUser(zendaNixTjEventInfo.getRoleLoginCoreUser());
            if (!TextUtils.isEmpty(zendaNixTjEventInfo.getCoreUser())) {
                requireInstance().setCoreUser(zendaNixTjEventInfo.getCoreUser());
            }
            if (!TextUtils.isEmpty(zendaNixTjEventInfo.getOpenId())) {
                requireInstance().setOpenId(zendaNixTjEventInfo.getOpenId());
            }
        }
        String requestJson = ZendaNixTjFacade.buildReportJson(//构建上传的json
                buildEventInfo(zendaNixTjEventInfo.getEventKey(), zendaNixTjEventInfo.getExtInfo()));
        sendEventData(zendaNixTjEventInfo.getEventKey(), requestJson, false);
    }

    /**
     * Updates session state before building, so the sent event already carries the new ids.
     * register and login overwrite account, core user and open id even with null; login also
     * stamps the login time in milliseconds.
     */
    public void reportAccountEvent(ZendaNixTjEventInfo zendaNixTjEventInfo) {
        String eventKey = zendaNixTjEventInfo.getEventKey();
        if ("register".equals(eventKey) || "login".equals(eventKey)) {
            requireInstance().setLoginAccount(zendaNixTjEventInfo.getLoginAccount());
            requireInstance().setCoreUser(zendaNixTjEventInfo.getCoreUser());
            requireInstance().setOpenId(zendaNixTjEventInfo.getOpenId());
            if ("login".equals(eventKey)) {
                requireInstance().setChannelAlter(zendaNixTjEventInfo.getChannelAlter());
                requireInstance().setLoginTime(String.valueOf(System.currentTimeMillis()));
                requireInstance().setEmulator(zendaNixTjEventInfo.getEmulator());
            }
        } else if ("role_login".equals(eventKey) || "role_create".equals(eventKey) || "role_rank".equals(eventKey)
                || "castle_rank".equals(eventKey)) {
            requireInstance().setRoleLoginOpenId(zendaNixTjEventInfo.getRoleLoginOpenId());
            requireInstance().setRoleLoginCoreUser(zendaNixTjEventInfo.getRoleLoginCoreUser());
            if (!TextUtils.isEmpty(zendaNixTjEventInfo.getCoreUser())) {
                requireInstance().setCoreUser(zendaNixTjEventInfo.getCoreUser());
            }
            if (!TextUtils.isEmpty(zendaNixTjEventInfo.getOpenId())) {
                requireInstance().setOpenId(zendaNixTjEventInfo.getOpenId());
            }
            // A role_login whose castle rank parses to a positive number, such as "12", first
            // sends a cloned castle_rank event. Text that does not parse becomes 0 and sends
            // nothing extra.
            if ("role_login".equals(eventKey)) {
                String castleRank = zendaNixTjEventInfo.getExtInfo().getCastleRank();
                if (!TextUtils.isEmpty(castleRank)) {
                    int rankValue = 0;
                    try {
                        rankValue = Integer.parseInt(castleRank);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (rankValue > 0) {
                        ZendaNixTjEventInfo castleZendaNixTjEventInfo = zendaNixTjEventInfo.myClone();
                        if (castleZendaNixTjEventInfo != null) {
                            castleZendaNixTjEventInfo.setEventKey("castle_rank");
                            reportRankEvent(castleZendaNixTjEventInfo);
                        }
                    }
                }
            }
        }
        String jsonString = ZendaNixTjFacade.buildReportJson(buildEventInfo(zendaNixTjEventInfo.getEventKey(), zendaNixTjEventInfo.getExtInfo()));
        sendEvent(zendaNixTjEventInfo.getEventKey(), jsonString);
        // Cleared only after the logout payload is built and queued, so the logout event still
        // carries the session ids.
        if ("logout".equals(eventKey)) {
            requireInstance().setRoleLoginOpenId(null);
            requireInstance().setRoleLoginCoreUser(null);
            requireInstance().setLoginAccount(null);
            requireInstance().setCoreUser(null);
            requireInstance().setOpenId(null);
            requireInstance().setLoginTime(null);
        }
    }

    private void sendEvent(String eventKey, String message) {//发送事件
        sendEventData(eventKey, message, false);

    }

    /**
     * The first parameter is the event key. The URL is read from BranchConfig on every call.
     */
    private void sendEventData(String activate, String message, boolean isRetry) {
        String url = BranchConfig.CurrentBranch.activateUrl;
        uploadEvent(activate, message, isRetry, url);
    }

    /**
     * Encodes, stores and posts a new event, or, with isRetry set, re-posts an already encoded
     * payload under its existing id. An empty message is only logged.
     */
    private void uploadEvent(final String eventKey, final String message, boolean isRetry, final String url) {//上传事件
        if (TextUtils.isEmpty(message)) {
            logMessage(eventKey + ", data:" + message);
            return;
        }
        String data = message;
        String key = eventKey;
        // Only new events are encoded and given a fresh id, hashed from the key and the current
        // time, so retries and stored resends reuse both the payload and the id.
        if (!isRetry) {
            logDebug(data);
            data = DataEncoder.encode(data);
            key = HashUtils.hash(eventKey + "-" + System.currentTimeMillis());//对事件名和时间戳进行哈希
            // online_v2 events are never stored, so a failed one is lost after its retry instead
            // of being resent by a drain.
            if (!"online_v2".equals(eventKey)) {//心跳事件不写入文件
                persistEvent(key, data);
                logDebug("非心跳事件，写入文件");
            }
        }
        // A count above zero marks the event as in flight, which makes loadPendingEvent skip it.
        incrementRetryCount(key);
        final String payload = data;
        final String id = key;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String result = UploadUtils.postData(payload, url, new UploadUtils.UploadCallback() {
                    @Override
                    public void onSuccess() {
                        // Removes this id from the store and starts the next eligible stored
                        // event, chaining one upload per success.
                        resendNextPending(id, url);
                    }

                    @Override
                    public void onFailure() {
                        // Trace: a new event has count 1 and fails, so it is retried and the count
                        // becomes 2; a second failure meets maxRetries and resets the count to 0,
                        // leaving the stored copy eligible for the next drain.
                        int retryCount = getRetryCount(id);
                        logDebug(id + ", onFailure " + retryCount);
                        if (retryCount >= maxRetries) {
                            resetRetryCount(id);//重置发送次数
                        } else {
                            uploadEvent(id, payload, true, url);
                        }
                    }
                });
                logDebug(id + ", " + result);
            }
        };
        BigDataThreadPool.execute(runnable);
    }

    /**
     * Each message is appended as one CRLF-terminated line to the text log. recordAndUpload
     * decides, using isImmediate, whether to zip and upload now; a failure is only logged.
     */
    private void uploadUserActionLog(final String eventKey, String message, boolean isImmediate) {
        String data;
        if (TextUtils.isEmpty(message)) {
            data = "";
        } else {
            data = message + "\r\n";
        }
        logDebug(data);
        final String payload = data;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String result = FileStorageUtils.recordAndUpload(context, "ZendanixUserActionTjLog.txt", "ZendanixUserActionTjLog.zip", payload, isImmediate, BranchConfig.CurrentBranch.baseUrl, new UploadUtils.UploadCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure() {
                        logDebug("upload fail");
                    }
                });
                logDebug(eventKey + "," + result);
            }
        };
        SdkUserActionThreadPool.execute(runnable);
    }

    /**
     * The retry-count helpers are synchronized on the instance because the upload callbacks call
     * them from pool threads.
     */
    private synchronized int getRetryCount(String key) {//获取当前key的发送次数
        return retryCounts.optInt(key, 0);
    }

    private synchronized void incrementRetryCount(String key) {
        int retryCount = getRetryCount(key);
        retryCount++;
        try {
            retryCounts.put(key, retryCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private synchronized void resetRetryCount(String key) {
        try {
            retryCounts.put(key, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the whole store with the new entry added, then resets the id's count to 0;
     * uploadEvent raises it to 1 right after. Any failure is swallowed, and the event is still
     * posted, just not stored.
     */
    private synchronized void persistEvent(String key, String data) {//将事件存储
        String json = FileStorageUtils.readFileData(context, dataStoreKey);
        try {
            JSONObject jsonObject;
            if (TextUtils.isEmpty(json)) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(json);
            }
            jsonObject.put(key, data);
            String newJson = jsonObject.toString();//将json封装成string
            FileStorageUtils.writeFileData(context, dataStoreKey, newJson);//将json写到文件
            resetRetryCount(key);
            logDebug(key + ",write success");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts a drain without removing any entry; it sends at most one stored event, and later ones
     * follow as earlier sends succeed.
     */
    public synchronized void resendPendingEvents() {
        resendNextPending(null, BranchConfig.CurrentBranch.activateUrl);
    }

    /**
     * Promotes the start and activate flags first, so those flags are set only after some upload
     * has succeeded or a drain has been requested. It then sends the first eligible stored event.
     */
    private synchronized void resendNextPending(String key, String url) {
        migrateEventFlags();
        PendingEvent pendingEvent = loadPendingEvent(key);
        if (pendingEvent != null) {
            if (!TextUtils.isEmpty(pendingEvent.getKey()) && !TextUtils.isEmpty(pendingEvent.getData())) {
                int retryCount = pendingEvent.getRetryCount();
                if (retryCount == 0) {
                    uploadEvent(pendingEvent.getKey(), pendingEvent.getData(), true, url);
                }
            }
        }
    }

    /**
     * Always returns an object; its key and data stay unset when the store is empty or holds no
     * eligible entry, which resendNextPending checks for.
     */
    private PendingEvent loadPendingEvent(String key) {
        PendingEvent pendingEvent = new PendingEvent();
        synchronized (this) {
            String json = FileStorageUtils.readFileData(context, dataStoreKey);
            try {
                JSONObject jsonObject;
                if (TextUtils.isEmpty(json)) {
                    jsonObject = new JSONObject();
                } else {
                    jsonObject = new JSONObject(json);
                }
                if (jsonObject.length() > 0) {
                    if (key != null) {
                        // Drops the entry that was just sent successfully and writes the store
                        // back only when something was actually removed.
                        Object result = jsonObject.remove(key);
                        if (result != null) {
                            String newJson = jsonObject.toString();//将json封装成string
                            FileStorageUtils.writeFileData(context, dataStoreKey, newJson);//将json写到文件
                        }
                    }
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String first = iterator.next();
                        // Takes the first key the iteration yields whose in-memory count is zero,
                        // which skips events that are in flight.
                        if (getRetryCount(first) == 0) {
                            String second = jsonObject.optString(first);
                            pendingEvent.setKey(first);
                            pendingEvent.setData(second);
                            pendingEvent.setRetryCount(0);
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pendingEvent;
    }

    /**
     * Moves each non-empty pending flag into its permanent preference, which stops reportAppStart
     * or reportActivate from sending again.
     */
    private void migrateEventFlags() {//迁移标志
        try {
            String startApp = PreferenceHelper.getInstance(context).getString("tj_event_start_app", "");
            if (!TextUtils.isEmpty(startApp)) {
                PreferenceHelper.getInstance(context).putString("tj_event_start_app", "");
                PreferenceHelper.getInstance(context).putString("start_device_id", "1");
            }
            String activateApp = PreferenceHelper.getInstance(context).getString("tj_event_activate", "");
            if (!TextUtils.isEmpty(activateApp)) {
                PreferenceHelper.getInstance(context).putString("tj_event_activate", "");
                PreferenceHelper.getInstance(context).putString("device_id", "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //SDKusageCollector----------------------------------------------------------------------------------------

    public void onUserLogin(String account, String channelAlter, String token) {
        // The token becomes the core user, and the online-time key is derived from the account. An
        // online_v2 event is sent, and buffered user actions are uploaded.
        loginAccount = account;
        coreUser = token;
        onlineTimeKey = "online_time_" + loginAccount;
        reportOnlineTime("start", onlineTimeKey);
        uploadUserActionsNow();
    }

    /**
     * Builds a fresh event holding only the online_v2 key and sends it through reportRankEvent;
     * the state and key arguments are not read.
     */
    private void reportOnlineTime(String state, String onlineTimeKey) {
        ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();
        zendaNixTjEventInfo.setEventKey("online_v2");
        reportRankEvent(zendaNixTjEventInfo);
    }

    /**
     * Stops any running timer before restarting it, so repeated calls do not stack callbacks.
     * Online ticks send online_v2, and upload ticks flush user actions.
     */
    public void startOnlineTimer() {
        stopOnlineTimer();//初始化之前先停止上一次
        if (onlineTimer == null) {
            onlineTimer = new OnlineTimer();
        }
        onlineTimer.start(new OnlineTimerCallback() {

            @Override
            public void onOnlineTick(long onlineTime) {
                reportOnlineTime("run", onlineTimeKey);
            }

            @Override
            public void onUploadTick(long onlineTime) {
                uploadUserActionsNow();
            }
        });
    }

    public void stopOnlineTimer() {
        if (onlineTimer != null) {
            onlineTimer.stop();
        }
    }

    public void destroy() {
        stopOnlineTimer();
    }

    //ThirdPartCollector----------------------------------------------------------------------------------------

    public void resetThirdPartyStats(String eventKey) {
        // Runs initStorageCache before passing a register notification to each third-party stats
        // wrapper.
        initStorageCache();
        KuaishouStats.onRegister();
        UcStats.onRegister();
        ToutiaoStats.onRegister("be_null", true);
        PinduoduoStats.onRegister();
        BaiduStats.onRegister();
    }

    /**
     * Passes a login notification to the wrappers; only some of them receive the user id.
     */
    public void sendThirdPartyStatus(String loginUserId) {
        GdtStats.onLogin();
        ToutiaoStats.onLogin();
        HioStats.onLogin(loginUserId);
        BaiduStats.onLogin(loginUserId);
    }

    /**
     * The integer money amount is passed as an int to some wrappers and as a double to others, and
     * it is also recorded as a coin count.
     */
    public void reportPayment(ZendaNixTjEventInfo zendaNixTjEventInfo) {
        int money = zendaNixTjEventInfo.getExtInfo().getMoney();
        reportCoinCount(money);
        double price = money;
        KuaishouStats.onPay(price);
        UcStats.onPay(money);
        ToutiaoStats.onPurchase("be_null", "be_null", "be_null", 1, "be_null", "¥", true, money);
        PinduoduoStats.onPay(money);
        HioStats.onPay(price, zendaNixTjEventInfo.getExtInfo().getCsdkOrder());
        BaiduStats.onPurchase(money);
    }

    public void reportRoleInfo(ZendaNixTjEventInfo zendaNixTjEventInfo) {
        ToutiaoStats.onCreateRole(zendaNixTjEventInfo.getExtInfo().getRoleId());
        HioStats.onCreateRole(zendaNixTjEventInfo.getExtInfo().getServerId());
    }

    /**
     * A missing or non-numeric level is reported as 0.
     */
    public void reportLevel(String level) {
        int levelValue = 0;
        try {
            levelValue = Integer.parseInt(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToutiaoStats.onUpdateLevel(levelValue);
    }

    public void initStorageCache() {
        GdtStats.onRegister(context);
    }

    public void reportCoinCount(int priceInt) {
        GdtStats.onPurchase(context, priceInt);
    }

    /**
     * Initializes only when the meta-data id is non-zero and the key is non-empty.
     */
    public void initBaiduSdk(Context context) {
        long baiduSdkId = MetaDataUtils.getLong(context, "BAIDU_ACTION_SDK_ID", 0L);
        String baiduKey = MetaDataUtils.getString(context, "BAIDU_ACTION_SECRET_KEY", "");
        if (baiduSdkId != 0 && !TextUtils.isEmpty(baiduKey)) {
            BaiduStats.init(context, baiduSdkId, baiduKey);
        }
    }

    public void thirdInitInApplication(Context context) {
        DebugLog.toLog("thirdInitInApplication() delayMode:" + TjManager.reportMode);
        if (TjManager.thirdInitDone) {
            DebugLog.toLog("该部分媒体SDK已经初始化，则不重复初始化");
            return;
        }
        // The shared flag is set before any initialization, so a later call returns early even if
        // this one threw partway through.
        TjManager.thirdInitDone = true;

        String ucAppId = MetaDataUtils.getString(context, "UC_APP_ID", "");
        String ucAppName = MetaDataUtils.getString(context, "UC_APP_NAME", "");
        if (!TextUtils.isEmpty(ucAppId) && !TextUtils.isEmpty(ucAppName)) {
            UcStats.init(context, ucAppId, ucAppName);
        }

        String gdtSetId = MetaDataUtils.getString(context, "GDT_USER_ACTION_SET_ID", "");
        String gdtSecretKey = MetaDataUtils.getString(context, "GDT_APP_SECRET_KEY", "");
        String channel = "gdt";
        if (!TextUtils.isEmpty(gdtSetId) && !TextUtils.isEmpty(gdtSecretKey)) {
            GdtStats.initWithChannel(context, gdtSetId, gdtSecretKey, channel);
        }

        // Reuses the same wrapper with a second meta-data pair under the "wx" channel; each pair
        // is initialized only when both of its values are present.
        gdtSetId = MetaDataUtils.getString(context, "WX_USER_ACTION_SET_ID", "");
        gdtSecretKey = MetaDataUtils.getString(context, "WX_APP_SECRET_KEY", "");
        if (!TextUtils.isEmpty(gdtSetId) && !TextUtils.isEmpty(gdtSecretKey)) {
            GdtStats.initWithChannel(context, gdtSetId, gdtSecretKey, "wx");
        }

        String pddAppId = MetaDataUtils.getString(context, "PIN_DUO_DUO_APP_ID", "");
        String pddAppKey = MetaDataUtils.getString(context, "PIN_DUO_DUO_APP_KEY", "");
        if (!TextUtils.isEmpty(pddAppId) && !TextUtils.isEmpty(pddAppKey)) {
            PinduoduoStats.init(context, pddAppId, pddAppKey);
        }
    }

    /**
     * Everything runs in one try block, so an exception from one step skips all the steps after
     * it.
     */
    public void initOtherChannels(ZendaNixTjEventInfo zendaNixTjEventInfo) {
        try {
            String touTiaoId = MetaDataUtils.getString(context, "TOU_TIAO_ID", "");
            if (!TextUtils.isEmpty(touTiaoId)) {
                ToutiaoStats.init(context, touTiaoId);
            }

            String kuaiShouAppId = MetaDataUtils.getString(context, "KUAI_SHOU_APP_ID", "");
            String kuaiShouAppName = MetaDataUtils.getString(context, "KUAI_SHOU_APP_NAME", "");
            if (!TextUtils.isEmpty(kuaiShouAppId) && !TextUtils.isEmpty(kuaiShouAppName)) {
                KuaishouStats.init(context, kuaiShouAppId, kuaiShouAppName);
            }

            UcStats.onLaunch();
            HioStats.initFromStored(context);
            BaiduStats.onPermissionResult(context);
            BaiduStats.onPrivacyAgree();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initializes only for an event whose ext key is third_gdt_init, using the ids carried on that
     * event.
     */
    public void initGdtFromEvent(ZendaNixTjEventInfo zendaNixTjEventInfo) {
        try {
            if (zendaNixTjEventInfo != null && "third_gdt_init".equals(zendaNixTjEventInfo.getExtInfo().getKey())) {
                GdtStats.init(context, zendaNixTjEventInfo.getGdtUserActionSetId(),
                        zendaNixTjEventInfo.getGdtAppSecretKey());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //initEventCollector----------------------------------------------------------------------------------------

    public void cacheOaidAtStart(long timeoutMillis) {
        DebugLog.toLog("启动时因合规需要暂缓获取OAID");
    }

    //此处是通过msa获取到设备唯一标识oaid，读写该id
    public void fetchOaid(long timeoutMillis) {
        // Runs once per process, guarded by a flag on TjManager. The MiitHelper callback stores
        // the OAID and marks it ready, possibly on another thread.
        if (TjManager.oaidFetched) {
            DebugLog.toLog("OAID已获取，Activity时机，则不重复获取");
            return;
        }
        TjManager.oaidFetched = true;

        DebugLog.toLog("Activity时机获取OAID");
        try {
            miitHelper = new MiitHelper(context, new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String oaid) {
                    DebugLog.toLog("oaid:\n" + oaid);
                    requireInstance().setOaidReady(true);
                    requireInstance().setMsaOAID(oaid);
                    HioStats.setOaid(context, oaid);
                }
            });
            // Records whether the device-id request was accepted; the OAID itself arrives only
            // through the callback.
            boolean initial = miitHelper.getDeviceIds(context);//获取设备ID
            requireInstance().setDeviceIdsObtained(initial);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.toLog("oaid finished:" + requireInstance().isOaidReady());
        // Blocks the calling thread for the full timeout when the OAID is not ready yet and
        // activation has not been confirmed; it does not wake early if the callback arrives
        // meanwhile.
        if (timeoutMillis > 0 && !requireInstance().isOaidReady() && requireInstance().isDeviceIdEmpty(context)) {
            try {
                DebugLog.toLog("start waitting for oaid");
                Thread.sleep(timeoutMillis);//进程暂停一定时间
                DebugLog.toLog("end waitting for oaid");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    //------------------------------对模拟器的定义
    public int getEmulator() {
        return emulator;
    }

    public void setEmulator(int emulator) {
        this.emulator = emulator;
    }

    public synchronized void setExtraInfo(JSONObject json) {
        extraInfoJson = json;
    }

    public synchronized JSONObject getExtraInfo() {
        return extraInfoJson;
    }

    /**
     * Builds the payload for a device_info event and returns it without sending or storing it.
     */
    public String reportDeviceInfo() {
        String eventKey = "device_info";
        ZendaNixTjEventInfo zendaNixTjEventInfo = buildEventInfo(eventKey, null);
        return ZendaNixTjFacade.buildReportJson(zendaNixTjEventInfo);
    }

}
