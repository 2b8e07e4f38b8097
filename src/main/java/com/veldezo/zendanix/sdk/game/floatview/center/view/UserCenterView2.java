/*
 * Builds a floating user-centre panel: a dimmed full-screen backdrop holding a fixed-size card,
 * with a row of tabs at the top and one content page below it. The constructor stores the initial
 * tab code and the list of enabled tab codes, then calls init. init builds the backdrop, the card
 * and the tab strip, and bindViews then highlights the initial tab and builds that tab's page.
 * Pages are built lazily: onClick hides every page in contentViews, then shows the tapped tab's
 * page or builds it the first time, so a tab's page is created once and reused after that. Red
 * dots read static counters in RedPointChecker and are cleared by web-view callbacks, by a
 * service-tab tap, or by the public refresh methods.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.callback.FinishListener;
import com.veldezo.zendanix.sdk.base.constant.Constants2.DialogStrings;
import com.veldezo.zendanix.sdk.base.constant.Constants2.IntentExtras;
import com.veldezo.zendanix.sdk.base.constant.Constants2.PrefKeys;
import com.veldezo.zendanix.sdk.base.constant.Constants2.StorageKeys;
import com.veldezo.zendanix.sdk.base.constant.Constants2.UrlKeys;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.RedPointChecker;
import com.veldezo.zendanix.sdk.game.floatview.center.OtherActivity;
import com.veldezo.zendanix.sdk.game.floatview.center.dialog.AccountSwitchDialog;
import com.veldezo.zendanix.sdk.game.floatview.center.view.a.BadgeItemView;
import com.veldezo.zendanix.sdk.game.floatview.panel.FloatPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides FloatPanel's init, buildContent, setupLayout and bindViews hooks, and handles clicks
 * on the tabs and the close icon itself.
 */
public class UserCenterView2 extends FloatPanel implements View.OnClickListener {

    /**
     * The backdrop tap and the close icon both call this directly, so it has to be set through
     * setFinishListener before the panel receives taps.
     */
    private FinishListener finishListener;

    /**
     * Menu labels. init overwrites entry 0 when a mobile number is stored and entry 1 when a real
     * name is stored. Entry 4 is read as the game-record page title.
     */
    private String[] names = {
            DialogStrings.MOBILE_NOT_BOUND_TEXT, DialogStrings.REAL_NAME_NOT_SET_TEXT, DialogStrings.THIRD_ENTRY_NAME,
            DialogStrings.FOURTH_ENTRY_NAME, DialogStrings.GAME_RECORD_TEXT, DialogStrings.SIXTH_ENTRY_NAME };

    /**
     * Holds the URL of whichever web page was built last, because every page builder overwrites
     * it.
     */
    private String url;

    /**
     * The tab that is currently highlighted. onClick returns early when the tapped tab is this
     * one, so tapping it again does not log or rebuild anything.
     */
    private View selectedTab;
    private RelativeLayout accountPanel;
    private ImageView avatarView;
    private TextView nicknameLabel;
    private TextView accountLabel;
    private Activity activity;
    /**
     * Web pages, one per tab. Each stays null until its tab is first shown, and onClick uses that
     * null to choose between building the page and reshowing it.
     */
    private SimpleWebView emptyWebView;
    private SimpleWebView giftWebView;
    private SimpleWebView msgsWebView;
    private SimpleWebView serviceWebView;
    private SimpleWebView articlesWebView;
    private SimpleWebView communityWebView;

    /**
     * Every page built so far, in build order. A tab switch sets all of them to GONE before
     * showing one.
     */
    private List<View> contentViews;
    /**
     * Every tab text view created by buildContent. A switch restyles all of them as inactive
     * before it highlights the chosen one.
     */
    private List<TextView> tabTextViews;
    /**
     * Menu items whose red dots are refreshed later. Both stay null until the user page is built,
     * and welfareItem also stays null while the welfare flag is off.
     */
    private BadgeItemView welfareItem;
    private BadgeItemView securityItem;
    private String sessionInfo;
    /**
     * The fixed-size card. The tab strip sits at its top, and each page is placed under the strip
     * with a 38 dp top margin.
     */
    private RelativeLayout contentLayout;

    /**
     * A tab field stays null when its code is not in enabledTabs.
     */
    private TextView userTab;
    private TextView giftTab;
    private TextView msgsTab;
    private TextView serviceTab;
    private TextView forumTab;
    private TextView communityTab;
    private TextView articlesTab;

    /**
     * Red dots over the service, messages, gift and article tabs. Each is created only together
     * with its tab.
     */
    private View serviceDot;
    private View msgsDot;
    private View welfareDot;
    private View articlesDot;
    /**
     * Code of the tab selected when the panel opens. bindViews matches it against tabCodes.
     */
    private String code;
    public ArrayList<String> enabledTabs;
    private ImageView ivClose;

    /**
     * Codes compared with enabledTabs and with code. Neither buildContent nor bindViews has a
     * branch for index 6, so that code produces no tab.
     */
    private String[] tabCodes = new String[]{"user", "gift", "msgs", "articles", "service", "forum", "welfare", "community"};

