/*
 * Shows orders in five swipeable tabs and opens the tab chosen by the "select" intent extra.
 * initView builds the tab titles and a matching fragment list in one loop. It hands both to
 * HomeInfoAdapter for the ViewPager, links the tab layout to the pager, and then jumps to the
 * chosen page.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.base.BaseFragment;
import com.lanvaren.luckysheep.ui.mine.fragment.AllOrderFragment;
import com.lanvaren.luckysheep.ui.mine.fragment.ToEvaluateFragment;
import com.lanvaren.luckysheep.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class AllOrderActivity extends BaseActivity {


    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.vp_information)
    ViewPager vpInformation;

    /**
     * Tab titles; index i here matches fragment i in infoFragmentList.
     */
    List<String> list = new ArrayList<>();
    private List<BaseFragment> infoFragmentList = new ArrayList<>();
    /**
     * Page index to open, read in initData; 0 when the extra is absent.
     */
    int select = 0;

    @Override
    protected boolean buildTitle(TitleBar mTitleBar) {
        mTitleBar.setTitle2();
        mTitleBar.setLeftImageResource(R.drawable.ddxq_fanhui_icon);
        mTitleBar.setTitleColor(R.color.color_green_theme);
        return true;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Values 0 to 4 pick a tab in title order; for example, 3 opens "待收货".
        select = getIntent().getIntExtra("select",0);
    }
    @Override
    protected void initView() {
        list.add("全部");
        list.add("待付款");
        list.add("待发货");
        list.add("待收货");
        list.add("待评价");
        for (String s: list) {
            // Only the last title, "待评价", gets ToEvaluateFragment. The other four use
            // AllOrderFragment, with their title as the argument.
            if(s.equals("待评价")){
                infoFragmentList.add(ToEvaluateFragment.newInstance(s));
            }else {
                infoFragmentList.add(AllOrderFragment.newInstance(s));
            }
            tabLayout.addTab(tabLayout.newTab().setText(s));
        }

        tabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);//标签可左右滑动
         // With five pages, a limit of 5 keeps all four off-screen pages loaded alongside the
         // current one.
         vpInformation.setOffscreenPageLimit(5);//设置预加载数量
        vpInformation.setAdapter(new HomeInfoAdapter(getSupportFragmentManager(), infoFragmentList, list));
        tabLayout.setupWithViewPager(vpInformation);
        // setCurrentItem runs after the tab layout is linked, so the tab strip shows the same
        // page.
        vpInformation.setCurrentItem(select);
    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_order;
    }

    class HomeInfoAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragmentList;
        private List<String> list;

        public HomeInfoAdapter(FragmentManager fm, List<BaseFragment> fragmentList, List<String> list) {
            super(fm);
            this.fragmentList = fragmentList;
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the titles while getItem reads fragmentList. Both hold five
            // entries because the same loop fills them.
            return list.size();
        }

        /**
         * tabLayout 根据这个显示名称
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

}
