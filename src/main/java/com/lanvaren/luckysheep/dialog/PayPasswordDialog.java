/*
 * A text watcher on the password field waits for six characters, then sets completed, closes the
 * dialog and hands the text to onCompleted. The dismiss listener from create reports onCancel only
 * while completed is false. The close button, a touch outside and back all lead there, because
 * they dismiss before completion.
 */
package com.lanvaren.luckysheep.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvaren.luckysheep.R;

/**
 * Six-digit payment password entry: a numeric password field. When the sixth digit is entered the
 * dialog closes and the listener gets the password; closing it any other way reports onCancel.
 */
public final class PayPasswordDialog {

    private static final int PASSWORD_LENGTH = 6;

    private PayPasswordDialog() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView titleTv;
        private OnListener listener;
        /**
         * Turned on once by the sixth character and never turned off. It blocks a second
         * onCompleted and the onCancel that the dismiss would otherwise cause.
         */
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
            EditText passwordEt = findViewById(R.id.pay_password_et);
            passwordEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Shorter text is ignored, and once completed is set, later edits to the field
                    // cause no further callback.
                    if (completed || s.length() < PASSWORD_LENGTH) {
                        return;
                    }
                    // Set before dismiss, because dismiss runs the dismiss listener, which checks
                    // this flag.
                    completed = true;
                    Dialog dialog = getDialog();
                    dismiss();
                    if (listener != null) {
                        // The text is passed as it stands at the moment it first reaches six
                        // characters or more.
                        listener.onCompleted(dialog, s.toString());
                    }
                }
            });
        }

        public Builder setTitle(String title) {
            // The title view belongs to the builder's content view, so this works before and after
            // the dialog is created.
            titleTv.setText(title);
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public BaseDialog create() {
            // The base create builds the dialog once, so this listener lands on the same dialog
            // that show displays.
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
