/*
 * Binds ForgetPasswordActivity's annotated fields to views in a layout and routes clicks to its
 * handler. The constructor looks up each view by id, casts it to the field's type and stores it in
 * the activity. It also attaches debounced click listeners to the get-code and register buttons,
 * both calling onViewClicked. unbind reverses all of this once and refuses a second call.
 */
package com.lanvaren.luckysheep.ui.login.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;

    private View getCodeTvView;
    private View registerBtView;

    @UiThread
    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        // The decor view is the window's root, so every id in the activity's layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // description string names the field in that error.
        target.mobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobileEt'", EditText.class);
        target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'imgCode'", ImageView.class);
        target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
        // Views that also carry a click handler are found first and then cast, keeping the plain
        // View so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onViewClicked'");
        target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", Button.class);
        getCodeTvView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the first one has
        // been handled, which limits repeated code requests from rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.imgSettingPass = Utils.findRequiredViewAsType(source, R.id.img_setting_pass, "field 'imgSettingPass'", ImageView.class);
        target.pwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEt'", EditText.class);
        target.imgFirstPassword = Utils.findRequiredViewAsType(source, R.id.img_first_password, "field 'imgFirstPassword'", CheckBox.class);
        target.imgPass = Utils.findRequiredViewAsType(source, R.id.img_pass, "field 'imgPass'", ImageView.class);
        target.pwdAgainEt = Utils.findRequiredViewAsType(source, R.id.pwd_again_et, "field 'pwdAgainEt'", EditText.class);
        target.imgCheckPassword = Utils.findRequiredViewAsType(source, R.id.img_check_password, "field 'imgCheckPassword'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.register_bt, "field 'registerBt' and method 'onViewClicked'");
        target.registerBt = Utils.castView(view, R.id.register_bt, "field 'registerBt'", Button.class);
        registerBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        // A second unbind throws instead of failing silently on the cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields makes the activity's null checks in the countdown callbacks skip
        // their updates.
        target.mobileEt = null;
        target.imgCode = null;
        target.codeEt = null;
        target.getCodeTv = null;
        target.imgSettingPass = null;
        target.pwdEt = null;
        target.imgFirstPassword = null;
        target.imgPass = null;
        target.pwdAgainEt = null;
        target.imgCheckPassword = null;
        target.registerBt = null;

        // Removing the listeners drops the views' references to this binding and, through it, to
        // the activity.
        getCodeTvView.setOnClickListener(null);
        getCodeTvView = null;
        registerBtView.setOnClickListener(null);
        registerBtView = null;
    }
}
