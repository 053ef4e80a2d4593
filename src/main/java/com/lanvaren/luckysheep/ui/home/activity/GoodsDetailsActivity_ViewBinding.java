/*
 * Connects the goods-details screen's layout to GoodsDetailsActivity: each view is looked up by
 * resource id in a root view, cast to its expected type and stored in a field of the activity.
 * Twelve of those views also get a click listener that forwards to the activity's single
 * onViewClicked method. The constructor must run on the UI thread once the layout is in place, and
 * unbind reverses all of it: it clears the activity's fields and detaches every listener. The
 * object is one-shot, so a second unbind fails instead of doing nothing.
 */
package com.lanvaren.luckysheep.ui.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvaren.luckysheep.R;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled and later cleared; null after unbind, which is how a
     * repeated unbind is detected.
     */
    private GoodsDetailsActivity target;

    /**
     * Each view that has a click listener is also kept here so unbind can detach that listener;
     * the activity's own fields are cleared first and cannot be used for this.
     */
    private View viewCollection;
    private View viewCommentPic1;
    private View viewCommentPic2;
    private View viewCommentPic3;
    private View viewComment;
    private View viewGoodsShare;
    private View viewService;
    private View viewAdd;
    private View viewBuy;
    private View viewShopCar;
    /**
     * The two back views have no field on the activity, so these references are the only way
     * unbind can reach them to remove their listeners.
     */
    private View viewLeftBack1;
    private View viewLeftBack2;

    /**
     * Binds against the window's decor view, so ids anywhere in the window are found; calling this
     * before the activity's content view is set makes the first required lookup fail.
     */
    @UiThread
    public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Looks up every view under source; any missing id or wrong view type throws at once, so a
     * layout change without a matching change here crashes while binding, not later on a null
     * field.
     */
    @UiThread
    public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
        // Stored first so unbind can reach the same activity; lookups below that throw leave the
        // activity's earlier fields filled and this binding never returned.
        this.target = target;

        // The description string is only used in the exception message when the id is absent or
        // the type does not match, to name the field that failed.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.rlTitleLayout1 = Utils.findRequiredViewAsType(source, R.id.rl_title_layout1, "field 'rlTitleLayout1'", RelativeLayout.class);
        target.rlTitleLayout2 = Utils.findRequiredViewAsType(source, R.id.rl_title_layout2, "field 'rlTitleLayout2'", RelativeLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'tvAreaName'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_num, "field 'tvEvaluateNum'", TextView.class);
        // Reused for every clickable view: it holds the raw view long enough to attach a listener
        // and remember it in the matching field of this class.
        View view;
        // Split into find-then-cast, not the one-step lookup, because the same view must be both
        // stored in a typed field and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_collection, "field 'tv_collection' and method 'onViewClicked'");
        target.tv_collection = Utils.castView(view, R.id.tv_collection, "field 'tv_collection'", TextView.class);
        viewCollection = view;
        // The debouncing listener drops a click that arrives while another debounced click is
        // still being handled, so a fast double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view routes to this one method with the clicked view, so
                // onViewClicked must tell the views apart itself, for example by their ids; adding
                // a clickable view needs a matching case there.
                target.onViewClicked(v);
            }
        });
        target.tvEvaluateAll = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_all, "field 'tvEvaluateAll'", TextView.class);
        target.ivCommentIcon = Utils.findRequiredViewAsType(source, R.id.iv_comment_icon, "field 'ivCommentIcon'", CircleImageView.class);
        target.tvCommentName = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'tvCommentName'", TextView.class);
        target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
        target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
        // The three comment pictures are bound the same way and all reach onViewClicked, so which
        // picture was tapped is known only from the view passed in.
        view = Utils.findRequiredView(source, R.id.iv_comment_pic1, "field 'ivCommentPic1' and method 'onViewClicked'");
        target.ivCommentPic1 = Utils.castView(view, R.id.iv_comment_pic1, "field 'ivCommentPic1'", RoundedImageView.class);
        viewCommentPic1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_comment_pic2, "field 'ivCommentPic2' and method 'onViewClicked'");
        target.ivCommentPic2 = Utils.castView(view, R.id.iv_comment_pic2, "field 'ivCommentPic2'", RoundedImageView.class);
        viewCommentPic2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_comment_pic3, "field 'ivCommentPic3' and method 'onViewClicked'");
        target.ivCommentPic3 = Utils.castView(view, R.id.iv_comment_pic3, "field 'ivCommentPic3'", RoundedImageView.class);
        viewCommentPic3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llCommentPic = Utils.findRequiredViewAsType(source, R.id.ll_comment_pic, "field 'llCommentPic'", LinearLayout.class);
        // The comment container is clickable as a whole, apart from the picture views inside it,
        // which carry their own listeners.
        view = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onViewClicked'");
        target.llComment = Utils.castView(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        viewComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ll_star = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'll_star'", LinearLayout.class);
        target.ll_goods_list_pic = Utils.findRequiredViewAsType(source, R.id.ll_goods_list_pic, "field 'll_goods_list_pic'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", CommonTabLayout.class);
        view = Utils.findRequiredView(source, R.id.img_goods_share, "field 'imgGoodsShare' and method 'onViewClicked'");
        target.imgGoodsShare = Utils.castView(view, R.id.img_goods_share, "field 'imgGoodsShare'", ImageView.class);
        viewGoodsShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onViewClicked'");
        target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
        viewService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvGoodsDetailOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_detail_old_price, "field 'tvGoodsDetailOldPrice'", TextView.class);
        target.tvNorms = Utils.findRequiredViewAsType(source, R.id.tv_norms, "field 'tvNorms'", TextView.class);
        target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
        target.tvSalesNum = Utils.findRequiredViewAsType(source, R.id.tv_sales_num, "field 'tvSalesNum'", TextView.class);
        target.tvExpress = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'tvExpress'", TextView.class);
        // Field name is used as it stands; the lookup follows the same required-and-typed rule as
        // the others.
        target.c2 = Utils.findRequiredViewAsType(source, R.id.c2, "field 'c2'", ConstraintLayout.class);
        target.llRe = Utils.findRequiredViewAsType(source, R.id.ll_re, "field 'llRe'", LinearLayout.class);
        target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_Recommend, "field 'rvRecommend'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
        target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
        target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
        viewBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llGoodsDetailBottom = Utils.findRequiredViewAsType(source, R.id.ll_goods_detail_bottom, "field 'llGoodsDetailBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_shop_car, "field 'tvShopCar' and method 'onViewClicked'");
        target.tvShopCar = Utils.castView(view, R.id.tv_shop_car, "field 'tvShopCar'", TextView.class);
        viewShopCar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tvPageNum = Utils.findRequiredViewAsType(source, R.id.tv_page_num, "field 'tvPageNum'", TextView.class);
        // Only a listener is bound here, with no activity field, so the description names just the
        // method and a missing id reports that method.
        view = Utils.findRequiredView(source, R.id.imageView_left_back1, "method 'onViewClicked'");
        viewLeftBack1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageView_left_back2, "method 'onViewClicked'");
        // Same handling as the first back view; both reach onViewClicked and the activity has no
        // field for either.
        viewLeftBack2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Subclasses overriding unbind must call this one, or the activity keeps its views and the
     * listeners stay attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Read into a local because the field is nulled at once, before the activity's fields are
        // cleared.
        GoodsDetailsActivity target = this.target;
        if (target == null) {
            // A second unbind, or one after a failed cleanup left target null, ends here; callers
            // must keep track of whether they have already unbound.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first so any later unbind fails fast even if a step below throws.
            this.target = null;
            // Nulling the activity's fields drops its references to the view tree; code that
            // touches these fields after unbind will get null.
            target.banner = null;
            target.rlTitleLayout1 = null;
            target.rlTitleLayout2 = null;
            target.tvName = null;
            target.tvPrice = null;
            target.tvAreaName = null;
            target.tvScore = null;
            target.tvEvaluateNum = null;
            target.tv_collection = null;
            target.tvEvaluateAll = null;
            target.ivCommentIcon = null;
            target.tvCommentName = null;
            target.tvCommentTime = null;
            target.tvCommentContent = null;
            target.ivCommentPic1 = null;
            target.ivCommentPic2 = null;
            target.ivCommentPic3 = null;
            target.llCommentPic = null;
            target.llComment = null;
            target.ll_star = null;
            target.ll_goods_list_pic = null;
            target.recyclerView = null;
            target.nestedScrollView = null;
            target.tabLayout = null;
            target.imgGoodsShare = null;
            target.ll_bg = null;
            target.tvService = null;
            target.tvGoodsDetailOldPrice = null;
            target.tvNorms = null;
            target.tvStock = null;
            target.tvSalesNum = null;
            target.tvExpress = null;
            target.c2 = null;
            target.llRe = null;
            target.rvRecommend = null;
            target.tvAdd = null;
            target.tvBuy = null;
            target.llGoodsDetailBottom = null;
            target.tvShopCar = null;
            target.viewPager = null;
            target.tvPageNum = null;

            // Each listener captures the activity, so detaching it stops a view that outlives the
            // binding from keeping the activity reachable or calling into it.
            viewCollection.setOnClickListener(null);
            viewCollection = null;
            viewCommentPic1.setOnClickListener(null);
            viewCommentPic1 = null;
            viewCommentPic2.setOnClickListener(null);
            viewCommentPic2 = null;
            viewCommentPic3.setOnClickListener(null);
            viewCommentPic3 = null;
            viewComment.setOnClickListener(null);
            viewComment = null;
            viewGoodsShare.setOnClickListener(null);
            viewGoodsShare = null;
            viewService.setOnClickListener(null);
            viewService = null;
            viewAdd.setOnClickListener(null);
            viewAdd = null;
            viewBuy.setOnClickListener(null);
            viewBuy = null;
            viewShopCar.setOnClickListener(null);
            viewShopCar = null;
            // The back views are cleared only through these references, because the activity never
            // held them.
            viewLeftBack1.setOnClickListener(null);
            viewLeftBack1 = null;
            viewLeftBack2.setOnClickListener(null);
            viewLeftBack2 = null;
        }
    }
}
