/*
 * Builds a white rounded notice dialog with a title, a message and two buttons. It sits 25 dp
 * below centre and closes when the user touches outside it. The constructors set the message and
 * can replace the default title. onClick is registered on both buttons but acts only on the cancel
 * button, which dismisses the dialog. The confirm button gets its behaviour from a listener the
 * caller sets through getSureButton.
 */
package com.veldezo.zendanix.sdk.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

public class NoticeDialog extends BaseDialog implements View.OnClickListener {
    private Button cancelButton;
    /**
     * Defaults that the constructors overwrite; the one-argument constructor keeps only the
     * default title.
     */
    private String info = Constants2.DialogStrings.NOTICE_DEFAULT_INFO;
    private String title = Constants2.DialogStrings.NOTICE_TITLE;

    /**
     * Assigned in initView, which runs from onCreate, so this field and getSureButton are null
     * until the dialog is created, such as by its first show.
     */
    public Button sureButton;

    public NoticeDialog(Context context, String msg) {
        super(context);
        this.info = msg;
    }

    public NoticeDialog(Context context, String title, String msg) {
        super(context);
        this.title = title;
        this.info = msg;
    }


    /**
     * 获取按钮
     */
    public Button getSureButton() {
        return sureButton;
    }


    @Override
    protected int getY() {
        return ViewUtils.getDip(getContext(), 25);
    }


    @Override
    protected void initView() {
        LinearLayout rootLayout = new LinearLayout(getContext());
        rootLayout.setBackground(ViewUtils.getRoundDrawable(getContext(), Color.WHITE, 5));
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setGravity(Gravity.CENTER);
        rootLayout.setLayoutParams(rootParams);
        setContentView(rootLayout);

        //内容控件
        LinearLayout contentLayout = new LinearLayout(getContext());
        // Fixed at 260 by 120 dp, so the root wraps this size plus 10 dp at top and bottom.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewUtils.getDip(getContext(), 260),
                ViewUtils.getDip(getContext(), 120));
        int padding = ViewUtils.getDip(getContext(), 10);
        contentParams.setMargins(0, padding, 0, padding);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(contentParams);
        rootLayout.addView(contentLayout);

        //标题
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(getContext(), 30));
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFFF79646);
        textView.setTextSize(20);
        textView.setLayoutParams(textViewParams);
        contentLayout.addView(textView);

        //提示
        LinearLayout infoLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        infoLayout.setGravity(Gravity.CENTER);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayoutParams.setMargins(ViewUtils.getDip(getContext(), 10), 0, ViewUtils.getDip(getContext(), 10), 0);
        infoLayout.setLayoutParams(infoLayoutParams);
        contentLayout.addView(infoLayout);

        TextView infoTextView = new TextView(getContext());
        infoTextView.setText(info);
        infoTextView.setTextColor(Color.BLACK);
        // A multiplier of 1.5 with no extra spacing gives a line height of one and a half lines.
        infoTextView.setLineSpacing(0, (float) 1.5);
        infoTextView.setTextSize(16);
        LinearLayout.LayoutParams infoTextViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        infoTextView.setLayoutParams(infoTextViewParams);
        infoLayout.addView(infoTextView);

        //按钮布局
        LinearLayout buttonLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(0, ViewUtils.getDip(getContext(), 10), 0, 0);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setLayoutParams(buttonParams);
        contentLayout.addView(buttonLayout);

        //取消按钮
        cancelButton = new Button(getContext());
        cancelButton.setBackground(ViewUtils.getRoundDrawable(getContext(), 0xFFEE751A, 4));
        cancelButton.setText(Constants2.DialogStrings.NOTICE_CANCEL_TEXT);
        cancelButton.setTextSize(16);
        cancelButton.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams cancelButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // This 40 dp left inset is set for the cancel button, but sureButton reuses the same
        // params object below, so both buttons get it.
        cancelButtonParams.setMargins(ViewUtils.getDip(getContext(), 40), 0, 0, 0);
        cancelButton.setLayoutParams(cancelButtonParams);
        int paddingExtra = ViewUtils.getDip(getContext(), 2);
        // Horizontal padding is five times the vertical: 10 dp at the sides, 2 dp at top and
        // bottom.
        cancelButton.setPadding(paddingExtra * 5, paddingExtra, paddingExtra * 5, paddingExtra);
        cancelButton.setOnClickListener(this);
        buttonLayout.addView(cancelButton);

        //确认按钮
        sureButton = new Button(getContext());
        sureButton.setBackground(ViewUtils.getRoundDrawable(getContext(), 0xFF07BF44, 4));
        sureButton.setText(Constants2.DialogStrings.NOTICE_CONFIRM_TEXT);
        sureButton.setTextSize(16);
        sureButton.setTextColor(Color.WHITE);
        sureButton.setLayoutParams(cancelButtonParams);
        sureButton.setPadding(paddingExtra * 5, paddingExtra, paddingExtra * 5, paddingExtra);
        // Sends clicks to onClick, which ignores this button; a listener set later through
        // getSureButton replaces this one.
        sureButton.setOnClickListener(this);
        buttonLayout.addView(sureButton);
    }

    @Override
    public void onClick(View view) {
        // Compares by reference with the stored cancel button; clicks from any other view are
        // ignored.
        if (view == cancelButton) {
            dismiss();
        }
    }

    @Override
    protected boolean setDismissOutside() {
        return true;
    }

}
