/*
 * Shows the user's saved addresses in a swipe-to-delete list, opens the address editor, and, when
 * launched with a "type" extra, returns a tapped address to the caller. The list field is the
 * single backing store: initRecycler creates it and hands it to the adapter, loadData refills it
 * from the server on each resume, and deleteAddress removes a row after the server confirms. Row
 * positions from the click, edit and swipe callbacks index straight into that same list, so it
 * must stay in step with what the adapter shows.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.event.AddressUpdateEvent;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.mine.adapter.AddressAdapter;
import com.lanvaren.luckysheep.ui.mine.bean.AddressListBean;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    SwipeMenuListView recyclerView;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout swipeRefresh;
    @BindView(R.id.tv_new_address)
    TextView tv_new_address;

    /**
     * Shared with the adapter. It is cleared and refilled in place rather than replaced, so the
     * adapter keeps reading the same object.
     */
    private List<AddressListBean.DataBean> list;
    AddressAdapter adapter;
    /**
     * Text view from a separately inflated empty-state layout. It is handed to showDError when
     * loading fails.
     */
    TextView noData;

    public AddressActivity() {
    }

    @Override
    protected boolean buildTitle(TitleBar mTitleBar) {
        mTitleBar.setTitleColor(R.color.color_green_theme);
        mTitleBar.setTitle2text("地址管理");
        mTitleBar.setLeftImageResource(R.drawable.ddxq_fanhui_icon);
        mTitleBar.setRightImageResource(R.drawable.icon_add_address);
        mTitleBar.goneBottomView();
        // Same target as the tv_new_address button: opens AddAddressActivity with the current
        // address count and no address.
        mTitleBar.setRightImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddAddressActivity.start(AddressActivity.this,list.size(),null);
            }
        });
        return true;
    }

    @Override
    protected void addListener() {
        // Pull-to-refresh and load-more are both off, so rows come only from loadData, which runs
        // from onResume.
        swipeRefresh.setEnableLoadMore(false);
        swipeRefresh.setEnableRefresh(false);
        adapter.setListener(new AddressAdapter.OnItemEidtListener() {
            @Override
            public void onItemEidtListener(int position) {
                // Edit path: passes the tapped row's bean so the editor starts from it. The
                // current list.size() is passed here too, as in the add paths.
                AddAddressActivity.start(AddressActivity.this,list.size(),list.get(position));
            }
        });
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap acts as a pick only when the caller supplied a "type" extra. The chosen
                // bean then goes back under the "ma_id" key with RESULT_OK and the screen closes;
                // otherwise this listener does nothing.
                if(getIntent().getStringExtra("type") !=null) {
                    Intent intent = new Intent();
                    intent.putExtra("ma_id", list.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete_recycler;
    }

    @OnClick(R.id.tv_new_address)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_new_address:
                AddAddressActivity.start(this,list.size(),null);
                break;
        }
    }

    /*侧滑删除菜单*/
    private void initSwipeDelete(){
        // Each row gets exactly one menu item, so index 0 in onMenuItemClick is always the delete
        // item.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        AddressActivity.this);
                // set item background
                openItem.setBackground(new ColorDrawable(getResources().getColor(R.color.them)));
                // set item width
                openItem.setWidth(getResources().getDimensionPixelOffset(R.dimen.dp_60));
                openItem.setIcon(R.drawable.gwc_shanchu_icon);
                openItem.setTitleColor(getResources().getColor(R.color.white));
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        recyclerView.setMenuCreator(creator);
        recyclerView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Deletes by the row's ua_id and passes the position so the row can be
                        // dropped locally once the server agrees.
                        deleteAddress(list.get(position).ua_id,position);
                        break;
                }
                return false;
            }
        });
        // Menus open only by swiping left.
        recyclerView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

    }
    @Override
    protected void onDestroy() {
        // Drops the view references before the base class tears down; anything touching
        // recyclerView or noData after this sees null.
        recyclerView = null;
        noData = null;
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // initRecycler runs first because it creates list and adapter, and the swipe menu's delete
        // handler reads list.
        initRecycler();
        initSwipeDelete();
    }

    void initRecycler(){
        list = new ArrayList<>();
        adapter = new AddressAdapter(list,mContext);
        recyclerView.setAdapter(adapter);

        View rootView = LayoutInflater.from(mContext).inflate(R.layout.no_data_home, null);
        noData = rootView.findViewById(R.id.noDataTv);
        noData.setText("暂无地址");
        // Starts in the empty state. The list becomes visible only once loadData returns at least
        // one address.
        recyclerView.setVisibility(View.GONE);
        findViewById(R.id.noDataTvView).setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check keeps loadData from running before initRecycler has created the adapter
        // and list.
        if (adapter != null )
            loadData();
    }
    private void loadData() {
        // The dialog is cancelled in both onFail and onNext, so each request ends by closing it.
        LoadingDialog.showRoundProcessDialog(mContext);
        APPApi.getHttpService().userAddress(SystemParams.getInstance().getToken())
                .compose(XApi.<AddressListBean>getApiTransformer())
                .compose(XApi.<AddressListBean>getScheduler())
                .compose(this.<AddressListBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<AddressListBean>() {

                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error,noData);
                    }

                    @Override
                    public void onNext(AddressListBean model) {
                        LoadingDialog.mDialog.cancel();

                        // An empty result clears the rows and switches to the empty view.
                        if(model.data.size() <=0){
                            list.clear();
                            adapter.notifyDataSetChanged();
                            recyclerView.setVisibility(View.GONE);
                            findViewById(R.id.noDataTvView).setVisibility(View.VISIBLE);

                        }else {
                            // Clear then addAll keeps the same list instance, so the adapter sees
                            // the new rows after notifyDataSetChanged. For example, 3 old rows and
                            // 2 from the server leave exactly the 2 new ones.
                            list.clear();
                            list.addAll(model.data);
                            adapter.notifyDataSetChanged();
                            recyclerView.setVisibility(View.VISIBLE);
                            findViewById(R.id.noDataTvView).setVisibility(View.GONE);
                        }
                    }

                });
    }

    /**
     * Asks the server to delete address uaId. On success it notifies subscribers, shows the server
     * message and drops the row. On failure it shows the error without an empty-state view and
     * leaves the list unchanged.
     */
    void deleteAddress(Integer uaId,int position){
        LoadingDialog.showRoundProcessDialog(mContext);
        APPApi.getHttpService().deleteAddress(SystemParams.getInstance().getToken(),uaId)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(this.<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {

                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error,null);
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        LoadingDialog.mDialog.cancel();
                        // Posts an AddressUpdateEvent carrying the deleted id on the default
                        // EventBus; the 0 and null arguments are passed as they stand.
                        EventBus.getDefault().post(new AddressUpdateEvent(uaId,0,null));
                        Toast.makeText(mContext,""+model.msg,Toast.LENGTH_SHORT).show();

                        // Removes by position, not by id, so position must still point at the
                        // swiped row. For example, swiping row 1 of [A, B, C] leaves [A, C].
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                    }

                });
    }
}
