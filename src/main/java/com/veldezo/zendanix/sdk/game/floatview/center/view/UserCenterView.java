/*
 * Builds the scrollable user-center panel shown inside a floating view: a header with the account
 * name and a switch-account link, followed by menu rows for phone binding, password change and
 * help. The constructor converts dip sizes in initView and then calls buildContent, which reads
 * UserInfoManager to choose the header text and the rows to show. Each clickable row is stored in
 * rowViews under its index, and onClick matches the clicked view against that map to open a dialog
 * or launch UserActivity with a type_tag extra. When an account registration completes, a message
 * to the handler triggers refresh, which discards the scroll view and rebuilds everything from the
 * current user info.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.listener.FinishListener;
import com.veldezo.zendanix.sdk.base.resource.text.SdkStrings;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.floatview.center.UserActivity;
import com.veldezo.zendanix.sdk.game.floatview.center.dialog.AccountSwitchDialog;
import com.veldezo.zendanix.sdk.game.floatview.center.dialog.RegisterDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import mobi.zendanix.sdk.util.StringUtil;

/**
 * Acts as its own click listener for every menu row; addRow wires each row with
 * setOnClickListener(this).
 */
public class UserCenterView extends BaseFloatView {

  /**
   * View ids used by the RelativeLayout RIGHT_OF, BELOW and LEFT_OF rules; every row reuses the
   * same ids, which works because each rule resolves only among siblings inside one
   * RelativeLayout.
   */
  private final int avatarViewId = 1;
  private final int nameViewId = 2;
  private final int iconViewId = 3;
  private final int arrowViewId = 4;
  private Activity activity;
  private ScrollView scrollView;
  private TextView nameView;
  private TextView descriptionView;
  /**
   * Created on the first tap of row 0 when registration is needed, and added to this view rather
   * than to the scroll view, so refresh leaves it in place and later taps only make it visible
   * again.
   */
  private CodeConfirmDialog menuPanel;
  /**
   * 滚动区域内的内容布局
   */
  private LinearLayout contentLayout;
  /**
   * Maps a row index to the padded row layout that receives clicks; each rebuild overwrites
   * entries by index, and onClick compares the clicked view against these values by identity.
   */
  private Map<Integer, View> rowViews = new HashMap<Integer, View>();
  /**
   * Pixel sizes converted from dip in initView; they stay 0 until then, so nothing that builds
   * views may run before initView sets them.
   */
  private int dividerHeight;
  private int smallSpacing;
  private int padding;
  private int avatarSize;
  private int itemHeight;
  private int rowHeight;
  /**
   * Reassigned for every row, so after a build it refers to the status text of the last row built.
   */
  private TextView valueView;
  private int labelStartMargin;

  /**
   * Request codes passed to startActivityForResult from row 0; the result goes to the activity
   * given to the constructor, not to this view.
   */
  public static final int REQUEST_BIND_PHONE = 1;
  public static final int REQUEST_CHANGE_PHONE = 2;

  /**
   * Message code that handleMessage checks before refreshing; messages with other codes are
   * ignored.
   */
  private final int WHAT = 910910;
  /**
   * Created with the no-argument constructor, so it is bound to the looper of the thread that
   * builds this view; registration callbacks post here so that refresh runs on that thread.
   */
  private Handler handler = new Handler() {
    public void handleMessage(android.os.Message msg) {
      if (msg.what == WHAT) {
        refresh();
      }
    };
  };

  /**
   * The activity is kept because the dialogs and startActivityForResult need an Activity rather
   * than a plain context.
   */
  public UserCenterView(Activity context) {
    super(context);
    this.activity = context;
    initView();
  }

