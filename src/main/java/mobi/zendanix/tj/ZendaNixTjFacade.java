/*
 * Static entry point for the host app. create and initTj forward to TjManager. tjEvent drops
 * events until TjManager is initialized; after that it sets the channel info and runs the event
 * through two key dispatchers, one for core keys and one for "third_" keys. Lifecycle hooks
 * forward to the third-party stats classes. The retention methods report through preference flags.
 * The build methods turn an event info into JSON of the form key plus data, and store the data
 * object on the reporter.
 */
package mobi.zendanix.tj;

import android.content.Context;
import android.text.TextUtils;

import mobi.zendanix.tj.core.net.EventReporter;
import mobi.zendanix.tj.sdk.GdtStats;
import mobi.zendanix.tj.sdk.KuaishouStats;
import mobi.zendanix.tj.sdk.ToutiaoStats;
import mobi.zendanix.tj.sdk.UcStats;
import mobi.zendanix.tj.util.AppInfoUtils;
import mobi.zendanix.tj.util.DateUtil;
import mobi.zendanix.tj.util.DebugLog;
import mobi.zendanix.tj.util.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ZendaNixTjFacade {

	public static void create(Context context,
			ZendaNixTjEventInfo info) {
		TjManager.getInstance().create(context, info);
	}

	public static void initTj(Context context,
			ZendaNixTjEventInfo info) {
		TjManager.getInstance().initTj(context, info);
	}

	public static void tjEvent(Context context,
			ZendaNixTjEventInfo info) {
		// The ext info is read before the initialized check, so every event needs a non-null ext
		// info.
		DebugLog.toLog("tjEvent Key:" + info.getEventKey()
				+ ",extKey:" + info.getExtInfo().getKey());
		// Events that arrive before initBranchConfig has run are discarded, not queued.
		if (TjManager.getInstance().isInitialized()) {
			EventReporter.requireInstance().setChannelInfo(info.getChannelInfo());
			// Both dispatchers see every event. For example, "third_pay" matches nothing in
			// dispatchEvent and goes to reportPayThird in dispatchThirdEvent.
			dispatchEvent(context, info);
			dispatchThirdEvent(context, info);
		}
	}

	private static void dispatchEvent(Context context, ZendaNixTjEventInfo info) {
		String eventKey = info.getEventKey();
		// equals is called on the literal, so a null event key does not throw; it just matches no
		// branch.
		if ("start_app".equals(eventKey)) {
			TjManager.getInstance().start();
		} else if ("init".equals(eventKey)) {
			TjManager.getInstance().reportInit(info);
		} else if ("activate".equals(eventKey)) {
			TjManager.getInstance().reportActivate(info);
		} else if ("register".equals(eventKey)) {
			TjManager.getInstance().reportRegister(info);
		} else if ("login".equals(eventKey)) {
			// Login hands the core user to the Toutiao stats, and logout below clears it with
			// null.
			ToutiaoStats.setUserId(info.getCoreUser());
			TjManager.getInstance().reportLogin(info);
		} else if ("pay".equals(eventKey)) {
			TjManager.getInstance().reportPay(info);
		} else if ("role".equals(eventKey)) {
			TjManager.getInstance().reportRole(info);
		} else if ("role_create".equals(eventKey)) {
			// The four role keys all go to reportSpecial; they differ only in the JSON that
			// buildDeviceJson and fillExtJson produce.
			TjManager.getInstance().reportSpecial(info);
		} else if ("role_login".equals(eventKey)) {
			TjManager.getInstance().reportSpecial(info);
		} else if ("role_rank".equals(eventKey)) {
			TjManager.getInstance().reportSpecial(info);
		} else if ("castle_rank".equals(eventKey)) {
			TjManager.getInstance().reportSpecial(info);
		} else if ("logout".equals(eventKey)) {
			ToutiaoStats.setUserId(null);
			TjManager.getInstance().reportSpecial(info);
		} else if ("user_action".equals(eventKey)) {
			TjManager.getInstance().reportSpecial(info);
		} else if ("crash".equals(eventKey)) {
			TjManager.getInstance().onCrash();
		} else if ("online_v2".equals(eventKey)) {
			TjManager.getInstance().reportOnline(info);
		} else if ("stop_online".equals(eventKey)) {
			TjManager.getInstance().stopOnline(info);
		} else if ("destroy_online".equals(eventKey)) {
			TjManager.getInstance().destroyOnline(info);
		} else if ("other".equals(eventKey)) {
			TjManager.getInstance().reportOther(info);
		} else if ("ty_event_get_url_101".equals(eventKey)) {
			TjManager.getInstance().reportSpecial(info);
		} else if ("ty_event_get_url".equals(eventKey)
				|| "ty_event_get_token".equals(eventKey)
				|| "ty_event_get_phone".equals(eventKey)) {
			TjManager.getInstance().reportSpecial(info);
		} else if ("smsdk_user_action".equals(eventKey)) {
			TjManager.getInstance().reportSmsdkAction(info);
		} else if ("smsdk_user_action_upload_now".equals(eventKey)) {
			// Uploads queued user actions without recording a new event.
			TjManager.getInstance().flushUpload();
		}
	}

	private static void dispatchThirdEvent(Context context, ZendaNixTjEventInfo info) {
		String eventKey = info.getEventKey();
		// Only keys that start with "third_" are handled here, so none of them overlaps with
		// dispatchEvent.
		if ("third_start".equals(eventKey)) {
			TjManager.getInstance().reportStartThird(info);
		} else if ("third_activate".equals(eventKey)) {
			TjManager.getInstance().reportActivateThird(info);
		} else if ("third_init".equals(eventKey)) {
			TjManager.getInstance().reportInitThird(info);
		} else if ("third_register".equals(eventKey)) {
			TjManager.getInstance().reportRegisterThird(info);
		} else if ("third_login".equals(eventKey)) {
			TjManager.getInstance().reportLoginThird(info);
		} else if ("third_pay".equals(eventKey)) {
			TjManager.getInstance().reportPayThird(info);
		} else if ("third_role_create".equals(eventKey)) {
			TjManager.getInstance().reportRoleCreateThird(info);
		} else if ("third_role_level_up".equals(eventKey)) {
			TjManager.getInstance().reportRoleLevelUpThird(info);
		}
	}
	
	public static void onResume(Context context) {
		// Resume is forwarded to both the Toutiao and GDT stats, while pause below reaches only
		// Toutiao.
		ToutiaoStats.onResume(context);
		GdtStats.onStart(context);
	}

	public static void onPause(Context context) {
		ToutiaoStats.onPause(context);
	}
	
	@Deprecated
	public static void retain(Context context) {
		GdtStats.retain(context);
	}
	
	// reported at most once per key, tracked in preferences
	public static void onNextDayStay(Context context, String key, String firstTime, String currentTime) {
        // Nothing happens unless the context, key and both times are all non-empty.
        if (context != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(firstTime) && !TextUtils.isEmpty(currentTime)) {
            try {
                // For example, key "u1" uses the flag "next_day_u1".
                String prefKey = "next_day_" + key;
                // Only the first 10 characters of each time are compared. A shorter string throws
                // StringIndexOutOfBoundsException, which the catch logs, and nothing is reported.
                if (!PreferenceHelper.getInstance(context).getBoolean(prefKey, false) && DateUtil.isNextDay(firstTime.substring(0, 10), currentTime.substring(0, 10))) {
                    KuaishouStats.onNextDayRetain();
                    // The flag is written only after the Kuaishou call returns. If that call
                    // throws, the flag stays unset and a later call can report again.
                    PreferenceHelper.getInstance(context).putBoolean(prefKey, true);
                    DebugLog.toLog("次日留存");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static void onWeekStay(Context context, String key, String firstTime, String currentTime) {
        if (context != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(firstTime) && !TextUtils.isEmpty(currentTime)) {
            try {
                // Uses its own "a_week_" flag, so the next-day and week reports for one key are
                // tracked separately.
                String prefKey = "a_week_" + key;
                if (!PreferenceHelper.getInstance(context).getBoolean(prefKey, false) && DateUtil.isWeekLater(firstTime.substring(0, 10), currentTime.substring(0, 10))) {
                    KuaishouStats.onWeekRetain();
                    PreferenceHelper.getInstance(context).putBoolean(prefKey, true);
                    DebugLog.toLog("七日留存");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

	public static void onExitApp(){
		UcStats.onExitApp();
	}
	
	/**
	 * Synchronized on the class, so concurrent builds store their data objects on the reporter one
	 * at a time. The reporter keeps the last one built.
	 */
	public static synchronized String buildReportJson(
			ZendaNixTjEventInfo info) {
		JSONObject jsonObj1 = buildDeviceJson(info);
		// Ext fields go into the device object itself, so "data" is one flat object.
		fillExtJson(jsonObj1, info);
		JSONObject jsonObj2 = new JSONObject();
		// If a put fails, the error is only printed and the object is still returned as a string,
		// possibly without "key" or "data".
		try {
			jsonObj2.put("key", info.getEventKey());
			jsonObj2.put("data", jsonObj1);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Kept in a separate try, so a reporter failure still returns the built JSON.
		try {
			EventReporter.requireInstance().setExtraInfo(jsonObj1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj2.toString();
	}

	public static JSONObject buildDeviceJson(
			ZendaNixTjEventInfo info) {
		// JSONObject.put with a null value leaves the name out, so info fields that are null do
		// not appear in the output.
		JSONObject deviceJson = new JSONObject();
		try {
			deviceJson.put("_sdk_id", info.getSdkId());
			deviceJson.put("_sdk_version", info.getSdkVersion());
			// The tracker's own version is a fixed literal, separate from the caller's
			// _sdk_version.
			deviceJson.put("tj_sdk_version", "2.0.14");
			deviceJson.put("_sdk_full_version",
					info.getSdkFullVersion());

			deviceJson.put("check_key", info.getCheckKey());
			deviceJson.put("device_code", info.getDeviceCode());

			deviceJson.put("_package_id", info.getPackageId());
			deviceJson.put("_game_id", info.getGameId());
			deviceJson.put("_game_name", info.getGameName());
			
			deviceJson.put("_game_version", info.getAppVersion());
			deviceJson.put("_package_name", info.getPackageName());
			deviceJson.put("_login_name", info.getLoginAccount());
			deviceJson.put("_login_time", info.getLoginTime());
			
			// role events prefer the role-specific ids when they are set
			if ("role_login".equals(info.getEventKey())
					|| "role_rank".equals(info.getEventKey())
					|| "castle_rank".equals(info.getEventKey())
					|| "role_create".equals(info.getEventKey())) {
				// TextUtils.isEmpty treats "" like null, so an empty role id also falls back to
				// the general one.
				String roleLoginOpenId = info.getRoleLoginOpenId();
				if (TextUtils.isEmpty(roleLoginOpenId)) {
					roleLoginOpenId = info.getOpenId();
				}
				deviceJson.put("_cp_open_id", roleLoginOpenId);

				String roleLoginCoreUser = info.getRoleLoginCoreUser();
				if (TextUtils.isEmpty(roleLoginCoreUser)) {
					roleLoginCoreUser = info.getCoreUser();
				}
				deviceJson.put("_core_account", roleLoginCoreUser);
			} else {
				deviceJson.put("_cp_open_id", info.getOpenId());
				deviceJson.put("_core_account", info.getCoreUser());
			}

			// _sdk_open_id is always the plain open id, even for role events where _cp_open_id may
			// differ.
			deviceJson.put("_sdk_open_id", info.getOpenId());
			deviceJson.put("_mac", info.getMac());
			deviceJson.put("_imei", info.getImei());
			deviceJson.put("_imsi", info.getImsi());
			deviceJson.put("android_id", info.getAndroidId());
			deviceJson.put("android_serial_number",
					info.getSerialNumber());
			deviceJson.put("_device_type", info.getModel());
			deviceJson.put("_mobile_type", info.getCarrierName());
			
			deviceJson.put("_os", info.getPlatform());
			deviceJson.put("_os_version",
					info.getOsVersionRelease());
			deviceJson.put("os_version_int", info.getOsVersion());
			
			deviceJson.put("_network_type", info.getNetworkType());
			
			deviceJson.put("_screen_width", info.getScreenWidth());
			deviceJson.put("_screen_height",info.getScreenHeight());
			
			deviceJson.put("_ram", info.getRam());
			deviceJson.put("_ram_left", info.getRamLeft());

			deviceJson.put("_device_key", info.getDeviceKey());
			deviceJson.put("child_channel_info",
					info.getChannelInfo());
			deviceJson.put("channel_alter",
					info.getChannelAlter());
			deviceJson.put("channel_id", info.getChannelId());
			deviceJson.put("channel_label",
					info.getChannelLabel());

			deviceJson.put("msa_oaid", info.getMsaOAID());
			deviceJson.put("emulator", info.getEmulator());
		} catch (Exception e) {
			DebugLog.toLog(e.toString());
			e.printStackTrace();
		}
		return deviceJson;
	}

	public static JSONObject fillExtJson(JSONObject json,
			ZendaNixTjEventInfo info) {
		// A null ext info throws on the first put. The json keeps whatever it had before, and the
		// same object is returned so callers can chain.
		try {
			json.put("ext_key", info.getExtInfo().getKey());
			json.put("ext_content", info.getExtInfo()
					.getContent());
			// The same four role keys that buildDeviceJson treats specially get the role fields.
			if ("role_login".equals(info.getEventKey())
					|| "role_rank".equals(info.getEventKey())
					|| "castle_rank".equals(info.getEventKey())
					|| "role_create".equals(info.getEventKey())) {
				json.put("_role_vip", info.getExtInfo().getVip());
				json.put("_role_name", info.getExtInfo()
						.getRoleName());

				json.put("_role_id", info.getExtInfo()
						.getRoleId());
				json.put("_role_rank", info.getExtInfo()
						.getLevel());
				json.put("_castle_rank", info.getExtInfo()
						.getCastleRank());

				json.put("_game_server", info.getExtInfo()
						.getServerId());
			}
			json.put("_count_time", info.getExtInfo().getOnlineTime());
			json.put("_error_content", info.getExtInfo().getCrashContent());
			json.put("_error_type", info.getExtInfo().getCrashType());
			json.put("_app_id", info.getExtInfo().getAppId());
			
			json.put("ext_info", info.getExtInfo().getExtInfo());
			
			json.put("_ty_result", info.getExtInfo().getTyResult());
			json.put("_ty_phone_num", info.getExtInfo().getTyPhoneNum());
			json.put("_err_str", info.getExtInfo().getTyErrorStr());
			json.put("_type", info.getExtInfo().getTyType());
			// The user-action fields are added only for this key. Other events omit them.
			if ("smsdk_user_action".equals(info.getEventKey())) {
				json.put("_user_action_event_id",info.getExtInfo().getUserActionEventID());
				json.put("_user_action_result",info.getExtInfo().getUserActionResult());
				json.put("_user_action_reason",info.getExtInfo().getUserActionReason());
				json.put("time_start",info.getExtInfo().getUserActionEventStartTime());
				json.put("time_end",info.getExtInfo().getUserActionEventEndTime());
				json.put("number",info.getExtInfo().getUserActionEventNumber());
				json.put("tj_number",info.getExtInfo().getTjReceiveEventNumber());
			}
			// _time is written for every event, after any user-action fields.
			json.put("_time",info.getExtInfo().getTjReceiveTime());
			
			json.put("log_cp_open_id", info.getExtInfo().getLogCpOpenId());
			json.put("log_sdk_open_id",info.getExtInfo().getLogSdkOpenId());
			json.put("log_sdk_core_account", info.getExtInfo().getLogSdkCoreUser());
		} catch (Exception e) {
			DebugLog.toLog(e.toString());
			e.printStackTrace();
		}
		return json;
	}

	public static String getOAID() {
		return EventReporter.requireInstance().getMsaOAID();
	}

	public static String getSdkFullVersion() {
		return EventReporter.requireInstance().getSdkFullVersion();
	}

	public static String getDeviceKey(Context context) {
		return AppInfoUtils.getDeviceKey(context);
	}

	/**
	 * The context is not used. The object comes from the reporter, where buildReportJson stores
	 * each data object it builds.
	 */
	public static JSONObject getDeviceJSONObject(Context context) {
		return EventReporter.requireInstance().getExtraInfo();
	}

	public static void reportThirdData(Context context, int mode) {
		// Mode 1 also fetches the OAID and sets up the core context right away.
		TjManager.getInstance().reportThirdData(context, mode);
	}
}
