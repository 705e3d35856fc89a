/*
 * Gives every Transition.TransitionListener callback an empty body. @TargetApi only silences lint
 * about newer API use and does not check the running version, so a caller on an older release has
 * to check it itself.
 */
package com.tortenex.wanya.ui.details;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;

/**
 * TransitionListener with empty bodies, so a caller overrides only the callbacks it needs.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class SimpleTransitionListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
