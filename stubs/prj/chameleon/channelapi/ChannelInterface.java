/*
 * Part of the stand-in for the Junhai channel SDK (prj.chameleon), which no registry here serves: a
 * small working replacement that joins SDK to the channel adapter.
 */
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ijunhai.sdk.common.util.SdkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserUploadParam;
import prj.chameleon.util.PermissionUtil;

/**
 * The game's entry to the channel: onCreate reads the channel settings asset and creates the
 * channel adapter it names; every other call goes to that adapter.
 */
public class ChannelInterface {
    public static final String CONFIG_ASSET = "channel_config.json";

    private static JSONObject sConfig;
    private static SingleSDK sChannel;

    public static void onCreate(Activity activity) {
        try (InputStream in = activity.getAssets().open(CONFIG_ASSET)) {
            sConfig = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            SdkInfo.getInstance().setGameId(sConfig.optString("game_id"));
            sChannel = (SingleSDK) Class.forName(sConfig.getString("channel_class")).getDeclaredConstructor().newInstance();
        } catch (IOException | ReflectiveOperationException | JSONException e) {
            throw new IllegalStateException("cannot load the channel from " + CONFIG_ASSET, e);
        }
        sChannel.configJson = sConfig;
        sChannel.initCfg();
        sChannel.onCreate(activity);
    }

    public static String getChannelID() {
        return sConfig.optString("channel_id");
    }

    public static String getGameChannelId() {
        return sConfig.optString("game_channel_id");
    }

    public static void init(Activity activity, boolean logined, IDispatcherCb cb) {
        sChannel.init(activity, logined, cb);
    }

    public static void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener) {
        sChannel.login(activity, cb, accountActionListener);
    }

    public static void onLoginRsp(String data) {
        sChannel.onLoginRsp(data);
    }

    public static void logout(Activity activity, IDispatcherCb cb) {
        sChannel.logout(activity, cb);
    }

    public static void showPrivacy(Activity activity) {
        sChannel.showPrivacy(activity);
    }

    public static void buy(Activity activity, PayParam payParam, IDispatcherCb cb) {
        sChannel.buy(activity, payParam, cb);
    }

    public static void uploadUserData(Activity activity, UserUploadParam userParam) {
        sChannel.uploadUserData(activity, userParam);
    }

    public static void getPlayerInfo(Activity activity, IDispatcherCb cb) {
        sChannel.getPlayerInfo(activity, cb);
    }

    public static void exit(Activity activity, IDispatcherCb cb) {
        sChannel.exit(activity, cb);
    }

    public static String hasUserCenter() {
        return sChannel.hasUserCenter();
    }

    public static void openUserCenter(Activity activity, IDispatcherCb cb) {
        sChannel.openUserCenter(activity, cb);
    }

    public static void onStart(Activity activity) {
        sChannel.onStart(activity);
    }

    public static void onResume(Activity activity) {
        sChannel.onResume(activity);
    }

    public static void onPause(Activity activity) {
        sChannel.onPause(activity);
    }

    public static void onRestart(Activity activity) {
        sChannel.onRestart(activity);
    }

    public static void onStop(Activity activity) {
        sChannel.onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        sChannel.onDestroy(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        sChannel.onNewIntent(activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        sChannel.onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        sChannel.onWindowFocusChanged(activity, hasFocus);
    }

    public static void onSaveInstanceState(Activity activity, Bundle outState) {
        sChannel.onSaveInstanceState(activity, outState);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        sChannel.onConfigurationChanged(activity, newConfig);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sChannel.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
