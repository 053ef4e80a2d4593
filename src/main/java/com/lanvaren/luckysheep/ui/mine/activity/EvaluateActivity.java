/*
 * Shows a paged, pull-to-refresh list of review entries built on BaseRefreshActivity. getHttpData
 * starts an automatic refresh. swipeRefresh resets page to 1 and swipeLoadMore asks again with the
 * current page; both go through orderEvaluation, whose answer replaces or extends the inherited
 * mList. setLayoutItem fills each review row with a five-slot star strip, the text and time, the
 * stored avatar and nickname, up to three thumbnails and a nested one-row product list. Tapping a
 * thumbnail opens a photo pager on all of that row's picture URLs, starting at the thumbnail's
 * index.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.luck.picture.lib.tools.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseRefreshActivity;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.mine.bean.EvaluateListBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are EvaluateListBean.DataBean. mList, adapter, page, swipeRefresh and mContext are not
 * declared here and come from the base class chain.
 */
public class EvaluateActivity extends BaseRefreshActivity<EvaluateListBean.DataBean> {
    @Override
    protected int getItemLayout() {
        // Layout of one review row; setLayoutItem looks up its child views by id.
        return R.layout.item_evaluate_list;
    }

    @Override
    protected MultiItemTypeAdapter.OnItemClickListener setOnItemClickListener() {
        // Returns no row listener, so row taps do nothing; the only tap handling is on the
        // thumbnails, wired in setLayoutItem.
        return null;
    }

