/*
 * Collects a new account name and password, validates them locally and sends a signed registration
 * request, all in a dialog built in code. initView lays out a title, close icon, notice text and
 * register button, then addAccountRow and addPasswordRow insert the two input rows. The password
 * row is anchored below the account row through view id 102, and each divider sits below its own
 * row. Text watchers show the clear icon and the password eye toggle only while their field has
 * text. onClick handles the register, close and clear views; a successful registration updates the
 * stored user info and saved credentials, notifies the RegisterListener with the account name and
 * dismisses the dialog.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.net.ResponseCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DeviceUtils;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.floatview.center.view.RegisterView;
import com.veldezo.zendanix.sdk.game.login.cmd.CmdRegisterSigned;
import com.veldezo.zendanix.sdk.game.login.cmd.UserInfoResult;
import com.veldezo.zendanix.sdk.game.login.util.LoginCredentialStore;

public class RegisterDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Receives the registered account name; it must be set through setRegisterListener before a
     * registration succeeds, because handleResult calls it without a null check.
     */
    private RegisterView.RegisterListener registerListener;
    private ImageView closeView;
    private Button okButton;
    private EditText accountInput;
    private EditText passwordInput;
    private ImageView clearIcon;
    private ImageView eyeToggle;
    /**
     * Kept apart from getContext() and used for building views, the user info lookups, the request
     * and the toasts inside the network callbacks.
     */
    private Context context;
    private RelativeLayout relativeLayoutMain;
    /**
     * True means the password is masked. The initial state and each eye click pair true with
     * PasswordTransformationMethod and the zendanix_ycmm icon, and false with plain text and the
     * zendanix_xsmm icon.
     */
    private boolean passwordVisible = true;
    /**
     * Holds the icon last chosen by the toggle logic; setToggleImage pushes it into eyeToggle.
     */
    private Drawable eyeIcon;

    public RegisterDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initView() {
        // The 300 by 250 dp root and the equally sized rounded white panel inside it fix the
        // dialog size, and every row below is placed inside that panel.
        LinearLayout linearLayout1 = new LinearLayout(getContext());
        linearLayout1.setBackgroundColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(
                ViewUtils.getDip(context, 300),
                ViewUtils.getDip(context, 250));
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.setGravity(Gravity.CENTER);
        linearLayout1.setLayoutParams(layoutParams2);
        setContentView(linearLayout1);
        relativeLayoutMain = new RelativeLayout(context);
        relativeLayoutMain
                .setBackground(ViewUtils.createRoundedBackground(context, Color.WHITE, 10));
        ViewGroup.LayoutParams layoutParams3 = new ViewGroup.LayoutParams(
                ViewUtils.getDip(context, 300),
                ViewUtils.getDip(context, 250));
        relativeLayoutMain.setGravity(Gravity.CENTER);
        relativeLayoutMain.setLayoutParams(layoutParams3);
        linearLayout1.addView(relativeLayoutMain);

        TextView tvTitle = new TextView(context);
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tvTitle.setPadding(0, ViewUtils.getDip(context, 18), 0, 0);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText(Constants2.DialogStrings.REGISTER_TITLE);
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(0xFF333333);
        relativeLayoutMain.addView(tvTitle, layoutParams7);

        closeView = new ImageView(context);
        closeView.setImageDrawable(ViewUtils.loadDrawable("close_3.png"));
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                ViewUtils.getDip(context, 30),
                ViewUtils.getDip(context, 30));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.setMargins(0, ViewUtils.getDip(context, 10), ViewUtils.getDip(context, 10), 0);
        closeView.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
        closeView.setOnClickListener(this);
        relativeLayoutMain.addView(closeView, closeParams);

        RelativeLayout relativeLayoutContent = new RelativeLayout(context);
        // The content area starts 38 dp below the top, leaving room for the title and close icon.
        // Its 26 dp top and bottom padding keeps the notice text and the register button away from
        // its edges.
        RelativeLayout.LayoutParams relativeLayoutContentLayout = new RelativeLayout
                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutContentLayout.setMargins(0, ViewUtils.getDip(context, 38), 0, 0);
        relativeLayoutContent.setPadding(0, ViewUtils.getDip(context, 26), 0, ViewUtils.getDip(context, 26));
        relativeLayoutMain.addView(relativeLayoutContent, relativeLayoutContentLayout);

        TextView textViewContent = new TextView(context);
        RelativeLayout.LayoutParams textViewContentLayout = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 240), RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewContentLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textViewContent.setGravity(Gravity.CENTER);
        textViewContent.setText(Constants2.DialogStrings.REGISTER_NOTICE);
        // Themes 1, 2 and 5 color the notice with the theme background color; every other theme
        // uses a fixed orange.
        textViewContent.setTextColor(SdkThemeColors.typeThemeColors == 1 || SdkThemeColors
                .typeThemeColors == 2 || SdkThemeColors
                .typeThemeColors == 5 ? SdkThemeColors.getViewBgColor() : 0xFFED741E);
        textViewContent.setTextSize(12);
        relativeLayoutContent.addView(textViewContent, textViewContentLayout);

        okButton = new Button(context);
        okButton.setBackground(ViewUtils.createRoundedBackground(getContext(), SdkThemeColors.getViewBgColor(), 8));
        okButton.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams okButtonLayout = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 240), ViewUtils.getDip(context, 26));
        okButton.setPadding(0, 0, 0, 0);
        okButton.setBackground(ViewUtils.createRoundedBackground(getContext(), SdkThemeColors.getViewBgColor(), 4));
        // The button is pinned to the bottom of the content area, so the input rows fall between
        // the notice text and this button.
        okButtonLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        okButtonLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        okButton.setText(Constants2.DialogStrings.REGISTER_BUTTON);
        okButton.setTextSize(12);
        okButton.setTextColor(Color.WHITE);
        okButton.setOnClickListener(this);
        relativeLayoutContent.addView(okButton, okButtonLayout);
        // The rows are added after the button. Their vertical placement comes from their margins
        // and BELOW rules, not from the order in which they are added.
        addAccountRow(relativeLayoutContent, context);
        addPasswordRow(relativeLayoutContent, context);
    }

    private void addAccountRow(RelativeLayout parent, Context context) {
        {
            // Id 102 is the anchor that the account divider and the whole password row use in
            // their BELOW rules, so changing it means changing those rules too.
            final FrameLayout accountFrameLayout = new FrameLayout(context);
            accountFrameLayout.setId(102);
            RelativeLayout.LayoutParams frameLayoutParams1 = new RelativeLayout
                    .LayoutParams(ViewUtils.getDip(context, 240), ViewUtils.getDip(context, 30));
            frameLayoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The row starts 40 dp below the content area's top edge, under the notice text.
            frameLayoutParams1.setMargins(0, ViewUtils.getDip(context, 40), 0, 0);
            parent.addView(accountFrameLayout, frameLayoutParams1);

            // The FrameLayout stacks this TextView and the EditText at the same spot. The TextView
            // only shows the 18 dp account icon, and the EditText's 40 dp left padding keeps typed
            // text clear of it.
            TextView leftTextView1 = new TextView(context);
            LinearLayout.LayoutParams leftTextView1Params = new LinearLayout
                    .LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            leftTextView1.setLayoutParams(leftTextView1Params);
            leftTextView1.setPadding(ViewUtils.getDip(context, 10), 0, 0, 0);
            leftTextView1.setGravity(Gravity.CENTER_VERTICAL);
            Drawable accountIcon = ViewUtils.loadDrawable("zendanix_user_account.png");
            accountIcon.setBounds(0, 0, ViewUtils.getDip(getContext(), 18), ViewUtils.getDip(getContext(), 18));
            leftTextView1.setCompoundDrawables(accountIcon, null, null, null);
            accountFrameLayout.addView(leftTextView1);

            accountInput = new EditText(context);
            LinearLayout.LayoutParams linnearParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            accountInput.setLayoutParams(linnearParams1);
            accountInput.setPadding(ViewUtils.getDip(context, 40), 0, 0, 0);
            accountInput.setBackgroundColor(Color.TRANSPARENT);
            accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
            accountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            // The hint describes the 6 to 20 character, letter-first rule that onClick enforces.
            accountInput.setHint("6-20位字母、数字,首位为字母");
            accountInput.setHintTextColor(0xFFBFBFBF);
            accountInput.setTextColor(0xFF646464);
            accountInput.setTextSize(12);
            accountFrameLayout.addView(accountInput);
            clearIcon = new ImageView(context);
            FrameLayout.LayoutParams clearIconParams = new FrameLayout.LayoutParams(
                    ViewUtils.getDip(context, 30),
                    ViewUtils.getDip(context, 30));
            clearIconParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            clearIcon.setLayoutParams(clearIconParams);
            clearIcon.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8),
                    ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
            Drawable clearIconDrawable = ViewUtils.loadDrawable("shoumeg_close_dele.png");
            clearIcon.setImageDrawable(clearIconDrawable);
            clearIcon.setOnClickListener(this);
            // The clear icon starts hidden. The check below and the watcher show it only while the
            // account field holds text.
            clearIcon.setVisibility(View.GONE);
            if (!accountInput.getText().toString().equals("")) {
                clearIcon.setVisibility(View.VISIBLE);
            }
            accountFrameLayout.addView(clearIcon);
            accountInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (TextUtils.isEmpty(s.toString())) {
                        clearIcon.setVisibility(View.GONE);
                    } else {
                        clearIcon.setVisibility(View.VISIBLE);
                    }
                }
            });

            // A 1 dp grey line acts as the field's underline. The −1 dp top margin pulls it up by
            // one dp so it overlaps the bottom edge of the 30 dp row.
            TextView textView1 = new TextView(context);
            RelativeLayout.LayoutParams textParams1 = new RelativeLayout.LayoutParams(
                    ViewUtils.getDip(context, 240),
                    ViewUtils.getDip(context, 1));
            textParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textParams1.addRule(RelativeLayout.BELOW, 102);
            textParams1.setMargins(0, ViewUtils.getDip(context, -1), 0, 0);
            textView1.setBackgroundColor(0xFFC1C1C1);
            parent.addView(textView1, textParams1);
        }
    }

    private void addPasswordRow(RelativeLayout rLayout, Context context) {
        {
            // Id 103 anchors the password divider, and BELOW 102 places this row 22 dp under the
            // account row.
            final FrameLayout frameLayout2 = new FrameLayout(context);
            frameLayout2.setId(103);
            RelativeLayout.LayoutParams frameLayoutParams2 = new RelativeLayout
                    .LayoutParams(ViewUtils.getDip(context, 240), ViewUtils.getDip(context, 30));
            frameLayoutParams2.addRule(RelativeLayout.BELOW, 102);
            frameLayoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            frameLayoutParams2.setMargins(0, ViewUtils.getDip(context, 22), 0, 0);
            rLayout.addView(frameLayout2, frameLayoutParams2);
            TextView leftTextView = new TextView(context);
            LinearLayout.LayoutParams leftTextView2Params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            leftTextView.setLayoutParams(leftTextView2Params);
            leftTextView.setPadding(ViewUtils.getDip(context, 10), 0, 0, 0);
            leftTextView.setGravity(Gravity.CENTER_VERTICAL);
            Drawable passwordIcon = ViewUtils.loadDrawable("zendanix_password.png");
            passwordIcon.setBounds(0, 0, ViewUtils.getDip(getContext(), 18), ViewUtils.getDip(getContext(), 18));
            leftTextView.setCompoundDrawables(passwordIcon, null, null, null);
            frameLayout2.addView(leftTextView);

            passwordInput = new EditText(context);
            LinearLayout.LayoutParams linnearParams2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            passwordInput.setLayoutParams(linnearParams2);
            // The 30 dp right padding keeps text from running under the 30 dp wide eye toggle on
            // the right.
            passwordInput.setPadding(ViewUtils.getDip(context, 40), 0, ViewUtils.getDip(
                    context, 30), 0);
            passwordInput.setBackgroundColor(Color.TRANSPARENT);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                    .TYPE_TEXT_VARIATION_PASSWORD);
            passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            passwordInput.setHint("6-20位的密码");
            passwordInput.setHintTextColor(0xFFBFBFBF);
            passwordInput.setTextColor(0xFF646464);
            passwordInput.setTextSize(12);

            frameLayout2.addView(passwordInput);
            eyeToggle = new ImageView(context);
            FrameLayout.LayoutParams eyeToggleParams = new FrameLayout.LayoutParams(
                    ViewUtils.getDip(context, 30),
                    ViewUtils.getDip(context, 30));
            eyeToggleParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            eyeToggle.setPadding(ViewUtils.getDip(context, 10), ViewUtils
                    .getDip(context, 10), ViewUtils.getDip(context, 10), ViewUtils
                    .getDip(context, 10));
            eyeToggle.setLayoutParams(eyeToggleParams);
            eyeToggle.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8),
                    ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
            // The initial state follows passwordVisible, which starts true, so the field opens
            // masked with the zendanix_ycmm icon.
            if (passwordVisible) {
                eyeIcon = ViewUtils.loadDrawable("zendanix_ycmm.png");
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                eyeIcon = ViewUtils.loadDrawable("zendanix_xsmm.png");
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            eyeToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click flips the flag and swaps both the transformation and the icon;
                    // the typed text is kept, and only the way it is drawn changes.
                    if (passwordVisible) {
                        passwordVisible = false;
                        passwordInput.setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());

                        eyeIcon = ViewUtils.loadDrawable("zendanix_xsmm.png");
                    } else {
                        passwordVisible = true;
                        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        eyeIcon = ViewUtils.loadDrawable("zendanix_ycmm.png");
                    }
                    setToggleImage(eyeIcon);
                }
            });
            // The toggle stays hidden until the password field has text; the watcher below
            // switches it on and off.
            eyeToggle.setVisibility(View.GONE);

            // The icon is set now so the toggle already has an image when the watcher first makes
            // it visible.
            setToggleImage(eyeIcon);
            frameLayout2.addView(eyeToggle);
            passwordInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (TextUtils.isEmpty(s.toString())) {
                        eyeToggle.setVisibility(View.GONE);

                    } else {
                        eyeToggle.setVisibility(View.VISIBLE);
                    }

                }
            });

            TextView textView2 = new TextView(context);
            RelativeLayout.LayoutParams textParams2 = new RelativeLayout.LayoutParams(
                    ViewUtils.getDip(context, 240),
                    ViewUtils.getDip(context, 1));

            textParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textParams2.addRule(RelativeLayout.BELOW, 103);
            textParams2.setMargins(0, ViewUtils.getDip(context, -1), 0, 0);
            textView2.setBackgroundColor(0xFFC1C1C1);
            rLayout.addView(textView2, textParams2);
        }
    }

    /**
     * This needs eyeToggle to exist, so it works only after addPasswordRow has created it.
     */
    public void setToggleImage(Drawable drawable) {
        eyeToggle.setImageDrawable(drawable);
    }

    /**
     * Back closes the dialog directly with dismiss().
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }

    public void setRegisterListener(RegisterView.RegisterListener listener) {
        this.registerListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Checks run in a fixed order, and the first failure picks the toast before any network
        // call. For example, "ab12" stops at the length check and "1abcdef" stops at the
        // letter-first check.
        if (v == okButton) {
            final String account = accountInput.getText().toString();
            final String password = passwordInput.getText().toString();
            String message;
            if (TextUtils.isEmpty(account)) {
                message = Constants2.DialogStrings.ACCOUNT_EMPTY;
            } else if (TextUtils.isEmpty(password)) {
                message = Constants2.DialogStrings.PASSWORD_EMPTY;
            } else if (account.length() < 6 || account.length() > 20) {
                message = Constants2.DialogStrings.ACCOUNT_LENGTH_INVALID;
            } else if (!CommonUtils.startsWithLetter(account)) {
                message = Constants2.DialogStrings.ACCOUNT_FORMAT_INVALID;
            } else if (!password.matches("[A-Za-z0-9`~!@#$%^&*()_\\-+={}|\\[\\]\\\\:]+")) {
                message = Constants2.DialogStrings.PASSWORD_CHARS_INVALID;
            } else if (!account.matches("[A-Za-z0-9]+")) {
                message = Constants2.DialogStrings.ACCOUNT_CHARS_INVALID;
            } else {
                try {

                    CmdRegisterSigned cmdRegister = new CmdRegisterSigned();
                    cmdRegister.setShowLoading(true);
                    cmdRegister.setLoadingMessage("注册中...");
                    String act = "5";
                    String carriers = null;
                    // The session id and core user are read from the stored user info at the
                    // moment of the click.
                    String sessionId = UserInfoManager.getUserInfo(context).getSessionId();
                    String core_user = UserInfoManager.getUserInfo(context).getCoreUser();

                    String userName = account;
                    String userInfo = "qq,email,birth,phone,coin,id_num,user_real_name,is_verified,coin_pwd,mobile";
                    String userPwd = password;
                    String areaId = null;

                    // buildSignedParams receives every field in this order, including the null
                    // carriers and areaId, and its result goes unchanged to execute.
                    String signProps = cmdRegister.buildSignedParams(context, act, carriers, sessionId, core_user, userName, userInfo, userPwd, areaId);

                    cmdRegister.execute(context, signProps, new ResponseCallback() {
                        @Override
                        public void onSuccess(Object data, String msg) {
                            // The cast assumes the command delivers a UserInfoResult; any other
                            // type throws ClassCastException here.
                            handleResult((UserInfoResult) data, msg);
                        }

                        @Override
                        public void onFailure(int errorCode, String err, String failureDataJson) {
                            // A failure only shows the error text and leaves the dialog open with
                            // the inputs intact, so the user can retry.
                            ToastUtils.show(context, err);
                        }

                        public void handleResult(UserInfoResult result, String errorMessage) {
                            // Success needs code "0" and non-null data; otherwise the server
                            // message is shown and the dialog stays open.
                            if ("0".equals(result
                                    .code) && result.data != null) {
                                // The stored user info is read, changed and written back. The
                                // login account and needContact flag replace their previous
                                // values, while the other fields of the object are left as they
                                // were.
                                UserInfo userInfo = UserInfoManager.getUserInfo(context);
                                userInfo.setLoginAccount(account);
                                userInfo.setNeedContact(result.data.needContact);
                                UserInfoManager.setUserInfo(context, userInfo);
                                // The account and password are saved through LoginCredentialStore
                                // after the user info update and before the listener is told.
                                LoginCredentialStore
                                        .saveAccount(context,
                                                account,
                                                password);
                                DeviceUtils.cacheDataIfAbsent(context, result.data.doubtableId);
                                // The listener runs before dismiss, so a null listener throws here
                                // and the dialog is not dismissed.
                                registerListener.onAccountRegistered(account);
                                RegisterDialog.this.dismiss();
                            } else {
                                ToastUtils.show(context, result.message);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception while building or starting the request is caught here and
                    // reported with a fixed failure toast.
                    e.printStackTrace();
                    ToastUtils.show(getContext(), "注册失败");
                }
                // Returning skips the validation toast below, which runs only when one of the
                // checks above has failed.
                return;
            }
            ToastUtils.show(getContext(), message);
        } else if (v == closeView) {
            dismiss();
        } else if (v == clearIcon) {
            // Clearing both fields also fires their watchers, so the eye toggle hides along with
            // the clear icon.
            accountInput.setText("");
            passwordInput.setText("");
            clearIcon.setVisibility(View.GONE);
        }
    }
}
