/*
 * Shows a customer service card listing support QQ, phone and service time taken from
 * LoginManager's login parameters, and reacts to taps on the listed values. The constructor builds
 * serviceItems with one row of label, value and click type per entry. initView draws one row per
 * entry and records each value view in clickableViews under its row index. onClick looks the
 * tapped view up in that map and uses the index to choose between opening QQ, calling the phone
 * number and copying the text to the clipboard. Tapping the title repeatedly shows a toast with
 * the SDK version, game and packet ids and the refer value.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ToastUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.login.LoginManager;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.util.StringUtil;

/**  
 * 标题：ServiceContactDialog.java
 * 描述：客服中心
 */
public class ServiceContactDialog extends BaseDialog implements View.OnClickListener {
    public ServiceContactDialog(Context context) {
        super(context);

        // Each item: label, value, click type ("1" underlined and clickable, "0" copyable)
        this.serviceItems = new String[][]{
                {Constants2.Dialog.SERVICE_QQ_LABEL,
                        LoginManager.getInstance(context).getLoginParam(context).serviceQQ, "1"},
                {Constants2.Dialog.SERVICE_PHONE_LABEL,
                        LoginManager.getInstance(context).getLoginParam(context).servicePhone, "1"},
                {Constants2.Dialog.SERVICE_TIME_LABEL,
                        LoginManager.getInstance(context).getLoginParam(context).serviceTime, "0"}
        };

    }

    /**
     * Filled in the constructor and read by both initView and onClick, so it must be set before
     * initView runs.
     */
    private String[][] serviceItems;

    /**
     * Counts title taps up to 3 and is never reset, so once it reaches 3 every later tap on this
     * dialog object shows the info toast.
     */
    private int clickCount;

