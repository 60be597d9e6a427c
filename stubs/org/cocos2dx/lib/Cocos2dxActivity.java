/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here). Its content is a
 * plain view standing for the game's GL surface, and the "GL thread" is the main looper: tasks
 * given to runOnGLThread run there, in order.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Cocos2dxActivity extends Activity {
    private final Handler glHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View gameView = new View(this);
        gameView.setBackgroundColor(Color.rgb(40, 90, 40));
        setContentView(gameView);
    }

    public void runOnGLThread(Runnable task) {
        glHandler.post(task);
    }
}
