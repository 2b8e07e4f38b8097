// Stands in for the aggregator SDK's JSMasterGotUserInfo: the signed-in user's token.
package com.jsgame.master.entity.user;

public class JSMasterGotUserInfo {
    private final String token;

    public JSMasterGotUserInfo(String token) { this.token = token; }

    public String getToken() { return token; }
}
