/*
 * setColor stores the state colour and invalidates the view. onDraw then paints the lower half in
 * that colour as a translucent band, with a full-width line along the band's top edge.
 */
package com.miredor.vpn.xray;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The main screen's state graph: a band in the colour of the connection state, with a solid line
 * on top.
 */
public class HistoryGraph extends View {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Grey until setColor is called.
     */
    private int color = Color.GRAY;

    public HistoryGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The line is 3 dp thick, converted to pixels by the density; for example, 9 px at density
        // 3.
        line.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getHeight() / 2f;
        fill.setColor(color);
        // setColor on a paint also resets its alpha, so alpha 80 of 255 is applied afterwards to
        // make the band translucent.
        fill.setAlpha(80);
        line.setColor(color);
        canvas.drawRect(0, top, getWidth(), getHeight(), fill);
        canvas.drawLine(0, top, getWidth(), top, line);
    }
}
