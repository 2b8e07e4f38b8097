/*
 * Shows a full-screen splash image from the app's assets and fades it in over splashDelay
 * milliseconds. When the fade ends it starts the game's activity through the mainAction intent and
 * finishes itself. onCreate picks the asset name from the orientation. When the
 * SM_SCREEN_ADAPTATION meta-data is "true", it also uses the long side of the screen in pixels.
 * loadAssetDrawable decodes the chosen asset; if that yields null, the splash is skipped and the
 * game starts at once. Immersive full-screen flags are applied before super.onCreate and applied
 * again each time the window regains focus.
 */
package mobi.zendanix.integrate.activity.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

import mobi.zendanix.sdk.util.MetaDataUtil;

/**
 * 在games/${您的游戏 }/src/main/AndroidManifest.xml 中设置当前activity为启动页面，然后设置如下内容 <intent-filter>
 * <action android:name="android.intent.action.MAIN" />
 * <action android:name="com.zendanix.channel.splash.MAIN" />
 * <category android:name="android.intent.category.LAUNCHER" />
 * </intent-filter>
 *
 */
public class SplashActivity extends Activity {

    /**
     * 日志标签
     */
    public static final String LOG_TAG = "zendanix_debug_splash";
    /**
     * splash显示时间
     */
    public final int splashDelay = 3000;

    /**
     * Action of the intent that launchMainActivity sends. An activity in this package must declare
     * it in an intent filter, or startActivity has no target.
     */
    public final String mainAction = "com.zendanix.channel.splash.MAIN";

    /**
     * 横屏图片
     */
    public final String landscapeImageName = "zendanix_channel_splash_landscape.png";

