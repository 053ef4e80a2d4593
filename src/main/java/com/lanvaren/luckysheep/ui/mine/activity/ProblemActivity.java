/*
 * Shows a refreshable list whose rows display text built from their position, with entries created
 * locally rather than fetched. getHttpData adds a divider and shows the error view. A refresh
 * replaces the list with two entries and a load-more appends one. Each of them notifies the
 * adapter, hides the error view and then calls inishLoadRefresh.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.base.BaseRefreshActivity;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ProblemActivity extends BaseRefreshActivity<Object> {

    @Override
    protected int getItemLayout() {
        return R.layout.item_problem;
    }

    @Override
    protected MultiItemTypeAdapter.OnItemClickListener setOnItemClickListener() {
        // No click listener is supplied for rows.
        return null;
    }

    @Override
    protected void setLayoutItem(ViewHolder holder, Object o, int position) {
        View convertView = holder.getConvertView();
        TextView title = convertView.findViewById(R.id.tv_title);
        TextView content = convertView.findViewById(R.id.tv_content);
        // Row text comes only from position, since the Object entries carry no data. For example,
        // the second row reads item1 and content1.
        title.setText("item"+position);
        content.setText("content"+position);

    }

    @Override
    protected void getHttpData() {
        addItemDecoration(1);
        showErrorView();
    }

    @Override
    protected void swipeLoadMore(RefreshLayout refreshLayout) {
        mList.add(new Object());
        adapter.notifyDataSetChanged();
        hideErrorView();
        inishLoadRefresh();
    }

    @Override
    protected void swipeRefresh(RefreshLayout refreshLayout) {
        // A refresh always leaves exactly two entries, while each load-more adds one to whatever
        // is already there.
        mList.clear();
        mList.add(new Object());
        mList.add(new Object());
        adapter.notifyDataSetChanged();
        hideErrorView();
        inishLoadRefresh();
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("常见问题");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }
}
