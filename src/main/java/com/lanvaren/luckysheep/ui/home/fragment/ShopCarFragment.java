/*
 * Shows the signed-in user's shopping cart as a list with swipe-to-delete and pull-to-refresh,
 * along with a select-all toggle, a running total and a checkout button. Each time the screen
 * resumes and a token is stored, autoRefresh fires the refresh listener, which calls loadData.
 * loadData saves the current rows in mListOld, fetches the whole cart, carries check marks over by
 * ucd_id and recomputes totals through getPriceNum. Row checkbox changes come back from
 * ShopCarAdapter through checkGroup, which feeds setQuanXuan and so getPriceNum. A swipe delete
 * goes through removeshops, which reloads the cart on success, while checkout passes the checked
 * ucd_ids, joined by commas, to SureOrderCarActivity.
 */
package com.lanvaren.luckysheep.ui.home.fragment;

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

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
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
import com.lanvaren.luckysheep.ui.mine.activity.SureOrderCarActivity;
import com.lanvaren.luckysheep.utils.MathUtil;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目名称:幸运羊
 * 类的介绍:购物车
 */
public class ShopCarFragment extends BaseFragment implements ShopCarAdapter.CheckInterface, ShopCarAdapter.ModifyCountInterface {
    /**
     * These view fields are set by ShopCarFragment_ViewBinding from the layout and reset to null
     * by its unbind, so they are usable only while the fragment is bound.
     */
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
    private ShopCarAdapter shopCarAdapter;
    /**
     * These are the cart rows in display order, handed to ShopCarAdapter in initData; each row's
     * isCheck flag is the selection that totals, select-all and checkout all read.
     */
    private List<ShopCarsBean.DataBean> mList;
    private CommonAdapter adapter;
    private int carNum;//选中数量
    /**
     * Pull-to-refresh and load-more set this to 1; page 1 clears the list before new items are
     * appended.
     */
    int page = 1;
    /**
     * This is the select-all state read by the ll_all click; setQuanXuan sets it, and getPriceNum
     * forces it to false when the cart is empty.
     */
    boolean flag = false;//是否全选

    /**
     * When non-empty, isSelect uses this area as the reference area instead of the first row's
     * sg_area_id.
     */
    private String sg_area_id = "";//标记区域
    private final int[] bigNum = {99};

    /**
     * The arguments bundle is empty, so the fragment takes no parameters.
     */
    public static ShopCarFragment newInstance() {
        Bundle bundle = new Bundle();
        ShopCarFragment shopCarFragment = new ShopCarFragment();
        shopCarFragment.setArguments(bundle);
        return shopCarFragment;
    }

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

