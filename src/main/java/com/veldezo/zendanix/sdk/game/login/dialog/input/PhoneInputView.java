/*
 * Builds a phone-number row with an icon label and a single-line numeric field of at most 11
 * characters. When no background drawable is given, a grey divider is drawn below the field. Every
 * text change, whether typed or made through setPhone, is passed as a whole string to the
 * PhoneChangeListener if one is set. Setters let callers change the label icon, hint, text size
 * and left padding after construction.
 */
package com.veldezo.zendanix.sdk.game.login.dialog.input;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.util.ViewUtils;

public class PhoneInputView extends RelativeLayout {

    private EditText phoneInput;
    private PhoneChangeListener listener;
    private TextView phoneLabel;
    /**
     * Enforced by a LengthFilter; the numeric input type only picks a digit keyboard, and no other
     * format check is made here.
     */
    private static final int MAX_LENGTH = 11;

    public PhoneInputView(Context context, Drawable bg) {
        super(context);
        initViews(context, bg, null);
    }

    public PhoneInputView(Context context, Drawable bg, ImageView sideIcon) {
        super(context);
        initViews(context, bg, sideIcon);
    }

    public PhoneInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, null, null);
    }

    public PhoneInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, null, null);
    }
    public void setInputHint(String hint){
        phoneInput.setHint(hint);
    }

    protected void initViews(Context context, Drawable bg, ImageView side) {

        phoneLabel = new TextView(context);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        phoneLabel.setPadding(ViewUtils.getDip(context, 10), 0, 0, 0);
        Drawable leftDrawable = ViewUtils.getDrawable("zendanix_phone.png");
        leftDrawable.setBounds(0, 0, ViewUtils.getDip(getContext(), 18), ViewUtils.getDip(getContext(), 18));
        phoneLabel.setCompoundDrawables(leftDrawable, null, null, null);
        addView(phoneLabel, labelParams);

        phoneInput = new EditText(context);
        // Id 21 is the anchor for the divider's BELOW rule at the end of initViews.
        phoneInput.setId(21);
        LayoutParams phoneParams = new LayoutParams(LayoutParams.FILL_PARENT,
                ViewUtils.getDip(context, 30));
        phoneParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        phoneParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 40 dip left padding keeps digits clear of the icon label; the right padding is 0
        // because this row has no trailing button.
        phoneInput.setPadding(ViewUtils.getDip(context, 40), 0, 0, 0);
        phoneInput.setBackgroundColor(Color.TRANSPARENT);
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        phoneInput.setHint("输入手机号");
        phoneInput.setHintTextColor(0xffbfbfbf);
        phoneInput.setTextColor(0xff646464);
        phoneInput.setSingleLine();
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Receives the full current text after every edit, so partial numbers such as
                // "138" reach the listener, as do values set from code.
                if (listener != null) {
                    listener.onPhoneChanged(s.toString());
                }
            }
        });
        addView(phoneInput, phoneParams);

        if (bg != null) {
            setBackgroundDrawable(bg);
        } else {
            View divider2 = new View(context);
            LayoutParams tipParams = new LayoutParams(LayoutParams.FILL_PARENT,
                    ViewUtils.getDip(context, 1));
            tipParams.addRule(RelativeLayout.BELOW, 21);
            divider2.setBackgroundColor(0xffc1c1c1);
            addView(divider2, tipParams);
        }
    }

    /**
     * setCompoundDrawables uses the drawable's existing bounds, so the icon needs its bounds set
     * first or it will not show. The padding is in pixels.
     */
    public void setLabelIcon(Drawable icon, int padding) {
        phoneLabel.setCompoundDrawables(icon, null, null, null);
        phoneLabel.setPadding(padding, 0, 0, 0);
    }

    public void setPhoneListener(PhoneChangeListener listener) {
        this.listener = listener;
    }

    public interface PhoneChangeListener {
        void onPhoneChanged(String phone);
    }

    public String getPhone() {

        return phoneInput.getText().toString();
    }

    public void setPhone(String phone) {

        phoneInput.setText(phone);
    }
    public void setTextSize(float size){
        // EditText.setTextSize with a plain float uses sp units.
        phoneInput.setTextSize(size);
    }
    /**
     * Sets the left padding in pixels and resets the top, right and bottom padding to 0.
     */
    public void setInputPaddingLeft(int padding){
        phoneInput.setPadding(padding,0,0,0);
    }
}
