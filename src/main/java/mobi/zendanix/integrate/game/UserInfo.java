package mobi.zendanix.integrate.game;

/**
 * 登录成功后返回给游戏的用户信息
 */
public class UserInfo {

    private String loginAccount;   // 登录账号
    private String channelLabel;   // 渠道号
    private String sessionId;      // 登录凭证

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setChannelLabel(String channelLabel) {
        this.channelLabel = channelLabel;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
