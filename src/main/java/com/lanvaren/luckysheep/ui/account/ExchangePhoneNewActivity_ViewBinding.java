/*
 * Binds ExchangePhoneNewActivity's four view fields to views under a root view and sends clicks on
 * the code and save buttons to onViewClicked. The one-argument constructor uses the window's decor
 * view as root, and unbind clears the fields and both listeners once, throwing on a second call.
 */
package com.lanvaren.luckysheep.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class ExchangePhoneNewActivity_ViewBinding implements Unbinder {
    private ExchangePhoneNewActivity target;

    private View getCodeTvNewView;
    private View saveBtView;

    @UiThread
    public ExchangePhoneNewActivity_ViewBinding(ExchangePhoneNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangePhoneNewActivity_ViewBinding(final ExchangePhoneNewActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the layout lacks the id or the view has a different type; the
        // quoted text names the field in that error.
        target.mobileEtNew = Utils.findRequiredViewAsType(source, R.id.mobile_et_new, "field 'mobileEtNew'", EditText.class);
        target.codeEtNew = Utils.findRequiredViewAsType(source, R.id.code_et_new, "field 'codeEtNew'", EditText.class);
        view = Utils.findRequiredView(source, R.id.get_code_tv_new, "field 'getCodeTvNew' and method 'onViewClicked'");
        target.getCodeTvNew = Utils.castView(view, R.id.get_code_tv_new, "field 'getCodeTvNew'", Button.class);
        // Kept so unbind can detach this button's listener after the target field is nulled.
        getCodeTvNewView = view;
        // Debouncing drops repeated clicks before the next frame, so a double tap requests only
        // one code.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save_bt, "field 'saveBt' and method 'onViewClicked'");
        target.saveBt = Utils.castView(view, R.id.save_bt, "field 'saveBt'", Button.class);
        saveBtView = view;
        // The same debouncing keeps a double tap on save from sending updateUserInfo twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ExchangePhoneNewActivity target = this.target;
        // A null target means bindings were already cleared, so a repeated unbind fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mobileEtNew = null;
        target.codeEtNew = null;
        target.getCodeTvNew = null;
        target.saveBt = null;

        getCodeTvNewView.setOnClickListener(null);
        getCodeTvNewView = null;
        saveBtView.setOnClickListener(null);
        saveBtView = null;
    }
}
