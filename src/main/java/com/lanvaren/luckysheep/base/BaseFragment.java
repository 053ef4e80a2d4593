package com.lanvaren.luckysheep.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.trello.rxlifecycle3.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments. onCreateView puts the fragment's layout (setLayoutResourceId)
 * under a TitleBar, binds the ButterKnife views against the root, and then calls, in this order:
 * buildTitle (false hides the bar), initData, initView, addListener.
 *
 * onLazyLoad runs once, the first time the fragment is visible with its view built: shown in a
 * ViewPager (setUserVisibleHint) or by a FragmentTransaction (hide/show). It runs again after the
 * view has been rebuilt.
 */
public abstract class BaseFragment extends RxFragment {

    /** The host activity, set in onAttach. */
    protected Activity mActivity;
    /** The inflated root view. */
    protected View mRootView;

    private Unbinder unbinder;
    private boolean lazyLoaded;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_base, container, false);
        inflater.inflate(setLayoutResourceId(), mRootView.findViewById(R.id.base_content), true);
        unbinder = ButterKnife.bind(this, mRootView);

        TitleBar titleBar = mRootView.findViewById(R.id.titleBar);
        if (!buildTitle(titleBar)) {
            titleBar.setVisibility(View.GONE);
        }
        initData(savedInstanceState);
        initView(savedInstanceState);
        addListener();
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        lazyLoaded = false;
    }

    private void lazyLoad() {
        if (!lazyLoaded && getView() != null && getUserVisibleHint() && !isHidden()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    /**
     * Shows the message of a failed request; when tv is given, it also gets the message.
     */
    protected void showDError(NetError error, TextView tv) {
        String message = error.getMessage();
        if (tv != null) {
            tv.setText(message);
        }
        ToastUtils.showToast(message);
    }

    protected abstract int setLayoutResourceId();

    /** Sets up the title bar; false hides it. */
    protected abstract boolean buildTitle(TitleBar titleBar);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void addListener();

    /** Loads the fragment's data the first time it is shown. */
    protected abstract void onLazyLoad();
}
