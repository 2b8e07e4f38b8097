/*
 * Single-row image verification code input: a left icon, a text field limited to four characters
 * and, at the right edge, the code picture, all placed in this RelativeLayout. Tapping the picture
 * calls resetImageVerifyCode again with the phone and service stored by the last call, so a first
 * call from outside is what loads a picture. getCode returns the typed text as is, and
 * getImageView hands the picture view to the base class for the fetched bitmap.
 */
package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

/**
 * 图形验证码界面—图片右侧
 */
public class ImageVerifyCodeEntryView extends ImageVerifyCodeBaseView {
    /**
     * 输入图片验证码
     */
    private EditText etImgVerifyCode;
    /**
     * 图片验证码
     */
    private ImageView ivCode;
    /**
     * A non-null background is applied to the whole row; null draws a thin grey line under the
     * text field instead.
     */
    public ImageVerifyCodeEntryView(Context context, Drawable background) {
        super(context);
        init(context, background);
    }

    private void init(final Context context, Drawable background) {
        RelativeLayout.LayoutParams layoutParams;
        TextView tv_tip_code = new TextView(context);
        LinearLayout.LayoutParams tvCodeParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tv_tip_code.setLayoutParams(tvCodeParam);
        tv_tip_code.setPadding(ViewUtils.getDip(context, 10), 0, 0, 0);
        tv_tip_code.setGravity(Gravity.CENTER_VERTICAL);
        Drawable d_code = ViewUtils.getAssetDrawable("mm.png");
        // Bounds must be set because setCompoundDrawables draws with the drawable's own bounds.
        d_code.setBounds(0, 0, ViewUtils.getDip(getContext(), 18), ViewUtils.getDip(getContext(), 18));
        tv_tip_code.setCompoundDrawables(d_code, null, null, null);
        addView(tv_tip_code);

        etImgVerifyCode = new EditText(context);
        // The id lets the underline rule below position itself under this field.
        etImgVerifyCode.setId(0x13);
        // The left padding leaves room for the icon and the right padding for the getDip(50) wide
        // picture that overlaps the field's right end.
        etImgVerifyCode.setPadding(ViewUtils.getDip(context, 40), 0, ViewUtils.getDip(context, 50), 0);
        etImgVerifyCode.setBackgroundColor(Color.TRANSPARENT);
        etImgVerifyCode.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etImgVerifyCode.setHint(Constants2.DialogStrings.IMAGE_CODE_HINT);
        // Input stops at four characters.
        etImgVerifyCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        etImgVerifyCode.setTextSize(12);
        etImgVerifyCode.setSingleLine();
        etImgVerifyCode.setHintTextColor(0xFFBFBFBF);
        etImgVerifyCode.setTextColor(0xFF646464);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(context, 30));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(etImgVerifyCode, layoutParams);

        ivCode = new ImageView(context);
        // Requests a new picture with the stored phone and service, both null before the first
        // resetImageVerifyCode call.
        ivCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetImageVerifyCode(phone, service);
            }
        });

        layoutParams = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 50),
                ViewUtils.getDip(context, 20));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(ivCode, layoutParams);

        if (background != null) {
            setBackground(background);
        } else {
            TextView tvLine = new TextView(context);
            RelativeLayout.LayoutParams lineParam = new LayoutParams(LayoutParams.MATCH_PARENT,
                    ViewUtils.getDip(context, 1));
            lineParam.addRule(RelativeLayout.BELOW, 0x13);
            tvLine.setBackgroundColor(0xFFC1C1C1);
            addView(tvLine, lineParam);
        }
    }

    @Override
    public String getCode() {
        // Returns the raw text without trimming or length check, an empty string when nothing was
        // typed.
        return etImgVerifyCode.getText().toString();
    }

    @Override
    protected ImageView getImageView() {
        return ivCode;
    }
}
