package com.mxn.soul.flowingdrawer_core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for FlowingDrawer's menu container: the drawer's sliding child (see ElasticDrawer). */
public class FlowingMenuLayout extends FrameLayout {
    public FlowingMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
