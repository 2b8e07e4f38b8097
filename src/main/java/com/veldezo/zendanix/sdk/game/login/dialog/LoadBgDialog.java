/*
 * Shows a 320x270 dp image card with a close tap area in its top-right corner and a transparent
 * button along its bottom edge. The close area only dismisses the dialog. The bottom button
 * dismisses, reports a user action through WjyGuideManager and then requests a download through
 * DownloadUtils. No result is passed back to the caller.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.util.DownloadUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.wjy.WjyGuideManager;

public class LoadBgDialog extends BaseDialog {
    public LoadBgDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {

        //边距
        int padding = ViewUtils.getDip(getContext(), 5);

        //背景图尺寸
        int width = 320;

        //关闭按钮尺寸
        int cancelSize = 22;

        //设置对话框窗口透明
        LinearLayout container = new LinearLayout(getContext());
        container.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(layoutParams);

        setContentView(container);
        //################内部基本布局####################
        //半透明背景布局
        RelativeLayout rlBgMain = new RelativeLayout(getContext());
        LinearLayout.LayoutParams layoutParamsMain = new LinearLayout.LayoutParams(ViewUtils.getDip(getContext(), width), ViewUtils.getDip(getContext(), 270));
        rlBgMain.setLayoutParams(layoutParamsMain);
        // Translucent background of the outer card, under the image layer.
        rlBgMain.setBackgroundColor(0x44efefef);
        rlBgMain.setGravity(Gravity.CENTER);
        container.addView(rlBgMain);

        //关闭按钮所在布局
        RelativeLayout rlBgCancel = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParamsCancel = new RelativeLayout.LayoutParams(ViewUtils.getDip(getContext(), width), ViewUtils.getDip(getContext(), 270));
        rlBgCancel.setLayoutParams(layoutParamsCancel);

        // The image is the background of an inner layout the same size as the card, so it covers
        // the whole card.
        rlBgCancel.setBackgroundDrawable(ViewUtils.loadDrawable("zendanix_wjy_load_bg.png"));
        rlBgMain.addView(rlBgCancel);

        //################内容布局############
        ImageView imgCancel = new ImageView(getContext());
        RelativeLayout.LayoutParams layoutParams26 = new RelativeLayout.LayoutParams(ViewUtils.getDip(getContext(), cancelSize), ViewUtils.getDip(getContext(), cancelSize));
        layoutParams26.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams26.setMargins(0, padding, 2 * padding, 0);
        imgCancel.setLayoutParams(layoutParams26);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        imgCancel.setContentDescription("dialog-image-close");
        rlBgCancel.addView(imgCancel);

        Button btn_down = new Button(getContext());
        // 300 dp wide plus 10 dp margins on each side gives 320 dp, the card width. The button is
        // transparent, so the image shows through it.
        RelativeLayout.LayoutParams layoutParamsBtn = new RelativeLayout.LayoutParams(ViewUtils.getDip(getContext(), 300), ViewUtils.getDip(getContext(), 40));
        layoutParamsBtn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParamsBtn.setMargins(2 * padding, 0, 2 * padding, 2 * padding);
        btn_down.setBackgroundColor(Color.TRANSPARENT);
        btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports the action and starts the download request.
                dismiss();
                WjyGuideManager.getInstance().uploadUserAction(0, 2);
                DownloadUtils.requestDownload(getContext());
            }
        });
        rlBgCancel.addView(btn_down, layoutParamsBtn);
    }
}
