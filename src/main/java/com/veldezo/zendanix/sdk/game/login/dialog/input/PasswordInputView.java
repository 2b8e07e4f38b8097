/*
 * Builds a password row with an icon label, a text field, and an eye icon that switches between
 * masked and plain display. refreshToggle picks the transformation and icon from passwordVisible.
 * The text watcher shows the icon only while the field holds text, unless lockToggle has been
 * called, which forces masking and hides the icon permanently. A background drawable, when given,
 * takes the place of the divider line drawn under the field.
 */
package com.veldezo.zendanix.sdk.game.login.dialog.input;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.util.ViewUtils;

public class PasswordInputView extends RelativeLayout {

    private EditText passwordInput;
    private ImageView toggleIcon;
    /**
     * Starts false; each tap on the icon flips it and reapplies the display through refreshToggle.
     */
    private boolean passwordVisible;
    /**
     * Set only by lockToggle and never cleared, so the lock lasts for the life of the view.
     */
    private boolean toggleLocked;

    public PasswordInputView(Context context,Drawable bg) {
        super(context);
        init(context, bg);
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null);
    }

    /**
     * When true, applies PasswordTransformationMethod (dots) with the ycmm icon; when false,
     * applies HideReturnsTransformationMethod, which shows the characters, with the xsmm icon.
     * Because the flag starts false, the call in init sets plain display even though the input
     * type is a password variation.
     */
    private void refreshToggle() {
        Drawable drawable;
        if (passwordVisible) {
            drawable = ViewUtils.getDrawable("zendanix_ycmm.png");
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            drawable = ViewUtils.getDrawable("zendanix_xsmm.png");
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        toggleIcon.setImageDrawable(drawable);
    }

    /**
     * Call after construction. The field is masked at once, and the watcher's early return keeps
     * the icon hidden however the text changes later.
     */
    public void lockToggle() {
        toggleLocked = true;
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        toggleIcon.setVisibility(GONE);
    }

    public String getPassword() {
        return passwordInput.getText().toString();
    }

    protected void init(Context context, Drawable bg) {
        TextView lable = new TextView(context);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        lable.setPadding(ViewUtils.getDip(context, 10), 0, 0, 0);

        Drawable leftDrawable = ViewUtils.getDrawable("zendanix_password.png");
        // If the image is missing, the label is added without an icon instead of failing on a null
        // drawable.
        if(leftDrawable!=null){
            leftDrawable.setBounds(0, 0, ViewUtils.getDip(getContext(), 18), ViewUtils.getDip(getContext(), 18));
            lable.setCompoundDrawables(leftDrawable, null, null, null);
        }

        addView(lable, labelParams);

        passwordInput = new EditText(context);
        passwordInput.setId(81);
        LayoutParams inputParams = new LayoutParams(LayoutParams.FILL_PARENT,
                ViewUtils.getDip(context, 30));
        inputParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        inputParams.addRule(RelativeLayout.CENTER_VERTICAL);
        passwordInput.setPadding(ViewUtils.getDip(context, 40), 0, ViewUtils.getDip(context, 30), 0);
        passwordInput.setBackgroundColor(Color.TRANSPARENT);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

        passwordInput.setHint("6-20位的密码");
        passwordInput.setHintTextColor(0xffbfbfbf);
        passwordInput.setTextColor(0xff646464);
        passwordInput.setTextSize(12);
        passwordInput.setContentDescription("edit-password");
        passwordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once locked, the watcher does nothing, so typing cannot bring the hidden icon
                // back.
                if (toggleLocked) {
                    return;
                }

                if (TextUtils.isEmpty(s.toString())) {
                    toggleIcon.setVisibility(View.GONE);

                } else {
                    toggleIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        addView(passwordInput, inputParams);

        toggleIcon = new ImageView(context);
        LayoutParams toggleParams = new LayoutParams(ViewUtils.getDip(context, 30),
                ViewUtils.getDip(context, 30));

        // Sits on the right edge, with its bottom aligned to the field with id 81.
        toggleParams.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        toggleParams.addRule(ALIGN_BOTTOM, 81);
        toggleIcon.setPadding(ViewUtils.getDip(context, 10), ViewUtils.getDip(context, 10), ViewUtils.getDip(context, 10), ViewUtils.getDip(context, 10));
        toggleIcon.setLayoutParams(toggleParams);
        toggleIcon.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));

        // Hidden until the field holds text; refreshToggle then sets the starting icon and
        // transformation.
        toggleIcon.setVisibility(GONE);
        refreshToggle();

        toggleIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordVisible = !passwordVisible;
                refreshToggle();
            }
        });
        // Added without explicit params, so it uses the LayoutParams set on it above.
        addView(toggleIcon);

        if (bg != null) {
            setBackgroundDrawable(bg);
        } else {
            TextView divider2 = new TextView(context);
            LayoutParams tipParams = new LayoutParams(LayoutParams.FILL_PARENT,
                    ViewUtils.getDip(context, 1));
            tipParams.addRule(RelativeLayout.BELOW, 81);
            divider2.setBackgroundColor(0xffc1c1c1);
            addView(divider2, tipParams);
        }

    }

    public void setPassword(String pwd) {
        passwordInput.setText(pwd);
    }

}
