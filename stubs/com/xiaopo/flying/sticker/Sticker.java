/*
 * Stand-in for com.xiaopo.flying.sticker, a library that no registry here serves: what a
 * StickerView holds. It draws itself in its own box, which stands at (x, y) in the view.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;

public abstract class Sticker {

    float x, y;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker with its box's top left corner at the canvas origin. */
    public abstract void draw(Canvas canvas);

    boolean contains(float px, float py) {
        return px >= x && py >= y && px <= x + getWidth() && py <= y + getHeight();
    }
}
