package mobi.zendanix.host;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.callback.JSMasterQuitCallBack;
import com.jsgame.master.contacts.JSMasterGameAction;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.pay.JSMasterCpPayInfo;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.jsgame.master.entity.user.JSMasterPlatformSubUserInfo;
import com.lib.jsmaster.sdk.JSMasterSDK;
import com.lib.jsmaster.sdk.JSMasterSplashActivity;

/**
 * The aggregator's game: the host's part that JSMasterSDK expects, run by the start with
 * -Dzendanix.example=jsmaster (see README). Its splash hands on to Game, which sets the adapter up,
 * forwards its lifecycle and offers the adapter's calls as buttons, printing each answer on the screen.
 */
public class JSMasterExample extends JSMasterSplashActivity {

    @Override
    public void onSplashFinish() {
        startActivity(new Intent(this, Game.class));
        finish();
    }

    public static class Game extends Activity {
        private final JSMasterSDK sdk = JSMasterSDK.getInstance();
        private LinearLayout screen;
        private EditText amount;
        private EditText product;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            screen = new LinearLayout(this);
            screen.setOrientation(LinearLayout.VERTICAL);
            amount = field("amount", "6");
            product = field("product", "gold60");
            button("login", v -> sdk.login(this, answer("login")));
            button("pay", v -> sdk.doPayBySDK(this, new JSMasterCpPayInfo("1", amount.getText().toString(), 10,
                    product.getText().toString(), product.getText().toString(), product.getText().toString(), role("1")), answer("pay")));
            button("enter server", v -> submit(JSMasterGameAction.ENTER_SERVER, "1"));
            button("create role", v -> submit(JSMasterGameAction.CREATE_ROLE, "1"));
            button("level up", v -> submit(JSMasterGameAction.LEVEL_UP, "2"));
            button("logout", v -> sdk.logout(this, answer("logout")));
            button("quit", v -> sdk.quit(this, new JSMasterQuitCallBack() {
                @Override
                public void quit() {
                    print("quit: quit");
                }

                @Override
                public void cancel() {
                    print("quit: cancel");
                }
            }));
            ScrollView scroll = new ScrollView(this);
            scroll.addView(screen);
            setContentView(scroll);

            sdk.initGameActivity(this);
            sdk.onCreate(this);
            sdk.setFloatViewSwitchAccountListener(this, answer("switch account"));
            // registration saves the new account's picture to storage
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }

        private EditText field(String hint, String text) {
            EditText field = new EditText(this);
            field.setHint(hint);
            field.setText(text);
            screen.addView(field);
            return field;
        }

        private void button(String text, View.OnClickListener onClick) {
            Button button = new Button(this);
            button.setText(text);
            button.setOnClickListener(onClick);
            screen.addView(button);
        }

        private void print(String answer) {
            TextView line = new TextView(this);
            line.setText(answer);
            screen.addView(line);
        }

        private <T> JSMasterCallBack<T> answer(final String call) {
            return new JSMasterCallBack<T>() {
                @Override
                public void onSuccess(T result) {
                    print(call + ": " + (result instanceof JSMasterGotUserInfo ? "token " + ((JSMasterGotUserInfo) result).getToken() : result));
                }

                @Override
                public void onFailed(JSMasterErrorInfo errorInfo) {
                    print(call + " failed: " + errorInfo);
                }
            };
        }

        private static JSMasterPlatformSubUserInfo role(String level) {
            return new JSMasterPlatformSubUserInfo("1001", "hero", "1", "server 1", "guild", "0", level, System.currentTimeMillis() / 1000);
        }

        private void submit(JSMasterGameAction action, String level) {
            sdk.submitUserInfo(this, action, role(level));
            print("submitUserInfo: " + action);
        }

        @Override
        protected void onStart() {
            super.onStart();
            sdk.onStart(this);
        }

        @Override
        protected void onRestart() {
            super.onRestart();
            sdk.onRestart(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            sdk.onResume(this);
        }

        @Override
        protected void onPause() {
            super.onPause();
            sdk.onPause(this);
        }

        @Override
        protected void onStop() {
            super.onStop();
            sdk.onStop(this);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            sdk.onDestroy(this);
        }

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            sdk.onNewIntent(this, intent);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            sdk.onActivityResult(this, requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            sdk.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            sdk.onConfigurationChanged(this, newConfig);
        }
    }
}
