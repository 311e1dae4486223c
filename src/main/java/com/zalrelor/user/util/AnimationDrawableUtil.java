/*
 * Plays an AnimationDrawable and calls the subclass's onAnimationFinish once the summed frame
 * durations have elapsed, by posting a delayed Runnable to a Handler created in start.
 */
package com.zalrelor.user.util;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;

public abstract class AnimationDrawableUtil {

    private AnimationDrawable animationDrawable;

    private Handler mAnimationHandler;

    public AnimationDrawableUtil(@NonNull AnimationDrawable animationDrawable) {
        this.animationDrawable = animationDrawable;
    }

    public void start() {
        // The no-argument Handler binds to the calling thread's Looper, so start must run on a
        // thread that has one.
        mAnimationHandler = new Handler();
        if (animationDrawable != null) {
            animationDrawable.start();
            mAnimationHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onAnimationFinish();
                    mAnimationHandler = null;
                }
            }, getTotalDuration());
        }
    }

    public abstract void onAnimationFinish();


    // 获取总时长
    public int getTotalDuration() {
        // Adds each frame's duration, e.g. three frames of 100 ms give 300 ms, which is one pass
        // through the frames.
        int iDuration = 0;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            iDuration += animationDrawable.getDuration(i);
        }
        return iDuration;
    }
}
