/*
 * Stand-in for com.xiaopo.flying.sticker's StickerView: holds stickers, selects the one touched,
 * moves it by dragging and borders it; while locked, touches do nothing and no border shows.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends View {

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint();
    private Sticker currentSticker;
    private boolean locked;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.GRAY);
    }

    /** Adds the sticker in the middle of the view and makes it the current one. */
    public void addSticker(Sticker sticker) {
        // The sticker is centred at its own size; the library's addSticker also scales the sticker
        // to fit the view.
        sticker.x = (getWidth() - sticker.getWidth()) / 2f;
        sticker.y = (getHeight() - sticker.getHeight()) / 2f;
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /** Puts the sticker in the current one's place. */
    public void replace(Sticker sticker) {
        int index = stickers.indexOf(currentSticker);
        if (index < 0) return;
        sticker.x = currentSticker.x;
        sticker.y = currentSticker.y;
        stickers.set(index, sticker);
        currentSticker = sticker;
        invalidate();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /**
     * Only a one-finger drag moves the current sticker; the library's view also zooms and rotates
     * with two fingers and with its corner icons.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return false;
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            currentSticker = null;
            for (int i = stickers.size() - 1; i >= 0 && currentSticker == null; i--) {
                if (stickers.get(i).contains(x, y)) currentSticker = stickers.get(i);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && currentSticker != null) {
            currentSticker.x += x - lastX;
            currentSticker.y += y - lastY;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.translate(sticker.x, sticker.y);
            sticker.draw(canvas);
            if (sticker == currentSticker && !locked) {
                canvas.drawRect(0, 0, sticker.getWidth(), sticker.getHeight(), borderPaint);
            }
            canvas.restore();
        }
    }
}
