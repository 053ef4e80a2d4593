/*
 * Runs the app's main screen, where a bottom bar of four tabs picks which of four fragments is
 * visible in one container; fragments are added once and later only hidden or shown. initFragments
 * reads fuid and type, so the home fragment gets them only if initData has set them before
 * initView runs. Start-up also asks the server for the latest version and may offer a store
 * update. Each resume either shows the saved cart count and refreshes user data from the server,
 * or hides the cart badge when no token is stored. The back key is intercepted: a second press
 * within two seconds ends the process.
 */
package com.lanvaren.luckysheep.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.dialog.AlertDialogProgress;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.net.XLog;
import com.lanvaren.luckysheep.ui.home.bean.ApkUploadBean;
import com.lanvaren.luckysheep.ui.home.bean.TabEntity;
import com.lanvaren.luckysheep.ui.home.fragment.ClassifiedFragment;
import com.lanvaren.luckysheep.ui.home.fragment.HomeFragment;
import com.lanvaren.luckysheep.ui.home.fragment.MineFragment;
import com.lanvaren.luckysheep.ui.home.fragment.ShoppingCarFragment;
import com.lanvaren.luckysheep.ui.login.activity.LoginActivity;
import com.lanvaren.luckysheep.ui.login.bean.UserInfoBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.DialogBuilder;
import com.lanvaren.luckysheep.utils.ThirdAppMarket;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.utils.VersionUtil;
import com.lanvaren.luckysheep.weight.MyDialog;
import com.lanvaren.luckysheep.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    /**
     * Bound by ButterKnife from the layout; setCarNum checks it for null because it can be called
     * before binding.
     */
    @BindView(R.id.tablayout)
    CommonTabLayout tabLayout;
    private static final String TAG = "MainActivity";
    /**
     * Index i holds the fragment for tab i, so this list's order must match the order of the title
     * and icon arrays.
     */
    private List<Fragment> fragments = new ArrayList<>();
    //当前显示的Fragment
    private Fragment currFragment;
    private FragmentManager fragmentManager;
    /**
     * mTitles, mIconSelectIds and mIconUnselectIds are read with the same index in initTab, which
     * loops over mTitles.length, so the two icon arrays need at least as many entries.
     */
    private String[] mTitles = {"首页", "分类", "购物车", "我的"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int[] mIconUnselectIds = {
            R.drawable.dh_shouye_icon,
            R.drawable.dh_fenlei_icon,
            R.drawable.dh_gouwuche_icon,
            R.drawable.dh_wode_icon};
    private int[] mIconSelectIds = {
            R.drawable.dh_shouye_lv_icon,
            R.drawable.dh_fenlei_lv_icon,
            R.drawable.dh_gouwche_lv_icon,
            R.drawable.dh_wode_lv_icon};
    private String fuid;
    private String type;
    private String apkUrl;
    /**
     * Kept in a field so the dialog's own click listener can cancel it before leaving for the
     * store.
     */
    private MyDialog select;


    //再按一次退出应用的 标记位
    private long firstTime = 0;

    public static void start(Context context) {
        start(context, null);
    }

    @Override
    protected void setStatusBarFullTransparent() {
        super.setStatusBarFullTransparent();
    }


    /**
     * The bundle travels under the "bundle" extra, but initData reads "fuid" and "gameType"
     * straight from the intent. The two flags clear the existing task first, so this activity
     * becomes the task's only screen.
     */
    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.putExtra("bundle", bundle);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(starter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // An empty token counts as logged out. A logged-in user first sees the stored count, then
        // the count returned by updateUserDataHttp.
        XLog.e(TAG, "onresume");
        //登录
        if (!"".equals(SystemParams.getInstance().getToken())){
            Log.i(TAG, "SystemParams.gwccnt: gwccnt");
            //1.显示已保存的购物车数量
            setCarNum(SystemParams.getInstance().getString("gwccnt"));
            //2.刷新用户信息
            updateUserDataHttp();
        }else {
            // "0" makes setCarNum hide the badge on the cart tab.
            setCarNum("0");
        }


    }
    /**
     * initTab must run first, because it calls initFragments, which sets fragmentManager and the
     * fragment list that tabFragments reads.
     */
    @Override
    protected void initView() {
        initTab();
        tabFragments(0);
    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        return false;
    }

    @Override
    protected void addListener() {

    }

    @Override
    public void onBackPressed() {
        // The task moves to the background instead of finishing, so this activity and its
        // fragments stay alive.
        moveTaskToBack(true);//模拟home事件，进入后台
    }



    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // firstTime starts at 0, so the first press always shows the toast. Example: a press at
        // 10000 ms stores 10000; a press at 11500 ms is only 1500 ms later, so the process exits.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            //获取现在的时间
            long secondTime = System.currentTimeMillis();
            //判断当前点击返回的时间与第一次点击时间的差值,大于2秒则不退出
            if (secondTime - firstTime > 2000) {
                //弹框提示
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
                return true;
            } else {
                System.exit(0);
            }
        }
        // Other keys, and other back key actions, keep the default handling.
        return super.onKeyUp(keyCode, event);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));

        }
        // Entities must be set before the listener is attached and before any tab is selected.
        tabLayout.setTabData(mTabEntities);
        initFragments();
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The cart tab needs a login: the bar is set back to the last accepted tab and the
                // login screen opens, and the visible fragment stays as it was.
                if (position == 2 && "".equals(SystemParams.getInstance().getToken())) {
                    tabLayout.setCurrentTab(MainActivity.this.position);
                    LoginActivity.start(MainActivity.this);
                    XLog.e(TAG, "tabFragments_i == 2:LoginActivity.start(mActivity);");
                    return;
                } else {
                    MainActivity.this.position = position;
                    tabFragments(position);
                }
            }
            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * Only the tab listener writes this, so it holds the last tab the user was allowed to select.
     */
    int position = 0;

    /**
     * Null or empty text shows the badge with 0; a value of 0 or less hides it; for example "3"
     * shows 3 on tab 2 with a margin of -5, 5. Text that is not an integer makes Integer.valueOf
     * throw NumberFormatException.
     */
    public void setCarNum(String num) {
        if (tabLayout != null) {
            if (!TextUtils.isEmpty(num)) {
                if (Integer.valueOf(num) <= 0) {
                    tabLayout.hideMsg(2);
                } else {
                    tabLayout.showMsg(2, Integer.valueOf(num));
                    tabLayout.setMsgMargin(2, -5, 5);
                }
            } else {
                tabLayout.showMsg(2, 0);
                tabLayout.setMsgMargin(2, -5, 5);
            }
        }
    }

    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        // After a rotation or a process restart the manager brings back the tabs it held. They are
        // removed, so only the new instances below are shown in the container.
        FragmentTransaction restored = fragmentManager.beginTransaction();
        for (Fragment old : fragmentManager.getFragments()) {
            if (old.getId() == R.id.fl_activity_main_content) {
                restored.remove(old);
            }
        }
        restored.commitNow();
        // A new list is built on each call; the order matches the tabs: home, classified, cart,
        // mine.
        fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance(fuid, type));
        fragments.add(ClassifiedFragment.newInstance());
        fragments.add(ShoppingCarFragment.newInstance());
        fragments.add(MineFragment.newInstance());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String shopCar = intent.getStringExtra("shopCar");
        // Only the extra "yes" switches both the bar and the container to the cart tab; any other
        // value leaves the screen as it is.
        if(!TextUtils.isEmpty(shopCar) && shopCar.equals("yes")){
            tabLayout.setCurrentTab(2);
            tabFragments(2);
        }
    }

    /**
     * 切换Fragment的显示
     */
    public void tabFragments(int index) {

        // A fragment is added to the container on its first visit and only shown on later visits,
        // while the previous one is hidden, so each fragment keeps its view state. Selecting the
        // tab already shown commits an empty transaction.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragment = fragments.get(index);
        if (fragment != currFragment) {
            if (!fragment.isAdded()) {
                if (currFragment != null) {
                    ft.hide(currFragment);
                }
                ft.add(R.id.fl_activity_main_content, fragment);
            } else {
                if (currFragment != null) {
                    ft.hide(currFragment);
                }
                ft.show(fragment);
            }
            currFragment = fragment;
        }
        // Allowing state loss lets a tab switch go through even after the activity has saved its
        // state.
        ft.commitAllowingStateLoss();

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both values are read before checkUpdate starts; they reach HomeFragment only through
        // initFragments.
        fuid = getIntent().getStringExtra("fuid");
        type = getIntent().getStringExtra("gameType");
        checkUpdate();
        loadApps();

    }

    private void loadApps() {
        // Asks the package manager for every activity that handles the launcher intent and logs
        // each label, package and activity name; the result is only logged.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
        for (int j = 0; j < resolveInfoList.size(); j++) {
            ResolveInfo info = resolveInfoList.get(j);
            String packageName = info.activityInfo.packageName;
            String activityName = info.activityInfo.name;
            CharSequence label = info.activityInfo.loadLabel(getPackageManager());
            Log.e("！！！！！", label + "----" + packageName + "----" + activityName);
        }

        // Also logs whether the fixed store package that gotoUpdate checks first is installed.
        Log.e(TAG, "loadApps: " + ThirdAppMarket.isAvilible(this, "com.tencent.android.qqdownloader"));
    }


    private void updateUserDataHttp() {
        // bindToLifecycle ties the request to the activity's lifecycle; failures go to showDError
        // with no extra action.
        APPApi.getHttpService().userInfo(SystemParams.getInstance().getToken())
                .compose(XApi.<UserInfoBean>getApiTransformer())
                .compose(XApi.<UserInfoBean>getScheduler()).compose(bindToLifecycle()).subscribe(new ApiSubscriber<UserInfoBean>() {
            @Override
            protected void onFail(NetError error) {
                Log.i(TAG, "onFail: " + error.getMessage() + "++error.getType()" + error.getType());
                showDError(error, null);
            }

            @Override
            public void onNext(UserInfoBean data) {
                Log.i(TAG, "onNext: ");
                // A "99" answer (log in again) is not the user's data: nothing is stored.
                if (data.code.equals("99")) {
                    return;
                }
                // The user data is stored before the badge is set from the server's cart count.
                SystemParams.updateUserData(data);//更新用户信息
                setCarNum(data.data.shopCartNum);//返回数量
            }
        });
    }

    private void checkUpdate(){
        // Failures are ignored, so with no network the user simply gets no prompt.
        APPApi.getHttpService().getVersion()
                .compose(XApi.<ApkUploadBean>getApiTransformer())
                .compose(XApi.<ApkUploadBean>getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<ApkUploadBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(ApkUploadBean data) {
                        apkUrl = data.data.androidLink;
                        Log.i(TAG, "手机厂商: " + CommonUtils.getMobileBrand());
                        // If androidVersion is missing or not a number, code stays 0, and the
                        // installed version code is compared against 0.
                        int code = 0;
                        try {
                            code = Integer.parseInt(data.data.androidVersion);
                        }catch (Exception ignored){

                        }
                        // Concatenation turns a null tip into the text "null" instead of passing
                        // null on.
                        String tip =  data.data.tip+"";
                        if (VersionUtil.getVersionCode(MainActivity.this) < code){
                            // The update is forced only when the server sends "1" in force; for
                            // example androidVersion "12" against installed 10 shows the dialog.
                            showAlertUpdate(tip, "1".equals(data.data.force));
                        }
                    }
                });
    }

    private void showAlertUpdate(String tip, boolean force) {
        // The force flag goes to the dialog builder; the click cancels this dialog before opening
        // a store.
        select =  DialogBuilder.uploadDialog(MainActivity.this,  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select.cancel();
                gotoUpdate();
            }
        }, "更新提示",tip+"",force);
    }


    //调用第三方应用市场更新
    private void gotoUpdate(){
        // The store package checked first is preferred when installed; otherwise the brand string
        // picks a store, and a brand outside the five cases opens nothing.
        if (ThirdAppMarket.isAvilible(MainActivity.this, "com.tencent.android.qqdownloader")){
            ThirdAppMarket.launchAppDetail(MainActivity.this, "com.lanvaren.luckysheep", "com.tencent.android.qqdownloader");
        }else {
            switch (CommonUtils.getMobileBrand()){
                case "xiaomi":
                    ThirdAppMarket.launchAppDetail(MainActivity.this, "com.lanvaren.luckysheep", "com.xiaomi.market");
                    break;
                case "vivo":
                    ThirdAppMarket.launchAppDetail(MainActivity.this, "com.lanvaren.luckysheep", "com.bbk.appstore");
                    break;
                case "meizu":
                    ThirdAppMarket.launchAppDetail(MainActivity.this, "com.lanvaren.luckysheep", "com.meizu.mstore");
                    break;
                case "oppo":
                    ThirdAppMarket.launchAppDetail(MainActivity.this, "com.lanvaren.luckysheep", "com.oppo.market");
                    break;
                case "huawei":
                    ThirdAppMarket.launchAppDetail(MainActivity.this, "com.lanvaren.luckysheep", "com.huawei.appmarket");
                    break;
            }
        }
    }

    //应用内更新
    private void showDownLoadDialog() {
        AlertDialogProgress progress = new AlertDialogProgress(this);
        progress.show();
        // The file is named after the app's package, and onDownloadComplete installs from the same
        // folder and name, so both paths must stay in step.
        DownloadRequest request = PRDownloader.download(apkUrl, CommonUtils.getSaveFilePath(), VersionUtil.getPackageName(MainActivity.this)+".apk").build();
        request.setOnProgressListener(new OnProgressListener() {
            @Override
            public void onProgress(Progress progress1) {
                // The multiplication runs on longs before the cast; for example 250 of 1000 bytes
                // gives 25.
                int val = (int) (( progress1.currentBytes * 100/ progress1.totalBytes));
                progress.setProgress(val);
            }
        });

        request.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                progress.dismiss();
                try{
                    // Any exception during installation becomes a failure toast instead of a
                    // crash.
                    CommonUtils.installApk(CommonUtils.getSaveFilePath() + "/" + VersionUtil.getPackageName(MainActivity.this) + ".apk", MainActivity.this);

                }catch (Exception e){
                    ToastUtils.showToast("安装失败");
                }
            }

            @Override
            public void onError(com.downloader.Error error) {
                // The progress dialog is dismissed on error as well as on completion, so it never
                // stays on screen.
                progress.dismiss();
                ToastUtils.showToast("下载失败");
            }
        });
    }
}
