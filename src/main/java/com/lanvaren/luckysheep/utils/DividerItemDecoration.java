/*
 * Leaves a gap under each list row except the last adapter item and fills it with a coloured
 * rectangle. getItemOffsets makes the room and onDraw paints it, both rounding the float height up
 * to whole pixels, so gap and stripe stay the same size. Both skip views with no adapter position,
 * such as rows being removed.
 */
package com.lanvaren.luckysheep.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.luckysheep.R;

/**
 * A horizontal divider under every row of a vertical list except the last: height in pixels,
 * inset by margin pixels on both sides, in the given colour (the grey page background when none
 * is given).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final float height;
    private final int margin;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, float height) {
        // No side margin, and the grey page background colour.
        this(context, height, 0, ContextCompat.getColor(context, R.color.color_gray_bg));
    }

    public DividerItemDecoration(Context context, float height, int margin, int color) {
        this.height = height;
        this.margin = margin;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get a bottom gap and position 4 none; a height of 0.5f
        // becomes a 1 px gap.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, (int) Math.ceil(height));
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The stripe runs between the list's padding, inset a further margin pixels on each side.
        int left = parent.getPaddingLeft() + margin;
        int right = parent.getWidth() - parent.getPaddingRight() - margin;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting below the bottom margin and adding translationY keeps the stripe under its
            // row while item animations move it.
            float top = child.getBottom() + params.bottomMargin + child.getTranslationY();
            c.drawRect(left, top, right, top + (int) Math.ceil(height), paint);
        }
    }
}