    @Override
    protected void setLayoutItem(ViewHolder holder, EvaluateListBean.DataBean item, int position) {
        View convertView = holder.getConvertView();
        LinearLayout llCommentPic = convertView.findViewById(R.id.ll_comment_pic);
        RoundedImageView ivCommentPic1 = convertView.findViewById(R.id.iv_comment_pic1);
        RoundedImageView ivCommentPic2 = convertView.findViewById(R.id.iv_comment_pic2);
        RoundedImageView ivCommentPic3 = convertView.findViewById(R.id.iv_comment_pic3);
        LinearLayout llStar = convertView.findViewById(R.id.ll_star);
        TextView tvnamme = convertView.findViewById(R.id.tv_comment_name);
        TextView tp_comment_date = convertView.findViewById(R.id.tv_time);
        CircleImageView iv_logo = convertView.findViewById(R.id.iv_comment_icon);
        TextView tv_content = convertView.findViewById(R.id.tv_content);
        RecyclerView recyclerView = convertView.findViewById(R.id.recyclerView);

        // A reused row may still hold the stars of an earlier item; without this the new stars
        // would be appended after them.
        llStar.removeAllViews();
        // Draws filled stars for the score, then grey ones up to five: a score of 3 gives 3 filled
        // and 2 grey. A score above 5 gives only filled stars, because the second loop's bound is
        // then negative.
        for (int i = 0; i < item.uog_quality_score; i++) {
            llStar.addView(getStarImageView(R.drawable.wdpj_pingfen_icon));
        }
        for (int i = 0; i < 5 - item.uog_quality_score; i++) {
            llStar.addView(getStarImageView(R.drawable.wdpj_pingfenhui_icon));
        }

        tv_content.setText("" + item.uog_content);
        tp_comment_date.setText("" + item.uog_addtime);
        // Avatar and nickname are read from SystemParams, not from the item, so every row shows
        // the same author.
        GlideUtil.getInstance().setPicUserImageDefault(this, SystemParams.getInstance().getString("ui_headurl"), iv_logo);
        tvnamme.setText("" + SystemParams.getInstance().getString("ui_nickname"));
        // Collects the prefixed URL of every picture for the viewer, while the thumbnails below
        // load the split values as they are.
        final ArrayList<String> urlList = new ArrayList<>();

        // A null or empty picture string hides the whole picture strip.
        if (item.uogp_pic == null || "".equals(item.uogp_pic) || TextUtils.isEmpty(item.uogp_pic)) {
            llCommentPic.setVisibility(View.GONE);
        } else {
            // Pictures come comma-separated, e.g. "a.jpg,b.jpg" gives 2 entries. A value of ","
            // splits to an empty array, because String.split drops trailing empty strings, and
            // that lands in case 0.
            String[] split = item.uogp_pic.split(",");
            for (int i = 0; i < split.length; i++) {
                urlList.add("http://images.example/profile/upload/" + split[i]);
            }
            // Shows as many thumbnails as there are pictures, up to three. Unused slots are
            // INVISIBLE rather than GONE, so the filled ones keep their places. With four or more
            // pictures only the first three get thumbnails, but urlList still holds all of them,
            // so the viewer can page past the third.
            switch (split.length) {
                case 0:
                    llCommentPic.setVisibility(View.GONE);
                    break;
                case 1:
                    llCommentPic.setVisibility(View.VISIBLE);
                    GlideUtil.getInstance().setPicDefault(EvaluateActivity.this, split[0], ivCommentPic1);
                    ivCommentPic1.setVisibility(View.VISIBLE);
                    ivCommentPic2.setVisibility(View.INVISIBLE);
                    ivCommentPic3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    llCommentPic.setVisibility(View.VISIBLE);
                    GlideUtil.getInstance().setPicDefault(EvaluateActivity.this, split[0], ivCommentPic1);
                    GlideUtil.getInstance().setPicDefault(EvaluateActivity.this, split[1], ivCommentPic2);
                    ivCommentPic1.setVisibility(View.VISIBLE);
                    ivCommentPic2.setVisibility(View.VISIBLE);
                    ivCommentPic3.setVisibility(View.INVISIBLE);
                    break;
                default:
                    llCommentPic.setVisibility(View.VISIBLE);
                    GlideUtil.getInstance().setPicDefault(EvaluateActivity.this, split[0], ivCommentPic1);
                    GlideUtil.getInstance().setPicDefault(EvaluateActivity.this, split[1], ivCommentPic2);
                    GlideUtil.getInstance().setPicDefault(EvaluateActivity.this, split[2], ivCommentPic3);
                    ivCommentPic1.setVisibility(View.VISIBLE);
                    ivCommentPic2.setVisibility(View.VISIBLE);
                    ivCommentPic3.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // A single placeholder object makes the nested list render exactly one product row;
        // convert ignores it and reads the enclosing row's item instead.
        List<Object> goodsList = new ArrayList<>();
        goodsList.add(new Object());
        // The anonymous adapter captures the outer item, so the product row always describes the
        // review it sits in.
        final CommonAdapter goodsAdapter = new CommonAdapter<Object>(this, R.layout.item_evaluate_goods_item, goodsList) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(ViewHolder holder, Object item2, int position) {
                View convertView = holder.getConvertView();
                ImageView iv_icon = convertView.findViewById(R.id.icon);
                TextView tv_title = convertView.findViewById(R.id.tv_title);
                TextView tv_content = convertView.findViewById(R.id.tv_content);
                TextView tv_price = convertView.findViewById(R.id.tv_price);
                GlideUtil.getInstance().setPicDefault(EvaluateActivity.this, "" + item.sg_url, iv_icon);
                tv_title.setText("" + item.sg_name);
                // The spec text is built by CommonUtils.attrStrToStr from sgs_assemble, behind the
                // fixed spec label.
                tv_content.setText("规格：" + CommonUtils.attrStrToStr(item.sgs_assemble));
                tv_price.setText("￥" + item.uog_price);
            }
        };
        // A new layout manager and adapter are made on every bind, so a reused row never shows the
        // previous item's product.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(goodsAdapter);

        // Each bind sets the thumbnails' listeners anew: a tap opens the viewer on this row's URLs.
        ivCommentPic1.setOnClickListener(v -> onCommentPic1Click(urlList, v));
        ivCommentPic2.setOnClickListener(v -> onCommentPic2Click(urlList, v));
        ivCommentPic3.setOnClickListener(v -> onCommentPic3Click(urlList, v));
    }

    /**
     * The three handlers differ only in the start index they pass, 0, 1 or 2; the clicked view is
     * not used.
     */
    private void onCommentPic1Click(ArrayList<String> strings, View v) {
        clickCommentPic(strings, 0);
    }

    private void onCommentPic2Click(ArrayList<String> strings, View v) {
        clickCommentPic(strings, 1);
    }

    private void onCommentPic3Click(ArrayList<String> strings, View v) {
        clickCommentPic(strings, 2);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }



    @Override
    protected void getHttpData() {
        addItemDecoration(10);
        showErrorView();
        swipeRefresh.autoRefresh();
    }

    @Override
    protected void swipeLoadMore(RefreshLayout refreshLayout) {
        // Asks with whatever page currently holds; page is not changed in this method.
        orderEvaluation();
    }

    @Override
    protected void swipeRefresh(RefreshLayout refreshLayout) {
        // Going back to page 1 makes onNext clear and replace the list instead of appending to it.
        page = 1;
        orderEvaluation();
    }

    private void orderEvaluation() {
        // Sends the stored token and the current page number as text. The chain applies the app's
        // response and scheduler transformers and ties the request to the activity's lifecycle.
        APPApi.getHttpService().orderEvaluation(SystemParams.getInstance().getToken(), "" + page)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.bindToLifecycle())
                .subscribe(new ApiSubscriber<EvaluateListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed later page is asked for again on the next pull.
                        if (page > 1) {
                            page--;
                        }
                        // Stops both the refresh and the load-more indicators, whichever one was
                        // running, then shows the failure on the empty view and through
                        // showDError.
                        inishLoadRefresh();
                        showErrorView(error.getMessage());
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(EvaluateListBean model) {
                        // On page 1 the list is cleared first, and an empty page shows the
                        // empty-state text. On a later page an empty answer marks the end of the
                        // data and keeps the rows already shown.
                        inishLoadRefresh();
                        hideErrorView();
                        if (page == 1) {
                            mList.clear();
                            adapter.notifyDataSetChanged();
                            if (model.data.size() <= 0) {
                                showErrorView("暂无内容");
                                return;
                            }
                        } else {
                            if (model.data.size() <= 0) {
                                swipeRefresh.finishLoadMoreWithNoMoreData();
                                return;
                            }
                        }
                        // Appends the page's rows to the shared list and redraws it.
                        mList.addAll(model.data);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void clickCommentPic(ArrayList<String> strings, int position) {
        // Opens the pager on every URL of the row, starting at the tapped index, with image saving
        // turned on; build() is called for its effect and its result is not kept.
        new PhotoPagerConfig.Builder(mContext)
                .setBigImageUrls(strings)
                .setSavaImage(true)
                .setPosition(position)
                .setOpenDownAnimate(true)   //设置是否是关闭页面的时候采用动画
                .build();
    }

    private ImageView getStarImageView(int id) {

        // Makes one star: a wrap-content view with a 4 dp left margin, converted to pixels, and
        // the drawable set as its background.
        ImageView imageView = new ImageView(EvaluateActivity.this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ScreenUtils.dip2px(mContext, 4);
        imageView.setLayoutParams(layoutParams);
        imageView.setBackgroundResource(id);

        return imageView;
    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        // Sets the page title.
        titleBar.setTitleText("我的评价");
        return true;
    }
}
