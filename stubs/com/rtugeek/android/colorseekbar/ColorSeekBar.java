// Stand-in for the ColorSeekBar widget (com.github.rtugeek:colorseekbar): a small working
// hue slider with an optional alpha slider below it.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour picker: a hue bar (positions 0..max, hue = 360 * position / max) and, when shown,
 * an alpha bar below it (alpha = 255 * position / max). Bar and thumb heights are in dp.
 */
public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private int maxPosition = 100;
    private int colorPosition = 0;
    private int alphaPosition = 100;
    private boolean showAlphaBar = false;
    private float barHeightPx;
    private float thumbHeightPx;
    private OnColorChangeListener listener;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        // Custom XML attributes such as maxPosition or showAlphaBar are ignored here, unlike the
        // library, which reads them from attrs.
        super(context, attrs);
        barHeightPx = dp(2);
        thumbHeightPx = dp(16);
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setStrokeWidth(dp(1));
        thumbBorderPaint.setColor(Color.GRAY);
    }

    // ---------------------------------------------------------------- public members

    /** Moves the hue position to the colour's hue and the alpha position to its alpha. */
    public void setColor(int argb) {
        float[] hsv = new float[3];
        Color.colorToHSV(argb, hsv);
        colorPosition = clamp(Math.round(hsv[0] / 360f * maxPosition));
        alphaPosition = clamp(Math.round(Color.alpha(argb) / 255f * maxPosition));
        invalidate();
    }

    /** Hue at the colour position, full saturation and value; alpha from the alpha bar if shown. */
    public int getColor() {
        float hue = (360f * colorPosition / maxPosition) % 360f;
        int alpha = showAlphaBar ? Math.round(255f * alphaPosition / maxPosition) : 255;
        return Color.HSVToColor(alpha, new float[] {hue, 1f, 1f});
    }

    /** Positions run 0..max along each bar; current positions are rescaled to the new range. */
    public void setMaxPosition(int max) {
        int newMax = Math.max(1, max);
        colorPosition = Math.round((float) colorPosition * newMax / maxPosition);
        alphaPosition = Math.round((float) alphaPosition * newMax / maxPosition);
        maxPosition = newMax;
        invalidate();
    }

    public void setShowAlphaBar(boolean show) {
        showAlphaBar = show;
        requestLayout();
        invalidate();
    }

    public void setBarHeight(float heightDp) {
        barHeightPx = dp(heightDp);
        requestLayout();
        invalidate();
    }

    public void setThumbHeight(float heightDp) {
        thumbHeightPx = dp(heightDp);
        requestLayout();
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener l) {
        listener = l;
    }

    // ---------------------------------------------------------------- view behaviour

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Math.round(dp(200)) : MeasureSpec.getSize(widthMeasureSpec);
        int bars = showAlphaBar ? 2 : 1;
        int wanted = Math.round(Math.max(thumbHeightPx, barHeightPx) * 2 * bars)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        int position = xToPosition(event.getX());
        if (showAlphaBar && event.getY() >= getHeight() / 2f) {
            alphaPosition = position;
        } else {
            colorPosition = position;
        }
        if (listener != null) {
            listener.onColorChangeListener(colorPosition, alphaPosition, getColor());
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        if (right <= left) {
            return;
        }
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float barArea = showAlphaBar ? (bottom - top) / 2f : (bottom - top);

        // Hue bar.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[] {(60f * i) % 360f, 1f, 1f});
        }
        float hueCenter = top + barArea / 2f;
        drawBar(canvas, left, right, hueCenter, barArea, hues);
        int opaque = getColor() | 0xFF000000;
        drawThumb(canvas, positionToX(colorPosition, left, right), hueCenter, barArea, opaque);

        // Alpha bar: from transparent to opaque in the current hue.
        if (showAlphaBar) {
            float alphaCenter = top + barArea * 1.5f;
            drawBar(canvas, left, right, alphaCenter, barArea,
                    new int[] {opaque & 0x00FFFFFF, opaque});
            drawThumb(canvas, positionToX(alphaPosition, left, right), alphaCenter, barArea,
                    getColor());
        }
    }

    // ---------------------------------------------------------------- helpers

    private void drawBar(Canvas canvas, float left, float right, float centerY, float area,
            int[] colors) {
        float half = Math.min(barHeightPx, area) / 2f;
        barPaint.setShader(new LinearGradient(left, 0, right, 0, colors, null,
                Shader.TileMode.CLAMP));
        canvas.drawRect(left, centerY - half, right, centerY + half, barPaint);
    }

    private void drawThumb(Canvas canvas, float x, float centerY, float area, int color) {
        float radius = Math.min(thumbHeightPx, area) / 2f;
        thumbPaint.setColor(color);
        canvas.drawCircle(x, centerY, radius, thumbPaint);
        canvas.drawCircle(x, centerY, radius, thumbBorderPaint);
    }

    private int xToPosition(float x) {
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return 0;
        }
        return clamp(Math.round((x - left) / width * maxPosition));
    }

    private float positionToX(int position, float left, float right) {
        return left + (right - left) * position / maxPosition;
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(maxPosition, position));
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
