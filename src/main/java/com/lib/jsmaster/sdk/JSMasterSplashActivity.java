/*
 * Abstract full-screen splash activity. It runs onSplashBefore first, then looks up the splash
 * layout and image by name. If both exist, it shows the image in the orientation taken from the
 * SDK config and posts onSplashFinish with a delay. onDestroy cancels a finish that is still
 * pending.
 */
package com.lib.jsmaster.sdk;

import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jsgame.master.api.JSMasterActivity;

/**
 * 闪屏页：显示闪屏图片2秒后调用onSplashFinish，缺少闪屏资源时直接调用
 */

public abstract class JSMasterSplashActivity extends JSMasterActivity {
    private ImageView imageView;
    private long startTime = 0;
    private Handler splashHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which is why it sits ahead of
        // the layout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //闪屏前的回调
        onSplashBefore(this, savedInstanceState);


        // getIdentifier returns 0 for a name that does not exist, so either missing resource skips
        // the splash.
        int layoutId = getResources().getIdentifier("csmaster_splash_9377", "layout", getPackageName());
        int drawableId = getResources().getIdentifier("bg_master_splash_land", "drawable", getPackageName());
        if (layoutId != 0 && drawableId != 0) {
            setContentView(layoutId);
            int idSplash = getResources().getIdentifier("iv_splash", "id", getPackageName());
            imageView = (ImageView) findViewById(idSplash);
            // XOR with SCREEN_ORIENTATION_PORTRAIT (1) gives 0, which is
            // SCREEN_ORIENTATION_LANDSCAPE, when isLandscape is true, and 1, which is portrait,
            // otherwise.
            setRequestedOrientation(JSMasterSDK.getInstance().masterConfig.isLandscape()?(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT^1):(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT^0));
            imageView.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), getResources().getIdentifier("bg_master_splash_land", "drawable", getPackageName())));
            splashHandler = new Handler();
            splashHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onSplashFinish();
                }
            }, 2000);
        } else {
            onSplashFinish();
        }


    }

    @Override
    protected void onDestroy() {
        // Removing all pending messages stops onSplashFinish from running after the activity is
        // destroyed within the delay.
        if (splashHandler != null) {
            splashHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
