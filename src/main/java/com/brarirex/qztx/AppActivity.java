/*
 * Runs the game's main activity on top of BaseActivity. In onCreate it registers itself with SDK
 * and passes SDK an init callback. When isCheckPermission is set, that callback builds a
 * PermissionChecker and either starts the game at once or shows a permission screen; otherwise it
 * calls initGame directly. Lifecycle, intent, activity-result, focus, configuration and permission
 * callbacks are handed to the matching SDK static methods, most of them before the superclass
 * runs. The window is kept in immersive full screen, and the system bars are hidden again whenever
 * system UI visibility changes.
 */
package com.brarirex.qztx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brarirex.qztx.sdk.PermissionChecker;
import com.brarirex.qztx.sdk.SDK;
import com.yunva.im.sdk.lib.YvLoginInit;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback{

    /**
     * Stays null until the SDK init callback runs with isCheckPermission true; showPermissionView
     * and onRequestPermissionsResult both depend on it being set by then.
     */
    PermissionChecker mCheck = null;
    /**
     * Never reassigned in this class, so the permission path is always taken; setting it false
     * makes the SDK callback call initGame straight away.
     */
    private boolean isCheckPermission =true;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        SDK.setActivity(this);
        SDK.onCreate(new SDK.OnSdkInited() {
            @Override
            public void onSuccess() {
                if (!isCheckPermission) {
                    initGame();
                } else {
                    // The checker's onFail is empty, so after a refusal the game starts only once
                    // a later tap on the permission image gets all permissions granted.
                    mCheck = new PermissionChecker((Activity) Cocos2dxActivity.getContext() , new PermissionChecker.RequestCallback() {
                        @Override
                        public void onSuccess() {
                            initGame();
                        }
                        @Override
                        public void onFail() {
                        }
                    });
                    // If every permission is already held, the game starts without any screen
                    // change; otherwise the permission view asks for them, and the checker's
                    // onSuccess calls initGame later.
                    if (mCheck.checkPermissions()) {
                        //如果全部权限都获取到,直接进入游戏初始化
                        initGame();
                    } else {
                        showPermissionView();
                    }
                }
            }
        });
        // Made directly in onCreate, not inside the SDK init callback.
        YvLoginInit.initApplicationOnCreate(getApplication(), "1001100");
        // 隐藏虚拟按键，并且全屏
        hideSystemNavigationBar();
        // Reapplies the flags on each visibility change, so bars that the system brings back are
        // hidden again.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                hideSystemNavigationBar();
            }
        });
    }

    //引用assets中的图片并且转成Bitmap
    public static Bitmap getImageFromAssetsFile(Context context,String fileName)
    {
        // Stays null when the asset cannot be opened (the IOException is printed) or when
        // decodeStream cannot decode its bytes.
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try
        {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Requests permissions once on entry and then swaps the content view for the "permission"
     * layout; every tap on its image requests them again. mCheck must already be set, which
     * onCreate guarantees before calling this.
     */
    public  void showPermissionView(){
        System.out.println("showPermissionView");
        mCheck.requestPermissions();
        setContentView(CLResourceUtil.getLayoutId(this,"permission"));
        ImageView iv = findViewById(CLResourceUtil.getId(this, "img_permission"));
        iv.setImageBitmap(getImageFromAssetsFile(AppActivity.this,"assets/icon/login/enterBg.png"));
        iv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                mCheck.requestPermissions();
            }
        });
    }
    @Override
    protected void onResume() {
        SDK.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        SDK.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        SDK.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        SDK.onDestroy();
    }

    @Override
    protected void onRestart() {
        SDK.onRestart();
        super.onRestart();
    }

    @Override
    protected void onStart() {
        SDK.onStart();
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        SDK.onNewIntent(newIntent);
        super.onNewIntent(newIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDK.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        SDK.onWindowFocusChanged(hasFocus);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDK.onConfigurationChanged(newConfig);
    }

    /**
     * Results reach mCheck first and then SDK; both calls are skipped while mCheck is still null,
     * and super is not called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        if (mCheck != null) {
            mCheck.onRequestPermissionsResult(requestCode, permissions, grantResults);
            SDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void hideSystemNavigationBar() {
        //适配刘海屏手机
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        //这里默认值隐藏底部虚拟键盘的
        int option = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY /*设置全屏显示+隐藏底部虚拟键盘*/ :
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LOW_PROFILE;

        getWindow().getDecorView().setSystemUiVisibility(option);

        System.out.println("getStatusBarHeight " + getStatusBarHeight(this));
    }
    /**
     * Looks up the framework "status_bar_height" dimen by name and returns its size in pixels;
     * getIdentifier returns 0 when no such resource exists, so the result stays 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources()
            .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Hands exit entirely to SDK.exitGame; the inherited exitGame is not called.
     */
    @Override
    public void exitGame() {
        SDK.exitGame();
    }
    /**
     * Only SDK receives the bundle; super.onSaveInstanceState is not called here.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        SDK.onSaveInstanceState(savedInstanceState);
    }

}
