/*
 * Shows one category list twice: a vertical list on the left and a two-column grid on the right,
 * each backed by its own list holding the same items. On setup, a cached JSON copy is read from a
 * local file and drawn first, then a network request replaces it and writes its result back to the
 * same file for the next launch. Tapping a grid cell opens MallListActivity with that item's name
 * and id. The adapters are built in initData and attached in initView, which needs them to exist
 * already.
 */
package com.lanvaren.luckysheep.ui.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseFragment;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.home.activity.MallListActivity;
import com.lanvaren.luckysheep.ui.home.bean.ClassifiedListBean;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.utils.StreamUtil;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ClassifiedFragment extends BaseFragment{

    @BindView(R.id.recyclerViewLeft)
    RecyclerView recyclerViewLeft;
    @BindView(R.id.recyclerViewRight)
    RecyclerView recyclerViewRight;
    /**
     * The adapters keep references to these exact list objects, so refreshes clear and refill them
     * in place rather than assigning new lists.
     */
    private List<ClassifiedListBean.DataBean> listLeft;
    private List<ClassifiedListBean.DataBean> listRight;
    private CommonAdapter adapterRight;
    private CommonAdapter adapterLeft;


    /**
     * The Bundle is empty; the fragment reads no arguments.
     */
    public static ClassifiedFragment newInstance() {
        Bundle args = new Bundle();
        ClassifiedFragment fragment = new ClassifiedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_classified;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitle2text("分类");
        titleBar.setTitleColor(R.color.color_green_theme);
        titleBar.goneBottomView();
        titleBar.hideLeft();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        listLeft=new ArrayList<>();
        listRight=new ArrayList<>();
          // Both adapters are created over the lists while they are still empty; rows appear only
          // after setData fills the lists and notifies.
          adapterLeft = new CommonAdapter<ClassifiedListBean.DataBean>(mActivity,R.layout.item_fragment_classified, listLeft) {
              @Override
              protected void convert(ViewHolder holder, final ClassifiedListBean.DataBean o, int position) {
                  View convertView = holder.getConvertView();
                  LinearLayout llBg = convertView.findViewById(R.id.ll_bg);
                  TextView tvName = convertView.findViewById(R.id.tv_name);
                  // String concatenation turns a null ts_name into the text "null" instead of
                  // throwing.
                  tvName.setText(""+o.ts_name);
                  llBg.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                          for (int i = 0; i < listLeft.size(); i++) {
                          }
                          adapterLeft.notifyDataSetChanged();
                      }
                  });
              }
          };
        adapterRight = new CommonAdapter<ClassifiedListBean.DataBean>(mActivity,R.layout.item_fragment_classified_right, listRight) {
            @Override
            protected void convert(ViewHolder holder, final ClassifiedListBean.DataBean o, int position) {
                View convertView = holder.getConvertView();
                ImageView ivImage = convertView.findViewById(R.id.iv_image);
                TextView tvName = convertView.findViewById(R.id.tv_name);
                tvName.setText(""+o.ts_name);
                GlideUtil.getInstance().setPicDefault(getContext(), o.ts_pic, ivImage);
                // The listener is set on every bind, replacing the previous one, so a recycled
                // view always opens the item it currently shows.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MallListActivity.startTitle(mActivity,o.ts_name,o.ts_id);
                    }
                });
            }
        };
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(mActivity));
        // Two columns; the decoration gets the same span count, 0 spacing and no edge spacing, so
        // it must change together with the grid.
        recyclerViewRight.setLayoutManager(new GridLayoutManager(mActivity, 2));
        recyclerViewRight.addItemDecoration(new GridSpacingItemDecoration(2, 0, false));
        recyclerViewLeft.setAdapter(adapterLeft);
        recyclerViewRight.setAdapter(adapterRight);
    }

    @Override
    protected void addListener() {
        // Show the cached list first, then refresh from the server
        String data = StreamUtil.load(mActivity, "ClassifiedListBean.txt");
        // The loaded text is parsed only when it is non-empty, and a parse that yields null is
        // skipped, so setData is never called with a null bean from here.
        if (!"".equals(data) && !TextUtils.isEmpty(data)){
            ClassifiedListBean dataBean = JSON.parseObject(data,ClassifiedListBean.class);
            if(dataBean!=null){
                setData(dataBean);
            }
        }
        // Runs whether or not a cache was found, so cached rows act as a placeholder that the
        // server answer overwrites.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadData() {
        // The dialog is shown before the request and cancelled in both onNext and onFail, covering
        // both outcomes handled here.
        LoadingDialog.showRoundProcessDialog(mActivity);
        // The stream passes through XApi's two transformers in order, then bindToLifecycle, which
        // ties the subscription to the fragment's lifecycle so callbacks stop once that lifecycle
        // ends.
        APPApi.getHttpService().getTypeFirstAndSecondList()
                .compose(XApi.<ClassifiedListBean>getApiTransformer())
                .compose(XApi.<ClassifiedListBean>getScheduler())
                .compose(this.<ClassifiedListBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<ClassifiedListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(ClassifiedListBean bean) {
                        LoadingDialog.mDialog.cancel();
                        setData(bean);
                        // Saved after setData so the screen updates first; the text written is the
                        // same JSON form that addListener parses back into ClassifiedListBean.
                        StreamUtil.save(mActivity, "" + JSON.toJSONString(bean), "ClassifiedListBean.txt");
                    }
                });
    }

    /**
     * Called with both the cached and the server copy. It expects bean.data to be non-null and
     * clears both lists before refilling them with the same items; both adapters are told even
     * when the new list is empty.
     */
    private synchronized void setData(ClassifiedListBean bean) {
        listLeft.clear();
        listRight.clear();
        if(bean.data.size()>0){
            listRight.addAll(bean.data);
            listLeft.addAll(bean.data);
        }
        adapterRight.notifyDataSetChanged();
        adapterLeft.notifyDataSetChanged();
    }

}
