/*
 * Stand-in for the game platform's server (sign-in, billing and game-platform service, and its
 * statistics collector) that the SDK reaches over HTTP at Constants2.SERVER. It is not that
 * service: it keeps its state in memory, answers each command from the request and what earlier
 * requests stored, and logs what it receives. Requests and replies are encrypted with the SDK's
 * own CryptoUtil. The first path segment (h1..h6, b1..b6) names the host and is ignored.
 * Run alone: java -cp <classes and libs> com.veldezo.zendanix.stub.server.StubServer [port]
 */
package com.veldezo.zendanix.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.veldezo.zendanix.sdk.base.constant.Constants;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.constant.UrlKeys;
import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

public class StubServer {

    /**
     * One command: the decrypted request and the base address ("http://host:port/h1") it came in
     * on. A JSON string answer is sent as its text.
     */
    public interface Command {
        JsonElement answer(JsonObject req, String base);
    }

    private final Map<String, Command> routes = new HashMap<>();
    /** Routes whose replies go unencrypted, as their commands read them (the captcha, the download result). */
    private final java.util.Set<String> plainReplies = new java.util.HashSet<>();
    private final Map<String, JsonElement> userMem = new HashMap<>();
    private final Map<String, String> deviceCodes = new HashMap<>();
    /** Accounts by login account (reply fields, plus password_hash and login_auth); sessions: id -> login account. */
    private final Map<String, JsonObject> accounts = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    /** The SMS codes sent and not yet used, by phone (what the phone received, for tests). */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Releases the platform's back office has published: "app/<game id>" and "plugin/<type>". */
    private static final Map<String, JsonObject> releases = new ConcurrentHashMap<>();
    private HttpServer server;
    /** The server last started (per class loader), and the statistics it decoded, oldest first (for tests). */
    public static StubServer running;
    public final List<String> statistics = new CopyOnWriteArrayList<>();

    public StubServer() {
        on(Constants2.URLS.initConfigUrl, this::initConfig);
        on(Constants2.URLS.userMemUrl, this::getUserMem);
        on(Constants2.URLS.setUserMemUrl, this::setUserMem);
        on(Constants2.UrlKeys.remarkMsgUrl, this::remarkMsg);
        on(Constants2.UrlKeys.URL_COMPLIANCE, this::compliance);
        on(Constants2.URLS.updateAppUrl, this::updateApp);
        on(Constants.Urls.COMMAND_URL, this::command);
        on(Constants2.UrlKeys.REGISTER, this::register);
        on(Constants2.UrlKeys.LOGIN, this::login);
        on(Constants2.UrlKeys.smsCodeUrl, this::smsCode);
        on(Constants2.UrlKeys.LOGIN_MOBILE, this::mobileLogin);
        on(Constants2.UrlKeys.BINDING_PHONE, this::bindPhone);
        on(UrlKeys.checkUserInfoUrl, this::userInfo);
        preventCommands();
        securityCommands();
        // float view, user centre and exit
        on(Constants2.UrlKeys.redPointUrl, this::redPoint);
        on(Constants2.URLS.exitPopUrl, this::exitPop);
        afterLoginCommands();
        oneKeyAndLoginPopupCommands();
        userCentreCommands();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("zendanix.port", 8765);
        new StubServer().start(port);
    }

    /** Listens on 127.0.0.1; port 0 picks a free one. Returns the port. */
    public int start(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        running = this;
        log("listening on http://127.0.0.1:" + server.getAddress().getPort());
        return server.getAddress().getPort();
    }

