/*
 * Shows a message center with three sections in a ViewPager: notices, system messages and customer
 * service, each a fragment built with this activity. Tapping the notice or system icon highlights
 * that icon, grays the other two and moves the pager to that section. The service icon opens a web
 * chat page instead. The MessagePage adapter serves a fixed fragment list, so the list order
 * defines the pager positions used by the click handler.
 */
package com.lanvaren.luckysheep.ui.home.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.ui.home.fragment.NoticeFragment;
import com.lanvaren.luckysheep.ui.home.fragment.ServerFragment;
import com.lanvaren.luckysheep.ui.home.fragment.SystemMeassageFragment;
import com.lanvaren.luckysheep.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 *  消息中心
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Adapter over the same list held in fragmentList; it is created once in initView.
     */
    MessagePage page;
    ImageView img_gonggao, img_system,img_server;
    private List<Fragment> fragmentList;//fragment集合
    private ViewPager vp_message;
    /**
     * Flags set during icon taps. isNotice and isSystem are set to true and then reset to false
     * inside their own branches, so the highlight re-runs on every tap.
     */
    private boolean isNotice = true;
    private boolean isSystem = false;
    private boolean isServer = false;

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.goneBottomView();
        titleBar.setTitle2text("我的消息");
        titleBar.setTitleColor(R.color.color_green_theme);
        titleBar.setLeftImageResource(R.drawable.icon_white_back);
        return true;
    }

    @Override
    protected int getActivityBg() {
        return R.color.color_gray_all_bg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        img_gonggao =  findViewById(R.id.img_gonggao);
        img_gonggao.setOnClickListener(this);
        img_system =  findViewById(R.id.img_system);
        img_system.setOnClickListener(this);
        img_server = findViewById(R.id.img_server);
        img_server.setOnClickListener(this);
        vp_message = findViewById(R.id.vp_message);
        // The pager is registered as well, but its id reaches the default case, so clicks on it do
        // nothing.
        vp_message.setOnClickListener(this);
        // Insertion order fixes the pager positions: 0 notices, 1 system messages, 2 service.
        // These match the setCurrentItem calls in onClick.
        fragmentList = new ArrayList<>();
        fragmentList.add(new NoticeFragment(this));//公告
        fragmentList.add(new SystemMeassageFragment(this));//系统消息
        fragmentList.add(new ServerFragment(this));//客服fragment

        page = new MessagePage(getSupportFragmentManager(), fragmentList);
        vp_message.setAdapter(page);

        // Opens on the notice page; the icon backgrounds are not set here.
        vp_message.setCurrentItem(0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void addListener() {

    }


    @Override
    public void onClick(View view) {
        // Only the three icon ids are acted on; any other id, including the pager's, falls to
        // default.
        switch (view.getId()) {
            case R.id.img_gonggao:
                isNotice = true;
                if (isNotice) {
                    // The tapped section gets its green icon and the other two get gray ones
                    // before the pager moves, so icon and page stay in step.
                    img_gonggao.setBackgroundResource(R.drawable.icon_notice_green);
                    img_system.setBackgroundResource(R.drawable.icon_system_gray);
                    img_server.setBackgroundResource(R.drawable.icon_server_gray);
                    isNotice = false;
                }

                vp_message.setCurrentItem(0);

                break;
            case R.id.img_system:
                isSystem = true;
                if (isSystem) {
                    img_system.setBackgroundResource(R.drawable.icon_system_green);
                    img_gonggao.setBackgroundResource(R.drawable.icon_notic_gray);
                    img_server.setBackgroundResource(R.drawable.icon_server_gray);
                    isSystem = false;
                }

                vp_message.setCurrentItem(1);

                break;

            case R.id.img_server:
                // The service icon opens a web page with the stored user id and the URL-encoded
                // nickname in the query. It does not change pages or icons.
                WebViewActivity.startUrl(this,"https://tb.53kf.com/code/app/YOUR_53KF_APP_ID/1?device=android&u_cust_id="+ SystemParams.getInstance().getString("ui_id")+"&u_cust_name="+Uri.encode(SystemParams.getInstance().getString("ui_nickname")),"");
                // The logged URL repeats the opened one, except that the nickname is not encoded.
                Log.i("客服", "onClick:  " + "https://tb.53kf.com/code/app/YOUR_53KF_APP_ID/1?device=android&u_cust_id="+ SystemParams.getInstance().getString("ui_id")+"&u_cust_name="+SystemParams.getInstance().getString("ui_nickname"));
                isServer = true;

                break;
            default:
                break;
        }

    }

    /**
     * Exposes finish() publicly, so code holding a reference to this activity can close it.
     */
    public void finishSelt(){
        finish();
    }

    /**
     * Serves the list it was given. getItem returns the existing fragment at position i rather
     * than building a new one.
     */
    private class MessagePage extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;//fragment集合


        public MessagePage(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            // A null list yields an empty pager instead of a NullPointerException.
            return fragmentList != null ? fragmentList.size() : 0;
        }
    }


}