  /**
   * 创建菜单项
   */
  private View createMenuLayout() {
    LinearLayout linearLayout = new LinearLayout(getContext());
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    linearLayout.setLayoutParams(layoutParams);

    // The rows depend on two user-info values read at build time: getNeedContact drops the
    // change-password row, and an empty mobile picks the bind label over the change label. For
    // example, a need-contact user with a mobile number gets two rows: change phone at index 0 and
    // help at index 1.
    String[][] menuTextArray;

    if (
        UserInfoManager.getUserInfo(getContext()).getNeedContact()
    ) {
      if (TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getMobile())) {
        menuTextArray = new String[][]{
                {"zendanix_bind_phone.png", SdkStrings.bindPhone},
                {"zendanix_help.png", SdkStrings.help},
        };

      } else {
        menuTextArray = new String[][]{
                {"zendanix_bind_phone.png", SdkStrings.changePhone},
                {"zendanix_help.png", SdkStrings.help},
        };
      }

      // Each row gets its own padded wrapper; the index passed to addRow becomes the key that
      // onClick switches on, so the row order here must match the cases there.
      for (int i = 0; i < menuTextArray.length; i++) {
        String[] menuStrings = menuTextArray[i];
        LinearLayout layout = new LinearLayout(getContext());
        layout.setPadding(padding * 2, 0, padding * 2, 0);
        layout.setBackgroundColor(Color.TRANSPARENT);
        addRow(layout, menuStrings[0], menuStrings[1], i);
        linearLayout.addView(layout);

        // 某几行下面要有分割线
        if (3 == i || 8 == i || 11 == i) {
          linearLayout.addView(createDivider());
          linearLayout.addView(getImageView());
          linearLayout.addView(createDivider());
        }
      }
    } else {
      // Without need-contact there are three rows, which puts help at index 2.
      if (TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getMobile())) {
        menuTextArray = new String[][]{
                {"zendanix_bind_phone.png", SdkStrings.bindPhone},
                {"zendanix_change_password.png", SdkStrings.changePassword},
                {"zendanix_help.png", SdkStrings.help},
        };

      } else {
        menuTextArray = new String[][]{
                {"zendanix_bind_phone.png", SdkStrings.changePhone},
                {"zendanix_change_password.png", SdkStrings.changePassword},
                {"zendanix_help.png", SdkStrings.help},
        };
      }