    /**
     * Publishes a release in the shape its check reads: under "app/<game id>" a CmdUpdateApp.Data
     * (version_code, update_url, update_type, show_time), under "plugin/<type>" a JsonCommand data
     * (data_key: version, url, data_value: file hash, timestamp: file length), under "exit/<game id>"
     * a CmdExitPop.Data (title, link, link_taxomony, image_url_arr), under "lamp/<game id>" a
     * CmdLampMsg.Data (id, content, url, pop_up_mode_value: delay and interval in minutes, rotations,
     * shows a day), under "gift/<game id>" the gifts on offer (vip: new VIP gifts, id_gift: gifts
     * for completing real name) and the unread counts (gift, news, system, welfare, im), under
     * "config/<game id>" init-config fields that override the defaults (the theme as extra.info, which the compliance dialog's surface also takes, login,
     * activate_code, login_msg_window, login_pic_window, bind_popup, authorization_switch, company
     * (the age tips), vouchers, wangyoubi, points, service_*); the other keys are named in the
     * comment of the command that reads them (README lists them all). Null withdraws it.
     */
    public static void publish(String key, JsonObject release) {
        if (release == null) {
            releases.remove(key);
        } else {
            releases.put(key, release);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a command under the path of its URL constant, without the host segment. */
    public void on(String url, Command command) {
        routes.put(route(url), command);
    }

    static String route(String url) {
        return URI.create(url).getPath().replaceFirst("^/[^/]*", "");
    }

    private synchronized void handle(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        String route = route(path);
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + path.substring(0, path.length() - route.length());
        String body = read(ex.getRequestBody());
        try {
            if (route.startsWith("/tj/")) {
                String events = statistics(route, body);
                log("statistics " + route + ": " + (events == null ? "undecodable, " + body.length() + " chars" : events));
                if (events != null) {
                    statistics.add(events);
                }
                send(ex, events == null ? 400 : 200, "text/plain", events == null ? "bad request" : "ok");
                return;
            }
            if (route.startsWith("/download/")) {
                download(ex, route.substring(10));
                return;
            }
            if (route.startsWith("/image/")) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                byte[] png = png(route.substring(7).replaceAll("\\D", ""));
                ex.sendResponseHeaders(200, png.length);
                ex.getResponseBody().write(png);
                ex.close();
                return;
            }
            if (route.startsWith("/page/")) {
                String title = route.substring(6);
                send(ex, 200, "text/html; charset=UTF-8", "<html><body><h3>" + title + "</h3><p>" + base + route + "</p></body></html>");
                return;
            }
            Command command = routes.get(route);
            if (command == null) {
                log("no command at " + path);
                send(ex, 404, "text/plain", "not found");
                return;
            }
            // BaseRequest sends encryptAlt; JsonCommand sends encrypt. The reply uses the same pair.
            // A GET carries its fields in the query; a request whose text is no JSON, as a query string.
            boolean alt = true;
            String text = body.isEmpty() ? ex.getRequestURI().getRawQuery() : CryptoUtil.decryptAlt(body);
            if (text == null) {
                alt = false;
                text = CryptoUtil.decrypt(body);
            }
            JsonObject req = parse(text);
            if (req == null && text != null) {
                req = query(text);
            }
            if (req == null) {
                log("undecryptable request at " + path);
                send(ex, 400, "text/plain", "bad request");
                return;
            }
            log("<- " + path + " " + req);
            JsonElement answer = command.answer(req, base);
            String reply = answer.isJsonPrimitive() ? answer.getAsString() : answer.toString();
            log("-> " + (reply.length() > 300 ? reply.substring(0, 300) + "..." : reply));
            send(ex, 200, "text/plain", plainReplies.contains(route) ? reply : alt ? CryptoUtil.encryptAlt(reply) : CryptoUtil.encrypt(reply));
        } catch (RuntimeException e) {
            log("error at " + path + ": " + e);
            send(ex, 500, "text/plain", "error");
        }
    }

    // ---- init-time commands ----

    /** InitConfigCmd: the game's switches, a device code (issued once per device), page links. */
    private JsonObject initConfig(JsonObject req, String base) {
        String deviceCode = str(req, "device_code");
        if (deviceCode.isEmpty()) {
            String device = str(req, "android_id") + "/" + str(req, "device_key") + "/" + str(req, "imei");
            deviceCode = deviceCodes.get(device);
            if (deviceCode == null) {
                deviceCode = UUID.randomUUID().toString().replace("-", "");
                deviceCodes.put(device, deviceCode);
                log("issued device code " + deviceCode + " to " + device);
            }
        }
        JsonObject data = new JsonObject();
        for (String on : new String[]{Constants2.KEYS.REGISTER, Constants2.KEYS.LOGIN, Constants2.KEYS.RECHARGE,
                Constants2.KEYS.REAL_NAME, Constants2.KEYS.SHOW_USER, Constants2.KEYS.GIFT_PACKAGE,
                Constants2.KEYS.MESSAGES, Constants2.KEYS.CUSTOMER_SERVICE}) {
            data.addProperty(on, "1");
        }
        // "2": no activation code is asked for.
        data.addProperty(Constants2.KEYS.ACTIVATE_CODE, "2");
        data.addProperty(Constants2.KEYS.DEVICE_CODE, deviceCode);
        data.addProperty(Constants2.KEYS.POLICY_URL, base + "/page/policy");
        data.addProperty(Constants2.KEYS.USER_AGREEMENT_URL, base + "/page/agreement");
        JsonObject owner = new JsonObject();
        owner.addProperty(Constants2.KEYS.NAME, "game " + str(req, "game_id"));
        data.add(Constants2.KEYS.OWNER, owner);
        data.add(Constants2.KEYS.ITEMS, new JsonArray());
        // The anti-addiction switches (GameSdkManager hands them to PreventManager): guest prompt,
        // under-age prompt, payment limits, all on; and the company id the online time is reported under.
        data.addProperty(Constants2.KEYS.SUPPORT_URL, "1");
        data.addProperty(Constants2.KEYS.PRIVACY_URL, "1");
        data.addProperty(Constants2.KEYS.TERMS_URL, "1");
        data.addProperty(Constants2.KEYS.HELP_URL, "company-" + str(req, "game_id"));
        // What the back office set for the game (the theme, switches, contact fields) overrides these.
        JsonObject config = releases.get("config/" + str(req, "game_id"));
        if (config != null) {
            config.entrySet().forEach(e -> data.add(e.getKey(), e.getValue().deepCopy()));
        }
        return reply("0", "ok", data);
    }

    /** CmdSetUserMem: keeps the data object under the device key. */
    private JsonObject setUserMem(JsonObject req, String base) {
        String key = str(req, "key");
        if (key.isEmpty() || !req.has("data")) {
            return reply("1", "key and data are required", null);
        }
        userMem.put(key, req.get("data"));
        return reply("0", "saved", null);
    }

    /** CmdGetUserMem: what was saved under the key, is_open false when nothing was. */
    private JsonObject getUserMem(JsonObject req, String base) {
        JsonElement saved = userMem.get(str(req, "key"));
        JsonObject data = saved != null && saved.isJsonObject() ? saved.getAsJsonObject().deepCopy() : new JsonObject();
        data.addProperty("is_open", saved != null);
        return reply("0", "ok", data);
    }

    /** CmdInitRemarkMsg: its fields sit at the top level of the reply. */
    private JsonObject remarkMsg(JsonObject req, String base) {
        JsonObject r = reply("0", "ok", null);
        r.addProperty("rightTop", "game " + str(req, "game_id"));
        r.addProperty("rightBottom", "SDK " + str(req, "sdk_full_version"));
        r.addProperty("urlText", "用户协议");
        r.addProperty("url", base + "/page/agreement");
        return r;
    }

    /** CmdCompliance: the policy dialog's texts and links. */
    private JsonObject compliance(JsonObject req, String base) {
        JsonObject data = new JsonObject();
        data.addProperty("title", "用户协议和隐私政策");
        data.addProperty("content", "请阅读《用户协议》和《隐私政策》，同意后开始游戏。");
        data.addProperty("user_agreement_text", "用户协议");
        data.addProperty("user_agreement_url", base + "/page/agreement");
        data.addProperty("policy_text", "隐私政策");
        data.addProperty("policy_url", base + "/page/policy");
        data.addProperty("media_delay_report", "1");
        // The game's theme, as the init config's extra.info has it (published under "config/<game id>").
        JsonObject config = releases.get("config/" + str(req, "game_id"));
        JsonObject surface = new JsonObject();
        surface.addProperty("tpl_label", config != null && config.has("extra") ? str(config.getAsJsonObject("extra"), "info") : "default_surface");
        data.add("surface", surface);
        return reply("0", "ok", data);
    }

    // ---- update and plug-in checks ----

    /**
     * CmdUpdateApp: the game's latest published build. The request carries no app version (the SDK
     * compares version_code with its own), so with none published there is no data: no update.
     */
    private JsonObject updateApp(JsonObject req, String base) {
        JsonObject latest = releases.get("app/" + str(req, "game_id"));
        return latest == null ? reply("0", "no update", null) : reply("0", "ok", latest.deepCopy());
    }

    /** JsonCommand plug-in check: the published plug-in of the request's type (tag) when its version (data_key) differs. */
    private JsonObject command(JsonObject req, String base) {
        String type = str(req, Constants.Keys.TAG);
        JsonObject latest = releases.get("plugin/" + type);
        if (latest == null || str(latest, Constants.Keys.DATA_KEY).equals(str(req, Constants.Keys.DATA_KEY))) {
            log("plug-in " + type + " " + str(req, Constants.Keys.DATA_KEY) + " is the latest");
            return reply("0", "no newer plug-in", null);
        }
        JsonObject data = latest.deepCopy();
        data.addProperty(Constants.Keys.TAG, type);
        return reply("0", "ok", data);
    }

    // ---- accounts, sessions and SMS codes ----

    /** CmdRegisterSigned: stores a new account under a free name and logs it in. */
    private JsonObject register(JsonObject req, String base) {
        String name = str(req, "login_account");
        if (name.isEmpty() || str(req, "password").isEmpty()) {
            return reply("1", "账号和密码不能为空", null);
        }
        if (accounts.containsKey(name)) {
            return reply("1", "该账号已被注册", null);
        }
        if (needsCaptcha(req, "register")) {
            JsonObject data = new JsonObject();
            data.addProperty("service", "6");
            return reply("U_014", "请输入图形验证码", data);
        }
        JsonObject account = newAccount(name, "");
        account.addProperty("password_hash", hash(str(req, "password")));
        return session(account, true, "注册成功");
    }

    /** CmdLogin: the stored password, or the login_auth an earlier login issued, opens a new session. */
    private JsonObject login(JsonObject req, String base) {
        JsonObject account = find(str(req, "login_account"));
        if (account == null) {
            return reply("1", "账号不存在", null);
        }
        boolean byAuth = !str(req, "login_auth").isEmpty() && str(req, "login_auth").equals(str(account, "login_auth"));
        if (!byAuth && !hash(str(req, "password")).equals(str(account, "password_hash"))) {
            return reply("U_024", "账号或密码错误", null);
        }
        return session(account, false, "登录成功");
    }

    /** CmdSmsResult: a new random 4-digit code (the SDK's login and reset code fields take 4) for the phone, "sent" to the server log. */
    private JsonObject smsCode(JsonObject req, String base) {
        String phone = str(req, "phone").isEmpty() ? boundPhone(req) : str(req, "phone");
        if (!phone.matches("1\\d{10}")) {
            return reply("1", "请输入正确的手机号", null);
        }
        if (needsCaptcha(req, "sms")) {
            JsonObject data = new JsonObject();
            data.addProperty("service", str(req, "service"));
            return reply("1", "请输入图形验证码", data);
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        log("SMS to " + phone + ": verify code " + code);
        JsonObject data = new JsonObject();
        data.addProperty("service", str(req, "service"));
        return reply("0", "验证码已发送", data);
    }

    /** CmdLoginMobile: the code sent to the phone logs in its account, made on first use. */
    private JsonObject mobileLogin(JsonObject req, String base) {
        String phone = str(req, "phone");
        if (!checkCode(phone, str(req, "verify_code"))) {
            return reply("1", "验证码错误", null);
        }
        return phoneSession(phone);
    }

    /** A new session for the phone's account, made on first use. */
    private JsonObject phoneSession(String phone) {
        JsonObject account = find(phone);
        return account != null ? session(account, false, "登录成功") : session(newAccount(phone, phone), true, "登录成功");
    }

    /** CmdBindingPhone: binds the phone the code was sent to, to the session's account. */
    private JsonObject bindPhone(JsonObject req, String base) {
        JsonObject account = sessionAccount(req);
        if (account == null) {
            return reply("1", "登录已失效，请重新登录", null);
        }
        String phone = str(req, "phone");
        if (!checkCode(phone, str(req, "verify_code"))) {
            return reply("1", "验证码错误", null);
        }
        account.addProperty("mobile", phone);
        account.addProperty("phone", phone);
        return reply("0", "绑定成功", new JsonObject());
    }

    /** CmdCheckUserInfo: the session's account. */
    private JsonObject userInfo(JsonObject req, String base) {
        JsonObject account = sessionAccount(req);
        reviewed(account);
        return account == null ? reply("1", "登录已失效，请重新登录", null) : reply("0", "ok", publicFields(account));
    }

    private JsonObject newAccount(String name, String phone) {
        JsonObject account = new JsonObject();
        account.addProperty("login_account", name);
        account.addProperty("nick_name", name);
        account.addProperty("core_user", String.valueOf(100001 + accounts.size()));
        account.addProperty("open_id", UUID.randomUUID().toString().replace("-", ""));
        account.addProperty("mobile", phone);
        account.addProperty("phone", phone);
        account.addProperty("is_verified", Constants2.VerifyStatus.UNVERIFIED);
        account.addProperty("register_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        accounts.put(name, account);
        log("account " + name + " registered");
        return account;
    }

    /** A new random session (and login_auth for later logins without the password) for the account. */
    private JsonObject session(JsonObject account, boolean isRegister, String message) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, str(account, "login_account"));
        account.addProperty("login_auth", UUID.randomUUID().toString().replace("-", ""));
        JsonObject data = publicFields(account);
        data.addProperty("session_id", id);
        data.addProperty("login_auth", str(account, "login_auth"));
        data.addProperty("is_register", String.valueOf(isRegister));
        // an account without a bound phone is offered binding (shown where the init config's bind_popup is "1")
        data.addProperty("show_bind_popup", str(account, "mobile").isEmpty());
        account.addProperty("last_login_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        return reply("0", message, data);
    }

    /** The account of the request's session_id, when its core_user is that account's; else null. */
    private JsonObject sessionAccount(JsonObject req) {
        return sessionAccount(req, "core_user");
    }

    /** The same, with the core user under another name in the request. */
    private JsonObject sessionAccount(JsonObject req, String coreUserField) {
        String name = sessions.get(str(req, "session_id"));
        JsonObject account = name == null ? null : accounts.get(name);
        return account != null && str(account, "core_user").equals(str(req, coreUserField)) ? account : null;
    }

    /** By login account, else by bound phone. */
    private JsonObject find(String nameOrPhone) {
        JsonObject account = accounts.get(nameOrPhone);
        return account != null || nameOrPhone.isEmpty() ? account
                : accounts.values().stream().filter(a -> nameOrPhone.equals(str(a, "mobile"))).findFirst().orElse(null);
    }

    private boolean checkCode(String phone, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(phone)) && smsCodes.remove(phone) != null;
    }

    private static JsonObject publicFields(JsonObject account) {
        JsonObject data = account.deepCopy();
        data.remove("password_hash");
        data.remove("login_auth");
        return data;
    }

    private static String hash(String password) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- account security: change password, unbind phone, reset password by SMS code ----

    private void securityCommands() {
        on(Constants2.UrlKeys.RESET_LOGIN_PASSWORD, this::changePassword);
        on(Constants2.UrlKeys.unbindPhoneUrl, this::unbindPhone);
        on(Constants2.UrlKeys.changePasswordFromPhoneUrl, this::resetBySession);
        on(Constants2.UrlKeys.FIND_PASSWORD, this::resetByAccount);
    }

    /** A code asked for without a phone goes to the bound phone of the session's account, else of login_account (name or phone). */
    private String boundPhone(JsonObject req) {
        JsonObject account = sessionAccount(req);
        account = account != null ? account : find(str(req, "login_account"));
        return account == null ? "" : str(account, "mobile");
    }

    /** CmdResetLoginPassword: password is the old one (any, when the account has none yet), repassword the new. */
    private JsonObject changePassword(JsonObject req, String base) {
        JsonObject account = sessionAccount(req);
        if (account == null) {
            return reply("1", "登录已失效，请重新登录", null);
        }
        String old = str(account, "password_hash");
        if (!old.isEmpty() && !old.equals(hash(str(req, "password")))) {
            return reply("1", "原密码错误", null);
        }
        return setPassword(account, str(req, "repassword"));
    }

    /** CmdUnbundingPhone: the code sent to the session account's bound phone removes it. */
    private JsonObject unbindPhone(JsonObject req, String base) {
        JsonObject account = sessionAccount(req);
        if (account == null) {
            return reply("1", "登录已失效，请重新登录", null);
        }
        if (str(account, "mobile").isEmpty()) {
            return reply("1", "未绑定手机", null);
        }
        if (!checkCode(str(account, "mobile"), str(req, "verify_code"))) {
            return reply("1", "验证码错误", null);
        }
        account.addProperty("mobile", "");
        account.addProperty("phone", "");
        return reply("0", "解绑成功", new JsonObject());
    }

    /** CmdChangePasswordFromPhone: the code sent to the session account's bound phone sets a new password. */
    private JsonObject resetBySession(JsonObject req, String base) {
        JsonObject account = sessionAccount(req);
        return account == null ? reply("1", "登录已失效，请重新登录", null) : resetByCode(account, req);
    }

    /** CmdFindPassword: the code sent to the bound phone of login_account (name or phone) sets a new password. */
    private JsonObject resetByAccount(JsonObject req, String base) {
        JsonObject account = find(str(req, "login_account"));
        return account == null ? reply("1", "账号不存在", null) : resetByCode(account, req);
    }

    private JsonObject resetByCode(JsonObject account, JsonObject req) {
        if (str(account, "mobile").isEmpty()) {
            return reply("1", "该账号未绑定手机", null);
        }
        if (!checkCode(str(account, "mobile"), str(req, "verify_code"))) {
            return reply("1", "验证码错误", null);
        }
        return setPassword(account, str(req, "password"));
    }

    /** A new 6-20 character password; logins remembered by login_auth end with the old one. */
    private JsonObject setPassword(JsonObject account, String password) {
        if (password.length() < 6 || password.length() > 20) {
            return reply("1", "密码长度须为6-20位", null);
        }
        account.addProperty("password_hash", hash(password));
        account.remove("login_auth");
        log("account " + str(account, "login_account") + " password changed");
        return reply("0", "密码修改成功", new JsonObject());
    }

    // ---- real name and anti-addiction ----

    /** The server's clock, which the play-time rules read (a test may set it). */
    public Clock clock = Clock.systemDefaultZone();
    /** By login account: the birth date of each verified account, the seconds played in all. */
    private final Map<String, LocalDate> births = new HashMap<>();
    private final Map<String, Long> played = new HashMap<>();

    private void preventCommands() {
        on(UrlKeys.verifyRealNameUrl, this::verifyRealName);
        on(UrlKeys.uploadOnlineTimeUrl, this::onlineTime);
        on(Constants2.URLS.preventAddictionUrl, this::preventState);
    }

    /**
     * CmdVerifyRealName: it carries no session id, so its core_user must be an account with an open
     * session, and its sign must cover core_user, ID number and name. The ID number must be the
     * 18-character form with a valid check character and a birth date that has passed.
     */
    private JsonObject verifyRealName(JsonObject req, String base) {
        String coreUser = str(req, "core_user");
        JsonObject account = accounts.values().stream().filter(a -> coreUser.equals(str(a, "core_user"))
                && sessions.containsValue(str(a, "login_account"))).findFirst().orElse(null);
        if (account == null) {
            return reply("1", "登录已失效，请重新登录", null);
        }
        // each check counts against the account's day (CHECKS_A_DAY)
        int done = checks.getOrDefault(today(account), 0);
        if (done >= CHECKS_A_DAY) {
            return reply("1", "今日认证次数已用完，请明天再试", null);
        }
        checks.put(today(account), done + 1);
        String id = str(req, "id_num").toUpperCase();
        String name = str(req, "user_real_name");
        if (!CryptoUtil.sign(coreUser + str(req, "id_num") + name + Constants2.SIGN_SALT).equals(str(req, "sign"))) {
            return reply("1", "签名错误", null);
        }
        LocalDate birth = birthOf(id);
        if (birth == null) {
            return reply("1", "身份证号码有误，请输入18位身份证号码", null);
        }
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,}")) {
            return reply("1", "请输入真实姓名", null);
        }
        births.put(str(account, "login_account"), birth);
        account.addProperty("is_verified", Constants2.VerifyStatus.VERIFIED);
        account.addProperty("user_real_name", name.charAt(0) + "*");
        account.addProperty("id_num", id.substring(0, 4) + "**********" + id.substring(14));
        log("account " + str(account, "login_account") + " verified, age " + age(birth));
        JsonObject data = new JsonObject();
        data.addProperty("is_verified", Constants2.VerifyStatus.VERIFIED);
        JsonObject checked = reply("0", "实名认证成功", data);
        review(req, account, checked);
        return checked;
    }

    /** The birth date in an 18-character ID number with a valid check character, else null. */
    private LocalDate birthOf(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return "10X98765432".charAt(sum % 11) == id.charAt(17) && birth.isBefore(LocalDate.now(clock)) ? birth : null;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private int age(LocalDate birth) {
        return birth == null ? -1 : Period.between(birth, LocalDate.now(clock)).getYears();
    }

    /**
     * CmdUpLoadOnlineTime (the SDK sends the core user under login_account): adds the seconds played
     * and answers the account's limits. An adult plays and pays freely. A minor plays on Friday,
     * Saturday and Sunday from 20:00 to 21:00 only (this stand-in knows no holidays) and pays at most
     * 50 yuan at once and 200 a month from 8 to 15, 100 and 400 from 16 to 17, nothing under 8 (no
     * order is ever paid here, so the month's rest is the whole). An unverified account plays one
     * hour in all and pays nothing.
     */
    private JsonObject onlineTime(JsonObject req, String base) {
        JsonObject account = sessionAccount(req, "login_account");
        if (account == null) {
            return reply("1", "登录已失效，请重新登录", null);
        }
        String name = str(account, "login_account");
        long seconds = played.merge(name, Math.max(0, req.has("online_duration") ? req.get("online_duration").getAsLong() : 0), Long::sum);
        ZonedDateTime now = ZonedDateTime.now(clock);
        int age = age(births.get(name));
        long left;
        JsonObject data = new JsonObject();
        if (age < 0) {
            left = 3600 - seconds;
            data.addProperty("duration_cue", "未实名认证的用户仅可体验游戏1小时。");
        } else {
            left = now.getDayOfWeek().getValue() >= 5 && now.getHour() == 20 ? 3600 - now.getMinute() * 60 - now.getSecond() : 0;
            data.addProperty("duration_cue", "未成年人仅可在周五、周六、周日的20时至21时进行游戏。");
        }
        int single = age >= 18 ? -1 : age >= 16 ? 100 : age >= 8 ? 50 : 0;
        int month = age >= 18 ? -1 : age >= 16 ? 400 : age >= 8 ? 200 : 0;
        data.addProperty("is_real_name", age < 0 ? 0 : 1);
        data.addProperty("is_adult", age >= 18 ? 1 : 0);
        data.addProperty("is_open", age >= 18 ? 0 : 1);
        data.addProperty("surplus_duration", Math.max(0, left));
        data.addProperty("single_order", single);
        data.addProperty("total_order", month);
        data.addProperty("surplus_order", month);
        data.addProperty("order_status", age >= 18 ? 0 : 1);
        data.addProperty("server_time", String.valueOf(now.toEpochSecond()));
        return reply("0", "ok", data);
    }

    /** CmdPreventAddiction: whether anti-addiction applies to the session's account (not verified, or under 18). */
    private JsonObject preventState(JsonObject req, String base) {
        JsonObject account = sessionAccount(req);
        if (account == null) {
            return reply("1", "登录已失效，请重新登录", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("prevent_addiction_state", age(births.get(str(account, "login_account"))) < 18);
        return reply("0", "ok", data);
    }

    // ---- float view, user centre and exit ----

    /**
     * CmdWhetherShowRedPoint: the session's unread counts of gifts, news, system messages, welfare
     * and service chats, as published for the game under "gift/<game id>" (0 when none).
     */
    private JsonObject redPoint(JsonObject req, String base) {
        if (sessionAccount(req) == null) {
            return reply("1", "登录已失效，请重新登录", null);
        }
        JsonObject data = new JsonObject();
        for (String count : new String[]{"gift", "news", "system", "welfare", "im"}) {
            data.addProperty(count, gifts(req, count));
        }
        return reply("0", "ok", data);
    }

    /** CmdExitPop: the exit promotion published for the game, none unless StubServer.publish stored one. */
    private JsonObject exitPop(JsonObject req, String base) {
        JsonObject promo = releases.get("exit/" + str(req, "game_id"));
        return promo == null ? reply("0", "no exit promotion", null) : reply("0", "ok", promo.deepCopy());
    }

    // ---- after login: marquee message, VIP gift and real-name gift checks ----

    private void afterLoginCommands() {
        on(Constants2.UrlKeys.LAMP_MSG, this::lampMsg);
        on(Constants2.UrlKeys.CHECK_VIP_GIFT, this::vipGift);
        on(UrlKeys.checkIdGiftUrl, this::idGift);
    }

    /** CmdLampMsg: the marquee message published for the game, for the session's account; none unless published. */
    private JsonObject lampMsg(JsonObject req, String base) {
        if (sessionAccount(req) == null) {
            return reply("1", "登录已失效，请重新登录", null);
        }
        JsonObject msg = releases.get("lamp/" + str(req, "game_id"));
        return msg == null ? reply("0", "no message", null) : reply("0", "ok", msg.deepCopy());
    }

    /** The count of one kind of gift published for the game, 0 when none. */
    private static int gifts(JsonObject req, String kind) {
        JsonObject gifts = releases.get("gift/" + str(req, "game_id"));
        return gifts == null || !gifts.has(kind) ? 0 : gifts.get(kind).getAsInt();
    }

    /** CmdCheckVipGift (core_user, no session): the new VIP gifts published for the game, for a known account. */
    private JsonObject vipGift(JsonObject req, String base) {
        String coreUser = str(req, "core_user");
        if (accounts.values().stream().noneMatch(a -> coreUser.equals(str(a, "core_user")))) {
            return reply("1", "用户不存在", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", gifts(req, "vip"));
        return reply("0", "ok", data);
    }

    /** CmdCheckIdGift: the red-point counts plus the real-name gifts published, which only an unverified account can still earn. */
    private JsonObject idGift(JsonObject req, String base) {
        JsonObject r = redPoint(req, base);
        if (r.has("data")) {
            boolean verified = Constants2.VerifyStatus.VERIFIED.equals(str(sessionAccount(req), "is_verified"));
            r.getAsJsonObject("data").addProperty("id_gift", verified ? 0 : gifts(req, "id_gift"));
        }
        return r;
    }

    // ---- one-key login, the login popups, the wjy app's download, the image captcha ----

    /** By device code: the key and phone of the device's last gateway certification. */
    private final Map<String, String[]> gateway = new HashMap<>();
    /** The image codes issued and not yet used, by device key (what the picture shows, for tests). */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();

    private void oneKeyAndLoginPopupCommands() {
        on(Constants2.UrlKeys.MOBILE_GATEWAY_NO_SESSION_AUTH, this::gatewayAuth);
        on(Constants2.UrlKeys.REGISTER_FAST, this::registerFast);
        on(Constants2.UrlKeys.SEND_MSG, this::announcement);
        on(Constants2.UrlKeys.LOGIN_POP, this::loginPop);
        on(Constants2.UrlKeys.VERIFY_ACTIVATION_CODE, this::activationCode);
        on(Constants2.UrlKeys.downloadUrl, this::downloadResult);
        on(Constants2.URLS.wjyGuideInstallUrl, this::wjyGuideInstall);
        on(Constants2.UrlKeys.verifyCodeUrl, this::captcha);
        plainReplies.add(route(Constants2.UrlKeys.downloadUrl));
        plainReplies.add(route(Constants2.UrlKeys.verifyCodeUrl));
    }

    /**
     * CmdMobileGatewayNoSessionAuth: the carrier gateway's answer for this device, the phone number
     * published under "gateway" (none, unless published). The sign covers device code, time and the
     * SDK's sign key; the key the SDK sends is kept to check its one-key registration.
     */
    private JsonObject gatewayAuth(JsonObject req, String base) {
        String device = str(req, "device_code");
        if (!CryptoUtil.encrypt(device + str(req, "time") + Constants2.SIGN_KEY).equals(str(req, "sign"))) {
            return reply("1", "签名错误", null);
        }
        JsonObject carrier = releases.get("gateway");
        String phone = carrier == null ? "" : str(carrier, "phone");
        if (!phone.matches("1\\d{10}")) {
            return reply("1", "本机号码获取失败", null);
        }
        gateway.put(device, new String[]{str(req, "key"), phone});
        JsonObject r = reply("0", "ok", null);
        r.addProperty("key", str(req, "key"));
        r.addProperty("phone", phone);
        return r;
    }

    /** CmdRegisterFast: the phone the gateway certified for this device, signed with its key, logs in its account (made on first use). */
    private JsonObject registerFast(JsonObject req, String base) {
        String device = str(req, "device_code");
        String[] certified = gateway.get(device);
        String phone = str(req, "phone");
        if (certified == null || !certified[1].equals(phone)
                || !CryptoUtil.encrypt(device + phone + str(req, "time") + certified[0]).equals(str(req, "sign"))) {
            return reply("1", "签名错误", null);
        }
        return phoneSession(phone);
    }

    /** CmdSendMsg: the announcement published under "announcement/<game id>" (a CmdSendMsg.Data), for the session's account. */
    private JsonObject announcement(JsonObject req, String base) {
        if (sessionAccount(req) == null) {
            return reply("1", "登录已失效，请重新登录", null);
        }
        JsonObject msg = releases.get("announcement/" + str(req, "game_id"));
        return msg == null ? reply("0", "no announcement", null) : reply("0", "ok", msg.deepCopy());
    }

    /** CmdLoginPop: the login image published under "login_pop/<game id>"; an image name without http is served at /image/. */
    private JsonObject loginPop(JsonObject req, String base) {
        JsonObject pop = releases.get("login_pop/" + str(req, "game_id"));
        if (pop == null) {
            return reply("0", "no login image", null);
        }
        JsonObject data = pop.deepCopy();
        JsonObject images = data.getAsJsonObject("image_url_arr");
        String image = images == null ? "" : str(images, "image_url_img_0");
        if (images != null && !image.startsWith("http")) {
            images.addProperty("image_url_img_0", base + "/image/" + image);
        }
        return reply("0", "ok", data);
    }

    /** CmdVerfyActivationCode: a code among those published under "activation/<game id>" (codes) lets the session's account in. */
    private JsonObject activationCode(JsonObject req, String base) {
        if (sessionAccount(req) == null) {
            return reply("1", "登录已失效，请重新登录", null);
        }
        JsonObject published = releases.get("activation/" + str(req, "game_id"));
        JsonArray codes = published == null || !published.has("codes") ? new JsonArray() : published.getAsJsonArray("codes");
        if (!codes.contains(new com.google.gson.JsonPrimitive(str(req, "cdkey")))) {
            return reply("1", "激活码无效", null);
        }
        return reply("0", "激活成功", null);
    }

    /**
     * CmdDownloadResult (a GET, answered unencrypted): the wjy app's release published under
     * "download" (TITLE, VERSION_CODE, VERSION_NAME, CONTENT, DOWNLOAD_URL); a DOWNLOAD_URL without
     * http names a file published with publishFile.
     */
    private JsonObject downloadResult(JsonObject req, String base) {
        JsonObject release = releases.get("download");
        if (release == null) {
            return reply("1", "暂无可下载的版本", null);
        }
        JsonObject data = release.deepCopy();
        if (!str(data, "DOWNLOAD_URL").startsWith("http")) {
            data.addProperty("DOWNLOAD_URL", base + "/download/" + str(data, "DOWNLOAD_URL"));
        }
        return reply("0", "ok", data);
    }

    /** CmdWjyGuideInstall (a query string): logs the user action and answers the device code it carries, or a new one. */
    private JsonObject wjyGuideInstall(JsonObject req, String base) {
        String deviceCode = str(req, "device_code");
        if (deviceCode.isEmpty()) {
            deviceCode = UUID.randomUUID().toString().replace("-", "");
        }
        log("wjy guide action: view " + str(req, "view_id") + ", type " + str(req, "type") + ", account " + str(req, "login_account"));
        JsonObject r = reply("0", "ok", null);
        r.addProperty("data", deviceCode);
        return r;
    }

    /** The image code asked for by the switches published under "captcha" (sms, register: "1"), unless the request carries the device's code. */
    private boolean needsCaptcha(JsonObject req, String what) {
        JsonObject captcha = releases.get("captcha");
        String code = captchas.get(str(req, "device_key"));
        if (captcha == null || !"1".equals(str(captcha, what))) {
            return false;
        }
        if (code != null && code.equalsIgnoreCase(str(req, "verify_image_code"))) {
            captchas.remove(str(req, "device_key"));
            return false;
        }
        return true;
    }

    /** ResponseCmdGetVerifyCode: a new random 4-digit code for the device, as a PNG data URL (unencrypted). */
    private JsonElement captcha(JsonObject req, String base) {
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(str(req, "device_key"), code);
        log("image code for " + str(req, "device_key") + ": " + code);
        return new com.google.gson.JsonPrimitive("data:image/png;base64," + Base64.getEncoder().encodeToString(png(code)));
    }

    /** A PNG of the digits in seven-segment form, or a plain blue picture when there are none. */
    private static byte[] png(String digits) {
        // segments a..g of each digit, as bits 0..6
        int[] lit = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        int[][] bars = {{4, 2, 12, 3}, {16, 4, 3, 12}, {16, 18, 3, 12}, {4, 30, 12, 3}, {1, 18, 3, 12}, {1, 4, 3, 12}, {4, 16, 12, 3}};
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(digits.isEmpty() ? 300 : 24 * digits.length() + 8,
                digits.isEmpty() ? 200 : 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(digits.isEmpty() ? new java.awt.Color(0x3366cc) : java.awt.Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(java.awt.Color.BLACK);
        for (int i = 0; i < digits.length(); i++) {
            for (int b = 0; b < 7; b++) {
                if ((lit[digits.charAt(i) - '0'] >> b & 1) != 0) {
                    g.fillRect(6 + 24 * i + bars[b][0], 2 + bars[b][1], bars[b][2], bars[b][3]);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- user centre (wallet, pay password), real-name checks left, age tips, a pending review ----

    /** By login account and day: the real-name checks asked for. By login account: a pending review (see review). */
    private final Map<String, Integer> checks = new HashMap<>();
    private final Map<String, JsonObject> reviews = new HashMap<>();
    private static final int CHECKS_A_DAY = 5;

    private void userCentreCommands() {
        on(Constants2.UrlKeys.voucherInitUrl, this::voucherInit);
        on(Constants2.UrlKeys.changePayPasswordUrl, this::changePayPassword);
        on(UrlKeys.realNameCountUrl, this::realNameCount);
        on(UrlKeys.ageWarningTipsUrl, this::ageTips);
    }

    /** CmdVoucherInit: the vouchers the session's account holds, the count published under "voucher/<game id>" (0 when none). */
    private JsonObject voucherInit(JsonObject req, String base) {
        if (sessionAccount(req) == null) {
            return reply("1", "登录已失效，请重新登录", null);
        }
        JsonObject vouchers = releases.get("voucher/" + str(req, "game_id"));
        JsonObject data = new JsonObject();
        data.addProperty("COUNT", vouchers == null ? "0" : str(vouchers, "count"));
        return reply("0", "ok", data);
    }

    /** CmdChangePayPassword: the code sent to the session account's bound phone (service 4) sets its pay password, kept hashed as coin_pwd. */
    private JsonObject changePayPassword(JsonObject req, String base) {
        JsonObject account = sessionAccount(req);
        if (account == null) {
            return reply("1", "登录已失效，请重新登录", null);
        }
        String password = str(req, "wjy_pwd");
        if (password.length() < 6 || password.length() > 20) {
            return reply("1", "密码长度须为6-20位", null);
        }
        if (str(account, "mobile").isEmpty() || !checkCode(str(account, "mobile"), str(req, "verify_code"))) {
            return reply("1", "验证码错误", null);
        }
        account.addProperty("coin_pwd", hash(password));
        log("account " + str(account, "login_account") + " pay password set");
        JsonObject data = new JsonObject();
        data.addProperty("coin_pwd", str(account, "coin_pwd"));
        return reply("0", "支付密码设置成功", data);
    }

    private JsonObject byCoreUser(String coreUser) {
        return accounts.values().stream().filter(a -> coreUser.equals(str(a, "core_user"))).findFirst().orElse(null);
    }

    private String today(JsonObject account) {
        return str(account, "login_account") + "/" + LocalDate.now(clock);
    }

    /** CmdRealNameCount (core_user, no session): the real-name checks the account has left today. */
    private JsonObject realNameCount(JsonObject req, String base) {
        JsonObject account = byCoreUser(str(req, "core_user"));
        if (account == null) {
            return reply("1", "用户不存在", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("real_name_count", CHECKS_A_DAY - checks.getOrDefault(today(account), 0));
        return reply("0", "ok", data);
    }

    /** CmdCheckAgeWarningTips: the game's age-appropriateness notice published under "age_tips/<game id>" (content), none unless published. */
    private JsonObject ageTips(JsonObject req, String base) {
        JsonObject tips = releases.get("age_tips/" + str(req, "game_id"));
        return tips == null ? reply("0", "no age tips", null) : reply("0", "ok", tips.deepCopy());
    }

    /**
     * With a review published under "realname/<game id>" (pending: the status queries it still
     * answers "2" to; result: "3" refuses, else it passes), a passed check stays pending ("2"), its
     * age not yet counted.
     */
    private void review(JsonObject req, JsonObject account, JsonObject checked) {
        String name = str(account, "login_account");
        JsonObject published = releases.get("realname/" + str(req, "game_id"));
        if (published != null) {
            JsonObject pending = published.deepCopy();
            pending.addProperty("birth", births.remove(name).toString());
            reviews.put(name, pending);
            account.addProperty("is_verified", Constants2.VerifyStatus.VERIFYING);
            checked.getAsJsonObject("data").addProperty("is_verified", Constants2.VerifyStatus.VERIFYING);
            checked.addProperty("message", "实名信息已提交，请等待审核");
            log("account " + name + " real name pending review");
        }
    }

    /** A status query of an account under review: once its pending queries are spent, the review ends. */
    private void reviewed(JsonObject account) {
        JsonObject pending = account == null ? null : reviews.get(str(account, "login_account"));
        if (pending == null) {
            return;
        }
        String name = str(account, "login_account");
        int left = pending.has("pending") ? pending.get("pending").getAsInt() : 0;
        if (left > 0) {
            pending.addProperty("pending", left - 1);
            return;
        }
        reviews.remove(name);
        boolean passed = !Constants2.VerifyStatus.VERIFY_FAILED.equals(str(pending, "result"));
        account.addProperty("is_verified", passed ? Constants2.VerifyStatus.VERIFIED : Constants2.VerifyStatus.VERIFY_FAILED);
        if (passed) {
            births.put(name, LocalDate.parse(str(pending, "birth")));
        }
        log("account " + name + " real-name review " + (passed ? "passed" : "refused"));
    }

    // ---- update download ----

    /** Files the back office has published for download at /download/<name> (a build's update_url). */
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** Publishes a file's bytes at /download/<name>; null withdraws it. */
    public static void publishFile(String name, byte[] bytes) {
        if (bytes == null) {
            files.remove(name);
        } else {
            files.put(name, bytes.clone());
        }
    }

    /** The published file, whole or (for a "Range: bytes=N-" request) from byte N on; 404 when none. */
    private void download(HttpExchange ex, String name) throws java.io.IOException {
        byte[] file = files.get(name);
        if (file == null) {
            log("no file published at /download/" + name);
            send(ex, 404, "text/plain", "not found");
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.replaceAll("\\D", "")) : 0;
        if (from >= file.length && from > 0) {
            send(ex, 416, "text/plain", "range not satisfiable");
            return;
        }
        log("download " + name + ": bytes " + from + "-" + (file.length - 1) + " of " + file.length);
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(from > 0 ? 206 : 200, file.length - from);
        OutputStream out = ex.getResponseBody();
        out.write(file, from, file.length - from);
        out.close();
    }

    // ---- helpers ----

    /** /tj/user_action: hex text of a zip of JSON lines; other /tj/ paths: Base64 of gzipped JSON. Null if undecodable. */
    private static String statistics(String route, String body) {
        try {
            if (route.equals("/tj/user_action")) {
                byte[] zip = new byte[body.length() / 2];
                for (int i = 0; i < zip.length; i++) {
                    zip[i] = (byte) Integer.parseInt(body.substring(2 * i, 2 * i + 2), 16);
                }
                ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
                StringBuilder lines = new StringBuilder();
                while (in.getNextEntry() != null) {
                    lines.append(read(in));
                }
                return lines.toString();
            }
            return read(new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(body.trim()))));
        } catch (Exception e) {
            return null;
        }
    }

    /** The shape every Results class reads: code ("0" is success), message, data. */
    public static JsonObject reply(String code, String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        if (data != null) {
            r.add("data", data);
        }
        return r;
    }

    public static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The fields of a query string ("a=1&b=2"), or null when it has none. */
    private static JsonObject query(String text) {
        JsonObject fields = new JsonObject();
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                fields.addProperty(java.net.URLDecoder.decode(kv[0], java.nio.charset.StandardCharsets.UTF_8),
                        java.net.URLDecoder.decode(kv[1], java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        return fields.size() == 0 ? null : fields;
    }

    private static JsonObject parse(String json) {
        try {
            return json == null ? null : JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws java.io.IOException {
        byte[] b = text.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        OutputStream out = ex.getResponseBody();
        out.write(b);
        out.close();
    }

    static void log(String s) {
        System.out.println("[stub-server] " + s);
    }
}
