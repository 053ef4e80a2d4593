package com.lanvaren.luckysheep.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.utils.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that is one pull-to-refresh list of T. The subclass gives the row layout and binds
 * each row (setLayoutItem), and loads the data: getHttpData runs once after the list is set up,
 * swipeRefresh on a pull down and swipeLoadMore on a pull up.
 *
 * page is the page to load: a pull down sets it back to 1 before swipeRefresh, a pull up advances
 * it before swipeLoadMore.
 */
public abstract class BaseRefreshActivity<T> extends BaseActivity {

    protected SmartRefreshLayout swipeRefresh;
    protected List<T> mList = new ArrayList<>();
    protected CommonAdapter<T> adapter;
    protected int page = 1;

    private RecyclerView recyclerView;
    private View noDataTvView;
    private TextView noDataTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_refresh;
    }

    @Override
    protected void initView() {
        swipeRefresh = findViewById(R.id.swipe_refresh);
        recyclerView = findViewById(R.id.recyclerView);
        noDataTvView = findViewById(R.id.noDataTvView);
        noDataTv = findViewById(R.id.noDataTv);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<T>(this, getItemLayout(), mList) {
            @Override
            protected void convert(ViewHolder holder, T item, int position) {
                setLayoutItem(holder, item, position);
            }
        };
        MultiItemTypeAdapter.OnItemClickListener listener = setOnItemClickListener();
        if (listener != null) {
            adapter.setOnItemClickListener(listener);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void addListener() {
        swipeRefresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            swipeRefresh(refreshLayout);
        });
        swipeRefresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            swipeLoadMore(refreshLayout);
        });
        getHttpData();
    }

    /**
     * A divider of the given height in px between the rows.
     */
    protected void addItemDecoration(float height) {
        recyclerView.addItemDecoration(new DividerItemDecoration(this, height));
    }

    /** Shows the empty view with its default text. */
    protected void showErrorView() {
        showErrorView(getString(R.string.base_no_data));
    }

    protected void showErrorView(String message) {
        noDataTv.setText(message);
        noDataTvView.setVisibility(View.VISIBLE);
    }

    protected void hideErrorView() {
        noDataTvView.setVisibility(View.GONE);
    }

    /** Stops the refresh and load-more spinners. */
    protected void inishLoadRefresh() {
        swipeRefresh.finishRefresh();
        swipeRefresh.finishLoadMore();
    }

    /** Row layout of the list. */
    protected abstract int getItemLayout();

    /** Click listener of the rows, or null for none. */
    protected abstract MultiItemTypeAdapter.OnItemClickListener setOnItemClickListener();

    protected abstract void setLayoutItem(ViewHolder holder, T item, int position);

    /** First load, run once the list is set up. */
    protected abstract void getHttpData();

    protected abstract void swipeRefresh(RefreshLayout refreshLayout);

    protected abstract void swipeLoadMore(RefreshLayout refreshLayout);
}
