/*
 * Builds a download-progress card entirely in code: a centred white box holding a title, a tip
 * paragraph, a progress label, a horizontal bar, a size/percent row, a full-width cancel button
 * and a hidden row of two buttons. initView runs once from the Activity constructor, creates every
 * child view and keeps in fields the ones a caller needs to update or wire, exposed through the
 * getters. The layout never changes progress, texts or visibility itself; callers drive the bar,
 * the two texts and the completion row. Only the cancel button gets a click handler here, and it
 * finishes the Activity.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

public class DownloadProgressLayout extends RelativeLayout implements View.OnClickListener {
    private Button cancelButton;
    private Button installButton;
    private RelativeLayout completeLayout;
    private Button laterButton;
    private TextView sizeText;
    private TextView percentText;
    private ProgressBar progressBar;
    /**
     * Kept so the cancel handler can finish the hosting Activity; several child views are also
     * created with it as their Context.
     */
    private Activity activity;

    /**
     * The only constructor that builds the view tree, so every getter returns a non-null view once
     * it returns.
     */
    public DownloadProgressLayout(Activity activity) {
        super(activity);
        this.activity = activity;

        initView();

    }

    @Override
    public void onClick(View v) {

    }

    private void initView() {
        // Base spacing units: p is 15dp and p2 is 5dp, so the content padding below is 30dp by
        // 15dp and the progress bar is 10dp high.
        int p = ViewUtils.getDip(getContext(), 15.0F);
        int p2 = ViewUtils.getDip(getContext(), 5.0F);
        // A full-size transparent row with centred gravity, so the fixed-size card sits in the
        // middle of whatever space this layout is given.
        LinearLayout rootLayout = new LinearLayout(getContext());
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setGravity(Gravity.CENTER);
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setLayoutParams(rootParams);
        addView(rootLayout);

        LinearLayout ll = new LinearLayout(getContext());
        // The card is a fixed 330x280dp white rounded box, whatever the screen size.
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(ViewUtils.getDip(getContext(), 330.0F), ViewUtils.getDip(getContext(), 280.0F));
        ll.setLayoutParams(mainParams);
        ll.setGravity(Gravity.CENTER);
        ll.setBackground(ViewUtils.createRoundDrawable(getContext(), Color.WHITE, 10));
        rootLayout.addView(ll);

        //内容
        LinearLayout content = new LinearLayout(getContext());
        // At 320x270dp and centred by the card's gravity, this leaves about a 5dp white border on
        // each side; its 30dp side padding leaves 260dp of width for the children.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewUtils.getDip(getContext(), 320.0F), ViewUtils.getDip(getContext(), 270.0F));
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(p * 2, p, p * 2, p);
        content.setLayoutParams(contentParams);
        ll.addView(content);

//        标题
        RelativeLayout titleLayout = new RelativeLayout(getContext());
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        content.addView(titleLayout);

        TextView title = new TextView(getContext());
        title.setText("下载趣玩盒");
        title.setTextColor(Color.BLACK);
        title.getPaint().setFakeBoldText(true);
        title.setTextSize(22.0F);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        title.setLayoutParams(titleParams);
        title.setGravity(Gravity.CENTER);
        titleLayout.addView(title);
        //中央布局
        LinearLayout ll3 = new LinearLayout(getContext());
        // The middle block is fixed at 160dp high, and the tip, label, bar and size row are all
        // centred vertically inside it.
        LinearLayout.LayoutParams mainlinearParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(getContext(), 160f));
        ll3.setBackgroundColor(Color.WHITE);
        ll3.setGravity(Gravity.CENTER);
        ll3.setOrientation(LinearLayout.VERTICAL);
        ll3.setLayoutParams(mainlinearParms);
        content.addView(ll3);

        //中央内容
        LinearLayout layout1 = new LinearLayout(getContext());
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        // 内容垂直居中
        layout1.setGravity(Gravity.CENTER_VERTICAL);
        layout1.setOrientation(LinearLayout.VERTICAL);
        layout1.setLayoutParams(params1);
        ll3.addView(layout1, params1);

        //提示语
        TextView tipText = new TextView(getContext());
        RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipParams.setMargins(0, p2 * 2, 0, p2 * 2);
        tipParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tipText.setGravity(Gravity.CENTER_VERTICAL);
        tipText.setText("正在下载趣玩盒手游APP，热门游戏、玩家福利、礼品兑换等福利，应有尽有");
        tipText.setTextSize(18.0F);
        tipText.setTextColor(Color.BLACK);
        layout1.addView(tipText, tipParams);

        //下载进度
        TextView progressLabel = new TextView(activity);
        RelativeLayout.LayoutParams clayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressLabel.setPadding(0, p2 * 2, 0, p2);
        progressLabel.setLayoutParams(clayParams);
        progressLabel.setGravity(Gravity.LEFT);
        progressLabel.setText("下载进度:");
        progressLabel.setTextSize(16f);
        progressLabel.setTextColor(Color.parseColor("#F79646"));
        layout1.addView(progressLabel);

        //进度条
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // Full width and p2*2 = 10dp high.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, p2 * 2, 0, 0));
        // With a max of 100, setProgress takes a percentage from 0 to 100; percentText is a
        // separate view and is not updated from the bar.
        progressBar.setMax(100);
        layout1.addView(progressBar);

        //下底进度
        RelativeLayout layout = new RelativeLayout(activity);
        LayoutParams pRLParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pRLParams.setMargins(0, p2, 0, 0);
        layout1.addView(layout, pRLParams);

        //左下视宽大小
        sizeText = new TextView(activity);
        RelativeLayout.LayoutParams pRLParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pRLParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        sizeText.setGravity(Gravity.LEFT);
        // Starting text only; nothing in this class updates it, so callers change it through
        // getSizeText.
        sizeText.setText("0MB/4MB");
        sizeText.setTextSize(16f);
        sizeText.setTextColor(Color.parseColor("#F79646"));
        layout.addView(sizeText, pRLParams2);
        //右下百分
        percentText = new TextView(activity);
        RelativeLayout.LayoutParams pRLParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pRLParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        percentText.setGravity(Gravity.RIGHT);
        // Starting text only; callers update it through getPercentText.
        percentText.setText("0%");
        percentText.setTextSize(16f);
        percentText.setTextColor(Color.parseColor("#F79646"));
        layout.addView(percentText, pRLParams3);


        cancelButton = new Button(activity);
        cancelButton.setBackground(ViewUtils.createRoundDrawable(getContext(), SdkThemeColors.getViewBgColor(), 4));
        cancelButton.setPadding(0, 0, 0, 0);
        // The button spans the full 260dp inner width and is 45dp tall.
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.getDip(getContext(), 45.0F));
        cancelButton.setGravity(Gravity.BOTTOM);
        cancelButton.setLayoutParams(cancelParams);
        cancelButton.setText("取消下载");
        cancelButton.setTextSize(16.0F);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This closes the whole Activity passed to the constructor, not just this view.
                activity.finish();
            }
        });
        content.addView(cancelButton);

        //下载完回显
        completeLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams completeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        content.addView(completeLayout, completeParams);
        // INVISIBLE rather than GONE, so the row's height is reserved under the cancel button from
        // the start and showing it later does not move the views above it.
        completeLayout.setVisibility(INVISIBLE);

        //下次再说
        laterButton = new Button(activity);
        laterButton.setPadding(0, 0, 0, 0);
        // Each button is 125x45dp. With the 5dp inner margin on each one, 125 + 5 + 5 + 125 =
        // 260dp, exactly the content's inner width, so the two buttons meet in the middle without
        // overlapping.
        RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(ViewUtils.getDip(activity, 125f), ViewUtils.getDip(activity, 45f));
        p3.setMargins(0, 0, p2, 0);
        p3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Outline style: a white fill with a 1.0-wide stroke in the theme colour, in contrast to
        // the solid theme-colour install button.
        laterButton.setBackground(ViewUtils.createStrokeRoundDrawable(getContext(), Color.WHITE, 4, SdkThemeColors.getViewBgColor(), 1.0f));
        laterButton.setLayoutParams(p3);
        laterButton.setGravity(Gravity.CENTER);
        laterButton.setText("下次再说");
        laterButton.setTextSize(16f);
        laterButton.setTextColor(Color.parseColor("#F79646"));
        // No click listener is attached here; callers wire it through getLaterButton.
        completeLayout.addView(laterButton, p3);

        //立即安装
        installButton = new Button(activity);
        installButton.setPadding(0, 0, 0, 0);
        installButton.setBackground(ViewUtils.createRoundDrawable(getContext(), SdkThemeColors.getViewBgColor(), 4));
        RelativeLayout.LayoutParams p4 = new RelativeLayout.LayoutParams(ViewUtils.getDip(activity, 125f), ViewUtils.getDip(activity, 45f));
        p4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p4.setMargins(p2, 0, 0, 0);
        installButton.setLayoutParams(p4);
        installButton.setGravity(Gravity.CENTER);
        installButton.setText("立即安装");
        installButton.setTextColor(Color.WHITE);
        installButton.setTextSize(16f);
        installButton.setTextColor(Color.WHITE);
        // Like laterButton, it has no listener here and is wired through getInstallButton.
        completeLayout.addView(installButton, p4);
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public Button getInstallButton() {
        return installButton;
    }

    public RelativeLayout getCompleteLayout() {
        return completeLayout;
    }

    public Button getLaterButton() {
        return laterButton;
    }

    public TextView getSizeText() {
        return sizeText;
    }

    public TextView getPercentText() {
        return percentText;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * This constructor skips initView, so the view has no children, activity stays null and every
     * getter returns null.
     */
    public DownloadProgressLayout(Context context) {
        super(context);
    }

}
