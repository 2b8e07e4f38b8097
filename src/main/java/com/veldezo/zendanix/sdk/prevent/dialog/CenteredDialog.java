/*
 * Fills the dialog window with a full-size RelativeLayout and centers a fixed-size view that
 * subclasses supply. The size depends on the theme type.
 */
package com.veldezo.zendanix.sdk.prevent.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

public class CenteredDialog extends BaseDialog {

    private Context context;

    private RelativeLayout contentLayout;

    private RelativeLayout.LayoutParams layoutParams;

    public CenteredDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initView() {
        contentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(params);
        setContentView(contentLayout);

        // Theme types 1 and 2 get a 330×280 dp box; any other type gets 300×250 dp.
        if (SdkThemeColors.typeThemeColors == 1 || SdkThemeColors.typeThemeColors == 2) {
            layoutParams = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 330), ViewUtils.getDip(context, 280));
        } else {
            layoutParams = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 300), ViewUtils.getDip(context, 250));
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The base version returns null, so a plain CenteredDialog shows an empty full-window
        // layout.
        View view = createContentView();
        if (view != null) {
            contentLayout.addView(view, layoutParams);
        }

    }

    protected View createContentView() {
        return null;
    }

    /**
     * Left empty so the back key cannot dismiss the dialog; only the content's own actions close
     * it.
     */
    @Override
    public void onBackPressed() {
    }

}
