package com.lanvaren.luckysheep.weight;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvaren.luckysheep.R;

/**
 * The title bar at the top of the base activity and fragment layouts: a spacer as tall as the
 * status bar (the screens draw under a transparent status bar), then a row with a back button on
 * the left, a centred title and a right area (icon and/or text), then a thin divider.
 *
 * Two title styles: setTitleText gives dark text for the white screens, setTitle2text white text
 * for the bars coloured with setTitleColor. The back button finishes the host activity.
 */
public class TitleBar extends LinearLayout {

    private View topView;
    private ImageView leftIv;
    private TextView titleTv;
    private View rightView;
    private ImageView rightIv;
    private TextView right2Tv;
    private View bottomView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
        topView = findViewById(R.id.base_title_top);
        leftIv = findViewById(R.id.base_title_left);
        titleTv = findViewById(R.id.base_title_text);
        rightView = findViewById(R.id.base_title_right);
        rightIv = findViewById(R.id.base_title_right_iv);
        right2Tv = findViewById(R.id.base_title_right2_tv);
        bottomView = findViewById(R.id.base_title_bottom);

        ViewGroup.LayoutParams params = topView.getLayoutParams();
        params.height = getStatusBarHeight(context);
        topView.setLayoutParams(params);

        leftIv.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        });
    }

    /** Dark title, for screens on a white background. */
    public void setTitleText(String text) {
        titleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        titleTv.setText(text);
    }

    /** White title, for bars coloured with setTitleColor. */
    public void setTitle2text(String text) {
        setTitle2();
        titleTv.setText(text);
    }

    /** Switches the title to the white style, keeping its text. */
    public void setTitle2() {
        titleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    /** Background colour of the whole bar, status bar area included; a colour resource id. */
    public void setTitleColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setLeftImageResource(int resId) {
        leftIv.setImageResource(resId);
        leftIv.setVisibility(VISIBLE);
    }

    public void hideLeft() {
        leftIv.setVisibility(GONE);
    }

    public void setRightImageResource(int resId) {
        rightIv.setImageResource(resId);
        rightIv.setVisibility(VISIBLE);
    }

    /** Click on the whole right area. */
    public void setRightClick(OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    public void setRightImageClick(OnClickListener listener) {
        rightIv.setOnClickListener(listener);
    }

    public void setRight2Text(String text) {
        right2Tv.setText(text);
        right2Tv.setVisibility(VISIBLE);
    }

    public void setRightText2Click(OnClickListener listener) {
        right2Tv.setOnClickListener(listener);
    }

    public void goneBottomView() {
        bottomView.setVisibility(GONE);
    }

    /** The spacer under the status bar. */
    public View getTopView() {
        return topView;
    }

    private static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
