/*
 * Creates a horizontal input row with a small square label on the left and a single-line text
 * field filling the rest of the width. Callers reach both parts through the two getters, for
 * example to put an icon on the label and a hint on the field.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.util.ViewUtils;

/**
 * 带图标的单行输入框
 */
public class CodeInputRow extends LinearLayout {

    private TextView label;
    private EditText editText;

    public CodeInputRow(Context context) {
        // Defaults to the same 45 dip height that initView sets.
        this(context, 45);
    }

    public CodeInputRow(Context context, int height) {
        super(context);
        initView();
        // Must run after initView, which installs the layout params this line edits. A requested
        // height such as 60 replaces the 45 dip set there, while the margins and weight stay.
        getLayoutParams().height = ViewUtils.getDip(getContext(), height);
    }

    /**
     * The row is laid out 45dp high here (the constructor then applies the requested height) with
     * weight 1, so in a horizontal parent it shares leftover width with
     * its siblings. The 3dp padding value is reused as the vertical margin and, doubled, as the
     * icon's side margins.
     */
    private void initView() {
        int padding = ViewUtils.getDip(getContext(), 3);

        LinearLayout.LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, ViewUtils.getDip(getContext(), 45),
                1.0f);
        layoutParams.setMargins(0, padding, 0, padding);
        setOrientation(HORIZONTAL);
        setLayoutParams(layoutParams);
        setBackgroundDrawable(ViewUtils.createInputBackground(getContext()));

        // An 18 by 18 dip view with no text set here; callers use its background as the icon.
        label = new TextView(getContext());
        layoutParams = new LayoutParams(
                ViewUtils.getDip(getContext(),18),
                ViewUtils.getDip(getContext(),18));
        layoutParams.setMargins(padding * 2, 0, padding * 2, 0);
        label.setLayoutParams(layoutParams);
        label.setGravity(Gravity.CENTER_VERTICAL);
        addView(label);

        editText = new EditText(getContext());
        // Zero width plus weight 1 lets the field take all the width left after the label and its
        // margins.
        layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        editText.setLayoutParams(layoutParams);
        // Paired with single-line mode, so the keyboard shows a Done action instead of inserting
        // new lines.
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setHintTextColor(Color.GRAY);
        editText.setTextSize(14);
        editText.setTextColor(Color.BLACK);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setPadding(0, 0, padding, 0);
        editText.setSingleLine(true);
        addView(editText);
    }

    public TextView getLabel() {
        return label;
    }

    public EditText getEditText() {
        return editText;
    }
}
