// Stand-in for SpinKit (not served): the DoubleBounce style, drawn as a still solid circle.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class DoubleBounce extends Sprite {
    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // One circle as wide as the shorter side; SpinKit draws two pulsing ones.
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 2f, paint);
    }
}
