/*
 * Shows the tracking history of one shipment, identified by the waybill and the order id passed to
 * start. initData creates mList and the adapter, and initView attaches the adapter, shows the
 * waybill and sends a single request. Refresh and load-more are disabled, so this screen makes no
 * further requests. The reply carries its payload as a JSON string, which onNext parses with
 * fastjson, reading the event list either directly or from a nested "uoe_data" string, and then
 * switches between the list and the no-data view.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.login.bean.DataStringBean;
import com.lanvaren.luckysheep.ui.mine.bean.LogisticsListBean;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 物流查询
 */
public class LogisticsActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.noDataTv)
    TextView noDataTv;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout smartRefresh;
    private CommonAdapter adapter;
    private List<LogisticsListBean.DataBeanX.DataBean> mList;

    /**
     * Entry point that stores both values under the extra keys initView reads back; both are
     * passed as Strings.
     */
    public static void start(Context context, String uo_waybill,String uoId) {
        Intent intent = new Intent(context, LogisticsActivity.class);
        intent.putExtra("uo_waybill", uo_waybill);
        intent.putExtra("uo_id", uoId);
        context.startActivity(intent);
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("查看物流");
        return true;
    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected void addListener() {
        // With both gestures off, the list is filled only once, by the request made in initView.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setEnableLoadMore(false);
    }

    /**
     * hideErrorView and showErrorView switch visibility between the list and the no-data panel;
     * each call sets both views, so the two end up in opposite states.
     */
    protected void hideErrorView() {
        findViewById(R.id.noDataTvView).setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    protected void showErrorView() {
        findViewById(R.id.noDataTvView).setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Uses the adapter built in initData, so initData must have run first; an adapter assigned
        // later would not reach the RecyclerView.
        recyclerView.setAdapter(adapter);

        String uoWaybill = getIntent().getStringExtra("uo_waybill");
        String uoId = getIntent().getStringExtra("uo_id");
        // Only an exactly empty waybill is rejected: a toast is shown, no request is sent, and the
        // list stays empty.
        if ("".equals(uoWaybill)) {
            ToastUtils.showToast("物流单号参数异常");
            return;
        }
        tvOrderNum.setText("订单号："+uoWaybill);
        loadData(uoWaybill,uoId);

    }



    @Override
    protected void initData(Bundle savedInstanceState) {
        mList = new ArrayList<>();
        adapter = new CommonAdapter<LogisticsListBean.DataBeanX.DataBean>(this, R.layout.item_logistics, mList) {
            @Override
            protected void convert(ViewHolder holder, LogisticsListBean.DataBeanX.DataBean data, int position) {
                View convertView = holder.getConvertView();
                TextView tv_date = convertView.findViewById(R.id.tv_date);
                TextView tv_time = convertView.findViewById(R.id.tv_time);
                ImageView iv_status = convertView.findViewById(R.id.iv_status);
                ImageView iv_line = convertView.findViewById(R.id.iv_line);
                ImageView iv_line2 = convertView.findViewById(R.id.iv_line2);
                TextView tv_status = convertView.findViewById(R.id.tv_status);

                tv_status.setText(""+data.context);
                // ftime is split on spaces into a date and a time; with fewer than two parts,
                // neither TextView is set for this row.
                String[] split = data.ftime.split(" ");
                if (split.length >= 2){
                    tv_date.setText(""+split[0]);
                    tv_time.setText(""+split[1]);
                }

                // The first row gets the theme colour and a 15 dp dot, and only the lower
                // connector iv_line2 is shown, so no line is drawn above it.
                if (position == 0){//第一个
                    iv_status.setImageResource(R.drawable.logistics_shape_circle_them);
                    iv_status.setLayoutParams(new LinearLayout.LayoutParams(
                            DensityUtil.dp2px(15), DensityUtil.dp2px(15)));
                    tv_time.setTextColor(getResources().getColor(R.color.color_green_theme));
                    tv_date.setTextColor(getResources().getColor(R.color.color_green_theme));
                    tv_status.setTextColor(getResources().getColor(R.color.color_green_theme));
                    iv_line2.setVisibility(View.VISIBLE);
                    iv_line.setVisibility(View.INVISIBLE);
                }else if (position == mList.size()-1){//最后一个
                    iv_status.setImageResource(R.drawable.logistics_shape_circle_gray);
                    iv_status.setLayoutParams(new LinearLayout.LayoutParams(
                            DensityUtil.dp2px(9), DensityUtil.dp2px(9)));
                    tv_time.setTextColor(Color.parseColor("#FF9B9B9B"));
                    tv_status.setTextColor(Color.parseColor("#FF9B9B9B"));
                    iv_line2.setVisibility(View.INVISIBLE);
                    iv_line.setVisibility(View.VISIBLE);
                }else {//中间
                    iv_status.setImageResource(R.drawable.logistics_shape_circle_gray);
                    iv_status.setLayoutParams(new LinearLayout.LayoutParams(
                            DensityUtil.dp2px(9), DensityUtil.dp2px(9)));
                    tv_time.setTextColor(Color.parseColor("#FF9B9B9B"));
                    tv_status.setTextColor(Color.parseColor("#FF9B9B9B"));
                    iv_line2.setVisibility(View.VISIBLE);
                    iv_line.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    private void loadData(String uoWaybill,String uoId) {
        LoadingDialog.showRoundProcessDialog(this);
        APPApi.getHttpService().getExpressMessage(SystemParams.getInstance().getToken(),uoWaybill,uoId)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.<DataStringBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<DataStringBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        // On failure the error is reported through showDError, and the no-data
                        // panel replaces the list.
                        showDError(error, null);
                        showErrorView();
                    }

                    @Override
                    public void onNext(DataStringBean dataStringBean) {
                        LoadingDialog.mDialog.cancel();
                        // First reading: the payload string is parsed directly as DataBeanX, and
                        // its data list is used when it has entries.
                        LogisticsListBean.DataBeanX dataBeanX = JSON.parseObject(dataStringBean.data, LogisticsListBean.DataBeanX.class);
                        if (dataBeanX.data == null || dataBeanX.data.size() <= 0) {
                            // Fallback: the same string is parsed again as a generic JSONObject.
                            // Only when its "uoe_state" field equals "3" is the "uoe_data" field,
                            // itself a JSON string, parsed into a DataBeanX and its list shown.
                            // Any other state, or an empty nested list, shows the no-data panel.
                            JSONObject jsonObject = JSON.parseObject(dataStringBean.data);
                            if ("3".equals(jsonObject.getString("uoe_state"))){
                                LogisticsListBean.DataBeanX dataBean = JSON.parseObject(jsonObject.getString("uoe_data"),LogisticsListBean.DataBeanX.class);
                                if (dataBean != null && dataBean.data != null && dataBean.data.size() > 0){
                                    hideErrorView();
                                    // Rows are appended to the still-empty list, and
                                    // notifyDataSetChanged then redraws the whole list.
                                    mList.addAll(dataBean.data);
                                    adapter.notifyDataSetChanged();
                                }else {
                                    showErrorView();
                                }
                            }else {
                                showErrorView();
                            }
                        } else {
                            hideErrorView();
                            mList.addAll(dataBeanX.data);
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics;
    }
}
