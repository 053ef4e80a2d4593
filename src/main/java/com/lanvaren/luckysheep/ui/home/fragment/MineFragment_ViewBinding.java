/*
 * Binds a MineFragment to the views of its inflated layout and sends taps on fifteen of those
 * views to the fragment's single onViewClicked method, using ButterKnife's helper classes. The
 * constructor looks up each view by id under source, casts it to the type of the fragment field it
 * fills, and gives each clickable one a debouncing listener. Those clickable views are also kept
 * in this object's own fields, because unbind needs them to detach the listeners after it has
 * cleared the fragment's fields. unbind can run only once; a second call throws.
 */
package com.lanvaren.luckysheep.ui.home.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.weight.NumImageView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the fragment and the clickable views from the constructor until unbind, so one instance
 * serves exactly one bind and unbind cycle.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from the constructor until unbind; unbind uses null as its marker that the bindings
     * are already cleared.
     */
    private MineFragment target;

    /**
     * The fifteen View fields below hold the views that got a click listener, so that unbind can
     * remove them; for ll_oder1 to ll_oder5 these fields are the only references, since the
     * fragment has no field for those views.
     */
    private View headpicView;
    private View nicknameView;
    private View idView;
    private View notLoginView;
    private View integralView;
    private View distributionView;
    private View muttonView;
    private View woolView;
    private View fruitView;
    private View allOrderView;
    private View oder1View;
    private View oder2View;
    private View oder3View;
    private View oder4View;
    private View oder5View;

    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the click method, so a lookup failure says
        // which binding needed this id.
        view = Utils.findRequiredView(source, R.id.mine_headpic, "field 'mineHeadpic' and method 'onViewClicked'");
        target.mineHeadpic = Utils.castView(view, R.id.mine_headpic, "field 'mineHeadpic'", CircleImageView.class);
        headpicView = view;
        // ButterKnife's debouncing listener ignores further clicks until its reset has been posted
        // to the main thread, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor calls this same method, so the fragment must
                // tell the sources apart by the view passed in, for example by its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_nickname, "field 'mineNickname' and method 'onViewClicked'");
        target.mineNickname = Utils.castView(view, R.id.mine_nickname, "field 'mineNickname'", TextView.class);
        nicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_id, "field 'mineId' and method 'onViewClicked'");
        target.mineId = Utils.castView(view, R.id.mine_id, "field 'mineId'", TextView.class);
        idView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views that only fill a field and take no clicks use the combined lookup and cast, and
        // are not stored here because unbind only needs to null the fragment's field.
        target.ivOrder1 = Utils.findRequiredViewAsType(source, R.id.iv_order1, "field 'ivOrder1'", NumImageView.class);
        target.ivOrder2 = Utils.findRequiredViewAsType(source, R.id.iv_order2, "field 'ivOrder2'", NumImageView.class);
        target.ivOrder3 = Utils.findRequiredViewAsType(source, R.id.iv_order3, "field 'ivOrder3'", NumImageView.class);
        target.ivOrder4 = Utils.findRequiredViewAsType(source, R.id.iv_order4, "field 'ivOrder4'", NumImageView.class);
        target.ivOrder5 = Utils.findRequiredViewAsType(source, R.id.iv_order5, "field 'ivOrder5'", NumImageView.class);
        // Same pattern as the header views: a field on the fragment plus a click listener.
        view = Utils.findRequiredView(source, R.id.mine_not_login, "field 'mine_not_login' and method 'onViewClicked'");
        target.mine_not_login = Utils.castView(view, R.id.mine_not_login, "field 'mine_not_login'", TextView.class);
        notLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Holds a GridView; no listener is attached here, so any item clicks must be set up by the
        // fragment itself.
        target.gvMine = Utils.findRequiredViewAsType(source, R.id.gv_mine, "field 'gvMine'", GridView.class);
        view = Utils.findRequiredView(source, R.id.mine_integral, "field 'mineIntegral' and method 'onViewClicked'");
        target.mineIntegral = Utils.castView(view, R.id.mine_integral, "field 'mineIntegral'", LinearLayout.class);
        integralView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_distribution, "field 'tvDistribution' and method 'onViewClicked'");
        target.tvDistribution = Utils.castView(view, R.id.tv_distribution, "field 'tvDistribution'", TextView.class);
        distributionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvMineIntegral = Utils.findRequiredViewAsType(source, R.id.tv_mine_integral, "field 'tvMineIntegral'", TextView.class);
        target.tvMineMutton = Utils.findRequiredViewAsType(source, R.id.tv_mine_mutton, "field 'tvMineMutton'", TextView.class);
        target.tvMineWool = Utils.findRequiredViewAsType(source, R.id.tv_mine_wool, "field 'tvMineWool'", TextView.class);
        target.tvMineIncome = Utils.findRequiredViewAsType(source, R.id.tv_mine_income, "field 'tvMineIncome'", TextView.class);
        target.mineRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mine_refreshLayout, "field 'mineRefreshLayout'", SwipeRefreshLayout.class);
        target.tvFruitNotes = Utils.findRequiredViewAsType(source, R.id.tv_fruit_notes, "field 'tvFruitNotes'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mine_mutton, "field 'mineMutton' and method 'onViewClicked'");
        target.mineMutton = Utils.castView(view, R.id.mine_mutton, "field 'mineMutton'", LinearLayout.class);
        muttonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_wool, "field 'mineWool' and method 'onViewClicked'");
        target.mineWool = Utils.castView(view, R.id.mine_wool, "field 'mineWool'", LinearLayout.class);
        woolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_fruit, "field 'mineFruit' and method 'onViewClicked'");
        target.mineFruit = Utils.castView(view, R.id.mine_fruit, "field 'mineFruit'", LinearLayout.class);
        fruitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.all_order, "field 'allOrder' and method 'onViewClicked'");
        target.allOrder = Utils.castView(view, R.id.all_order, "field 'allOrder'", LinearLayout.class);
        allOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
        target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
        // The five order rows get only a listener and no fragment field, which is why the
        // description mentions only the method.
        view = Utils.findRequiredView(source, R.id.ll_oder1, "method 'onViewClicked'");
        oder1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_oder2, "method 'onViewClicked'");
        oder2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_oder3, "method 'onViewClicked'");
        oder3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_oder4, "method 'onViewClicked'");
        oder4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_oder5, "method 'onViewClicked'");
        oder5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and then nulled before any clearing, so a second call
        // finds null and throws instead of clearing twice.
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields stops it from holding views of a layout that is being
        // discarded; any code reading these fields after unbind sees null.
        target.mineHeadpic = null;
        target.mineNickname = null;
        target.mineId = null;
        target.ivOrder1 = null;
        target.ivOrder2 = null;
        target.ivOrder3 = null;
        target.ivOrder4 = null;
        target.ivOrder5 = null;
        target.mine_not_login = null;
        target.gvMine = null;
        target.mineIntegral = null;
        target.tvDistribution = null;
        target.tvMineIntegral = null;
        target.tvMineMutton = null;
        target.tvMineWool = null;
        target.tvMineIncome = null;
        target.mineRefreshLayout = null;
        target.tvFruitNotes = null;
        target.tv1 = null;
        target.mineMutton = null;
        target.mineWool = null;
        target.mineFruit = null;
        target.allOrder = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tv5 = null;

        // The anonymous listeners capture the fragment passed to the constructor, so detaching
        // them removes each view's reference back to the fragment.
        headpicView.setOnClickListener(null);
        headpicView = null;
        nicknameView.setOnClickListener(null);
        nicknameView = null;
        idView.setOnClickListener(null);
        idView = null;
        notLoginView.setOnClickListener(null);
        notLoginView = null;
        integralView.setOnClickListener(null);
        integralView = null;
        distributionView.setOnClickListener(null);
        distributionView = null;
        muttonView.setOnClickListener(null);
        muttonView = null;
        woolView.setOnClickListener(null);
        woolView = null;
        fruitView.setOnClickListener(null);
        fruitView = null;
        allOrderView.setOnClickListener(null);
        allOrderView = null;
        oder1View.setOnClickListener(null);
        oder1View = null;
        oder2View.setOnClickListener(null);
        oder2View = null;
        oder3View.setOnClickListener(null);
        oder3View = null;
        oder4View.setOnClickListener(null);
        oder4View = null;
        oder5View.setOnClickListener(null);
        oder5View = null;
    }
}
