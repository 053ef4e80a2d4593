package com.lanvaren.luckysheep.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaren.luckysheep.R;

/**
 * A quantity stepper: minus, the number, plus. The number stays within the bounds set by
 * setMinNum and setMaxNum, and each step is made only when the listener allows it.
 */
public class PopupWindowAddNum extends LinearLayout {

    private final TextView reduceTv;
    private final TextView numberTv;
    private final TextView plusTv;
    private int minNum = 1;
    private int maxNum = Integer.MAX_VALUE;
    private int number = 1;
    private OnClickNumListener onClickNumListener;

    public PopupWindowAddNum(Context context) {
        this(context, null);
    }

    public PopupWindowAddNum(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupWindowAddNum(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.popup_window_add_num, this, true);
        reduceTv = findViewById(R.id.add_num_reduce);
        numberTv = findViewById(R.id.add_num_number);
        plusTv = findViewById(R.id.add_num_plus);
        reduceTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (number > minNum && (onClickNumListener == null || onClickNumListener.removelister())) {
                    setNumber(number - 1);
                }
            }
        });
        plusTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (number < maxNum && (onClickNumListener == null || onClickNumListener.addlister())) {
                    setNumber(number + 1);
                }
            }
        });
        initNum();
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    /**
     * Starts the count at the lower bound, so call it after setMinNum and setMaxNum.
     */
    public void initNum() {
        setNumber(Math.min(minNum, maxNum));
    }

    public int getNumber() {
        return number;
    }

    private void setNumber(int number) {
        this.number = number;
        numberTv.setText(String.valueOf(number));
        reduceTv.setEnabled(number > minNum);
        plusTv.setEnabled(number < maxNum);
    }

    public void setOnClickNumListener(OnClickNumListener onClickNumListener) {
        this.onClickNumListener = onClickNumListener;
    }

    public interface OnClickNumListener {
        /**
         * Called on a plus tap within the bounds; return true to add one.
         */
        boolean addlister();

        /**
         * Called on a minus tap within the bounds; return true to take one away.
         */
        boolean removelister();
    }
}
