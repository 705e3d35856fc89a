/*
 * Detects the soft keyboard on every global layout pass by comparing a view's root height with the
 * window's visible frame, and tells the registered callbacks when the keyboard appears or
 * disappears. The constructor registers the listener with the view tree itself, so callbacks start
 * firing on the next layout once they are added.
 */
package com.tortenex.wanya.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardVisibilityCallback {

        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

    private final View view;

    private boolean keyboardShown;
    private int keyboardHeight;

    private final List<OnKeyboardVisibilityCallback> listeners = new LinkedList<>();

    public KeyboardVisibilityListener(View view, boolean keyboardShown) {
        this.view = view;
        // Passing true when the keyboard is already up keeps the first layout from reporting it
        // again.
        this.keyboardShown = keyboardShown;

        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public KeyboardVisibilityListener(View view) {
        this(view, false);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);

        // 根视图高度与可见区域高度之差视为软键盘高度
        int heightDiff = view.getRootView().getHeight() - (r.bottom - r.top);
        // The threshold is in raw pixels: a root of 1920 with a frame from 60 to 1100 gives 880,
        // which is reported as shown; a difference of exactly 200 changes nothing.
        if (!keyboardShown && heightDiff > 200) {
            keyboardShown = true;
            notifyKeyboardShown(heightDiff);
        } else if (keyboardShown && heightDiff < 200) {
            keyboardShown = false;
            notifyKeyboardHidden();
        }
    }

    public void addListener(OnKeyboardVisibilityCallback listener) {
        listeners.add(listener);
    }

    private void notifyKeyboardShown(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
        for (OnKeyboardVisibilityCallback listener : listeners) {
            // Null entries added to the list are skipped instead of failing the loop.
            if (listener != null) {
                listener.onKeyboardShown(keyboardHeight);
            }
        }
    }

    private void notifyKeyboardHidden() {
        for (OnKeyboardVisibilityCallback listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }
}
