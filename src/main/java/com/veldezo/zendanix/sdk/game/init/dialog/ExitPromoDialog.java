/*
 * Shows an exit prompt with a message and two side-by-side buttons built from the buttonData
 * table, and reports the choice through an optional GameInitFacade.BooleanCallback. initView
 * builds the panel, the message and the buttons, keeping the first button in giftLayout and the
 * second in gameLayout. The dialog is the click listener for both buttons, and onClick compares
 * the clicked view with those two fields. The gift button dismisses the dialog and reports false,
 * while the game button calls TjUtils.exit, reports true and then dismisses. With the one-argument
 * constructor the listener stays null, so the buttons act without reporting anything.
 */
package com.veldezo.zendanix.sdk.game.init.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants2.DialogStrings;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.ViewUtils;
import com.veldezo.zendanix.sdk.game.init.GameInitFacade;

public class ExitPromoDialog extends BaseDialog implements android.view.View.OnClickListener{

    /**
     * Each row describes one button: index 0 is an icon file name, 1 the label, 2 the fill colour
     * and 3 the border colour. initView casts indices 2 and 3 to int, so they must hold Integer
     * values. As a field initializer, this runs during construction, so
     * SdkThemeColors.getViewBgColor() is read when the dialog is created, not when initView runs.
     * Row order matters, because row 0 becomes giftLayout and row 1 becomes gameLayout.
     */
    private Object[][] buttonData = {
            {"icon_gift.png", DialogStrings.DEFAULT_EXITGIFT_TEXT,SdkThemeColors.getViewBgColor(),SdkThemeColors.getViewBgColor()},
            {"icon_game.png", DialogStrings.DEFAULT_EXITGAME_TEXT,Color.WHITE,0XFFDFDFDF}
    };
    
    
    private GameInitFacade.BooleanCallback listener;

    /**
     * Both fields stay null until initView assigns them from rows 0 and 1.
     */
    private LinearLayout giftLayout;
    private LinearLayout gameLayout;
    private TextView textView;
    private Context context;

    public ExitPromoDialog(Context context) {
        super(context);
        this.context = context;
    }
    
