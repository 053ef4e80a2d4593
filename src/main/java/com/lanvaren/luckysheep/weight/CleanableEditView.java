/*
 * Keeps the right compound drawable slot in step with focus and text. init picks and sizes the
 * clear icon once, then the text watcher and onFocusChanged both call updateClearIcon, which puts
 * the icon into the right slot or empties it. onTouchEvent treats a release inside that slot as a
 * tap on the icon, so it relies on updateClearIcon leaving the slot empty whenever the icon is
 * hidden.
 */
package com.lanvaren.luckysheep.weight;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An EditText with a clear icon at its right end. The icon shows while the field has focus and
 * holds text; tapping it empties the field. The icon is the drawableRight set in XML, or the
 * system's clear icon when none is set.
 */
public class CleanableEditView extends AppCompatEditText {

    private Drawable clearDrawable;

    public CleanableEditView(Context context) {
        super(context);
        init();
    }

    public CleanableEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CleanableEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right slot (the order is left, top, right, bottom); it must be read
        // before updateClearIcon runs, because that call may clear the slot.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        }
        if (clearDrawable != null) {
            float density = getResources().getDisplayMetrics().density;
            // setCompoundDrawables uses the drawable's own bounds, so they are set here. With
            // density 2 the cap is 40px: an intrinsic width of 48 gives 40, and one of 0 or less
            // also gives 40.
            int size = clearDrawable.getIntrinsicWidth() > 0 ? Math.min(clearDrawable.getIntrinsicWidth(), (int) (20 * density)) : (int) (20 * density);
            clearDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // This first call hides an XML icon while the field starts empty or unfocused.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            return;
        }
        boolean visible = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are passed back unchanged.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The total right padding includes the drawable and its padding. With width 300, total
            // right padding 60 and right padding 10, a release at an x of 240 to 290 clears the
            // field.
            int left = getWidth() - getTotalPaddingRight();
            if (event.getX() >= left && event.getX() <= getWidth() - getPaddingRight()) {
                setText("");
                // The release is consumed here, so super never sees it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
