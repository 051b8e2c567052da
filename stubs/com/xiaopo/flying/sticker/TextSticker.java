/*
 * Stand-in for com.xiaopo.flying.sticker's TextSticker: a line of text in a box of fixed size.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

public class TextSticker extends Sticker {

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int width, height;
    private String text = "";

    public TextSticker(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        width = (int) (240 * density);
        height = (int) (80 * density);
        paint.setTextSize(height);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    /** Sets the largest text size at which the text fits the box. */
    public void resizeText() {
        paint.setTextSize(height * 0.75f);
        float textWidth = paint.measureText(text);
        if (textWidth > width) {
            paint.setTextSize(paint.getTextSize() * width / textWidth);
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        // One line is drawn from the box's left edge; the library's TextSticker lays out wrapped
        // text with a StaticLayout.
        canvas.drawText(text, 0, height - paint.descent(), paint);
    }
}
