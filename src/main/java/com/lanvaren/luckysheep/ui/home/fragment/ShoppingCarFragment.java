/*
 * Shows the user's shopping cart as a swipe-to-delete list with a select-all toggle, a running
 * total and a checkout button. A pull-to-refresh, which onResume starts whenever a token is
 * stored, calls loadData. loadData copies the current rows into mListOld, fetches the cart, and
 * carries each row's checked flag over to the new row with the same ucd_id. Row check callbacks,
 * quantity callbacks, the select-all tap and deletes all end in statistics, which recomputes the
 * price and count labels from the checked rows. Deleting goes through removeshops, which also
 * lowers the stored cart badge count and passes it to MainActivity.
 */
package com.lanvaren.luckysheep.ui.home.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseFragment;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.net.XLog;
import com.lanvaren.luckysheep.ui.home.activity.GoodsDetailsActivity;
import com.lanvaren.luckysheep.ui.home.activity.MainActivity;
import com.lanvaren.luckysheep.ui.home.adapter.ShopCarAdapter;
import com.lanvaren.luckysheep.ui.home.bean.ShopCarsBean;
import com.lanvaren.luckysheep.ui.login.activity.LoginActivity;
import com.lanvaren.luckysheep.ui.mine.activity.SureOrderCarActivity;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShoppingCarFragment extends BaseFragment implements ShopCarAdapter.CheckInterface, ShopCarAdapter.ModifyCountInterface {


    /**
     * Page number. A refresh sets it to 1, and loadData clears mList only when it is 1; load-more
     * never changes it.
     */
    int page = 1;
    @BindView(R.id.listview)
    SwipeMenuListView listview;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.iv_all)
    ImageView ivAll;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;
    @BindView(R.id.noDataTvView)
    View noDataTvView;
    /**
     * Copy of mList taken before each fetch, used only to restore checked flags by ucd_id.
     */
    private List<ShopCarsBean.DataBean> mListOld = new ArrayList<>();
    private ShopCarAdapter shopCarAdapter;
    /**
     * List shared with shopCarAdapter; it is changed in place (clear, addAll, remove) so the
     * adapter always sees the same instance.
     */
    private List<ShopCarsBean.DataBean> mList;
    private int maxPage;
    /**
     * Row whose delete menu was tapped; set before removeshops and read in its success callback to
     * drop that row.
     */
    private int deleteIndex;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_shop_car;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.hideLeft();
        titleBar.setTitle2text("购物车");
        titleBar.setLeftImageResource(R.drawable.icon_white_back);
        titleBar.setTitleColor(R.color.color_green_theme);
        return true;
    }

    public static ShoppingCarFragment newInstance() {
        Bundle args = new Bundle();

        ShoppingCarFragment fragment = new ShoppingCarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //设置删除
        initSwipeDelete();
        //设置刷新
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to the first page so the response handler clears the old rows before
                // appending the fresh ones.
                page = 1;

                loadData();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more only ends the spinner; loadData sends no page, so the whole cart
                // arrives in one request.
                smartRefresh.finishLoadMore();
            }
        });

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Load-more is not offered while the list does not fill the screen.
        smartRefresh.setEnableLoadMoreWhenContentNotFull(false);
        mList = new ArrayList<>();
        // The adapter is handed mList itself, so the later clear, addAll and remove calls only
        // need notifyDataSetChanged.
        shopCarAdapter = new ShopCarAdapter(mActivity, mList);
        listview.setAdapter(shopCarAdapter);
        // The fragment handles the adapter's check and count callbacks, so row toggles and +/-
        // taps arrive in checkGroup, doIncrease and doDecrease.
        shopCarAdapter.setCheckInterface(this);
        shopCarAdapter.setModifyCountInterface(this);
        XLog.e("ShopCarFragment", "initView");
    }

    @Override
    protected void addListener() {
        // The position indexes mList directly and its sg_id opens the goods details screen.
        listview.setOnItemClickListener((parent, view, position, id) -> GoodsDetailsActivity.start(mActivity, mList.get(position).sg_id));
    }

    @Override
    protected void onLazyLoad() {
        XLog.e("ShopCarFragment", "onLazyLoad");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running refresh or load animation so it does not stay visible after the
        // fragment leaves the foreground.
        refreshFinish();
    }

    private void refreshFinish() {
        // The bound views are null before binding and after the binding's unbind, so this check
        // keeps the call valid at those points.
        if (smartRefresh != null) {
            smartRefresh.finishLoadMore();
            smartRefresh.finishRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //已登录时才刷新
        if (!"".equals(SystemParams.getInstance().getToken())) {
            // autoRefresh fires the refresh listener, so each return to this screen refetches the
            // cart through loadData with page reset to 1.
            smartRefresh.autoRefresh();
        }
        XLog.e("ShopCarFragment", "onresume:smartRefresh.autoRefresh();");
    }

    /**
     * The empty view and the list are shown one at a time; showErrorView also covers a plain empty
     * cart, not only failures.
     */
    protected void hideErrorView() {
        noDataTvView.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);
    }

    protected void showErrorView() {
        noDataTvView.setVisibility(View.VISIBLE);
        listview.setVisibility(View.GONE);
    }

    /**
     * 加载 购物车列表数据
     */
    private synchronized void loadData() {
        //保存旧列表，用于保留选中状态
        mListOld.clear();
        // The old rows keep their isCheck flags; the response handler matches them against new
        // rows by ucd_id.
        mListOld.addAll(mList);
        // The request is tied to the fragment lifecycle, and each callback still checks isAdded
        // before touching views.
        APPApi.getHttpService().shopcars(SystemParams.getInstance().getToken())
                .compose(XApi.<ShopCarsBean>getApiTransformer())
                .compose(XApi.<ShopCarsBean>getScheduler())
                .compose(this.<ShopCarsBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<ShopCarsBean>() {
                    @Override
                    protected void onFail(NetError e) {
                        if (!isAdded()) return;
                        refreshFinish();
                        showErrorView();
                        // An empty-cart message also clears the select-all icon and sets the price
                        // to 0.0 and the checkout count to 0.
                        if (e.getMessage().equals("购物车为空")) {
                            resetData();
                        }
                        // A NoDataError keeps the empty view but shows no error dialog.
                        if (e.getType() == NetError.NoDataError) {
                            return;
                        }
                        showDError(e, null);
                    }

                    @Override
                    public void onNext(ShopCarsBean shopCarsBean) {

                        // Code 99 opens the login screen. This happens before the isAdded check,
                        // and the rest of the handler still runs.
                        if (shopCarsBean.code.equals("99")) {
                            LoginActivity.start(getContext());
                        }
                        if (!isAdded()) return;
                        refreshFinish();
                        // On page 1 the old rows are dropped and the empty view is shown first; it
                        // is hidden again only when the response holds items.
                        if (page == 1) {
                            mList.clear();
                            showErrorView();
                        }
                        if (shopCarsBean.msg.equals("购物车为空")) {
                            resetData();
                        }
                        if (shopCarsBean.data.size() > 0) {
                            hideErrorView();
                            // Restores selection across the refresh. Example: old rows A (checked)
                            // and B, response rows B and A; the new A gets isCheck true and B
                            // keeps what the server sent. Work grows with old size times new size.
                            for (ShopCarsBean.DataBean dataBeanOld : mListOld) {
                                for (ShopCarsBean.DataBean dataBean : shopCarsBean.data) {
                                    if (dataBeanOld.ucd_id.equals(dataBean.ucd_id)) {
                                        // Only true is copied over, so a new row that is already
                                        // checked is never cleared.
                                        if (dataBeanOld.isCheck) {
                                            dataBean.isCheck = true;
                                        }
                                    }
                                }
                            }
                            mList.addAll(shopCarsBean.data);
                            shopCarAdapter.notifyDataSetChanged();
                            Log.i(SimpleClickListener.TAG, "购物车:  有数据" + mList.size());
                        } else {
                            Log.i(SimpleClickListener.TAG, "购物车: 无数据" + mList.size());
                            // An empty response marks load-more as finished with no more data.
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a loading dialog still open from removeshops or changeGoodsNum.
        hideDialog();
    }

    //重置总价
    @SuppressLint("SetTextI18n")
    private void resetData() {
        //整个 所有商品点击 变成未选择icon
        ivAll.setImageResource(R.drawable.zfdd_weixuan_icon);
        //重置总计
        tvPrice.setText("0.0");
        //重置结算数量 0
        tvSelectNum.setText("结算(" + "0" + ")");

    }


    //加载框
    private void showDialog() {
        // Cancels the dialog held in LoadingDialog.mDialog first, so an earlier one is not left
        // open under the new one.
        hideDialog();
        LoadingDialog.showRoundProcessDialog(mActivity);
    }

    //取消加载框
    private void hideDialog() {
        if (LoadingDialog.mDialog != null)
            LoadingDialog.mDialog.cancel();
    }

    //删除购物车商品--(ucd_id)--String

    private void removeshops(String ucd_id) {
        showDialog();
        APPApi.getHttpService().removeshops(SystemParams.getInstance().getToken(), ucd_id)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(this.<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError e) {
                        hideDialog();
                        showDError(e, null);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        hideDialog();
                        ToastUtils.showToast("" + baseModel.msg);
                        //删除成功更新列表
                        smartRefresh.autoRefresh();
                        // gwccnt is the stored cart count shown on MainActivity's badge. It drops
                        // by one, e.g. "3" becomes "2", and an empty value is stored as "0".
                        String gwccnt = SystemParams.getInstance().getString("gwccnt");
                        //-1更新MAinactivity底部购物车数量标识
                        if (!TextUtils.isEmpty(gwccnt)) {
                            int count = Integer.valueOf(gwccnt);
                            int newCount = count - 1;
                            SystemParams.getInstance().setString("gwccnt", "" + newCount);
                        } else {
                            SystemParams.getInstance().setString("gwccnt", "0");
                        }
                        //删除数据列表adapter
                        mList.remove(deleteIndex);
                        // After the row at deleteIndex is removed, the list and totals are
                        // redrawn; statistics recounts from the checked rows that remain.
                        shopCarAdapter.notifyDataSetChanged();
                        statistics();
                        // getActivity returns null once the fragment is detached, so the badge is
                        // only pushed while a host exists; the cast expects MainActivity.
                        MainActivity activity = (MainActivity) getActivity();
                        if (activity != null)
                            activity.setCarNum(SystemParams.getInstance().getString("gwccnt"));


                    }
                });

    }

    @OnClick({R.id.ll_all, R.id.tv_select_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_all: //全选点击
                // With an empty list nothing is toggled, but statistics still runs and shows a
                // total of 0.
                if (mList.size() != 0) {
                    // If every row is checked, all are cleared; otherwise all are checked. For
                    // example, two of three checked selects the third as well.
                    if (isAllCheck()) {
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).setCheck(false);
                        }
                        ivAll.setImageResource(R.drawable.zfdd_weixuan_icon);
                        //更新商品adpter
                        shopCarAdapter.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).setCheck(true);
                        }
                        ivAll.setImageResource(R.drawable.zfdd_xuanze_icon);
                        //更新商品adpter
                        shopCarAdapter.notifyDataSetChanged();
                    }
                }

                statistics();
                break;
            case R.id.tv_select_num: //下单
                //-1添加选中订单id 用逗号凭借
                StringBuilder stringBuilder = new StringBuilder();
                // Joins the checked ucd_ids with commas; checked ids 12 and 15 give "12,15".
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isCheck()) {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(",");
                        }
                        stringBuilder.append(mList.get(i).ucd_id);
                    }

                }
                Log.i(SimpleClickListener.TAG, "ucd_id: " + stringBuilder.toString());
                // With nothing checked the tap does nothing and no order screen opens.
                if ("".equals(stringBuilder.toString())) {
                    break;
                }
                //-2跳转页面到下单页面
                SureOrderCarActivity.start(mActivity, stringBuilder.toString());
                break;
        }
    }


    //初始化删除
    private void initSwipeDelete() {

        /**
         * 侧滑删除
         */
        //创建menu
        SwipeMenuCreator swipeMenuCreator = menu -> {
            // Each row gets a single delete item, which is menu index 0 in the click listener
            // below.
            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
            //设置背景
            deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.color_green_theme)));
            //设置宽度
            deleteItem.setWidth(getResources().getDimensionPixelOffset(R.dimen.dp_60));
            //设置icon
            deleteItem.setIcon(R.drawable.gwc_shanchu_icon);
            //设置字体
            deleteItem.setTitleColor(getResources().getColor(R.color.white));
            // add to menu
            menu.addMenuItem(deleteItem);
        };

        //设置creator
        listview.setMenuCreator(swipeMenuCreator);
        //设置点击事件
        listview.setOnMenuItemClickListener((position, menu, index) -> {
            switch (index) {
                case 0: //添加删除
                    //-1根据指定位置删除adpater
                    //-2删除后台集合
                    //-3判断如果是check的,重新统计价钱
                    deleteIndex = position;
                    // The row id goes to the server; the local row is removed only in the success
                    // callback, using deleteIndex.
                    removeshops(mList.get(position).ucd_id);
                    Log.i(SimpleClickListener.TAG, "initSwipeDelete: " + deleteIndex);
                    break;
            }
            // Returning false lets SwipeMenuListView close the menu after the tap.
            return false;
        });
        // Rows open their menu only when swiped left.
        listview.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
    }


    //商品计算选中总价钱
    @SuppressLint("SetTextI18n")
    public void statistics() {
        // Sums sg_money times ucd_count over the checked rows using CommonUtils.mul. Checked rows
        // 12.5 × 2 and 3.0 × 1 give 28.0, which double2Price then formats.
        int num = 0;
        double totalMoney = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isCheck()) {
                num++;
                totalMoney += CommonUtils.mul(Double.valueOf(mList.get(i).sg_money), Double.valueOf(mList.get(i).getUcd_count()));
                Log.i(SimpleClickListener.TAG, "statistics: " + totalMoney);
            }
        }

        //设置价钱
        tvPrice.setText("" + CommonUtils.double2Price(totalMoney));
        //设置选中数量
        tvSelectNum.setText("结算(" + num + ")");

    }

    // （判断是否有和选择）
    private boolean isAllCheck() {
        // An empty list counts as all checked, because the loop never finds an unchecked row.
        for (ShopCarsBean.DataBean subItem : mList) {
            if (subItem.isCheck() == false)
                return false;
        }
        return true;
    }

    @Override
    public void checkGroup(int position, boolean isChecked) {
        // Stores the row's new state, then sets the select-all icon to selected only if every row
        // is now checked.
        mList.get(position).setCheck(isChecked);
        if (isAllCheck()) {
            ivAll.setImageResource(R.drawable.zfdd_xuanze_icon);
        } else {
            ivAll.setImageResource(R.drawable.zfdd_weixuan_icon);
        }
        statistics();
    }

    @Override
    public void childDelete(int position) {


    }

    @Override
    public void doIncrease(int position, int currentCount, boolean isChecked) {
        Log.i(SimpleClickListener.TAG, "增加数量: " + currentCount);
        // statistics runs before the request, so the labels use whatever ucd_count the row holds
        // now; the server receives a +1 change through changeGoodsNum.
        statistics();
        // The list is not refetched after the change, so the rows keep their local counts.
        if (mList != null && mList.size() != 0) {
            changeGoodsNum(mList.get(position).sg_id, "1", mList.get(position).sgs_id);

        }
    }

    @Override
    public void doDecrease(int position, int currentCount, boolean isChecked) {
        statistics();
        if (mList != null && mList.size() != 0) {
            // Same as doIncrease but sends a -1 change.
            changeGoodsNum(mList.get(position).sg_id, "-1", mList.get(position).sgs_id);

        }
    }

    //更改部分商品数量，或者是商品的计数状态(0)---(num传入衣蛾数量1,或者-1)-----（sgs_id）库存id
    private void changeGoodsNum(String sg_id, String num, String sgs_id) {
        // Unlike showDialog, this opens the dialog without cancelling one that is already open.
        LoadingDialog.showRoundProcessDialog(mActivity);
        Log.i(SimpleClickListener.TAG, "sg_id: " + sg_id + "||库存id:" + sgs_id + "||num: " + num);

        // addshops with a signed num changes the quantity of goods sg_id in stock entry sgs_id by
        // that amount, 1 or -1 here.
        APPApi.getHttpService().addshops(SystemParams.getInstance().getToken(), "" + sg_id, "" + sgs_id, "" + num)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(this.<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError e) {
                        LoadingDialog.mDialog.cancel();
                        showDError(e, null);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        Log.i(SimpleClickListener.TAG, "addshops: " + baseModel.msg);
                        LoadingDialog.mDialog.cancel();
                        // The server message is shown as a toast; prices and counts on screen are
                        // not reloaded.
                        ToastUtils.showSingleToast(baseModel.msg);
                    }
                });
    }
}
