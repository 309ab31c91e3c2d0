/*
 * Stand-in for the Cocos2d-x engine's Java side (org.cocos2dx.lib), which no registry here serves.
 * The engine's renderer is not rebuilt: its view is a blank one and its GL thread is the main looper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sContext;
    private final Handler mGLThread = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    /** Puts up the engine's view in place of what was shown. */
    public void init() {
        setContentView(new View(this));
    }

    /** Queues the runnable as the engine's GL thread would. */
    public void runOnGLThread(Runnable runnable) {
        mGLThread.post(runnable);
    }

    /** The engine's exit hook: the back key asks the game to exit. */
    public void exitGame() {
    }

    @Override
    public void onBackPressed() {
        exitGame();
    }
}