    /**
     * The fields are assigned before init runs because buildContent reads enabledTabs and
     * bindViews reads code and activity.
     */
    public UserCenterView2(Activity context, String code, ArrayList<String> enabledTabs) {
        super(context);
        this.activity = context;
        this.code = code;
        this.enabledTabs = enabledTabs;
        init(context);
    }

    @Override
    protected void init(Context context) {
        // Runs before any view is built so that the label array reflects the stored user info. The
        // real-name check and the mobile check act independently, on entries 1 and 0.
        if (!TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getRealName())) {
            //如果实名认证，展示实名
            names[1] = DialogStrings.REAL_NAME_SET_TEXT;
        }
        if (!TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getMobile())) {
            //如果绑定手机，展示手机
            names[0] = DialogStrings.MOBILE_BOUND_TEXT;
        }

        contentViews = new ArrayList<View>();
        tabTextViews = new ArrayList<TextView>();

        // Full-screen backdrop, sized to match this panel in both directions.
        LinearLayout panel = new LinearLayout(context);
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // 0x22000000 is black with alpha 0x22 (34 of 255, about 13 percent), which lightly dims
        // whatever lies behind the panel.
        panel.setBackgroundColor(0x22000000);
        // A tap outside the card lands on this backdrop and closes the panel.
        panel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finishListener.onFinish();
            }
        });
        // The backdrop is added before the card, so the card is drawn above it and gets taps
        // inside its own bounds first.
        addView(panel, panelParams);

        contentLayout = new RelativeLayout(context);

        // The card is 490 by 270 dp and is centred in the panel.
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 490),
                ViewUtils.getDip(context, 270));
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Without this listener, a tap on blank card space would reach the backdrop underneath and
        // close the panel.
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //阻止事件向下传递
            }
        });
        addView(contentLayout, contentParams);

        LinearLayout shadow = new LinearLayout(context);

        Drawable trans = ViewUtils.createRoundDrawable(context, Color.WHITE, 10);//阴影的背景
        shadow.setBackground(trans);

        RelativeLayout.LayoutParams shadowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The white background starts 20 dp below the card's top edge. The 38 dp tab strip, added
        // afterwards in buildContent, covers its upper part.
        shadowParams.setMargins(0, ViewUtils.getDip(context, 20), 0, 0);

        contentLayout.addView(shadow, shadowParams);

        // Order matters: buildContent creates the tab views and fills tabTextViews, which
        // bindViews then highlights. setupLayout is empty here.
        buildContent(context);

        setupLayout(context);

        bindViews(context);
    }

    @Override
    protected void buildContent(Context context) {
        RelativeLayout topPane = new RelativeLayout(context);
        // The strip is 38 dp high, the same value every page uses as its top margin so that it
        // starts just below the strip.
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 38));
        topPane.setGravity(Gravity.CENTER_VERTICAL);

        Drawable drawable = ViewUtils.createCornerDrawable(context, SdkThemeColors.getViewBgColor(), 10, 10, 0, 0);//顶部颜色背景
        topPane.setBackground(drawable);

        contentLayout.addView(topPane, topParams);

        LinearLayout tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabLayout.setGravity(Gravity.BOTTOM);
        RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        // Tabs start 24 dp from the left. Each tab is 40 dp wide with a 24 dp right margin, so
        // five tabs take 24 + 5 × 64 = 344 dp of the 490 dp card.
        tabLayoutParams.setMargins(ViewUtils.getDip(context, 24), 0, 0, 0);
        topPane.addView(tabLayout, tabLayoutParams);

        // Tabs appear in the order of enabledTabs. A code that matches no branch adds nothing. A
        // repeated code adds a second view, leaving the field pointing at the last one while both
        // stay in tabTextViews.
        for (int i = 0; i < enabledTabs.size(); i++) {
            if (enabledTabs.get(i).equals(tabCodes[0])) {
                userTab = new TextView(context);
                tabTextViews.add(userTab);
                LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 40), LayoutParams.MATCH_PARENT);
                tabParams.setMargins(0, 0, ViewUtils.getDip(context, 24), 0);
                userTab.setGravity(Gravity.CENTER_VERTICAL);
                userTab.setText(DialogStrings.USER_TAB_TEXT);
                styleTab(userTab);
                userTab.setOnClickListener(this);
                tabLayout.addView(userTab, tabParams);
            } else {
                if (enabledTabs.get(i).equals(tabCodes[1])) {
                    // Tabs that carry a red dot are wrapped in a RelativeLayout so the dot can sit
                    // over the top-right of the text. Tabs without a dot go straight into the
                    // strip.
                    RelativeLayout giftLayout = new RelativeLayout(context);
                    LinearLayout.LayoutParams giftLayoutParam = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 40), LayoutParams.MATCH_PARENT);
                    giftLayoutParam.setMargins(0, 0, ViewUtils.getDip(context, 24), 0);
                    tabLayout.addView(giftLayout, giftLayoutParam);

                    giftTab = new TextView(context);
                    tabTextViews.add(giftTab);
                    RelativeLayout.LayoutParams tabParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);

                    giftTab.setGravity(Gravity.CENTER_VERTICAL);
                    giftTab.setText(DialogStrings.GIFT_TAB_TEXT);

                    styleTab(giftTab);
                    giftTab.setOnClickListener(this);
                    giftLayout.addView(giftTab, tabParams);

                    welfareDot = new View(context);
                    // The dot is an 8 dp square with a red round background, placed 8 dp from the
                    // top and 6 dp from the right of the 40 dp tab.
                    RelativeLayout.LayoutParams welfareParams = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
                    welfareParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    welfareParams.setMargins(0, ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 6), 0);
                    welfareDot.setBackground(ViewUtils.createRoundDrawable(context, Color.RED, 4));
                    // The starting state comes from the shared gift counter: a positive count
                    // shows the dot, and zero or less hides it.
                    if (RedPointChecker.giftCount > 0) {
                        welfareDot.setVisibility(View.VISIBLE);
                    } else {
                        welfareDot.setVisibility(View.INVISIBLE);
                    }
                    giftLayout.addView(welfareDot, welfareParams);
                } else if (enabledTabs.get(i).equals(tabCodes[2])) {
                    RelativeLayout msgsLayout = new RelativeLayout(context);
                    LinearLayout.LayoutParams msgsLayoutParam = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 40), LayoutParams.MATCH_PARENT);
                    msgsLayoutParam.setMargins(0, 0, ViewUtils.getDip(context, 24), 0);
                    tabLayout.addView(msgsLayout, msgsLayoutParam);

                    msgsTab = new TextView(context);
                    tabTextViews.add(msgsTab);
                    LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);

                    msgsTab.setGravity(Gravity.CENTER_VERTICAL);
                    msgsTab.setText(DialogStrings.MSGS_TAB_TEXT);
                    styleTab(msgsTab);
                    msgsTab.setOnClickListener(this);
                    msgsLayout.addView(msgsTab, tabParams);

                    msgsDot = new View(context);
                    RelativeLayout.LayoutParams msgsParams = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
                    msgsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    msgsParams.setMargins(0, ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 6), 0);
                    msgsDot.setBackground(ViewUtils.createRoundDrawable(context, Color.RED, 4));
                    // The messages dot follows the same show-when-positive rule, using
                    // systemCount.
                    if (RedPointChecker.systemCount > 0) {
                        msgsDot.setVisibility(View.VISIBLE);
                    } else {
                        msgsDot.setVisibility(View.INVISIBLE);
                    }
                    msgsLayout.addView(msgsDot, msgsParams);
                } else if (enabledTabs.get(i).equals(tabCodes[3])) {
                    RelativeLayout articlesLayout = new RelativeLayout(context);
                    LinearLayout.LayoutParams articlesLayoutParam = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 40), LayoutParams.MATCH_PARENT);
                    articlesLayoutParam.setMargins(0, 0, ViewUtils.getDip(context, 24), 0);
                    tabLayout.addView(articlesLayout, articlesLayoutParam);

                    articlesTab = new TextView(context);
                    tabTextViews.add(articlesTab);
                    LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
                    articlesTab.setGravity(Gravity.CENTER_VERTICAL);
                    articlesTab.setText(DialogStrings.ARTICLES_TAB_TEXT);

                    styleTab(articlesTab);
                    articlesTab.setOnClickListener(this);
                    articlesLayout.addView(articlesTab, tabParams);

                    articlesDot = new View(context);
                    RelativeLayout.LayoutParams articlesParams = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
                    articlesParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    articlesParams.setMargins(0, ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 6), 0);
                    articlesDot.setBackground(ViewUtils.createRoundDrawable(context, Color.RED, 4));
                    // The articles dot uses newsCount.
                    if (RedPointChecker.newsCount > 0) {
                        articlesDot.setVisibility(View.VISIBLE);
                    } else {
                        articlesDot.setVisibility(View.INVISIBLE);
                    }
                    articlesLayout.addView(articlesDot, articlesParams);
                } else if (enabledTabs.get(i).equals(tabCodes[4])) {
                    RelativeLayout serviceLayout = new RelativeLayout(context);
                    LinearLayout.LayoutParams serviceLayoutParam = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 40), LayoutParams.MATCH_PARENT);
                    serviceLayoutParam.setMargins(0, 0, ViewUtils.getDip(context, 24), 0);
                    tabLayout.addView(serviceLayout, serviceLayoutParam);

                    serviceTab = new TextView(context);
                    tabTextViews.add(serviceTab);
                    RelativeLayout.LayoutParams tabParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
                    serviceTab.setGravity(Gravity.CENTER_VERTICAL);
                    serviceTab.setText(DialogStrings.SERVICE_TAB_TEXT);
                    styleTab(serviceTab);
                    serviceTab.setOnClickListener(this);
                    serviceLayout.addView(serviceTab, tabParams);

                    serviceDot = new View(context);
                    RelativeLayout.LayoutParams serviceParams = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
                    serviceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    serviceParams.setMargins(0, ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 6), 0);
                    serviceDot.setBackground(ViewUtils.createRoundDrawable(context, Color.RED, 4));
                    // The service dot uses imCount, which onClick resets to 0 when the service tab
                    // is opened.
                    if (RedPointChecker.imCount > 0) {
                        serviceDot.setVisibility(View.VISIBLE);
                    } else {
                        serviceDot.setVisibility(View.INVISIBLE);
                    }
                    serviceLayout.addView(serviceDot, serviceParams);
                } else if (enabledTabs.get(i).equals(tabCodes[5])) {
                    // The forum and community tabs have no dot and are added straight to the
                    // strip, with the same 40 dp width and 24 dp gap.
                    forumTab = new TextView(context);
                    tabTextViews.add(forumTab);
                    LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 40),
                            LayoutParams.MATCH_PARENT);
                    tabParams.setMargins(0, 0, ViewUtils.getDip(context, 24), 0);
                    forumTab.setGravity(Gravity.CENTER_VERTICAL);
                    forumTab.setText(DialogStrings.FORUM_TAB_TEXT);

                    styleTab(forumTab);
                    forumTab.setOnClickListener(this);
                    tabLayout.addView(forumTab, tabParams);

                } else if (enabledTabs.get(i).equals(tabCodes[7])) {
                    communityTab = new TextView(context);
                    tabTextViews.add(communityTab);
                    LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(ViewUtils.getDip(context, 40), LayoutParams.MATCH_PARENT);
                    tabParams.setMargins(0, 0, ViewUtils.getDip(context, 24), 0);
                    communityTab.setGravity(Gravity.CENTER_VERTICAL);

                    communityTab.setText(DialogStrings.COMMUNITY_TAB_TEXT);

                    styleTab(communityTab);
                    communityTab.setOnClickListener(this);
                    tabLayout.addView(communityTab, tabParams);
                }
            }
        }


        ivClose = new ImageView(context);
        ivClose.setImageDrawable(ViewUtils.getAssetDrawable("close_4.png"));
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 30), ViewUtils.getDip(context, 30));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeParams.setMargins(0, 0, ViewUtils.getDip(context, 10), 0);
        // A 30 dp box with 8 dp padding on every side leaves 14 dp for the image while keeping a
        // 30 dp touch area.
        ivClose.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
        ivClose.setOnClickListener(this);
        // A fixed content description lets accessibility services and UI test tools find the icon.
        ivClose.setContentDescription("user-info-image-close");
        topPane.addView(ivClose, closeParams);
    }

    @Override
    protected void bindViews(final Context context) {
        // Gives the initial tab the selected style (18 sp, white) and builds its page. Setting
        // selectedTab here turns a later tap on that tab into a no-op. The matching tab must
        // exist, so code also has to appear in enabledTabs.
        if (code.equals(tabCodes[0])) {
            userTab.setTextSize(18);
            userTab.setTextColor(Color.WHITE);
            selectedTab = userTab;
            addUserPage(activity);
        } else if (code.equals(tabCodes[1])) {
            giftTab.setTextSize(18);
            giftTab.setTextColor(Color.WHITE);
            selectedTab = giftTab;
            addGiftPage(context);
        } else if (code.equals(tabCodes[2])) {
            msgsTab.setTextSize(18);
            msgsTab.setTextColor(Color.WHITE);
            selectedTab = msgsTab;
            addMsgsPage(activity);
        } else if (code.equals(tabCodes[3])) {
            articlesTab.setTextSize(18);
            articlesTab.setTextColor(Color.WHITE);
            selectedTab = articlesTab;
            addArticlesPage(activity);
        } else if (code.equals(tabCodes[4])) {
            // Opening straight onto the service tab hides its dot at once.
            serviceDot.setVisibility(View.INVISIBLE);
            serviceTab.setTextSize(18);
            serviceTab.setTextColor(Color.WHITE);
            selectedTab = serviceTab;
            addServicePage(context);
        } else if (code.equals(tabCodes[5])) {
            forumTab.setTextSize(18);
            forumTab.setTextColor(Color.WHITE);
            selectedTab = forumTab;
            addEmptyPage(context);
        } else if (code.equals(tabCodes[7])) {
            communityTab.setTextSize(18);
            communityTab.setTextColor(Color.WHITE);
            selectedTab = communityTab;
            addCommunityPage(activity);
        }
    }

    @Override
    protected void setupLayout(Context context) {
    }

    /**
     * Inactive tab style: 14 sp, with one of two colours chosen by whether typeThemeColors is 5.
     * The selected style is applied inline as 18 sp white.
     */
    private void styleTab(TextView tab) {
        tab.setTextSize(14);
        tab.setTextColor(SdkThemeColors.typeThemeColors == 5 ? 0xFFB6F4C6 : 0xFFF4C6B7);
    }

    /**
     * Left half of the user page: avatar, display name and account line, stacked and centred.
     */
    private void buildAccountHeader(final Context context, LinearLayout panel) {
        LinearLayout accountHeader = new LinearLayout(context);
        accountHeader.setOrientation(LinearLayout.VERTICAL);
        accountHeader.setGravity(Gravity.CENTER);
        // Width 0 with weight 1, like the menu section, so the two halves split what the 10 dp
        // separator leaves: on the 490 dp card that is (490 − 10) / 2 = 240 dp each.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        panel.addView(accountHeader, headerParams);

        avatarView = new AvatarImageView(getContext());
        // A stored theme type of 2 picks the alternate default avatar. A missing key reads as 1
        // and picks the regular one.
        boolean flag = LocalStorageMain.getInstance(context).getInt(PrefKeys.THEME_TYPE, 1) == 2;
        Drawable avatarDrawable = ViewUtils.getAssetDrawable(
                flag ? "default_account_icon2.png" :
                        "default_account_icon.png");
        // When the asset cannot be loaded, the avatar keeps no image.
        if (avatarDrawable != null) {
            avatarView.setImageDrawable(avatarDrawable);
        }

        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(ViewUtils.getDip(getContext(), 68),
                ViewUtils.getDip(getContext(), 68));
        // The avatar is a 68 dp square.
        accountHeader.addView(avatarView, avatarParams);

        nicknameLabel = new TextView(context);
        LinearLayout.LayoutParams nicknameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        nicknameParams.setMargins(0, ViewUtils.getDip(getContext(), 10), 0, ViewUtils.getDip(getContext(), 2));
        nicknameLabel.setTextSize(14);
        nicknameLabel.setTextColor(0xff343434);

        // Falls back to the login account when no nickname is stored.
        if (TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getNickname())) {
            nicknameLabel.setText(UserInfoManager.getUserInfo(getContext()).getLoginAccount());
        } else {
            nicknameLabel.setText(UserInfoManager.getUserInfo(getContext()).getNickname());
        }
        accountHeader.addView(nicknameLabel, nicknameParams);

        accountLabel = new TextView(context);
        LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        accountLabel.setTextSize(10.0F);
        accountLabel.setTextColor(0xff676968);
        accountLabel.setSingleLine(true);
        // The line is a fixed prefix followed by the login account.
        String content = "\u8d26\u53f7 : " + UserInfoManager.getUserInfo(getContext()).getLoginAccount();
        // When the account needs a contact, a suffix is appended and the line becomes a link. The
        // link opens OtherActivity with type correlation_account and expects a result under
        // request code 1211. The cast requires an Activity, which addUserPage always passes here.
        if (UserInfoManager.getUserInfo(getContext()).getNeedContact()) {

            content += "\uff08\u7f16\u8f91\u8d26\u53f7\uff09";
            accountLabel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OtherActivity.class);
                    intent.putExtra("type", "correlation_account");
                    ((Activity)context).startActivityForResult(intent, 1211);
                }
            });
        }
        accountLabel.setText(content);
        accountHeader.addView(accountLabel, accountParams);
    }

    /**
     * Right half of the user page: a vertical list whose items each have weight 1, so they split
     * the spare height equally. A 1 dp divider follows each item.
     */
    private void buildMenuSection(final Context context, LinearLayout userPanel) {
        LinearLayout menuSection = new LinearLayout(context);
        menuSection.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams menuSectionParams = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT, 1);
        menuSection.setGravity(Gravity.CENTER_VERTICAL);
        userPanel.addView(menuSection, menuSectionParams);

        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, 1);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(context, 1));

        // The account item appears when any one of the wangyoubi, points or vouchers parameters
        // equals "1". Any other value, including null, leaves it out.
        if ("1".equals(FloatBoxManager.getParam(context).wangyoubi) || "1".equals(FloatBoxManager.getParam(context).points) ||
                "1".equals(FloatBoxManager.getParam(context).vouchers)) {
            // Tapping it opens OtherActivity with type my_account.
            BadgeItemView itemView = new BadgeItemView(context, "icon_my_account.png",
                    DialogStrings.MY_ACCOUNT_TEXT);
            itemView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OtherActivity.class);
                    intent.putExtra("type", "my_account");
                    context.startActivity(intent);
                }
            });
            menuSection.addView(itemView, itemParams);
            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#f5f5f5"));
            menuSection.addView(divider, dividerParams);
        }
        // The welfare item is kept in a field so its dot can be refreshed later. Its dot state is
        // applied before it is added to the list.
        if ("1".equals(FloatBoxManager.getParam(context).welfare)) {
            welfareItem = new BadgeItemView(context, "icon_more_welfare.png", DialogStrings.MORE_WELFARE_TEXT);
            welfareItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OtherActivity.class);
                    // Opens the in-app web view on the mall URL, with the web-view flag off and
                    // the item label as title.
                    intent.putExtra("type", "inside_webview");
                    intent.putExtra(IntentExtras.URL, UrlKeys.MALL_URL);
                    intent.putExtra(IntentExtras.WEBVIEW_FLAG, false);
                    intent.putExtra(IntentExtras.TITLE, DialogStrings.MORE_WELFARE_TEXT);
                    context.startActivity(intent);
                }
            });
            updateWelfareVisibility();
            menuSection.addView(welfareItem, itemParams);

            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#f5f5f5"));
            menuSection.addView(divider, dividerParams);
        }

        // Game record reports click 49, then opens the in-app web view on the theme-5 or default
        // record URL. The title is names[4], which init never changes, so it stays the game-record
        // label.
        if ("1".equals(FloatBoxManager.getParam(context).gameRecord)) {
            BadgeItemView itemView = new BadgeItemView(context, "game_record.png",
                    DialogStrings.GAME_RECORD_TEXT);
            itemView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    TjUtils.clickEvent(context, "user_page", 49);

                    Intent intent = new Intent(activity, OtherActivity.class);
                    intent.putExtra("type", "inside_webview");
                    intent.putExtra(IntentExtras.URL, SdkThemeColors.typeThemeColors == 5 ? UrlKeys.RECORD_URL_LOVE : UrlKeys.RECORD_URL);
                    intent.putExtra(IntentExtras.WEBVIEW_FLAG, false);
                    intent.putExtra(IntentExtras.TITLE, names[4]);
                    context.startActivity(intent);
                }
            });
            menuSection.addView(itemView, itemParams);

            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#f5f5f5"));
            menuSection.addView(divider, dividerParams);
        }

        // The security and logout items are always added, so the list holds 2 to 5 items. With all
        // optional flags on, 5 items plus 4 dividers fill the section.
        securityItem = new BadgeItemView(context, "icon_account_security.png", DialogStrings.ACCOUNT_SECURITY_TEXT);
        securityItem.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherActivity.class);
                intent.putExtra("type", "account_security");
                context.startActivity(intent);
            }
        });
        // Applies the current certification flag to the security dot right after the item is
        // created.
        updateSecurityVisibility();
        menuSection.addView(securityItem, itemParams);

        {
            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#f5f5f5"));
            menuSection.addView(divider, dividerParams);
        }

        // Logout is the last item and has no divider after it. It reports click 46 and opens
        // AccountSwitchDialog, which also needs an Activity context.
        BadgeItemView itemView = new BadgeItemView(context, "icon_account_logout.png", DialogStrings.ACCOUNT_LOGOUT_TEXT);
        itemView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                TjUtils.clickEvent(context, "user_page", 46);
                new AccountSwitchDialog(((Activity) context)).show();
            }
        });
        menuSection.addView(itemView, itemParams);
    }

    /**
     * 个人信息页
     *
     * @param context
     */
    private void addUserPage(final Context context) {
        // Placed 38 dp down so it sits under the tab strip, and added to contentViews so later tab
        // switches can hide it.
        accountPanel = new RelativeLayout(context);
        contentViews.add(accountPanel);
        RelativeLayout.LayoutParams accountPanelParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        accountPanelParams.setMargins(0, ViewUtils.getDip(context, 38), 0, 0);
        contentLayout.addView(accountPanel, accountPanelParams);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        accountPanel.addView(panel, panelParams);

        // Build order sets the row: account header, then a 10 dp separator, then the menu section.
        buildAccountHeader(context, panel);

        View separator = new View(context);
        LinearLayout.LayoutParams sepParams = new LinearLayout.LayoutParams(
                ViewUtils.getDip(context, 10), LayoutParams.MATCH_PARENT);
        separator.setBackgroundColor(Color.parseColor("#f5f5f5"));
        panel.addView(separator, sepParams);

        buildMenuSection(context, panel);

        // Records the user page as current in local storage. onClick writes the same value when it
        // reshows an existing user page, because this method is not called in that case.
        LocalStorageMain.getInstance(context).putString(StorageKeys.CURRENT_PAGE, "user_page");
    }

    /**
     * 礼包页
     *
     * @param context
     */
    private void addGiftPage(final Context context) {
        // Theme 5 selects the alternate gift URL.
        url = (SdkThemeColors.typeThemeColors == 5) ? UrlKeys.APP_LOVE_GIFT_URL : UrlKeys.APP_GIFT_URL;
        giftWebView = new SimpleWebView(activity, url);
        // The web view reports hidden red points by position. Position 1 clears the gift tab's
        // dot, and any other position is ignored by this listener.
        giftWebView.setRedPointListener(new SimpleWebView.RedPointListener() {
            @Override
            public void onRedPointHidden(int position) {
                if (position == 1) {
                    welfareDot.setVisibility(View.INVISIBLE);
                }
            }
        });
        contentViews.add(giftWebView);
        RelativeLayout.LayoutParams giftPanelParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        giftPanelParams.setMargins(0, ViewUtils.getDip(context, 38), 0, 0);
        // Every page is placed the same way: a 38 dp top margin under the strip and 10 dp of
        // bottom padding.
        giftWebView.setPadding(0, 0, 0, ViewUtils.getDip(context, 10));
        contentLayout.addView(giftWebView, giftPanelParams);
    }

    /**
     * 消息中心
     *
     * @param context
     */
    private void addMsgsPage(final Activity context) {
        // Theme 5 selects the alternate message URL. Position 2 from the web view clears the
        // messages dot.
        url = (SdkThemeColors.typeThemeColors == 5) ? UrlKeys.MESSAGE_URL_LOVE : UrlKeys.MESSAGE_URL;
        msgsWebView = new SimpleWebView(activity, url);
        msgsWebView.setRedPointListener(new SimpleWebView.RedPointListener() {
            @Override
            public void onRedPointHidden(int position) {
                if (position == 2) {
                    msgsDot.setVisibility(View.INVISIBLE);
                }
            }
        });
        contentViews.add(msgsWebView);
        RelativeLayout.LayoutParams msgsPanelParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        msgsPanelParams.setMargins(0, ViewUtils.getDip(context, 38), 0, 0);
        msgsWebView.setPadding(0, 0, 0, ViewUtils.getDip(context, 10));
        contentLayout.addView(msgsWebView, msgsPanelParams);
    }

    /**
     * 文章页
     *
     * @param context
     */
    private void addArticlesPage(final Activity context) {
        // Articles always load APP_RULES_URL whatever the theme. Position 3 from the web view
        // clears the article dot.
        url = UrlKeys.APP_RULES_URL;
        articlesWebView = new SimpleWebView(activity, url);
        articlesWebView.setRedPointListener(new SimpleWebView.RedPointListener() {
            @Override
            public void onRedPointHidden(int position) {
                if (position == 3) {
                    articlesDot.setVisibility(View.INVISIBLE);
                }
            }
        });
        contentViews.add(articlesWebView);
        RelativeLayout.LayoutParams msgsPanelParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        msgsPanelParams.setMargins(0, ViewUtils.getDip(context, 38), 0, 0);
        articlesWebView.setPadding(0, 0, 0, ViewUtils.getDip(context, 10));
        contentLayout.addView(articlesWebView, msgsPanelParams);
    }

    /**
     * 客服中心
     *
     * @param context
     */
    private void addServicePage(final Context context) {
        // Picks the theme-dependent service URL and then appends the query hadTab=true. No
        // red-point listener is registered, because onClick clears the service dot instead.
        url = (SdkThemeColors.typeThemeColors == 5) ? UrlKeys.SERVICE_URL_LOVE : UrlKeys.SERVICE_URL;
        url = url + "?hadTab=true";
        serviceWebView = new SimpleWebView(activity, url);
        contentViews.add(serviceWebView);
        RelativeLayout.LayoutParams servicePanelParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        servicePanelParams.setMargins(0, ViewUtils.getDip(context, 38), 0, 0);
        serviceWebView.setPadding(0, 0, 0, ViewUtils.getDip(context, 10));
        contentLayout.addView(serviceWebView, servicePanelParams);
    }

    /**
     * 敬请期待（论坛）
     *
     * @param context
     */
    private void addEmptyPage(final Context context) {
        // The forum tab gets a web view built with an empty url and placed like the other pages.
        url = "";
        emptyWebView = new SimpleWebView(activity, url);
        contentViews.add(emptyWebView);
        RelativeLayout.LayoutParams servicePanelParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        servicePanelParams.setMargins(0, ViewUtils.getDip(context, 38), 0, 0);
        emptyWebView.setPadding(0, 0, 0, ViewUtils.getDip(context, 10));
        contentLayout.addView(emptyWebView, servicePanelParams);
    }

    /**
     * The welfare dot is VISIBLE for a positive welfareCount and GONE otherwise. The call does
     * nothing until the welfare item exists.
     */
    public void updateWelfareVisibility() {
        if (welfareItem != null) {
            welfareItem.setRedDotVisibility(RedPointChecker.welfareCount > 0 ? View.VISIBLE :
                    View.GONE);
        }
    }

    /**
     * The security dot is VISIBLE when the notCertifition parameter is true and INVISIBLE
     * otherwise. The method returns without changes until the user page has built securityItem.
     */
    public void updateSecurityVisibility() {
        if (FloatBoxManager.getParam(activity).notCertifition) {
            if (securityItem == null) {
                return;
            }
            securityItem.setRedDotVisibility(View.VISIBLE);
        } else {
            if (securityItem == null) {
                return;
            }
            securityItem.setRedDotVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        if (view == userTab) {
            if (selectedTab == userTab) {
                return;
            }
            TjUtils.clickEvent(activity, "gateway_page", 19);
            selectedTab = userTab;

            for (TextView otherTab : tabTextViews) {
                styleTab(otherTab);
            }

            userTab.setTextSize(18);
            userTab.setTextColor(Color.WHITE);

            for (View thing : contentViews) {
                thing.setVisibility(View.GONE);
            }

            // accountPanel doubles as the marker that the user page has already been built.
            if (accountPanel != null) {
                accountPanel.setVisibility(View.VISIBLE);
                LocalStorageMain.getInstance(activity).putString(StorageKeys.CURRENT_PAGE, "user_page");
            } else {
                addUserPage(activity);
            }
        } else if (view == giftTab) {
            if (selectedTab == giftTab) {
                return;
            }
            TjUtils.clickEvent(activity, "gateway_page", 20);
            selectedTab = giftTab;
            for (TextView otherTab : tabTextViews) {
                styleTab(otherTab);
            }
            giftTab.setTextSize(18);
            giftTab.setTextColor(Color.WHITE);

            for (View thing : contentViews) {
                thing.setVisibility(View.GONE);
            }

            // The first visit builds the page, which adds it to contentViews. Later visits only
            // make it visible again.
            if (giftWebView == null) {
                addGiftPage(activity);
            } else {
                giftWebView.setVisibility(View.VISIBLE);
            }
        } else if (view == msgsTab) {
            if (selectedTab == msgsTab) {
                return;
            }
            TjUtils.clickEvent(activity, "gateway_page", 21);
            selectedTab = msgsTab;
            for (TextView otherTab : tabTextViews) {
                styleTab(otherTab);
            }
            msgsTab.setTextSize(18);
            msgsTab.setTextColor(Color.WHITE);

            for (View thing : contentViews) {
                thing.setVisibility(View.GONE);
            }

            if (msgsWebView == null) {
                addMsgsPage(activity);
            } else {
                msgsWebView.setVisibility(View.VISIBLE);
            }
        } else if (view == articlesTab) {
            if (selectedTab == articlesTab) {
                return;
            }
            TjUtils.clickEvent(activity, "gateway_page", 25);
            selectedTab = articlesTab;
            for (TextView otherTab : tabTextViews) {
                styleTab(otherTab);
            }
            articlesTab.setTextSize(18);
            articlesTab.setTextColor(Color.WHITE);

            for (View thing : contentViews) {
                thing.setVisibility(View.GONE);
            }

            if (articlesWebView == null) {
                addArticlesPage(activity);
            } else {
                articlesWebView.setVisibility(View.VISIBLE);
            }
        } else if (view == serviceTab) {
            if (selectedTab == serviceTab) {
                return;
            }
            TjUtils.clickEvent(activity, "customer_service_page", 28);
            selectedTab = serviceTab;
            for (TextView otherTab : tabTextViews) {
                styleTab(otherTab);
            }
            serviceTab.setTextSize(18);
            serviceTab.setTextColor(Color.WHITE);
            // Opening service hides its dot and sets the shared imCount to 0. A panel built
            // afterwards therefore starts with the service dot hidden unless the count is raised
            // again.
            serviceDot.setVisibility(View.INVISIBLE);
            RedPointChecker.imCount = 0;

            for (View thing : contentViews) {
                thing.setVisibility(View.GONE);
            }

            if (serviceWebView == null) {
                addServicePage(activity);
            } else {
                serviceWebView.setVisibility(View.VISIBLE);
            }
        } else if (view == forumTab) {
            if (selectedTab == forumTab) {
                return;
            }
            TjUtils.clickEvent(activity, "gateway_page", 23);
            selectedTab = forumTab;
            for (TextView otherTab : tabTextViews) {
                styleTab(otherTab);
            }
            forumTab.setTextSize(18);
            forumTab.setTextColor(Color.WHITE);

            for (View thing : contentViews) {
                thing.setVisibility(View.GONE);
            }

            if (emptyWebView == null) {
                addEmptyPage(activity);
            } else {
                emptyWebView.setVisibility(View.VISIBLE);
            }
        } else if (view == communityTab) {
            if (selectedTab == communityTab) {
                return;
            }
            TjUtils.clickEvent(activity, "gateway_page", 64);
            selectedTab = communityTab;
            for (TextView otherTab : tabTextViews) {
                styleTab(otherTab);
            }
            communityTab.setTextSize(18);
            communityTab.setTextColor(Color.WHITE);

            for (View thing : contentViews) {
                thing.setVisibility(View.GONE);
            }

            if (communityWebView == null) {
                addCommunityPage(activity);
            } else {
                communityWebView.setVisibility(View.VISIBLE);
            }
        } else if (view == ivClose) {
            // The close icon dismisses through the same listener as a backdrop tap.
            finishListener.onFinish();
        }
    }

    /**
     * Re-applies the certification flag and welfareCount to the two menu dots. It can be called
     * before the user page exists, since both updates return when their item is null.
     */
    public void refreshBadges() {
        updateSecurityVisibility();
        updateWelfareVisibility();
    }

    /**
     * 社区
     *
     * @param context
     */
    private void addCommunityPage(final Activity context) {
        // Community loads UrlKeys.COMMUNITY and registers no red-point listener.
        url = UrlKeys.COMMUNITY;
        communityWebView = new SimpleWebView(activity, url);
        contentViews.add(communityWebView);
        RelativeLayout.LayoutParams msgsPanelParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        msgsPanelParams.setMargins(0, ViewUtils.getDip(context, 38), 0, 0);
        communityWebView.setPadding(0, 0, 0, ViewUtils.getDip(context, 10));
        contentLayout.addView(communityWebView, msgsPanelParams);
    }

    /**
     * Returns null until the service tab has been shown once.
     */
    public SimpleWebView getServiceWebView() {
        return serviceWebView;
    }


    public void onShown() {
    }

    /**
     * Replaces the account line with the prefix plus username and sets it not clickable, so the
     * edit link added for accounts that need a contact stops responding. The same name also goes
     * into the nickname line. Both labels exist only after the user page is built; before that,
     * this call changes nothing.
     */
    public void setAccountName(String username) {
        if (accountLabel != null) {
            accountLabel.setText(DialogStrings.ACCOUNT_PREFIX
                    + username);
            accountLabel.setClickable(false);
        }
        if (nicknameLabel != null) {
            nicknameLabel.setText(username);
        }
    }

    /**
     * Must be called before the backdrop or the close icon can be tapped.
     */
    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }
}