    /**
     * 竖屏图片
     */
    public final String portraitImageName = "zendanix_channel_splash_portrait.png";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Immersive flags go on before the content is built; onWindowFocusChanged applies them
        // again later.
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        try {
            // 若不是栈底Activity且由启动器以ACTION_MAIN启动，直接结束当前页面
            if (!isTaskRoot()) {
                Intent intent = getIntent();
                Log.d(LOG_TAG, intent.getAction());
                // A launcher tap that reaches this activity while it is not the task root means
                // the task is already running. Finishing here drops the duplicate splash instead
                // of replaying it and launching the game a second time.
                if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MAIN)) {
                    Log.d(LOG_TAG, "Warning! Reduplicate game activity was detected. Activity will finish immediately.");
                    finish();
                    return;
                }
                Log.d(LOG_TAG, "do not equals:" + "ACTION_MAIN");
            }
        } catch (Exception e) {
            // Any exception in the duplicate check is only logged, and the splash goes on as
            // usual.
            Log.d("zendanix_debug_splash", "Exception found in SplashActivity");
            e.printStackTrace();
        }
        // Window-flag full screen hides the status bar, separately from the system UI visibility
        // flags that setFullScreen sets.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        ImageView imageView = new ImageView(this);
        // CENTER_CROP fills the screen and keeps the aspect ratio, cropping the edges when the
        // image's ratio differs from the display's.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        //按屏幕尺寸选择启动图
        String imageName;
        int orientation = getResources().getConfiguration().orientation;
        // With adaptation on, the long side of the screen picks a size-specific asset: the width
        // in landscape, the height in portrait. A 1080x2340 screen held in landscape reports a
        // width of 2340 and loads channel_1080x2340_landscape.png. A size not listed, such as
        // 2560, falls back to the generic landscape image.
        if("true".equals(MetaDataUtil.getString(SplashActivity.this,"SM_SCREEN_ADAPTATION","false"))){
            if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                //横屏
                int screenSize = getScreenSize(this,true);
                switch (screenSize){
                    case 1440:
                        imageName = "channel_720x1440_landscape.png";
                        break;
                    case 1520:
                        imageName = "channel_720x1520_landscape.png";
                        break;
                    case 1920:
                        imageName = "channel_1080x1920_landscape.png";
                        break;
                    case 2160:
                        imageName = "channel_1080x2160_landscape.png";
                        break;
                    case 2244:
                        imageName = "channel_1080x2244_landscape.png";
                        break;
                    case 2280:
                        imageName = "channel_1080x2280_landscape.png";
                        break;
                    case 2310:
                        imageName = "channel_1080x2310_landscape.png";
                        break;
                    case 2340:
                        imageName = "channel_1080x2340_landscape.png";
                        break;
                    case 2400:
                        imageName = "channel_1080x2400_landscape.png";
                        break;
                    default:
                        imageName = landscapeImageName;
                        break;
                }
                if( TextUtils.isEmpty(imageName)){
                    imageName = landscapeImageName;
                }
            }else{
                //竖屏
                int screenSize = getScreenSize(this,false);
                // In portrait the height is the long side, so the same 2340 screen picks
                // channel_1080x2340_portrait.png.
                switch (screenSize){
                    case 1440:
                        imageName = "channel_720x1440_portrait.png";
                        break;
                    case 1520:
                        imageName = "channel_720x1520_portrait.png";
                        break;
                    case 1920:
                        imageName = "channel_1080x1920_portrait.png";
                        break;
                    case 2160:
                        imageName = "channel_1080x2160_portrait.png";
                        break;
                    case 2244:
                        imageName = "channel_1080x2244_portrait.png";
                        break;
                    case 2280:
                        imageName = "channel_1080x2280_portrait.png";
                        break;
                    case 2310:
                        imageName = "channel_1080x2310_portrait.png";
                        break;
                    case 2340:
                        imageName = "channel_1080x2340_portrait.png";
                        break;
                    case 2400:
                        imageName = "channel_1080x2400_portrait.png";
                        break;
                    default:
                        imageName = portraitImageName;
                        break;
                }
                if( TextUtils.isEmpty(imageName)){
                    imageName = portraitImageName;
                }
            }
        }else {
            // Without adaptation (meta-data missing, or any value other than "true") only the
            // orientation matters.
            if(orientation == Configuration.ORIENTATION_LANDSCAPE){//横屏

                imageName = landscapeImageName;
            }else{
                imageName = portraitImageName;
            }
        }
        // Null means the asset was missing, could not be decoded, or ran out of memory; the else
        // branch below handles that case.
        Drawable drawable = loadAssetDrawable(SplashActivity.this, imageName);

        // 如果加载成功，则显示图片并运行渐显动画
        if (drawable != null) {
            imageView.setImageDrawable(drawable);

            layout.addView(imageView);
            setContentView(layout);

            // Fades from transparent to opaque over 3000 ms, so the fade itself is the whole
            // display time.
            AlphaAnimation aa = new AlphaAnimation(0, 1);
            aa.setDuration(splashDelay);

            imageView.startAnimation(aa);

            aa.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The game starts only once the fade has completed.
                    launchMainActivity();
                }
            });

            Log.i(LOG_TAG, "onCreate");
        } else {
            imageView.setBackgroundColor(Color.TRANSPARENT);
            // With no image, setContentView is never called and the game starts at once.
            launchMainActivity();
        }

    }

    /**
     * Starts the game with an implicit intent for mainAction, limited to this package by
     * setPackage. It then finishes the splash so that going back from the game does not return
     * here.
     */
    private void launchMainActivity() {

        Intent intent = new Intent();

        intent.setAction(mainAction);
        intent.setPackage(getPackageName());
        startActivity(intent);

        finish();
    try {
        // Must follow startActivity and finish to swap the default transition for a cross-fade. A
        // failure is only logged, because the game has already been launched.
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    } catch (Exception e) {
        e.printStackTrace();
    }
    }

    /**
     * 退出标志
     */
    private boolean exitRequested;

    /**
     * 返回键按下时触发
     */
    @Override
    public void onBackPressed() {
        // Only a back press sets the flag. The finish in launchMainActivity leaves it false, so
        // the process stays alive for the game activity.
        exitRequested = true;
        finish();
    }

    /**
     * 页面销毁时触发
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.i(LOG_TAG, "onDestroy");
        if (exitRequested) {
            try {
                // Ends the whole process after the user backed out of the splash.
                System.exit(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 从assets加载图片
     */
    public Drawable loadAssetDrawable(Context context, String fileName) {
        Drawable drawable = null;
        InputStream bitmap = null;
        try {
            // A missing asset makes open throw, which is caught below. An OutOfMemoryError while
            // decoding is caught separately, so the caller gets null instead of a crash. The
            // finally block closes the stream on every path.
            bitmap = context.getAssets().open(fileName);
            if (bitmap != null) {
                drawable = BitmapDrawable.createFromStream(bitmap, fileName);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "no resource file from assets:" + fileName);

        } catch (OutOfMemoryError e) {
            Log.e(LOG_TAG, "out of memory:" + fileName);
        } finally {
            if (bitmap != null) {
                try {
                    bitmap.close();
                } catch (IOException ignored) {
                }
            }
        }
        return drawable;
    }

    /**
     * Returns the width or height in pixels of the default display. From API 17, getRealMetrics
     * counts the whole panel including system bar areas, matching the resolutions in the asset
     * names. Older versions use getMetrics, which can report less when the bars take space.
     */
    public static int getScreenSize(Activity ctx, boolean isWidth) {
        Display dp;
        DisplayMetrics dm;
        int value = 0;

        dp = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            dp.getRealMetrics(dm);
        } else {
            dp.getMetrics(dm);
        }
        if(isWidth){
            value = dm.widthPixels;
        }else{
            value = dm.heightPixels;
        }
        Log.i(LOG_TAG, "realHeight = " + value);
        return value;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Focus comes back after dialogs or after the user swipes the bars in, and this restores
        // immersive mode. On focus loss hasFocus is false and setFullScreen does nothing.
        setFullScreen(hasFocus);
    }

    /**
     * 设置是否全屏
     * @param isFullScreen 用户选择,默认是全屏的
     */
    private void setFullScreen(boolean isFullScreen) {
        // The immersive flags need KITKAT; below that only FLAG_FULLSCREEN from onCreate applies.
        // With STICKY, bars the user swipes in show briefly and then hide again.
        if (isFullScreen && Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
