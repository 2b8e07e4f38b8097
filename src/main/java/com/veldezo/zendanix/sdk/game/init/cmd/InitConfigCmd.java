/*
 * Fetches the initial configuration and parses the reply by hand with org.json instead of through
 * Gson-mapped types. The request is typed on plain strings: buildCommonParamsJson turns the
 * CommonParams built from a Context into a JSON string, and parseResponse3 turns the raw reply
 * text into a ParseResult holding a ConfigData tree. ConfigData keeps nearly every switch, contact
 * detail and URL as a raw string, alongside a nested ExtraInfo, an ItemOwner and a list of
 * ServiceItem entries.
 */
package com.veldezo.zendanix.sdk.game.init.cmd;

import android.content.Context;

import com.google.gson.Gson;
import com.veldezo.zendanix.sdk.base.cmd.BaseRequest;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitConfigCmd extends BaseRequest<String, String> {
    @Override
    protected String getUrl() {
        return Constants2.URLS.initConfigUrl;
    }

    /**
     * Always returns a ParseResult object. The opt* lookups return defaults for missing keys (an
     * empty string, 0 or null), so only the root parse can raise JSONException. A reply without a
     * data object yields code and message but a null data field.
     */
    public ParseResult parseResponse3(String response) {
        ParseResult result = new ParseResult();
        try {
            JSONObject root = new JSONObject(response);
            result.code = root.optString(Constants2.KEYS.CODE);
            result.message = root.optString(Constants2.KEYS.MESSAGE);
            JSONObject dataObject = root.optJSONObject(Constants2.KEYS.DATA);
            if (dataObject != null) {
                ConfigData data = new ConfigData();
                data.register = dataObject.optString(Constants2.KEYS.REGISTER);
                data.login = dataObject.optString(Constants2.KEYS.LOGIN);
                // The only field with an explicit fallback: a missing key yields "2" instead of an
                // empty string.
                data.activateCode = dataObject.optString(Constants2.KEYS.ACTIVATE_CODE, "2");
                data.recharge = dataObject.optString(Constants2.KEYS.RECHARGE);
                data.realName = dataObject.optString(Constants2.KEYS.REAL_NAME);
                data.bindPopup = dataObject.optString(Constants2.KEYS.BIND_POPUP);
				data.bindPopupSwitch = dataObject.optString(Constants2.KEYS.BIND_POPUP_SWITCH);
                data.showUser = dataObject.optString(Constants2.KEYS.SHOW_USER);
                data.giftPackage = dataObject.optString(Constants2.KEYS.GIFT_PACKAGE);
                data.messages = dataObject.optString(Constants2.KEYS.MESSAGES);
                data.customerService = dataObject.optString(Constants2.KEYS.CUSTOMER_SERVICE);
                data.forum = dataObject.optString(Constants2.KEYS.FORUM);
                data.welfare = dataObject.optString(Constants2.KEYS.WELFARE);
                data.community = dataObject.optString(Constants2.KEYS.COMMUNITY);
                data.articlesAndGames = dataObject.optString(Constants2.KEYS.ARTICLES_AND_GAMES);
                data.articlesSwitch = dataObject.optString(Constants2.KEYS.ARTICLES_SWITCH);
                data.welfareSwitch = dataObject.optString(Constants2.KEYS.WELFARE_SWITCH);
                data.gameRecord = dataObject.optString(Constants2.KEYS.GAME_RECORD);
                data.sharing = dataObject.optString(Constants2.KEYS.SHARING);
                data.vouchers = dataObject.optString(Constants2.KEYS.VOUCHERS);
                data.wangyoubi = dataObject.optString(Constants2.KEYS.WANGYOUBI);
                data.points = dataObject.optString(Constants2.KEYS.POINTS);
                data.loginPicWindow = dataObject.optString(Constants2.KEYS.LOGIN_PIC_WINDOW);
                data.loginMsgWindow = dataObject.optString(Constants2.KEYS.LOGIN_MSG_WINDOW);
                data.skipRealName = dataObject.optString(Constants2.KEYS.SKIP_REAL_NAME);
                data.authGetDeviceInfo = dataObject.optString(Constants2.KEYS.AUTH_GET_DEVICE_INFO);
                data.authorizationSwitch = dataObject.optString(Constants2.KEYS.AUTHORIZATION_SWITCH);
                data.deviceCode = dataObject.optString(Constants2.KEYS.DEVICE_CODE);
                data.servicePhone = dataObject.optString(Constants2.KEYS.SERVICE_PHONE);
                data.serviceHotline = dataObject.optString(Constants2.KEYS.SERVICE_HOTLINE);
                data.serviceQq = dataObject.optString(Constants2.KEYS.SERVICE_QQ);
                data.serviceEmail = dataObject.optString(Constants2.KEYS.SERVICE_EMAIL);
                data.serviceTime = dataObject.optString(Constants2.KEYS.SERVICE_TIME);
                data.serviceSubject = dataObject.optString(Constants2.KEYS.SUBJECT);
                data.policyUrl = dataObject.optString(Constants2.KEYS.POLICY_URL);

                data.userAgreementUrl = dataObject.optString(Constants2.KEYS.USER_AGREEMENT_URL);
                data.supportUrl = dataObject.optString(Constants2.KEYS.SUPPORT_URL);
                data.privacyUrl = dataObject.optString(Constants2.KEYS.PRIVACY_URL);
                data.termsUrl = dataObject.optString(Constants2.KEYS.TERMS_URL);
                data.helpUrl= dataObject.optString(Constants2.KEYS.HELP_URL);
                data.feedbackUrl = dataObject.optString(Constants2.KEYS.FEEDBACK_URL);
                data.aboutUrl = dataObject.optString(Constants2.KEYS.COMPANY);

                // extra and owner stay null when their objects are absent, so callers must
                // null-check them, unlike items.
                JSONObject extraObj = dataObject.optJSONObject(Constants2.KEYS.EXTRA);
                if (extraObj != null) {
                    ExtraInfo extra = new ExtraInfo();
                    extra.info = extraObj.optString(Constants2.KEYS.INFO);
                    data.extra = extra;
                }
                JSONObject ownerObj = dataObject.optJSONObject(Constants2.KEYS.OWNER);
                if (ownerObj != null) {
                    ItemOwner owner = new ItemOwner();
                    owner.name = ownerObj.optString(Constants2.KEYS.NAME);
                    data.owner = owner;
                }
                JSONArray itemArray = dataObject.optJSONArray(Constants2.KEYS.ITEMS);
                // The list is created before the array check, so data.items is an empty list
                // rather than null when the items array is missing.
                List<ServiceItem> items = new ArrayList<>();
                if (itemArray != null) {
                    int count = itemArray.length();
                    for (int i = 0; i < count; i++) {
                        // Items are appended in array order; rank is stored as data and no sorting
                        // is applied here.
                        JSONObject obj = itemArray.optJSONObject(i);
                        ServiceItem item = new ServiceItem();
                        item.id = obj.optString(Constants2.KEYS.ID);
                        item.name = obj.optString(Constants2.KEYS.NAME);
                        item.code = obj.optString(Constants2.KEYS.CODE);
                        // tag and rank fall back to 0 when a key is missing or its value is not
                        // numeric.
                        item.tag = obj.optInt(Constants2.KEYS.TAG);
                        item.rank = obj.optInt(Constants2.KEYS.RANK);
                        items.add(item);
                    }
                }
                data.items = items;
                // Both fall back to 0 when absent; realNamePopDelay is read as an int and widened
                // into its long field.
                data.realNameCertifyingStatus = dataObject.optInt(Constants2.KEYS.REAL_NAME_CERTIFYING_STATUS);
                data.realNamePopDelay = dataObject.optInt(Constants2.KEYS.REAL_NAME_POP_DELAY);

                // data is attached only after every field is filled, so a returned result has
                // either a complete ConfigData or none.
                result.data = data;
            }
        } catch (JSONException e) {
            // The exception is only printed and the empty result is still returned, with code,
            // message and data all unset, so callers should check data for null.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds CommonParams from the given Context and serializes it with a fresh Gson instance,
     * giving a JSON string that fits this request's String parameter type.
     */
    public String buildCommonParamsJson(Context context) {
        CommonParams common = CommonParams.create(context);
        return new Gson().toJson(common);
    }

    /**
     * Adds the parsed ConfigData to the code and message fields inherited from BaseResponse, all
     * three of which parseResponse3 fills directly.
     */
    public static class ParseResult extends BaseRequest.BaseResponse {
        public ConfigData data;
    }

    /**
     * Filled field by field in parseResponse3 rather than by Gson mapping, so adding a field here
     * also needs a read line there and a key in Constants2.KEYS.
     */
    public static class ConfigData {
        public String register;
        public String login;
        public String activateCode;
        public String recharge;
        public String realName;
        public String bindPopup;
		public String bindPopupSwitch;
        public String showUser;
        public String giftPackage;
        public String messages;
        public String customerService;
        public String forum;
        /**
         * Null when the reply has no extra object.
         */
        public ExtraInfo extra;
        public String welfare;
        public String community;
        public String articlesAndGames;
        public String articlesSwitch;
        public String welfareSwitch;
        public String gameRecord;
        public String sharing;
        public String vouchers;
        public String wangyoubi;
        public String points;
        public String loginPicWindow;
        public String loginMsgWindow;
        public String skipRealName;
        public String authGetDeviceInfo;
        public String authorizationSwitch;
        public String deviceCode;
        public String servicePhone;
        public String serviceHotline;
        public String serviceQq;
        public String serviceEmail;
        public String serviceTime;
        public String serviceSubject;
        public String policyUrl;
        /**
         * Never null once parseResponse3 has processed a data object; empty when the reply lists
         * no items.
         */
        public List<ServiceItem> items;
        /**
         * 0 when the key is missing, which is optInt's default.
         */
        public int realNameCertifyingStatus;
        public long realNamePopDelay;
        /**
         * Null when the reply has no owner object.
         */
        public ItemOwner owner;

        public String userAgreementUrl;
        public String supportUrl;
        public String privacyUrl;
        public String termsUrl;
        public String helpUrl;
        public String feedbackUrl;
        public String aboutUrl;
    }

    public static class ExtraInfo {
        public String info;
    }

    public static class ItemOwner {
        public String name;
    }

    /**
     * One entry of the items array, built in array order by parseResponse3 with string fields read
     * by optString and numeric ones by optInt.
     */
    public static class ServiceItem {
        public String id;
        public String name;
        public String code;
        public int tag;
        public int rank;
    }
}
