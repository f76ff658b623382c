/*
 * Draws a shade over the whole view with a round hole at its centre, then a stroked ring on the
 * hole's edge. The geometry is rebuilt from the current size on every draw. processDrawState only
 * stores the face flag and invalidates, so the ring colour follows the latest call.
 */
package com.zenlevo.untung.http.api.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 人脸框: darkens the preview around a round window for the face; the ring is green while a face is
 * seen (processDrawState(true)) and grey otherwise.
 */
public class RoundView extends View {

    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shade = new Paint();
    private final Path window = new Path();
    private boolean faceFound;

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        // Converts 6 dp to pixels by the screen density, e.g. 18 px at density 3, so the ring
        // looks equally thick on every screen.
        ring.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        shade.setColor(0xB3FFFFFF);
    }

    public void processDrawState(boolean faceFound) {
        this.faceFound = faceFound;
        // Schedules onDraw, where the stored flag picks the ring colour.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is 40% of the shorter side, e.g. 1080 x 1920 gives 432 px, so the circle
        // always fits inside the view.
        float radius = Math.min(getWidth(), getHeight()) * 0.4f;
        // The path is reused between draws; without reset the rectangles and circles of earlier
        // frames would pile up.
        window.reset();
        // With EVEN_ODD the circle area is covered twice and is left unfilled, which cuts the hole
        // in the shade.
        window.setFillType(Path.FillType.EVEN_ODD);
        window.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        window.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.drawPath(window, shade);
        ring.setColor(faceFound ? Color.parseColor("#0CBE2A") : Color.parseColor("#CCCCCC"));
        canvas.drawCircle(cx, cy, radius, ring);
    }
}
