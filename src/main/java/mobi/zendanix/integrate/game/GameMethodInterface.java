package mobi.zendanix.integrate.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * 融合sdk对游戏提供的接口，渠道实现见 DefaultGameMethod 及其子类
 */
public interface GameMethodInterface {

    void applicationInit(Context context);

    void onCreate(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void login(Activity activity);

    void pay(Activity activity, PayInfo payInfo);

    void logout(Activity activity);

    void exit(Activity activity);

    void showFloatButton(Activity activity, boolean visible);

    void showCustomerService(Activity activity);

    boolean checkCustomerService(Activity activity, boolean initCustomerService);

    void saveRoleInfo(Activity activity, RoleInfo roleInfo);

    void gainGameCoin(Activity activity, GameCoinInfo gameCoinInfo);

    void consumeGameCoin(Activity activity, GameCoinInfo gameCoinInfo);

    boolean checkGameCommunity(Activity activity, boolean initGameCommunity);

    void getGameCommunity(Activity activity);

    void checkPreventAddiction(Activity activity, boolean need_callback);

    String getZendanixVersion();

    String getZendanixBranchVersion();

    String getVersion();

    String getChannelLabel();
}
