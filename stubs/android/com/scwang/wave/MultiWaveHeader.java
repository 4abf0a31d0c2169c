package com.scwang.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for MultiWaveHeader, which no registry serves: a view that paints one wave filled with
 * a gradient from the start colour to the close colour, at the given angle; progress is the filled
 * share of the height. It draws the wave still: velocity only tells isRunning.
 */
public class MultiWaveHeader extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float velocity = 1f;
    private float progress = 1f;
    private int gradientAngle = 45;
    private int waveHeight;
    private int startColor = 0xFF56CCF2;
    private int closeColor = 0xFF2F80ED;

    public MultiWaveHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        waveHeight = dp(50);
    }

    public void setVelocity(float velocity) {
        this.velocity = velocity;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public boolean isRunning() {
        return velocity != 0;
    }

    public void setGradientAngle(int angle) {
        this.gradientAngle = angle;
        invalidate();
    }

    /** Height of the wave in dp. */
    public void setWaveHeight(int waveHeight) {
        this.waveHeight = dp(waveHeight);
        invalidate();
    }

    public void setStartColor(int color) {
        this.startColor = color;
        invalidate();
    }

    public void setCloseColor(int color) {
        this.closeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        double radians = Math.toRadians(gradientAngle);
        float dx = (float) Math.cos(radians) * width / 2f;
        float dy = (float) Math.sin(radians) * height / 2f;
        paint.setShader(new LinearGradient(width / 2f - dx, height / 2f + dy, width / 2f + dx, height / 2f - dy,
                startColor, closeColor, Shader.TileMode.CLAMP));

        float top = height * (1 - progress) + waveHeight / 2f;
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            path.lineTo(x, top + (float) (waveHeight / 2f * Math.sin(2 * Math.PI * x / width)));
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
