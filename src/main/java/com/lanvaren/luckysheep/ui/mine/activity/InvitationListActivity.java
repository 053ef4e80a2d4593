/*
 * Shows a read-only list of invited friends that the caller passes in through the intent, instead
 * of fetching it from the server. The refresh base class supplies the list, the adapter and the
 * refresh layout. This class adds the title, the row layout, the row binding and the one-time load
 * in getHttpData, where pull-to-refresh and load-more are both switched off.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.base.BaseRefreshActivity;
import com.lanvaren.luckysheep.ui.mine.bean.InvitationListBean;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * @Description: 我的邀请页面
 */
public class InvitationListActivity extends BaseRefreshActivity<InvitationListBean.DataBean> {
    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("我的推荐好友");
        return true;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_invitation;
    }

    @Override
    protected void setLayoutItem(ViewHolder holder, InvitationListBean.DataBean data, int position) {
        View convertView = holder.getConvertView();
        CircleImageView iv_head_pic = convertView.findViewById(R.id.iv_head_pic);
        TextView tv_name = convertView.findViewById(R.id.tv_name);

        // The "" + concatenation turns the field into a String, so a null nickname or head URL
        // becomes the text "null".
        tv_name.setText(""+data.nickname);
        GlideUtil.getInstance().setPicDefault(InvitationListActivity.this,""+data.headurl,iv_head_pic);
    }

    @Override
    protected MultiItemTypeAdapter.OnItemClickListener setOnItemClickListener() {
        return null;
    }

    @Override
    protected void getHttpData() {
        addItemDecoration(1f);
        swipeRefresh.setEnableRefresh(false);
        swipeRefresh.setEnableLoadMore(false);
        // The list comes from the serializable "data" extra; a missing extra, a null list or an
        // empty list all end in the error view.
        InvitationListBean invitationListBean = (InvitationListBean) getIntent().getSerializableExtra("data");
        if (invitationListBean != null && invitationListBean.data != null && invitationListBean.data.size() > 0) {
            // Clearing first means a repeated call does not show each friend twice.
            mList.clear();
            mList.addAll(invitationListBean.data);
            adapter.notifyDataSetChanged();
            hideErrorView();
        } else {
            showErrorView();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void swipeRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    protected void swipeLoadMore(RefreshLayout refreshlayout) {

    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }
}