      for (int i = 0; i < menuTextArray.length; i++) {
        String[] menuStrings = menuTextArray[i];
        LinearLayout layout = new LinearLayout(getContext());
        layout.setPadding(padding * 2, 0, padding * 2, 0);
        layout.setBackgroundColor(Color.TRANSPARENT);
        addRow(layout, menuStrings[0], menuStrings[1], i);
        linearLayout.addView(layout);
        // 某几行下面要有分割线
        if (3 == i || 8 == i || 11 == i) {
          linearLayout.addView(createDivider());
          linearLayout.addView(getImageView());
          linearLayout.addView(createDivider());
        }
      }
    }

    return linearLayout;
  }

  /**
   * Returns a new 1dp light-grey line; each use needs a fresh view because a view can have only
   * one parent.
   */
  private ImageView createDivider() {
    ImageView divider = new ImageView(getContext());
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dividerHeight);
    params.addRule(RelativeLayout.CENTER_IN_PARENT);
    divider.setLayoutParams(params);
    divider.setBackgroundColor(Color.parseColor("#e5e5e5"));
    return divider;
  }

  /**
   * The header is a 100dp-tall container with an 80dp avatar on the left and a text block laid out
   * RIGHT_OF the avatar id.
   */
  private RelativeLayout createHeaderView() {
    RelativeLayout containerLayout = new RelativeLayout(getContext());
    RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            ViewUtils.getDip(getContext(), 100.0F));
    containerParams.addRule(RelativeLayout.CENTER_VERTICAL);
    containerLayout.setGravity(Gravity.CENTER_VERTICAL);
    containerParams.setMargins(padding * 3, padding * 2, padding * 3, 0);
    containerLayout.setLayoutParams(containerParams);

    // 头像
    ImageView avatarView = new AvatarImageView(getContext());
    avatarView.setId(avatarViewId);
    Drawable drawable = ViewUtils.loadDrawable("icon_tx.png");
    RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(ViewUtils.getDip(getContext(), 80.0F),
            ViewUtils.getDip(getContext(), 80.0F));
    avatarParams.setMargins(padding * 2, 0, 0, 0);
    avatarParams.addRule(RelativeLayout.CENTER_VERTICAL);
    avatarView.setImageDrawable(drawable);
    avatarView.setLayoutParams(avatarParams);
    containerLayout.addView(avatarView, avatarParams);

    RelativeLayout textLayout = new RelativeLayout(getContext());
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            ViewUtils.getDip(getContext(), 100.0F));
    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    layoutParams.addRule(RelativeLayout.RIGHT_OF, avatarViewId);
    textLayout.setGravity(Gravity.CENTER_VERTICAL);
    containerLayout.addView(textLayout, layoutParams);

    // 用户名
    nameView = new TextView(getContext());
    nameView.setId(nameViewId);
    RelativeLayout.LayoutParams usernameViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    usernameViewParams.setMargins(smallSpacing * 2, 0, 0, smallSpacing);
    nameView.setLayoutParams(usernameViewParams);
    nameView.setTextColor(Color.BLACK);
    nameView.setTextSize(18);

    // A need-contact account gets a suffix after its name, and tapping the name opens
    // RegisterDialog; once an account is registered, the handler message rebuilds the view so the
    // header and rows show the new user info.
    if (
        UserInfoManager.getUserInfo(getContext()).getNeedContact()) {
      // The nickname is used when present; an empty nickname falls back to the login account.
      nameView.setText(SdkStrings.accountPrefix +
              (TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getNickname()) ?
                      UserInfoManager.getUserInfo(getContext()).getLoginAccount() :
                      UserInfoManager.getUserInfo(getContext()).getNickname()) + "(注册)");
      nameView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          RegisterDialog dialog = new RegisterDialog(activity);
          dialog.setRegisterListener(new RegisterView.RegisterListener() {
            @Override
            public void onAccountRegistered(String accountName) {
              handler.sendEmptyMessage(WHAT);
            }
          });
          dialog.show();
        }
      });
    } else {
      nameView.setText(SdkStrings.accountPrefix +
              (TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getNickname()) ?
                      UserInfoManager.getUserInfo(getContext()).getLoginAccount() :
                      UserInfoManager.getUserInfo(getContext()).getNickname()));
    }


    textLayout.addView(nameView);

    // 描述
    descriptionView = new TextView(getContext());
    RelativeLayout.LayoutParams nameLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    nameLayoutParams.addRule(RelativeLayout.BELOW, nameViewId);
    nameLayoutParams.setMargins(smallSpacing * 2, smallSpacing, 0, smallSpacing);
    descriptionView.setTextColor(SdkThemeColors.getTextColor());
    descriptionView.setLineSpacing(0, 1.3F);
    descriptionView.setTextSize(18);
    descriptionView.setText(SdkStrings.switchAccount);
    textLayout.addView(descriptionView, nameLayoutParams);

    // Tapping the description text opens the account switch dialog; no refresh is started from
    // here.
    descriptionView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        new AccountSwitchDialog(activity).show();
      }
    });
    return containerLayout;
  }

  /**
   * 添加一行菜单项，并以 index 记录可点击的布局
   */
  private void addRow(LinearLayout layout, String avatarName, String title, int index) {
    // Each row is a rowHeight-tall RelativeLayout with top and bottom margins of padding*2,
    // holding the icon, title, arrow, status text and an optional bottom divider.
    RelativeLayout containerLayout = new RelativeLayout(getContext());
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight);
    layoutParams.setMargins(0, padding * 2, 0, padding * 2);
    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    containerLayout.setLayoutParams(layoutParams);
    // 添加图标
    ImageView avatarView = new ImageView(getContext());
    avatarView.setId(iconViewId);
    Drawable drawable = ViewUtils.loadDrawable(avatarName);

    RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
    avatarParams.addRule(RelativeLayout.CENTER_VERTICAL);

    avatarView.setImageDrawable(drawable);
    containerLayout.addView(avatarView, avatarParams);

    // 添加标题
    TextView titleView = new TextView(getContext());
    RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
    titleParams.addRule(RelativeLayout.RIGHT_OF, iconViewId);
    titleParams.setMargins(padding, 0, 0, 0);
    titleView.setLayoutParams(titleParams);
    titleView.setTextColor(Color.parseColor("#333333"));
    titleView.setTextSize(16);
    titleView.setText(title);
    containerLayout.addView(titleView, titleParams);

    // 加载下一步图标
    ImageView iconView = new ImageView(getContext());
    iconView.setId(arrowViewId);
    drawable = ViewUtils.loadDrawable("zendanix_right_next.png");
    // The arrow is a square padding*3 on each side, pinned to the right edge; the status text
    // below is placed LEFT_OF it.
    RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(padding * 3, padding * 3);
    iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
    iconView.setImageDrawable(drawable);
    containerLayout.addView(iconView, iconParams);

    // 添加状态说明
    valueView = new TextView(getContext());
    RelativeLayout.LayoutParams statusViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    statusViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
    statusViewParams.addRule(RelativeLayout.LEFT_OF, arrowViewId);
    // The 130dp start margin leaves room for the icon and title before the single-line status text
    // begins.
    statusViewParams.setMargins(labelStartMargin, 0, padding, 0);
    valueView.setTextColor(Color.parseColor("#999999"));
    valueView.setSingleLine(true);
    valueView.setTextSize(16);
    valueView.setText("");

    // 第一行显示绑定的手机号
    if (index == 0) {
      // 获取当前绑定手机号，已绑定则显示号码
      String phoneNum = UserInfoManager.getUserInfo(getContext()).getMobile();

      if (!StringUtil.isEmpty(phoneNum)) {
        valueView.setText(phoneNum);
      } else {
        valueView.setText(SdkStrings.phoneNotBound);
      }
    } else if (index == 1 || index == 2) {
      valueView.setText("");
    }
    containerLayout.addView(valueView, statusViewParams);
    layout.addView(containerLayout);
    // The listener goes on the outer padded wrapper, the same object stored in rowViews, so the
    // identity check in onClick matches it.
    layout.setOnClickListener(this);

    // 某几行下面不要有分割线
    if (3 != index && 8 != index && 11 != index) {
      // 添加分割线
      ImageView dividerView = new ImageView(getContext());
      RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
              RelativeLayout.LayoutParams.MATCH_PARENT, dividerHeight);
      dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      dividerView.setLayoutParams(dividerParams);
      dividerView.setBackgroundColor(Color.parseColor("#e5e5e5"));
      containerLayout.addView(dividerView);
    }


    // Stored last so the map entry for this index always points at the row just built, replacing
    // any row from an earlier build.
    rowViews.put(index, layout);
  }

  /**
   * 灰色间隔条
   */
  private ImageView getImageView() {
    // Returns a padding*2-tall grey band used as a section gap between two dividers.
    ImageView imageView = new ImageView(getContext());
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            padding * 2);
    imageView.setBackgroundColor(Color.parseColor("#ebebeb"));
    imageView.setLayoutParams(layoutParams);
    return imageView;
  }

  /**
   * 初始化视图
   */
  private void initView() {
    rootLayout.setOrientation(LinearLayout.HORIZONTAL);
    rootLayout.setBackgroundColor(Color.parseColor("#EDEDED"));

    setTitle(SdkStrings.userCenterTitle);
    // 初始化其它
    dividerHeight = ViewUtils.getDip(getContext(), 1.0F);
    smallSpacing = ViewUtils.getDip(getContext(), 4.0F);
    padding = ViewUtils.getDip(getContext(), 5.0F);
    avatarSize = ViewUtils.getDip(getContext(), 32.0F);
    itemHeight = ViewUtils.getDip(getContext(), 40.0F);
    rowHeight = ViewUtils.getDip(getContext(), 50.0F);
    labelStartMargin = ViewUtils.getDip(getContext(), 130.0F);

    // Called last because every builder it reaches reads the dimension fields set just above.
    buildContent();
  }

  /**
   * Builds a new scroll view on each call and appends it to rootLayout; any previous one must be
   * removed first, as refresh does, or a second copy is added beside it.
   */
  protected void buildContent() {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    scrollView = new ScrollView(getContext());
    scrollView.setLayoutParams(params);
    scrollView.setBackgroundColor(Color.WHITE);
    scrollView.setVerticalScrollBarEnabled(false);
    scrollView.setHorizontalFadingEdgeEnabled(false);
    scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

    rootLayout.addView(scrollView);

    contentLayout = new LinearLayout(getContext());
    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    contentLayout.setOrientation(LinearLayout.VERTICAL);
    contentLayout.setLayoutParams(p);
    scrollView.addView(contentLayout);


    LinearLayout layout = new LinearLayout(getContext());
    layout.setOrientation(LinearLayout.VERTICAL);
    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
    );
    params1.addRule(RelativeLayout.CENTER_IN_PARENT);
    layout.setBackgroundColor(Color.WHITE);
    layout.setLayoutParams(params1);
    contentLayout.addView(layout);

    // The order of these calls sets the order on screen: header, then a divider-band-divider
    // separator, then the menu rows.
    layout.addView(createHeaderView());
    layout.addView(createDivider());
    layout.addView(getImageView());
    layout.addView(createDivider());
    layout.addView(createMenuLayout());
  }

  /**
   * Removes only the scroll view, so anything added directly to this view, such as menuPanel,
   * survives; buildContent then reads the user info again and repopulates rowViews, nameView and
   * descriptionView.
   */
  public void refresh() {
    rootLayout.removeView(scrollView);
    scrollView = null;
    buildContent();
  }

  @Override
  public void onClick(View v) {
    // The base class handles its own clicks first; the loop below acts only when v is one of the
    // stored row layouts.
    super.onClick(v);

    Set<Entry<Integer, View>> entrySet = rowViews.entrySet();
    for (Entry<Integer, View> entry : entrySet) {
      if (v == entry.getValue()) {
        Intent intent;
        switch (entry.getKey()) {
          case 0: {
            // 绑定手机的逻辑
            if (
                UserInfoManager.getUserInfo(getContext()).getNeedContact()) {
              // 提示需要注册

              if (menuPanel == null) {
                menuPanel = new CodeConfirmDialog(activity, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    // Confirming hides the panel and opens RegisterDialog, whose callback posts to
                    // the handler so the view is rebuilt after registration.
                    menuPanel.setVisibility(View.GONE);
                    RegisterDialog dialog = new RegisterDialog(activity);
                    dialog.setRegisterListener(new RegisterView.RegisterListener() {
                      @Override
                      public void onAccountRegistered(String accountName) {
                        handler.sendEmptyMessage(WHAT);
                      }
                    });
                    dialog.show();
                  }
                });

                menuPanel.setListener(new FinishListener() {
                  @Override
                  public void onFinish() {
                    menuPanel.setVisibility(View.GONE);
                  }
                });
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
                addView(menuPanel, params);
              } else {
                menuPanel.setVisibility(View.VISIBLE);
              }
            } else {
              // 判断绑定还是改绑
              if (StringUtil.isEmpty(UserInfoManager.getUserInfo(getContext()).getMobile())) {
                // 绑定手机
                intent = new Intent(getContext(), UserActivity.class);
                intent.putExtra("type_tag", 2);
                activity.startActivityForResult(intent, REQUEST_BIND_PHONE);
              } else {
                // 改绑手机号
                intent = new Intent(getContext(), UserActivity.class);
                intent.putExtra("type_tag", 4);
                activity.startActivityForResult(intent, REQUEST_CHANGE_PHONE);
              }
            }
          }
          break;
          case 1: {
            intent = new Intent(getContext(), UserActivity.class);
            // Index 1 is the help row when need-contact applies, so it sends tag 7 just like the
            // help row at index 2; otherwise it is the change-password row and sends tag 3.
            intent.putExtra("type_tag", UserInfoManager.getUserInfo(getContext()).getNeedContact() ? 7 : 3);
            // Plain startActivity here, because these rows expect no result back.
            getContext().startActivity(intent);
          }
          break;
          case 2: {
            intent = new Intent(getContext(), UserActivity.class);
            intent.putExtra("type_tag", 7);
            getContext().startActivity(intent);
          }
          break;
        }
      }
    }
  }
}
