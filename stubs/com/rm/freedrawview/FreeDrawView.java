/*
 * Stand-in for com.rm.freedrawview.FreeDrawView, a library that no registry here serves: a view
 * on which touch draws strokes, with the members that the app calls.
 */
package com.rm.freedrawview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FreeDrawView extends View {

    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private int paintColor = 0xFF000000;
    private float paintWidthDp = 4;

    public FreeDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Colour of the strokes that follow. */
    public void setPaintColor(int color) {
        paintColor = color;
    }

    /** Width, in dp, of the strokes that follow. */
    public void setPaintWidthDp(float dp) {
        paintWidthDp = dp;
    }

    /** Removes every stroke. */
    public void clearDrawAndHistory() {
        // Only the strokes are cleared because this stub keeps no undo history, unlike the
        // library, whose clearDrawAndHistory also empties its undo and redo lists.
        paths.clear();
        paints.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setColor(paintColor);
                paint.setStrokeWidth(paintWidthDp * getResources().getDisplayMetrics().density);
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                paths.add(path);
                paints.add(paint);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (paths.isEmpty()) return false;
                paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }
}
