/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer).
 * The engine itself is not part of this project: this plain view only takes the
 * touch events that the game shell hands on, so that the shell runs without it.
 */
package com.unity3d.player;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public boolean injectEvent(MotionEvent event) {
        return dispatchTouchEvent(event);
    }
}
