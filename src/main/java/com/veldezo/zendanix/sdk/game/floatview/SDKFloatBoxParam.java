package com.veldezo.zendanix.sdk.game.floatview;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * SDK提供给游戏方的悬浮框参数信息
 */
public class SDKFloatBoxParam implements Serializable {
    /**
     * 平台服务商type
     */
    public String platform;
    /**
     * 包ID
     */
    public int packetId;
    // 厂商设备ID
    public String deviceId;
    // 游戏id
    public int gameId;
    // 游戏名称
    public String gameName;
    // 帐号名
    public String account = "";
    // 服务器名称
    public String serverName;
    // 角色名称
    public String roleName;

    /**
     * 控制界面的模式<br>
     * 1: 点击后弹出菜单<br>
     * 其他: 点击后打开功能页面
     */
    public int mode = 1;

    /**
     * 控制游戏是横屏还是竖屏<br>
     * true表示横屏，false表示竖屏
     */
    public boolean isLandscapeMode;

    /**
     * 消息
     */
    public String messages;

    /**
     * 代金券
     */
    public String vouchers;

    /**
     * 网游币
     */
    public String wangyoubi;

    /**
     * 积分
     */
    public String points;

    /**
     * 页面背景
     */
    public String bgPath = "";

    /**
     * 浮标背景
     */
    public String appiconHoverBg = "";

    /**
     * 浮标红点背景
     */
    public String appiconHoverRedPointBg = "";

    /**
     * 左遮罩背景
     */
    public String leftMenuBarBg = "";

    /**
     * 右遮罩背景
     */
    public String rightMenuBarBg = "";

    /**
     * 菜单项背景
     */
    public String menuItemBg = "";

    /**
     * 菜单文本颜色
     */
    public int menuItemTextColor = 0xffffff;

    /**
     * 是否显示用户中心
     * 1表示显示，0表示隐藏
     */
    public String showUser;

    /**
     * 是否显示礼包
     * 1表示显示，0表示隐藏
     */
    public String giftPackage;

    /**
     * 是否显示文章资讯
     * 1表示显示，0表示隐藏
     */
    public String articlesAndGames;

    /**
     * 是否显示客服
     * 1或3表示显示
     */
    public String customerService;

    /**
     * 是否显示论坛
     * 1表示显示，0表示隐藏
     */
    public String forum;

    /**
     * 是否显示福利
     * 1表示显示，0表示隐藏
     */
    public String welfare;

    /**
     * 是否显示社区
     * 1表示显示，0表示隐藏
     */
    public String community;

    /**
     * 游戏记录
     */
    public String gameRecord;

    /**
     * 客服QQ
     */
    public String serviceQQ;

    /**
     * 平台分配的 微信公众号名称
     */
    public String serviceWechat;

    /**
     * 平台分配的 客服电话
     */
    public String servicePhone;

    /**
     * 平台分配的服务时间
     */
    public String serviceTime;

    /**
     * 客服邮箱
     */
    public String serviceEmail;

    /**
     * 切换账号回调
     */
    public FloatBoxActions.Refreshable onAccountSwitchListener;

    /**
     * 公共属性map集合
     */
    public HashMap<String, String> publicMap;

    /**
     * 实名认证提示回调
     */
    public FloatBoxActions.Showable onShowCertificationGiftTipsListener;

    /**
     * 是否未实名认证
     */
    public boolean notCertifition;

    /**
     * Overwritten by FloatBoxManager.initMenu when mode is 1, with two entries keyed "account" and
     * "help". Each entry's values hold the label at index 0 and a themed drawable at index 1. In
     * other modes it stays as the caller set it. The page list built in openMenuItem comes from
     * the "1"/"3" switch fields above, including messages, and not from this list. While account
     * is "", onPause and onResume do nothing.
     */
    public List<MenuItem> menuItems;

}
