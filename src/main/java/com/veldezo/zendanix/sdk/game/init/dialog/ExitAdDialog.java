/*
 * Shows an exit dialog with an advertisement image, a close icon and an exit button, and reports
 * the user's choice through a GameInitFacade.BooleanCallback. The constructor only stores the
 * bitmap, the type and backResult codes, the links and the callback. The views are built later in
 * initView, which also fills the imageView field. Tapping the image goes through onClick, where
 * backResult and type decide whether openLink passes adLink to ChannelUtils.openUrlOrCopy. The
 * close icon reports false, and the exit button calls TjUtils.exit and then reports true.
 */
package com.veldezo.zendanix.sdk.game.init.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.constant.Constants2.DialogStrings;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.init.GameInitFacade;

public class ExitAdDialog extends BaseDialog implements View.OnClickListener{

    private Activity activity;
    
    private ImageView imageView;
    private Bitmap bitmap;
    /**
     * Compared with 2 in onClick. Any other value lets an image tap open the link whatever the
     * type is.
     */
    private int backResult;
    private int type;
    private String link ="";
    private String adCode="";
    private String adLink = "";

    private GameInitFacade.BooleanCallback listener;

    public ExitAdDialog(Activity activity,Bitmap bitmap,int type,int backResult,String link,String adCode,String adLink,GameInitFacade.BooleanCallback listener) {
        super(activity);
        this.activity = activity;
        this.bitmap = bitmap;
        this.type = type;
        this.backResult = backResult;
        this.link = link;
        this.adCode = adCode;
        this.adLink = adLink;
        this.listener = listener;
    }
    
    /**
     * TextUtils.isEmpty treats null and an empty string alike, so a missing ad link makes an image
     * tap do nothing.
     */
    private void openLink() {
        if (!TextUtils.isEmpty(adLink)) {
            ChannelUtils.openUrlOrCopy(activity, adLink);
        }
    }

    /**
     * Returns null until initView has run, because imageView is only assigned there.
     */
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    protected void initView() {

        // pad is 5dp, so the white 320x250 dp panel gets 10dp of padding on every side.
        final int pad = ViewUtils.getDip(getContext(),5);
        LinearLayout layout = new LinearLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewUtils.getDip(getContext(),320), ViewUtils.getDip(getContext(),250));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad*2, pad*2, pad*2, pad*2);
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(layoutParams);
        setContentView(layout);
        

        RelativeLayout titleLL = new RelativeLayout(getContext());
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(getContext(),30));
        titleLL.setGravity(Gravity.CENTER_VERTICAL);
        titleLL.setLayoutParams(titleParams);
        layout.addView(titleLL);
        
        ImageView logo = new ImageView(getContext());
        logo.setImageDrawable(ViewUtils.loadDrawable("logo_login_201606.png"));
        android.widget.RelativeLayout.LayoutParams logoParams = new android.widget.RelativeLayout.LayoutParams(
                ViewUtils.getDip(getContext(),130),
                LayoutParams.MATCH_PARENT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        logo.setLayoutParams(logoParams);
        titleLL.addView(logo);
        
        ImageView close = new ImageView(getContext());
        android.widget.RelativeLayout.LayoutParams closeParams = new android.widget.RelativeLayout.LayoutParams(
                ViewUtils.getDip(getContext(),30),
                ViewUtils.getDip(getContext(),30));
        close.setPadding(ViewUtils.getDip(activity, 8), ViewUtils.getDip(activity, 6), ViewUtils.getDip(activity, 6), ViewUtils.getDip(activity, 8));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close.setLayoutParams(closeParams);
        close.setImageDrawable(ViewUtils.loadDrawable("icon_close_black1.png"));
        // Calls dismiss() first and only then reports false, so the callback runs after the dialog
        // has been dismissed.
        close.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
               dismiss();
               if(listener!=null) {
                   listener.onResult(false);
               }
            }
        });
        close.setContentDescription("image-close");
       
        titleLL.addView(close,closeParams);
        
        imageView = new ImageView(getContext());
        LayoutParams imageLL = new LayoutParams(ViewUtils.getDip(getContext(),300),
                ViewUtils.getDip(getContext(),120));
        // The top and bottom margins are pad*4, which is 20dp each, around the 300x120 dp image.
        imageLL.setMargins(0, pad*4, 0, pad*4);
        // A null bitmap falls back to the bundled exit_default.jpg. The image stays clickable in
        // that case, and onClick applies the same link rules.
        if(bitmap!=null) {
            imageView.setImageBitmap(bitmap);
        }else {
            imageView.setImageDrawable(ViewUtils.loadDrawable("exit_default.jpg"));
        }

        imageView.setScaleType(ScaleType.FIT_CENTER);
        imageView.setLayoutParams(imageLL);
        // The dialog itself is the listener, and onClick recognises the image by comparing the
        // view with the imageView field.
        imageView.setOnClickListener(this);
        layout.addView(imageView);
        
        int pad2 = ViewUtils.getDip(getContext(), 5);
        Button btn = new Button(getContext());
        btn.setBackground(
                ViewUtils.createBackground(getContext(), Color.WHITE, 4, 0XFFED741E, 1));
        LayoutParams btnLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.getDip(getContext(),34)
                );
        btnLayoutParams.setMargins(0, 0, 0, pad2*2);
        btn.setLayoutParams(btnLayoutParams);
        btn.setTextColor(0XFFFF6600);
        btn.getPaint().setFakeBoldText(false);
        btn.setTextSize(16);
        btn.setPadding(pad2, pad2, pad2, pad2);
        btn.setText(DialogStrings.DEFAULT_EXIT_BTN_TEXT);
        btn.setContentDescription("btn-exit");
        // Unlike the close icon, this calls TjUtils.exit and the callback before dismiss(), and it
        // reports true.
        btn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            TjUtils.exit(getContext());
                if(listener!=null){
                    listener.onResult(true);
                }
                dismiss();
            }
        });
        layout.addView(btn);
        
    
    }

    @Override
    protected boolean setDismissOutside() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only taps on the ad image act. For example, backResult 2 with type 1 returns without
        // opening anything, backResult 2 with type 3 opens the link, and backResult 0 opens it for
        // any type.
        if (v == imageView) {
            DebugLog.logDebugInfo("backResult = " + backResult);
            DebugLog.logDebugInfo("type = " + type);
            DebugLog.logDebugInfo("adLink = " + adLink);

            // with backResult 2 the link is only opened for type 3
            if (2 == backResult && type != 3) {
                return;
            }
            openLink();
        }

    }
    
    /**
     * type and adLink are read only when the image is tapped, so these setters change what a tap
     * does even after the dialog has been built.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

}
