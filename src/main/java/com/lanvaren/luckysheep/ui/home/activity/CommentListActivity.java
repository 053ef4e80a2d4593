/*
 * Shows a paged list of reviews for the goods id passed in the "sg_id" intent extra, built on the
 * refresh-list base class. getHttpData starts an automatic refresh, and the refresh callback
 * clears the list and calls loadData. Load-more calls loadData again until the page counter passes
 * maxPage. Each successful response stores the server's total page count in maxPage and appends
 * its rows. setLayoutItem binds one review row: avatar, name, time, text, a star row built from
 * the quality score, and up to three thumbnails that open a photo pager.
 */
package com.lanvaren.luckysheep.ui.home.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.tools.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseRefreshActivity;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.home.bean.GoodsCommentListBean;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 评论页面
 */
public class CommentListActivity extends BaseRefreshActivity<GoodsCommentListBean.DataBean.ListBean> {

    /**
     * Goods id sent with every request; if the extra is missing, "" + null sends the text "null".
     */
    private String sg_id;
    /**
     * Stays 0 until the first successful response overwrites it with the server's total page
     * count.
     */
    private int maxPage;// 服务端返回的最大页数

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitle2text("全部评价");
        titleBar.setLeftImageResource(R.drawable.icon_white_back);
        titleBar.setTitleColor(R.color.color_green_theme);
        return true;
    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read here so the id is set before getHttpData triggers the first request.
        sg_id = getIntent().getStringExtra("sg_id");
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_comment_list;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void setLayoutItem(ViewHolder holder, GoodsCommentListBean.DataBean.ListBean comment, int position) {
        View view = holder.getConvertView();
        CircleImageView ivIcon = view.findViewById(R.id.iv_comment_icon);
        TextView tvName = view.findViewById(R.id.tv_comment_name);
        TextView tvTime = view.findViewById(R.id.tv_comment_time);
        TextView tvContent = view.findViewById(R.id.tv_comment_content);
        LinearLayout llPic = view.findViewById(R.id.ll_comment_pic);
        LinearLayout llStar = view.findViewById(R.id.ll_star);
        RoundedImageView ivPic1 = view.findViewById(R.id.iv_comment_pic1);
        RoundedImageView ivPic2 = view.findViewById(R.id.iv_comment_pic2);
        RoundedImageView ivPic3 = view.findViewById(R.id.iv_comment_pic3);

        // 用户头像
        if (comment.ui_headurl.contains("http")) {
            String headUrl = comment.ui_headurl.replace("\\", "");
            Log.i("评价头像", "头像 Url: " + headUrl);
            Glide.with(this).load(headUrl).into(ivIcon);
        } else {
            GlideUtil.getInstance().setPicUserImageDefault(this, "" + comment.ui_headurl, ivIcon);
        }
        // 昵称
        tvName.setText("" + comment.ui_nickname);
        // 评论时间
        tvTime.setText("" + comment.uog_addtime);
        // 评论内容
        tvContent.setText("" + comment.uog_content);
        // 设置几颗星
        int xingshu;
        String quality_score = comment.uog_quality_score;
        // An empty or missing score shows no stars. Otherwise the score string is the star count.
        if (!TextUtils.isEmpty(quality_score)) {
            // For example, "4" gives four stars; a non-integer text such as "4.5" makes parseInt
            // throw NumberFormatException.
            xingshu = Integer.parseInt(quality_score);
        } else {
            xingshu = 0;
        }
        // Rows are recycled, so stars from an earlier binding must be removed first; otherwise
        // each rebind would add more stars to the old ones.
        llStar.removeAllViews();
        for (int x = 0; x < xingshu; x++) {
            llStar.addView(getStarImageView());
        }
        // 评论图片
        ArrayList<String> listUrlPic = new ArrayList<>();
        // The pager list gets every picture name with the upload prefix added, so tapping a
        // thumbnail can page through all pictures, while the thumbnails below get the raw names.
        if (!TextUtils.isEmpty(comment.orderGoodsPicList)) {
            String[] split = comment.orderGoodsPicList.split(",");
            for (int i = 0; i < split.length; i++) {
                listUrlPic.add("http://shop.example/profile/upload/" + split[i]);
            }
            // Only three picture slots exist, so more pictures show the first three.
            switch (Math.min(split.length, 3)) {
                case 0:
                    llPic.setVisibility(View.GONE);
                    break;
                case 1:
                    llPic.setVisibility(View.VISIBLE);
                    GlideUtil.getInstance().setPicDefault(this, split[0], ivPic1);

                    ivPic1.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the unused slot taking space in the row, while GONE would
                    // let the layout reclaim it.
                    ivPic2.setVisibility(View.INVISIBLE);
                    ivPic3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    llPic.setVisibility(View.VISIBLE);
                    GlideUtil.getInstance().setPicDefault(this, split[0], ivPic1);
                    GlideUtil.getInstance().setPicDefault(this, split[1], ivPic2);

                    ivPic1.setVisibility(View.VISIBLE);
                    ivPic2.setVisibility(View.VISIBLE);
                    ivPic3.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    llPic.setVisibility(View.VISIBLE);
                    GlideUtil.getInstance().setPicDefault(this, split[0], ivPic1);
                    GlideUtil.getInstance().setPicDefault(this, split[1], ivPic2);
                    GlideUtil.getInstance().setPicDefault(this, split[2], ivPic3);

                    ivPic1.setVisibility(View.VISIBLE);
                    ivPic2.setVisibility(View.VISIBLE);
                    ivPic3.setVisibility(View.VISIBLE);
                    break;
            }
        } else
            llPic.setVisibility(View.GONE);
        // 点击评论图片
        ivPic1.setOnClickListener(v -> clickCommentPic(listUrlPic, 0));
        ivPic2.setOnClickListener(v -> clickCommentPic(listUrlPic, 1));
        ivPic3.setOnClickListener(v -> clickCommentPic(listUrlPic, 2));
    }