    @Override
    protected void initView() {
        LinearLayout linearlayoutMain = new LinearLayout(getContext());
        linearlayoutMain.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams linearlayoutparamsMain = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearlayoutMain.setOrientation(LinearLayout.HORIZONTAL);
        linearlayoutMain.setLayoutParams(linearlayoutparamsMain);
        setContentView(linearlayoutMain);

        // A 330 by 280 dp rounded card holding a 320 by 270 dp panel centered in it, which leaves
        // a 5 dp white band on each side.
        LinearLayout linearlayoutWhite = new LinearLayout(getContext());
        LinearLayout.LayoutParams linearlayoutparamsWhite = new LinearLayout.LayoutParams(
                ViewUtils.getDip(getContext(), 330),
                ViewUtils.getDip(getContext(), 280));
        linearlayoutWhite.setLayoutParams(linearlayoutparamsWhite);
        linearlayoutWhite.setBackground(
                ViewUtils.createRoundBackground(getContext(), Color.WHITE, 10));
        linearlayoutWhite.setGravity(Gravity.CENTER);
        linearlayoutMain.addView(linearlayoutWhite);

        LinearLayout linearlayoutWorking = new LinearLayout(getContext());
        LinearLayout.LayoutParams linearlayoutparamsWorking = new LinearLayout.LayoutParams(
                ViewUtils.getDip(getContext(), 320),
                ViewUtils.getDip(getContext(), 270));
        linearlayoutWorking.setBackgroundColor(Color.WHITE);
        linearlayoutWorking.setOrientation(LinearLayout.VERTICAL);
        int padding = ViewUtils.getDip(getContext(), 15);
        linearlayoutWorking.setPadding(padding, padding, padding,
                padding);
        linearlayoutWorking.setLayoutParams(linearlayoutparamsWorking);
        linearlayoutWhite.addView(linearlayoutWorking);

        // 5 dp base spacing; the list below uses three times it (15 dp) above and twice it (10 dp)
        // below.
        int comMargin = ViewUtils.getDip(getContext(), 5);

        RelativeLayout relativelayoutTitle = new RelativeLayout(getContext());
        LinearLayout.LayoutParams linearlayoutparamsTitle = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        relativelayoutTitle.setLayoutParams(linearlayoutparamsTitle);
        linearlayoutWorking.addView(relativelayoutTitle);

        TextView textviewTitle = new TextView(getContext());
        textviewTitle.setTextSize(20);
        textviewTitle.setText(Constants2.Dialog.SERVICE_TITLE);
        textviewTitle.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams relativelayoutparamsTitle = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativelayoutparamsTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
        textviewTitle.setLayoutParams(relativelayoutparamsTitle);
        textviewTitle.setGravity(Gravity.CENTER);
        relativelayoutTitle.addView(textviewTitle);
        // After several clicks on the title, show SDK version and ids
        textviewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first three taps only raise clickCount from 0 to 3; the fourth tap and each
                // one after it show the toast.
                if (clickCount >= 3) {
                    String wjyId = LoginManager.getInstance(getContext()).getLoginParam(getContext()).refer;
                    // An empty refer value is shown as none, so that toast line is never blank.
                    if (StringUtil.isEmpty(wjyId)) {
                        wjyId = "none";
                    }
                    ToastUtils.showToast(getContext(), Constants2.Dialog.SDK_VERSION_LABEL
                            + LoginManager.getInstance(getContext()).getLoginParam
                            (getContext()).sdkVersionName +
                            "\nGAME_ID:"
                            + LoginManager.getInstance(getContext()).getLoginParam
                            (getContext()).gameId + "\nPACKET_ID:"
                            + LoginManager.getInstance(getContext()).getLoginParam
                            (getContext()).packetId + "\nWJY_ID:" + wjyId);
                } else {
                    clickCount++;
                }
            }
        });

        TextView textviewClose = new TextView(getContext());
        RelativeLayout.LayoutParams layoutparamsClose = new RelativeLayout.LayoutParams(
                ViewUtils.getDip(getContext(), 50),
                ViewUtils.getDip(getContext(), 24));
        // The back arrow sits at the left of the title row, while the title is centered in the
        // whole row, so the arrow does not push the title off center.
        layoutparamsClose.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutparamsClose.addRule(RelativeLayout.CENTER_VERTICAL);
        textviewClose.setGravity(Gravity.CENTER_VERTICAL);

        textviewClose.setText("<");
        textviewClose.setTextColor(Color.parseColor("#595959"));
        textviewClose.setLayoutParams(layoutparamsClose);
        textviewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceContactDialog.this.dismiss();
            }
        });
        relativelayoutTitle.addView(textviewClose);


        LinearLayout linearlayoutServiceList = new LinearLayout(getContext());
        // Weight 1 lets the list take the height left in the panel after the title row.
        LinearLayout.LayoutParams linearlayoutparamsServiceList = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        linearlayoutServiceList.setLayoutParams(linearlayoutparamsServiceList);
        linearlayoutServiceList.setOrientation(LinearLayout.VERTICAL);
        linearlayoutServiceList.setPadding(0, comMargin * 3, 0, comMargin * 2);
        linearlayoutWorking.addView(linearlayoutServiceList);

        // One LayoutParams instance is shared by every row, giving each a 10 dp bottom margin;
        // changing it would affect all rows at once.
        LinearLayout.LayoutParams layoutparamsService = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparamsService.setMargins(0, 0, 0, ViewUtils.getDip(getContext(), 10));

        for (int i = 0; i < serviceItems.length; i++) {
            LinearLayout serviceItem = new LinearLayout(getContext());
            serviceItem.setLayoutParams(layoutparamsService);
            serviceItem.setOrientation(LinearLayout.HORIZONTAL);
            serviceItem.setGravity(Gravity.CLIP_VERTICAL);
            // This call replaces the gravity set just before, so rows end up vertically centered.
            serviceItem.setGravity(Gravity.CENTER_VERTICAL);
            linearlayoutServiceList.addView(serviceItem);


            TextView textviewTips = new TextView(getContext());
            textviewTips.setText(serviceItems[i][0]);
            textviewTips.setTextColor(Color.BLACK);


            textviewTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textviewTips.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            serviceItem.addView(textviewTips);


            TextView textviewValue = new TextView(getContext());
            textviewValue.setText(serviceItems[i][1]);
            textviewValue.setTextColor(0xff999999);
            textviewValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textviewValue.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            serviceItem.addView(textviewValue);
            String typeClick = serviceItems[i][2];
            // Type 1 values are underlined through Html.fromHtml, replacing the plain text set a
            // few lines above.
            if (typeClick.equals("1")) {
                textviewValue.setText(Html.fromHtml("<u>" + serviceItems[i][1] + "</u>"));
                textviewValue.setOnClickListener(this);
                clickableViews.put(i, textviewValue);
            }
            // Type 0 greys the label as well as the value and leaves the value without an
            // underline; it is still registered, so taps on it reach onClick.
            if (typeClick.equals("0")) {
                textviewTips.setTextColor(0xff999999);
                textviewValue.setOnClickListener(this);
                clickableViews.put(i, textviewValue);
            }

        }

    }

    /**
     * Maps each row index to its value view; onClick recovers the index by comparing views by
     * identity.
     */
    private Map<Integer, View> clickableViews = new HashMap<Integer, View>();

    @Override
    public void onClick(View v) {
        // Scans every entry for the tapped view, and the matching key selects the action.
        for (Map.Entry<Integer, View> entry : clickableViews.entrySet()) {
            if (v == entry.getValue()) {
                switch (entry.getKey()) {
                    case 0:
                        // The row 0 value is passed as is to CommonUtils.openQQ.
                        String url = serviceItems[0][1];
                        CommonUtils.openQQ(v.getContext(),
                                url);
                        break;
                    case 1:
                        CommonUtils.callPhone(v.getContext(),
                                serviceItems[1][1]);
                        break;
                    case 2:
                        // Copies through the android.text ClipboardManager, then reads the
                        // clipboard back: non-empty text gives the success toast, and an empty
                        // service time gives the failure toast.
                        ClipboardManager cm2 = (ClipboardManager) getContext()
                                .getSystemService(
                                        Context.CLIPBOARD_SERVICE);
                        cm2.setText(serviceItems[2][1]);
                        if (cm2.getText() != null && cm2.getText().length() > 0) {
                            ToastUtils.showToast(getContext(),
                                    Constants2.Dialog.COPY_SUCCESS);
                        } else {
                            ToastUtils.showToast(getContext(),
                                    Constants2.Dialog.COPY_FAILED);
                        }
                        break;
                    case 3:
                        ClipboardManager cm3 = (ClipboardManager) getContext()
                                .getSystemService(
                                        Context.CLIPBOARD_SERVICE);
                        cm3.setText(serviceItems[3][1]);
                        if ("" != cm3.getText()) {
                            ToastUtils.showToast(getContext(),
                                    Constants2.Dialog.COPY_SUCCESS);
                        } else {
                            ToastUtils.showToast(getContext(),
                                    Constants2.Dialog.COPY_FAILED);
                        }
                        break;
                }
            }
        }
    }
}
