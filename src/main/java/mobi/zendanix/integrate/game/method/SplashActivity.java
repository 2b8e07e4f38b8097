/*
 * Launch screen that fades in an asset image over three seconds, then opens this package's
 * activity for the action com.zendanix.sm.MAIN and finishes. If the activity is not the task root
 * and was started by a launcher MAIN intent, it finishes at once, so a second launch does not
 * stack on a running game. Immersive full-screen flags are requested in onCreate and again
 * whenever the window regains focus. Pressing back ends the whole process.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;

public class SplashActivity extends Activity {

    /**
     * 启动页时长为3s
     */
    private final int splashDuration = 3000;

    private final String logTag = "zendanix_debug_splash";

    /**
     * Resolved as an implicit action within this package. The target activity must declare it in
     * an intent filter, or startActivity finds no match.
     */
    private final String mainAction = "com.zendanix.sm" + ".MAIN";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate; onWindowFocusChanged reapplies the flags each time
        // focus returns.
        setFullScreen(true);
        super.onCreate(savedInstanceState);

        try {
            // 只有非根Activity才进入后续代码
            if (!this.isTaskRoot()) {
                Intent intent = getIntent();
                Log.d(logTag, intent.getAction());
                // Example: tapping the launcher icon while the game already holds the task
                // delivers MAIN with CATEGORY_LAUNCHER to a non-root instance, which finishes
                // here. Any other intent falls through and shows the splash.
                if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.getAction() != null
                        && intent.getAction().equals(Intent.ACTION_MAIN)) {
                    Log.d(logTag, "Warning! Reduplicate game activity was detected. Activity will finish immediately.");
                    finish();
                    return;
                }
                Log.d(logTag, "do not equals:ACTION_MAIN");
            }
        } catch (Exception e) {
            Log.d(logTag, "Exception found in SplashActivity");
            e.printStackTrace();
        }


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

        ImageView iv = new ImageView(this);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        Drawable drawable;
        // Landscape uses the landscape asset; portrait and any other orientation use the portrait
        // asset.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            drawable = loadDrawable(this, "plugin_splash_landscape.png");
        } else {
            //竖屏默认走竖版图片资源
            drawable = loadDrawable(this, "plugin_splash_portrait.png");
        }

        if (drawable != null) {
            iv.setImageDrawable(drawable);
        } else {
            // With no image, the fade still runs on a transparent view, so the main activity still
            // opens after 3 s.
            iv.setBackgroundColor(Color.TRANSPARENT);
        }

        linearLayout.addView(iv);
        this.setContentView(linearLayout);

        AlphaAnimation aniFadeIn = new AlphaAnimation(0.0f, 1.0f);
        aniFadeIn.setDuration(splashDuration);
        iv.startAnimation(aniFadeIn);

        // The listener is attached after startAnimation. It still receives onAnimationEnd because
        // the animation begins only when the view is drawn, after onCreate returns.
        aniFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                launchMainActivity();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    private void launchMainActivity() {
        Intent intent = new Intent();
        // setPackage limits resolution to this app, so an activity in another app with the same
        // action is not chosen.
        intent.setAction(mainAction);
        intent.setPackage(getPackageName());
        startActivity(intent);
        finish();
        try {
            // Called after startActivity and finish, so the fade animations replace the default
            // transition.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
        try {
            // After finish, System.exit(0) ends the process, so back on the splash closes the app
            // entirely.
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从assets中加载图片
     *
     * @param ctx          上下文
     * @param resourceName 资源名称
     */
    public Drawable loadDrawable(Context ctx, String resourceName) {
        // Returns null when the asset is missing, fails to decode or runs out of memory. The
        // stream, once opened, is closed in finally.
        Drawable drawable = null;
        InputStream is = null;
        try {
            is = ctx.getAssets().open(resourceName);
            if (is != null) {
                drawable = BitmapDrawable.createFromStream(is, resourceName);
            }
        } catch (Exception e) {
            Log.e(logTag, "no resource file from assets:" + resourceName);
        } catch (OutOfMemoryError e) {
            Log.e(logTag, "out of memory:" + resourceName);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return drawable;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        setFullScreen(hasFocus);
    }

    private void setFullScreen(boolean isFull) {
        // KITKAT is API 19. On older devices, or when focus is lost, no flags are changed.
        if (isFull && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
