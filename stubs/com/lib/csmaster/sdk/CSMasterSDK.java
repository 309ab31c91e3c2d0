/*
 * Stand-in for the 9377 CSMaster platform SDK, a sign-in and billing service that is not rebuilt
 * here. It answers as the platform would from what a test set on it: login with the account set,
 * payment unpaid unless a test's own call set it to pay, and it keeps what it was given. The
 * lifecycle calls only log that they arrived.
 */
package com.lib.csmaster.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;

import java.util.ArrayList;
import java.util.List;

public class CSMasterSDK {
    public static final String TAG = "CSMasterSDK";
    public static final int LOGIN_FAILED = -100101;
    public static final int LOGIN_CANCELLED = -100102;
    public static final int NOT_SIGNED_IN = -100201;
    public static final int NOT_PAID = -100301;
    public static final int NO_USER_CENTER = -100401;

    private static CSMasterSDK sInstance;

    private CSMasterGotUserInfo account;
    private int loginError = LOGIN_FAILED;
    private CSMasterGotUserInfo signedIn;
    private CSMasterCallBack<CSMasterGotUserInfo> switchAccountListener;
    private boolean pays;
    private boolean quitUI;
    private boolean quits;
    private boolean userCenter;
    private CSMasterCpPayInfo lastPayInfo;
    private final List<CSMasterGameAction> submittedActions = new ArrayList<>();
    private CSMasterPlatformSubUserInfo lastSubmitted;

    public static synchronized CSMasterSDK getInstance() {
        if (sInstance == null) {
            sInstance = new CSMasterSDK();
        }
        return sInstance;
    }

    // What a test sets to play the platform's part.

    /** The account that login answers with; with none, login fails with loginError. */
    public void setLoginAnswer(CSMasterGotUserInfo account, int loginError) {
        this.account = account;
        this.loginError = loginError;
    }

    /** The player switches account on the float ball. */
    public void switchAccount(CSMasterGotUserInfo newAccount) {
        signedIn = newAccount;
        switchAccountListener.onSuccess(newAccount);
    }

    /** The float ball reports an error, such as -1000103 for a logout. */
    public void switchAccountFailed(int errorCode) {
        signedIn = null;
        switchAccountListener.onFailed(new CSMasterErrorInfo(errorCode, "float ball error"));
    }

    public void setPays(boolean pays) {
        this.pays = pays;
    }

    public void setQuitUI(boolean quitUI, boolean quits) {
        this.quitUI = quitUI;
        this.quits = quits;
    }

    public void setUserCenter(boolean userCenter) {
        this.userCenter = userCenter;
    }

    // What the platform was given.

    public CSMasterCpPayInfo getLastPayInfo() {
        return lastPayInfo;
    }

    public List<CSMasterGameAction> getSubmittedActions() {
        return submittedActions;
    }

    public CSMasterPlatformSubUserInfo getLastSubmitted() {
        return lastSubmitted;
    }

    // The platform's calls.

    public void setFloatViewSwitchAccountListener(Activity activity, CSMasterCallBack<CSMasterGotUserInfo> listener) {
        switchAccountListener = listener;
    }

    public void login(Activity activity, CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        if (account == null) {
            callBack.onFailed(new CSMasterErrorInfo(loginError, "login failed"));
            return;
        }
        signedIn = account;
        callBack.onSuccess(account);
    }

    public void logout(Activity activity, CSMasterCallBack<String> callBack) {
        if (signedIn == null) {
            callBack.onFailed(new CSMasterErrorInfo(NOT_SIGNED_IN, "not signed in"));
            return;
        }
        signedIn = null;
        callBack.onSuccess("logout");
    }

    public void doPayBySDK(Activity activity, CSMasterCpPayInfo payInfo, CSMasterCallBack<Bundle> callBack) {
        lastPayInfo = payInfo;
        if (pays) {
            callBack.onSuccess(new Bundle());
        } else {
            callBack.onFailed(new CSMasterErrorInfo(NOT_PAID, "not paid"));
        }
    }

    public void submitUserInfo(Activity activity, CSMasterGameAction action, CSMasterPlatformSubUserInfo info) {
        submittedActions.add(action);
        lastSubmitted = info;
    }

    public boolean hadUserCenter() {
        return userCenter;
    }

    public void onUserCenter(CSMasterCallBack<String> callBack) {
        if (userCenter) {
            callBack.onSuccess("user center");
        } else {
            callBack.onFailed(new CSMasterErrorInfo(NO_USER_CENTER, "no user center"));
        }
    }

    public boolean hadPlatformQuitUI() {
        return quitUI;
    }

    public void quit(Activity activity, CSMasterQuitCallBack callBack) {
        if (quits) {
            callBack.quit();
        } else {
            callBack.cancel();
        }
    }

    public void destroySDK(Activity activity) {
        Log.d(TAG, "destroySDK");
    }

    public void initGameActivity(Activity activity) {
        Log.d(TAG, "initGameActivity");
    }

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "onWindowFocusChanged " + hasFocus);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode);
    }
}
