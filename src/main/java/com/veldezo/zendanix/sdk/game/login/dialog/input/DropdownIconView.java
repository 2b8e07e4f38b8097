/*
 * Shows a dropdown arrow whose image depends on the SDK theme type: types 1 and 2 use the skin
 * file, and every other value uses the plain file. Each constructor calls init, which passes
 * drawables from the same file for all three arguments of BitmapUtils.setStateImage.
 */
package com.veldezo.zendanix.sdk.game.login.dialog.input;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.BitmapUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;

public class DropdownIconView extends ImageView {

    public DropdownIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DropdownIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DropdownIconView(Context context) {
        super(context);
        init();
    }

    protected void init() {

        Drawable up = null,down = null;
        String fileName = null;
        // The theme type is read only during construction, so existing icons keep their image if
        // it changes later.
        if(SdkThemeColors.typeThemeColors == 1 || SdkThemeColors.typeThemeColors == 2){
            up = ViewUtils.getDrawable("dropdown_btn_normal_skin.png");
            down = ViewUtils.getDrawable("dropdown_btn_normal_skin.png");
            fileName = "dropdown_btn_normal_skin.png";
        }else{
            up = ViewUtils.getDrawable("dropdown_btn_normal.png");
            down = ViewUtils.getDrawable("dropdown_btn_normal.png");
            fileName = "dropdown_btn_normal.png";
        }

        BitmapUtils.setStateImage(this, up, down,ViewUtils.getDrawable(fileName));

    }
}
