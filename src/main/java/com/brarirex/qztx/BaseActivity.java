/*
 * Abstract Cocos2dxActivity base that, on create, initialises the ImagePicker singleton, locks the
 * screen to sensor landscape, keeps the screen on and goes full screen over cutouts on API 28+. It
 * then binds LocalService, records itself as the static app instance and loads the native "game"
 * library. Starting the game is left to subclasses, which call initGame once they are ready.
 * Activity results with picker request codes go to ImagePicker, and cancelled results never reach
 * the superclass. onDestroy unbinds the service and ends the whole process when the activity is
 * finishing.
 */
package com.brarirex.qztx;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public abstract class BaseActivity extends Cocos2dxActivity
{
    /**
     * Static and overwritten by every onCreate; onDestroy unbinds whichever connection is stored
     * when it runs.
     */
    private static ServiceConnection m_serviceConnection;
    boolean m_bound = false;
    /**
     * Set in onCreate and read by getApp and sendAlarm; nothing here clears it.
     */
    private static BaseActivity mActivity;
    private ImagePicker imagePicker = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Log.d("BaseActivity", "onCreate!!!!!");
        super.onCreate(savedInstanceState);
        // ImagePicker needs this activity before openPhoto or openCamera runs, because both use it
        // to request permissions and show toasts.
        imagePicker = ImagePicker.getInstance();
        imagePicker.init(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // SCREEN_ORIENTATION_SENSOR_LANDSCAPE exists only from API 9, hence the version check.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);	// 横屏
        }

        // 设置常亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //适配刘海屏手机
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            this.getWindow().setAttributes(lp);

            int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
            // Flags are ORed onto the current visibility, so any flags already set are kept.
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }

        // Bind service
        Intent intent = new Intent(this, LocalService.class);
        m_serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className,
                    IBinder service)
            {
                m_bound = true;
            }

            @Override
            public void onServiceDisconnected(ComponentName className)
            {
                m_bound = false;
            }
        };

        // m_bound turns true as soon as the bind is made, so onDestroy unbinds it even when
        // onServiceConnected has not fired yet.
        m_bound = bindService(intent, m_serviceConnection, Context.BIND_AUTO_CREATE);
        mActivity = this;

        // Initialize helpers
        initHelper();
        // Loaded last in onCreate; native setup itself waits for initGame.
        System.loadLibrary("game");
    }

    @Override protected void onDestroy()
    {
        Log.d("BaseActivity", "onDestroy!!!!!" + m_bound);
        super.onDestroy();
        if (m_bound) {
            unbindService(m_serviceConnection);
            m_bound = false;
        }
        destoryHelper();
        // isFinishing separates a real close from a configuration-change restart; System.exit then
        // ends the process and with it all static state, such as mActivity and the ImagePicker
        // singleton.
        if (isFinishing()) {
            try {
                System.exit(0);
            } catch (Throwable t) {
                Log.e("BaseActivity", "BaseActivity destroy error!");
                t.printStackTrace();
            }
        }
    }

    @Override protected void onResume()
    {
        super.onResume();
        Log.d("BaseActivity", "onResume!!!!!");
    }

    @Override protected void onPause()
    {
        super.onPause();
        Log.d("BaseActivity", "onPause!!!!!");
    }

    public void initApplication()
    {
        new Thread(new Runnable() {
            @Override
            public void run()
            {
            }
        }).start();
    }

    /**
     * Order matters: Cocos2dxHelper.initNative runs before the inherited init(). AppActivity calls
     * this once SDK is ready and, on the checked path, once permissions are held.
     */
    public void initGame()
    {

        Cocos2dxHelper.initNative();
        init();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("lx_____BaseActivity", "lx_____BaseActivity onActivityResult"+"requestCode"+requestCode+"resultCode"+resultCode);
        // ImagePicker's request codes start at SELECT_PIC_BY_TACK_PHOTO; other requests must use
        // lower codes or ImagePicker also sees them.
        if(requestCode >= ImagePicker.SELECT_PIC_BY_TACK_PHOTO){
            Log.e("lx_____imagePicke___is__true", "lx_____imagePicke___is__true" + imagePicker);
            if(imagePicker != null){
                Log.e("lx_____imagePicke___is__true", "lx_____imagePicke___is__true");
                imagePicker.onActivityResult(requestCode, resultCode, data);
            }
        }
        // Cancelled results stop here for every request code, including picker codes that
        // ImagePicker has already declined.
        if(resultCode!=RESULT_CANCELED)
            super.onActivityResult(requestCode, resultCode, data);
    }

    private void initHelper() { }

    private void destoryHelper() {
    }
    private boolean detectOpenGLES20() {
        ActivityManager am =
            (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means OpenGL ES
        // 2.0.
        return (info.reqGlEsVersion >= 0x20000);
    }

    public static BaseActivity getApp()
    {
        return mActivity;
    }

    public static void sendAlarm(int id)
    {
        // Only logs whether an activity has been recorded.
        Log.d("BaseActivity", "" + (null!=mActivity));
    }
}
