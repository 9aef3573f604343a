/*
 * Infers whether the soft keyboard is showing from layout changes. The constructor registers the
 * watcher as a global layout listener on the root view, and each layout pass compares the root
 * view's height with the visible window frame. A flag remembers the last state, so listeners hear
 * each open or close transition once rather than on every layout pass. A listener added later
 * receives only transitions that happen after it is added.
 */
package com.selravex.quickb2b.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

// reports the soft keyboard opening/closing from the root view's layout changes
public class SoftKeyboardStateWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    /**
     * Listeners are called in the order they were added; duplicates are not filtered, so a
     * listener added twice is called twice.
     */
    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateWatcher(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        // The part of the root view hidden below the visible frame. For example, a 2000px root
        // with a visible frame from 0 to 1200 gives heightDiff = 800.
        int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
        // a difference above ~100dp is taken as the keyboard
        int threshold = (int) (100 * activityRootView.getResources().getDisplayMetrics().density);
        // At density 3.0 the threshold is 300px, so 800 counts as open. A diff exactly equal to
        // the threshold matches neither branch and leaves the state unchanged.
        if (!isSoftKeyboardOpened && heightDiff > threshold) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff < threshold) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}