    public ExitPromoDialog(Context context,GameInitFacade.BooleanCallback listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void initView() {
        
        // pad is 5dp. The 330x180 dp outer panel, with 5dp padding, centres the 320x170 dp
        // mainLayout.
        final int pad = ViewUtils.getDip(getContext(),5);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setBackground(ViewUtils.createBackground(getContext(), Color.WHITE, 10));
        LayoutParams layoutParams = new LayoutParams(ViewUtils.getDip(getContext(),330), ViewUtils.getDip(getContext(),180));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(layoutParams);
        setContentView(layout);
        
        LinearLayout mainLayout = new LinearLayout(getContext());
        LayoutParams mainLayouParams = new LayoutParams(ViewUtils.getDip(getContext(),320),
                                                        ViewUtils.getDip(getContext(),170));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(pad*2, pad*2, pad*2, pad*2);
        mainLayout.setLayoutParams(mainLayouParams);
        layout.addView(mainLayout);
        
          
        RelativeLayout titleLL = new RelativeLayout(getContext());
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(getContext(),26));
        titleParams.setMargins(0, 0, 0, 0);
        titleLL.setGravity(Gravity.CENTER_VERTICAL);
        titleLL.setLayoutParams(titleParams);
        
        ImageView logo = new ImageView(getContext());
        logo.setImageDrawable(ViewUtils.loadDrawable("logo_login_201606.png"));
        android.widget.RelativeLayout.LayoutParams logoParams = new android.widget.RelativeLayout.LayoutParams(
                ViewUtils.getDip(getContext(),130),
                LayoutParams.MATCH_PARENT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        logo.setVisibility(View.INVISIBLE);
        logo.setLayoutParams(logoParams);
        
        ImageView close = new ImageView(getContext());
        android.widget.RelativeLayout.LayoutParams closeParams = new android.widget.RelativeLayout.LayoutParams(
                ViewUtils.getDip(getContext(),24),
                ViewUtils.getDip(getContext(),24));
        close.setPadding(
                ViewUtils.getDip(context, 6), 
                ViewUtils.getDip(context, 4), 
                ViewUtils.getDip(context, 2), 
                ViewUtils.getDip(context, 4));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close.setLayoutParams(closeParams);
        close.setImageDrawable(ViewUtils.loadDrawable("icon_close_black1.png"));
        close.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
               dismiss();
               if(listener!=null) {
                   listener.onResult(false);
               }
            }
        });
        
         textView = new TextView(getContext());
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(context,100));

        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(textParams);
        // Theme type 5 selects DEFAULT_EXIT_TEXT_2, and every other theme value shows
        // DEFAULT_EXIT_TEXT.
        if ( SdkThemeColors.typeThemeColors== 5) {
            textView.setText(DialogStrings.DEFAULT_EXIT_TEXT_2);

        } else {
            textView.setText(DialogStrings.DEFAULT_EXIT_TEXT);

        }
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(20);
        mainLayout.addView(textView);
        
        LinearLayout buttonLayout = new LinearLayout(getContext());
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams buttonLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                ViewUtils.getDip(getContext(), 34));
        // pad*2 leaves a 10dp gap below the button row inside mainLayout.
        buttonLayoutParams.setMargins(0, 0, 0, pad*2);
        buttonLayout.setLayoutParams(buttonLayoutParams);
        mainLayout.addView(buttonLayout);
        
        int pad2 = ViewUtils.getDip(getContext(), 5);
        
        
        for (int i = 0; i < buttonData.length; i++) {
            Object[] objes = buttonData[i];
            LinearLayout buttonLL = new LinearLayout(getContext());
            buttonLL.setOrientation(LinearLayout.HORIZONTAL);
            // A width of 0 with weight 1 gives every button an equal share of the row's width.
            LayoutParams buttonLLLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT,1);
            // Only a button that has a successor gets a right margin of pad*2 (10dp). With two
            // rows, i=0 gets it because 2 > 1, and i=1 does not because 2 > 2 is false, so no gap
            // is left after the last button.
            if(buttonData.length>i+1){
                buttonLLLayoutParams.setMargins(0,0,pad*2,0);
            }
            buttonLLLayoutParams.gravity = Gravity.CENTER;
            buttonLL.setPadding(pad2, pad2, pad2, pad2);
            buttonLL.setOnClickListener(this);
            buttonLL.setLayoutParams(buttonLLLayoutParams);
            // The fill and border come from columns 2 and 3. The gift row uses the theme colour
            // for both, giving a solid button, while the game row is white with a light grey
            // border.
            buttonLL.setBackgroundDrawable(ViewUtils.createBackground(getContext(), (int)objes[2], 4,(int)objes[3],1));
            buttonLL.setGravity(Gravity.CENTER);
            buttonLayout.addView(buttonLL);
            
            TextView textTV = new TextView(getContext());
            LayoutParams textLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            textTV.setLayoutParams(textLayoutParams);
            textTV.setText((String)objes[1]);
            textTV.setGravity(Gravity.CENTER);
            textTV.setTextSize(16);
            textTV.setBackgroundColor(Color.TRANSPARENT);
            // The label text decides the text colour: the gift label is white on its
            // theme-coloured fill, and any other label takes the theme text colour. The match is
            // by string equality, so any row carrying the gift label would also be white.
            if(DialogStrings.DEFAULT_EXITGIFT_TEXT.equals((String)objes[1])){
                textTV.setTextColor(Color.WHITE);
            }else{
                textTV.setTextColor(SdkThemeColors.getTextColor());
            }
            buttonLL.addView(textTV);

            // Rows beyond index 1 would still be built and clickable, but they are not stored, so
            // onClick would ignore them.
            switch (i) {
                case 0:
                    giftLayout = buttonLL;
                    break;
                case 1:
                    gameLayout = buttonLL;
                    break;
                default:
                    break;
            }
        }
        
    }

    @Override
    protected boolean setDismissOutside() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // The gift button leaves the game running and reports false. The game button reports true
        // before dismissing.
        if(v==giftLayout){
            dismiss();
            if(listener!=null) {
                listener.onResult(false);
            }
        }else if(v==gameLayout){
            TjUtils.exit(getContext());
            if(listener!=null) {
                listener.onResult(true);
            }
            dismiss();
        }
        
    }

}
