/*
 * Replaces TitleBar's text title with a fixed logo image, centred in a 236 by 44 dip box with 8
 * dip padding on each side. The overrides for title text, size, colour and back-icon visibility
 * have empty bodies, so callers configuring a normal TitleBar can use this class and those calls
 * change nothing.
 */
package com.veldezo.zendanix.sdk.game.login.dialog.input;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.base.view.TitleBar;

public class LogoTitleBar extends TitleBar {

    public LogoTitleBar(Context context) {
        super(context);
    }

    @Override
    public void setTitleSize(float size) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setTitleTextColor(int color) {

    }

    @Override
    public void setBackIconVisible(boolean visible) {

    }

    /**
     * Does not call super.init, so the logo view is the only child this method adds.
     */
    @Override
    protected void init(Context context) {

        ImageView view = new ImageView(context);
        view.setImageDrawable(ViewUtils.getDrawable("logo_login_201606.png"));
        view.setPadding(ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8), ViewUtils.getDip(context, 8));
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(ViewUtils.getDip(context, 236), ViewUtils.getDip(context, 44));
        viewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(view, viewParams);

    }
}