    /**
     * mList must exist before the adapter is built on it, and this fragment is registered as the
     * adapter's check and count callback. The price label starts at ￥0.00 until the first load
     * calls getPriceNum.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        mList = new ArrayList<>();
        shopCarAdapter = new ShopCarAdapter(mActivity, mList);
        shopCarAdapter.setCheckInterface(this);
        shopCarAdapter.setModifyCountInterface(this);
        listview.setAdapter(shopCarAdapter);
        initSwipeDelete();
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The cart comes whole in one answer (no page is sent), so load-more reloads it
                // as page 1 instead of appending it again.
                page = 1;
                loadData();
            }
        });
        setJineText("0.00");
    }

    /**
     * 判断选中的商品是否属于同一个地区（只能选择同一个地区的商品）
     */
    private boolean isSelect(int position, boolean selectAll) {
        if (mList.size() <= 0) {
            return false;
        }
        String areaId = mList.get(0).sg_area_id;
        if (!"".equals(sg_area_id) && !TextUtils.isEmpty(sg_area_id)) {
            areaId = sg_area_id;
        }
        for (int i = 0; i < mList.size(); i++) {
            // When selectAll is true, items of the reference area are checked, and the loop stops
            // with false at the first item from another area. Items before that item stay checked.
            if (selectAll) {
                if (areaId.equals(mList.get(i).sg_area_id)) {
                    mList.get(i).isCheck = true;
                    adapter.notifyDataSetChanged();
                } else {
                    return false;
                }
            } else {
                // When selectAll is false, every checked item must share the area of the item at
                // position.
                if (mList.get(i).isCheck) {
                    if (!(mList.get(i).sg_area_id).equals(mList.get(position).sg_area_id)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Load-more stays off while the rows don't fill the screen, so a short cart can only be pulled
     * to refresh.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        smartRefresh.setEnableLoadMoreWhenContentNotFull(false);
        XLog.e("ShopCarFragment", "initView");

    }

    @Override
    protected void addListener() {
        // The tapped position indexes straight into mList to find the product's sg_id for the
        // detail screen.
        listview.setOnItemClickListener((parent, view, position, id) -> {
            GoodsDetailsActivity.start(mActivity, mList.get(position).sg_id);
        });
    }

    @Override
    protected void onLazyLoad() {
        XLog.e("ShopCarFragment", "onLazyLoad");
    }

    /**
     * Any refresh or load-more still running is closed, so its indicator does not stay shown after
     * the user leaves the screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        refreshFinish();

    }

    /**
     * The null check covers calls made after unbind has cleared the bound views.
     */
    private void refreshFinish() {
        if (smartRefresh != null) {
            smartRefresh.finishLoadMore();
            smartRefresh.finishRefresh();
        }
    }

    /**
     * The cart reloads on every return to this screen, but only when a token is stored;
     * autoRefresh goes through the OnRefreshListener, which resets page and calls loadData.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!"".equals(SystemParams.getInstance().getToken())) {
            smartRefresh.autoRefresh();
        }
        XLog.e("ShopCarFragment", "onresume:smartRefresh.autoRefresh();");
    }

    protected void hideErrorView() {
        noDataTvView.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);
    }

    protected void showErrorView() {
        noDataTvView.setVisibility(View.VISIBLE);
        listview.setVisibility(View.GONE);
    }

    /**
     * This snapshot of the rows from before the latest reload is read only to carry check marks
     * over to the new rows.
     */
    private List<ShopCarsBean.DataBean> mListOld = new ArrayList<>();

    /**
     * Fetches the whole cart for the stored token. The call is tied to the fragment lifecycle
     * through bindToLifecycle, and the result is applied in onNext or onFail below.
     */
    private synchronized void loadData() {
        //存储之前的选择数据
        mListOld.clear();
        // The copy must be taken here because onNext clears mList on page 1; without it every
        // selection would be lost on refresh.
        mListOld.addAll(mList);

        APPApi.getHttpService().shopcars(SystemParams.getInstance().getToken())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<ShopCarsBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A response can arrive after the fragment is detached, when its views and
                        // activity are no longer usable, so it is ignored then.
                        if (!isAdded()) return;
                        refreshFinish();
                        showErrorView();
                        // A NoDataError shows only the empty view, with no error message.
                        if (error.getType() == NetError.NoDataError) {
                            return;
                        }
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(ShopCarsBean baseModel) {
                        if (!isAdded()) return;
                        refreshFinish();
                        // The list is cleared and the empty view shown first; hideErrorView below
                        // undoes this only when the answer has rows.
                        if (page == 1) {
                            mList.clear();
                            showErrorView();
                        }

                        if (baseModel.data.size() > 0) {
                            hideErrorView();

                            // Check marks are only added, never cleared. For example, if old rows
                            // 7 (checked) and 8 come back as new rows 7 and 9, row 7 stays
                            // checked, row 9 arrives unchecked and row 8 is gone.
                            for (ShopCarsBean.DataBean dataBeanOld : mListOld) {
                                for (ShopCarsBean.DataBean dataBean : baseModel.data) {
                                    if (dataBeanOld.ucd_id.equals(dataBean.ucd_id)) {
                                        if (dataBeanOld.isCheck) {
                                            dataBean.isCheck = true;
                                        }
                                    }
                                }
                            }
                            mList.addAll(baseModel.data);
                            shopCarAdapter.notifyDataSetChanged();
                        } else {
                            // An empty answer ends load-more, and getPriceNum still runs so the
                            // total drops to ￥0.00.
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        }
                        getPriceNum();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideDialog();
    }

    /**
     * Any dialog held in LoadingDialog.mDialog is cancelled before a new one is shown.
     */
    private void showDialog() {
        hideDialog();
        LoadingDialog.showRoundProcessDialog(mActivity);
    }

    private void hideDialog() {
        if (LoadingDialog.mDialog != null) {
            LoadingDialog.mDialog.cancel();
        }
    }

    /**
     * Deletes one cart row on the server and shows a loading dialog while waiting. On success it
     * shows the server message, reloads the cart through autoRefresh, lowers the stored "gwccnt"
     * value and calls MainActivity.setCarNum.
     */
    private void removeshops(String ucd_id) {
        showDialog();
        APPApi.getHttpService().removeshops(SystemParams.getInstance().getToken(), ucd_id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        hideDialog();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        hideDialog();
                        ToastUtils.showToast("" + baseModel.msg);
                        smartRefresh.autoRefresh();
                        String gwccnt = SystemParams.getInstance().getString("gwccnt");
                        if (!TextUtils.isEmpty(gwccnt)) {
                            // For example, a stored "3" is saved as 2, and an empty value is saved
                            // as 0. Integer.valueOf throws NumberFormatException for non-numeric
                            // text.
                            int carNum = Integer.valueOf(gwccnt);
                            carNum = carNum - 1;
                            SystemParams.getInstance().setInt("gwccnt", Integer.valueOf(carNum));
                        }else {
                            SystemParams.getInstance().setInt("gwccnt", 0);
                        }
                        // The cast throws ClassCastException if the host activity is not a
                        // MainActivity; getActivity is null once the fragment is detached.
                        MainActivity activity = (MainActivity)getActivity();
                        if(activity!=null){
                            activity.setCarNum(gwccnt);
                        }
                    }
                });
    }

    @OnClick({R.id.ll_all, R.id.tv_select_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_all:
                // When select-all is off, a tap checks every row; on an empty cart it only shows a
                // toast and leaves the state as it is. When select-all is on, a tap unchecks every
                // row, and setQuanXuan then resets the total.
                if (!flag) {
                    if (mList.size() <= 0) {
                        ToastUtils.showSingleToast("购物车为空");
                        return;
                    }
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).isCheck = true;
                    }
                    shopCarAdapter.notifyDataSetChanged();
                    setQuanXuan(true);
                    getPriceNum();
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).isCheck = false;
                    }
                    shopCarAdapter.notifyDataSetChanged();
                    setQuanXuan(false);
                }

                break;
            case R.id.tv_select_num:
                // The checked ucd_ids are joined in list order; for example, checked rows 5 and 9
                // give "5,9". With nothing checked, the tap does nothing.
                StringBuilder keyData = new StringBuilder();
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isCheck) {
                        if (keyData.length() > 0) {
                            keyData.append(",");
                        }
                        keyData.append(mList.get(i).ucd_id);
                    }
                }
                if ("".equals(keyData.toString())) {
                    return;
                }
                SureOrderCarActivity.start(mActivity, keyData.toString());
                break;
        }
    }

    /**
     * Each row gets a left-swipe menu with one delete item, so index 0 in the click listener is
     * that item.
     */
    private void initSwipeDelete() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.them)));
                deleteItem.setWidth(getResources().getDimensionPixelOffset(R.dimen.dp_60));
                deleteItem.setIcon(R.drawable.gwc_shanchu_icon);
                deleteItem.setTitleColor(getResources().getColor(R.color.white));
                menu.addMenuItem(deleteItem);
            }
        };
        listview.setMenuCreator(creator);
        listview.setOnMenuItemClickListener(new com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        removeshops(mList.get(position).ucd_id);
                        break;
                }
                return false;
            }
        });
        listview.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
    }

    /**
     * After storing the flag and setting the icon, getPriceNum runs and sets the icon again from
     * the actual row states.
     */
    private void setQuanXuan(boolean allChecked) {
        flag = allChecked;
        if (flag) {
            ivAll.setImageResource(R.drawable.zfdd_xuanze_icon);
        } else {
            ivAll.setImageResource(R.drawable.zfdd_weixuan_icon);
        }
        getPriceNum();
    }

    /**
     * For each checked row, MathUtil.multipleStr multiplies sg_money by ucd_count as strings, and
     * plusStr sums these products for the price label. The checked-row count goes on the checkout
     * button. For example, with one of two rows checked, num is 1, the button reads 去结算(1) and the
     * select-all icon stays unselected.
     */
    private void getPriceNum() {
        List<String> keyData = new ArrayList<>();
        // This stays 1 only while every row seen so far is checked; the select-all icon is shown
        // as selected only if no unchecked row turns up.
        int sel = 1;
        Log.i("全选", "carNum: " + carNum);
        if (mList.size() == 0) {
            flag = false;
            ivAll.setImageResource(R.drawable.zfdd_weixuan_icon);
        } else {

            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isCheck) {
                    keyData.add("" + MathUtil.multipleStr(mList.get(i).sg_money, mList.get(i).ucd_count));
                }
                if (!mList.get(i).isCheck) {
                    sel = 0;
                }
            }
            if (sel != 0) {
                ivAll.setImageResource(R.drawable.zfdd_xuanze_icon);
            } else {
                ivAll.setImageResource(R.drawable.zfdd_weixuan_icon);
            }
        }

        int num = keyData.size();
        String s = MathUtil.plusStr(keyData);
        // With no checked rows, the label shows 0.00 instead of whatever plusStr would return for
        // an empty list.
        if (num <= 0) {
            setJineText("0.00");
        } else {
            setJineText(s);
        }
        tvSelectNum.setText("去结算(" + num + ")");
    }

    private void setJineText(String s) {
        tvPrice.setText("￥" + s);
    }

    /**
     * Redraws the rows, clears select-all and recomputes the total and the checkout count.
     */
    private void notifyListView() {
        shopCarAdapter.notifyDataSetChanged();
        setQuanXuan(false);
        getPriceNum();
    }

    /**
     * This is called by ShopCarAdapter when a row checkbox changes. The row's flag is stored, then
     * select-all is recomputed over all rows, which also refreshes the total through setQuanXuan.
     */
    @Override
    public void checkGroup(int position, boolean isChecked) {
        mList.get(position).setCheck(isChecked);
        setQuanXuan(isAllCheck());
    }

    /**
     * Returns true for an empty list, but getPriceNum then still shows the unselected icon because
     * the cart is empty.
     */
    private boolean isAllCheck() {
        for (ShopCarsBean.DataBean carBean : mList) {
            if (!carBean.isCheck()) {
                return false;
            }
        }
        return true;
    }

    /**
     * These ModifyCountInterface callbacks have empty bodies, so deletes and count changes
     * reported by the adapter cause no change in this fragment.
     */
    @Override
    public void childDelete(int position) {

    }

    @Override
    public void doIncrease(int position, int currentCount, boolean isChecked) {

    }

    @Override
    public void doDecrease(int position, int currentCount, boolean isChecked) {

    }
}