    @Override
    protected MultiItemTypeAdapter.OnItemClickListener setOnItemClickListener() {
        return null;
    }

    @Override
    protected void getHttpData() {
        // autoRefresh fires the swipeRefresh callback, which makes the first request; no request
        // is made directly here.
        addItemDecoration(10);
        swipeRefresh.autoRefresh();
    }

    @Override
    protected void swipeLoadMore(RefreshLayout refreshLayout) {
        // When the page counter is past the last page, for example page 4 with maxPage 3, only the
        // loading indicator is stopped and no request is sent.
        if (page > maxPage) {
            inishLoadRefresh();
        } else {
            loadData();
        }
    }

    @Override
    protected void swipeRefresh(RefreshLayout refreshLayout) {
        // Clears the rows before the request so stale reviews are not shown while it runs.
        mList.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    // 请求数据
    private void loadData() {
        // One dialog per request; both callbacks cancel it through the static mDialog.
        LoadingDialog.showRoundProcessDialog(this);
        APPApi.getHttpService().goodsEvaluate(SystemParams.getInstance().getToken(), "" + sg_id, "" + page, "")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.bindToLifecycle())
                .subscribe(new ApiSubscriber<GoodsCommentListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the error is reported, the error view is shown and both
                        // refresh and load-more indicators are stopped.
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                        showErrorView();
                        inishLoadRefresh();
                    }

                    @Override
                    public void onNext(GoodsCommentListBean goodsCommentListBean) {
                        LoadingDialog.mDialog.cancel();
                        hideErrorView();
                        inishLoadRefresh();
                        // Taken from every response, so later load-more checks use the latest
                        // total.
                        maxPage = goodsCommentListBean.getData().getTotalPage();
                        // Page 1 replaces the whole list. An empty first page shows the error view
                        // as the empty state and adds nothing; on later pages an empty list marks
                        // load-more as having no more data.
                        if (page == 1) {
                            mList.clear();
                            adapter.notifyDataSetChanged();
                            if (goodsCommentListBean.getData().getList() != null && goodsCommentListBean.getData().getList().size() > 0) {
                            } else {
                                showErrorView();
                                return;
                            }
                        } else {
                            if (goodsCommentListBean.getData().getList().size() > 0) {
                            } else {
                                swipeRefresh.finishLoadMoreWithNoMoreData();
                                return;
                            }
                        }
                        // Only reached when the page held at least one review.
                        mList.addAll(goodsCommentListBean.getData().getList());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    // 点击评论图片
    private void clickCommentPic(ArrayList<String> listUrlPic, int index) {
        // Opens the pager at the tapped index over the full prefixed list; the result of build()
        // is not kept, so the call is made only for its effect.
        new PhotoPagerConfig.Builder(mContext)
                .setBigImageUrls(listUrlPic)
                .setSavaImage(true)
                .setPosition(index)
                .setOpenDownAnimate(true)
                .build();
    }

    // 创建一颗星
    private ImageView getStarImageView() {
        ImageView scoreIv = new ImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 4 dp gap is converted to pixels for the screen's density, so stars are spaced the
        // same on every device.
        layoutParams.leftMargin = ScreenUtils.dip2px(mContext, 4);
        scoreIv.setLayoutParams(layoutParams);
        scoreIv.setBackgroundResource(R.drawable.spxq_pingfen_icon);
        return scoreIv;
    }
}
