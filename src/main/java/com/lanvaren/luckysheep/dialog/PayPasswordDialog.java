package com.lanvaren.luckysheep.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvaren.luckysheep.R;

/**
 * Six-digit payment password entry with its own number pad. When the sixth digit is entered the
 * dialog closes and the listener gets the password; closing it any other way reports onCancel.
 */
public final class PayPasswordDialog {

    private static final int PASSWORD_LENGTH = 6;

    private PayPasswordDialog() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView titleTv;
        private final TextView[] boxes = new TextView[PASSWORD_LENGTH];
        private final StringBuilder password = new StringBuilder();
        private OnListener listener;
        private boolean completed = false;

        public Builder(Activity activity) {
            super(activity);
            setContentView(R.layout.dialog_pay_password);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            titleTv = findViewById(R.id.pay_password_title);
            findViewById(R.id.pay_password_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            LinearLayout boxesLayout = findViewById(R.id.pay_password_boxes);
            for (int i = 0; i < PASSWORD_LENGTH; i++) {
                boxes[i] = (TextView) boxesLayout.getChildAt(i);
            }
            LinearLayout keyboard = findViewById(R.id.pay_password_keyboard);
            for (int row = 0; row < keyboard.getChildCount(); row++) {
                ViewGroup keys = (ViewGroup) keyboard.getChildAt(row);
                for (int k = 0; k < keys.getChildCount(); k++) {
                    TextView key = (TextView) keys.getChildAt(k);
                    key.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onKey(v.getId(), ((TextView) v).getText().toString());
                        }
                    });
                }
            }
        }

        public Builder setTitle(String title) {
            titleTv.setText(title);
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public BaseDialog create() {
            BaseDialog dialog = super.create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (!completed && listener != null) {
                        listener.onCancel(getDialog());
                    }
                }
            });
            return dialog;
        }

        private void onKey(int id, String text) {
            if (completed) {
                return;
            }
            if (id == R.id.pay_password_delete) {
                if (password.length() > 0) {
                    password.deleteCharAt(password.length() - 1);
                }
            } else if (text.length() == 1 && Character.isDigit(text.charAt(0))) {
                if (password.length() < PASSWORD_LENGTH) {
                    password.append(text);
                }
            } else {
                return;
            }
            for (int i = 0; i < PASSWORD_LENGTH; i++) {
                boxes[i].setText(i < password.length() ? "●" : "");
            }
            if (password.length() == PASSWORD_LENGTH) {
                completed = true;
                Dialog dialog = getDialog();
                dismiss();
                if (listener != null) {
                    listener.onCompleted(dialog, password.toString());
                }
            }
        }
    }

    public interface OnListener {

        /**
         * All six digits were entered; the dialog is already closed.
         */
        void onCompleted(Dialog dialog, String password);

        /**
         * The dialog was closed before the password was complete.
         */
        void onCancel(Dialog dialog);
    }
}
