/*
 * Part of the stand-in for the Junhai channel SDK (prj.chameleon), which no registry here serves: a
 * small working replacement that joins SDK to the channel adapter.
 */
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ijunhai.sdk.common.util.Log;

import org.json.JSONObject;

import prj.chameleon.api.IScreenCaptureCallback;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserInfo;
import prj.chameleon.entity.UserUploadParam;

/** The base of a channel adapter; ChannelInterface creates it from the channel settings. */
public abstract class SingleSDK {
    public static class Config {
        public String rate;
    }

    protected Config config;
    protected UserInfo userInfo;
    protected String mChannelId;
    protected IAccountActionListener accountActionListener;
    /** The channel settings, handed in by ChannelInterface before initCfg. */
    JSONObject configJson;

    public JSONObject getConfigJson() {
        return configJson;
    }

    public void initCfg() {
        config = new Config();
        mChannelId = configJson.optString("channel_id");
    }

    public abstract void init(Activity ctx, boolean logined, IDispatcherCb cb);

    public void login(Activity ctx, IDispatcherCb cb, IAccountActionListener accountActionListener) {
        this.accountActionListener = accountActionListener;
    }

    public void onLoginRsp(String data) {
        Log.d("onLoginRsp " + data);
    }

    public abstract void logout(Activity ctx, IDispatcherCb cb);

    public void showPrivacy(Activity ctx) {
        Log.d("showPrivacy");
    }

    public void buy(Activity ctx, PayParam payParam, IDispatcherCb cb) {
    }

    public void uploadUserData(Activity ctx, UserUploadParam userParam) {
    }

    public abstract void getPlayerInfo(Activity ctx, IDispatcherCb cb);

    public abstract void exit(Activity ctx, IDispatcherCb cb);

    public abstract String hasUserCenter();

    public abstract void openUserCenter(Activity ctx, IDispatcherCb cb);

    public abstract void setScreenCapturer(IScreenCaptureCallback cb);

    public void onCreate(Activity ctx) {
    }

    public void onStart(Activity ctx) {
    }

    public void onResume(Activity ctx) {
    }

    public void onPause(Activity ctx) {
    }

    public void onRestart(Activity ctx) {
    }

    public void onStop(Activity ctx) {
    }

    public void onDestroy(Activity ctx) {
    }

    public void onNewIntent(Activity ctx, Intent intent) {
    }

    public void onActivityResult(Activity ctx, int requestCode, int resultCode, Intent data) {
    }

    public void onWindowFocusChanged(Activity ctx, boolean hasFocus) {
    }

    public void onRequestPermissionsResult(Activity ctx, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onSaveInstanceState(Activity ctx, Bundle outState) {
        Log.d("onSaveInstanceState");
    }

    public void onConfigurationChanged(Activity ctx, Configuration newConfig) {
        Log.d("onConfigurationChanged");
    }
}
