/*
 * Dialog that shows a user agreement or privacy policy page in a WebPageView. initView picks the
 * title from type, TYPE_USER_AGREEMENT or TYPE_PRIVACY_POLICY; any other value dismisses the
 * dialog with no content. The view gets a white rounded background and a 320 dp width, and its
 * title bar's back button dismisses the dialog.
 */
package com.veldezo.zendanix.sdk.game.splash;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

public class WebPageDialog extends BaseDialog {

    private Context context;
    /**
     * Height for the content view in pixels; unlike the width, it is not converted from dp.
     */
    private int height;

    private int type;
    public static final int TYPE_USER_AGREEMENT = 0x01;
    public static final int TYPE_PRIVACY_POLICY = 0x02;

    private String url;

    public WebPageDialog(Context context, int type, int height, String url) {
        super(context);
        this.context = context;
        this.type = type;
        this.height = height;
        this.url = url;
    }

    @Override
    protected void initView() {
        WebPageView webPageView = null;
        if(type == TYPE_USER_AGREEMENT){
            webPageView = new WebPageView(context, "用户协议", url);
        }else if(type == TYPE_PRIVACY_POLICY){
            webPageView = new WebPageView(context, "隐私政策", url);
        }
        if (webPageView != null) {
            webPageView.setBackground(ViewUtils.createRoundedBackground(context, Color.WHITE, 10));
            webPageView.setGravity(Gravity.CENTER);
            webPageView.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebPageDialog.this.dismiss();
                }
            });
            // Only the width goes through getDip (320 dp); the height is used as given.
            setContentView(webPageView, new LinearLayout.LayoutParams(ViewUtils.getDip(context, 320f), height));
        } else {
            dismiss();
        }
    }
    
    
}
