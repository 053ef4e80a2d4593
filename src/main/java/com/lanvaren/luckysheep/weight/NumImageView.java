/*
 * Draws a count badge over the image: setNum stores the count and invalidates, and onDraw paints
 * the image first, then the badge on top of it.
 */
package com.lanvaren.luckysheep.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An icon with a count badge in its top right corner. The badge shows the number as given and is
 * hidden when the number is 0 or less.
 */
public class NumImageView extends AppCompatImageView {

    private int num = 0;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumImageView(Context context) {
        this(context, null);
    }

    public NumImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        circlePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        // The text size is 9dp, scaled to pixels by the density.
        textPaint.setTextSize(9 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNum(int num) {
        this.num = num;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (num <= 0) {
            return;
        }
        String text = String.valueOf(num);
        float density = getResources().getDisplayMetrics().density;
        // The radius is at least 7dp and widens for long numbers. With density 2 and a text width
        // of 30px, it is max(14, 15 + 6) = 21px.
        float radius = Math.max(7 * density, textPaint.measureText(text) / 2 + 3 * density);
        // The circle touches the view's right and top edges.
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their half-sum centres the
        // digits vertically on cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
