package com.mxn.soul.flowingdrawer_core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Stand-in for FlowingDrawer's drawer base, which no registry serves: a DrawerLayout whose start
 * child (the FlowingMenuLayout) opens by a swipe from the edge and closes on closeMenu().
 */
public class ElasticDrawer extends DrawerLayout {
    public static final int TOUCH_MODE_NONE = 0;

    public interface OnDrawerStateChangeListener {
        void onDrawerStateChange(int oldState, int newState);

        void onDrawerSlide(float openRatio, int offsetPixels);
    }

    public ElasticDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** TOUCH_MODE_NONE locks the menu closed; any other mode lets a swipe open it. */
    public void setTouchMode(int mode) {
        setDrawerLockMode(mode == TOUCH_MODE_NONE ? LOCK_MODE_LOCKED_CLOSED : LOCK_MODE_UNLOCKED);
    }

    public void setOnDrawerStateChangeListener(final OnDrawerStateChangeListener listener) {
        addDrawerListener(new SimpleDrawerListener() {
            private int state = STATE_IDLE;

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                listener.onDrawerSlide(slideOffset, (int) (slideOffset * drawerView.getWidth()));
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                listener.onDrawerStateChange(state, newState);
                state = newState;
            }
        });
    }

    public void closeMenu() {
        closeDrawer(GravityCompat.START, false);
    }
}
