/*
 * Maps each AppBarLayout offset to a state, with offset 0 as EXPANDED and any other as COLLAPSED,
 * and calls onStateChanged only when the state differs from the last one.
 */
package com.app.library.listener;

import android.support.design.widget.AppBarLayout;

/**
 * Turns AppBarLayout offsets into states (expanded, or not) and reports only changes.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED
    }

    /**
     * Starts as null, so the first offset always reports.
     */
    private State current;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        State state = offset == 0 ? State.EXPANDED : State.COLLAPSED;
        if (state != current) {
            current = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
