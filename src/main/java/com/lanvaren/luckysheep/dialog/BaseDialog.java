/*
 * Builder collects a content view, gravity and width, and create turns them into one BaseDialog,
 * built on the first call and reused after. Subclass builders set the view in their constructors,
 * reach its children through findViewById, and end their own picks with dismiss and getDialog.
 */
package com.lanvaren.luckysheep.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lanvaren.luckysheep.R;

/**
 * The dialog built by the app's dialog builders (AddressDialog, PayPasswordDialog). A Builder
 * holds the content view and its placement; show() builds the dialog once and shows it.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * B is the subclass builder, so the setters cast this to B and chained calls keep the subclass
     * type, as in AddressDialog.Builder.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> {

        private final Context mContext;
        private View mContentView;
        private int mGravity = Gravity.CENTER;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private BaseDialog mDialog;

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        public B setContentView(int layoutId) {
            return setContentView(View.inflate(mContext, layoutId, null));
        }

        public B setContentView(View view) {
            mContentView = view;
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            return (B) this;
        }

        /**
         * Needs setContentView first; before that mContentView is null.
         */
        public <V extends View> V findViewById(int id) {
            return mContentView.findViewById(id);
        }

        /**
         * Only the first call builds the dialog. Gravity, width or content set after it never
         * reach the window, and every later create or show returns the same dialog.
         */
        public BaseDialog create() {
            if (mDialog == null) {
                mDialog = new BaseDialog(mContext);
                mDialog.setContentView(mContentView);
                // A touch outside closes the dialog; the height always wraps the content, whatever
                // width is set.
                mDialog.setCanceledOnTouchOutside(true);
                Window window = mDialog.getWindow();
                if (window != null) {
                    window.setGravity(mGravity);
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = mWidth;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(params);
                }
            }
            return mDialog;
        }

        public BaseDialog show() {
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Null until create or show has run.
         */
        public BaseDialog getDialog() {
            return mDialog;
        }

        /**
         * Does nothing before the dialog has been created.
         */
        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }
}
