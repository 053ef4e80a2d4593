/*
 * Shows one product's details. Each time the screen resumes, it fetches the product by the id
 * passed in the launch intent and fills the banner pager, price and stock labels, the latest
 * review, recommendations and a list of detail images. The fetched data object is shared state:
 * the buy dialog does nothing and the share fields stay null until the first response arrives.
 * Scrolling switches between two title bars and keeps a three-tab strip in step with the section
 * in view, and tapping a tab scrolls to that section. A payment-finished event on the event bus
 * closes the screen.
 */
package com.lanvaren.luckysheep.ui.home.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.tools.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.event.PayFinishEvent;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.ui.home.adapter.RecommendBabyAdapter;
import com.lanvaren.luckysheep.ui.home.bean.GoodsAttrBean;
import com.lanvaren.luckysheep.ui.home.bean.GoodsDetailBean;
import com.lanvaren.luckysheep.ui.home.bean.MailListBean;
import com.lanvaren.luckysheep.ui.home.bean.PlayBean;
import com.lanvaren.luckysheep.ui.home.fragment.VideoBannerFragment;
import com.lanvaren.luckysheep.ui.login.activity.LoginActivity;
import com.lanvaren.luckysheep.ui.mine.activity.SureOrderCarActivity;
import com.lanvaren.luckysheep.ui.mine.bean.MyTabEntity;
import com.lanvaren.luckysheep.utils.BannerGlideImageLoader;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.DialogBuilder;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.utils.PopWindowHelper;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.lanvaren.luckysheep.wxapi.WXUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsDetailsActivity extends BaseActivity {

    private static final String TAG = "GoodsDetailsActivity";
    /**
     * Tab entries for the strip. Their index order (0, 1, 2) must match the section indices used
     * by both the scroll listener and the tab-select handler.
     */
    private ArrayList<CustomTabEntity> mTitles;
    private List<GoodsDetailBean.DataBean.ShopGoodBind> shopGoodBindList;
    private List<String> mList;
    private CommonAdapter<String> adapter;
    /**
     * Full banner image URLs, rebuilt on each load and handed to both the auto-playing banner and
     * the pager fragments.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * The share fields are filled from each detail response and read only when the WeChat share
     * icon in the popup is tapped.
     */
    private String shareUrl;
    private String shareContent;
    private String shareTitle;
    private String sharePic;
    private String shareId;
    /**
     * Favourite state drawn on the collection button. Only clickCollection flips it, so its value
     * always matches the icon currently shown.
     */
    private boolean isCollection = false;
    /**
     * Share thumbnail, written asynchronously by getLocalOrNetBitmap when its background load
     * finishes. It stays null before that, and becomes null if the load fails.
     */
    private Bitmap urlBitmap;

    /**
     * Latest detail payload, with its subjects list built from the attribute JSON. It is null
     * before the first successful load, which showAttrDialog checks before opening the purchase
     * dialog.
     */
    GoodsDetailBean.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void addListener() {
        // Runs on every scroll of the page and drives both the title-bar swap and the tab
        // highlight, so the tabs follow scrolling without being tapped.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The threshold is 150dp converted to pixels, the same value the first tab scrolls to.
            // At or past it the second title bar, which holds the tab strip, replaces the first.
            if (scrollY >= ScreenUtils.dip2px(mContext, 150)) {
                rlTitleLayout1.setVisibility(View.GONE);
                rlTitleLayout2.setVisibility(View.VISIBLE);

                // Sections are tested from the lowest on the page upward, so the deepest section
                // whose top has been reached wins. For example, with the comment top at 900 and
                // the detail top at 2000, scrollY 1200 selects tab 1.
                if (scrollY >= ll_goods_list_pic.getTop()) {
                    tabLayout.setCurrentTab(2);
                } else if (scrollY >= llComment.getTop()) {
                    tabLayout.setCurrentTab(1);
                } else {
                    tabLayout.setCurrentTab(0);
                }
            } else {
                // Above the threshold the tab strip is hidden with its title bar, so no tab update
                // is needed.
                rlTitleLayout1.setVisibility(View.VISIBLE);
                rlTitleLayout2.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume, not just in initData, refreshes price, stock and favourite
        // state when the user returns to this screen. It also rebuilds the banner pager each time.
        loadData();
    }

    /**
     * Closes this screen when any PayFinishEvent is posted, delivered on the main thread. The
     * subscription comes from the registration in initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(PayFinishEvent event) {
        GoodsDetailsActivity.this.finish();
    }

    /**
     * Replaced by the intent extra in initData. getStringExtra returns null if the launcher did
     * not set "goodsId".
     */
    private String goodsId = "";
    /**
     * Stock count as text from the last load. While it is empty, the stock check in the purchase
     * callback is skipped.
     */
    private String stock = "";

    @Override
    protected void initData(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so the check guards against a
        // repeated call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The key matches the one written by start(), which is the expected way to open this
        // screen.
        goodsId = getIntent().getStringExtra("goodsId");
    }

    private RecommendBabyAdapter babyAdapter;
    private CommonAdapter<GoodsDetailBean.DataBean.ShopGoodBind> newDaapter;
    private CommonAdapter<MailListBean.DataBean> recommendAdaper;
    private List<MailListBean.DataBean> recommendList;

    @Override
    protected void initView() {
        // The recommendation adapter is created here but attached to the list only when data
        // arrives in setRecommendData.
        babyAdapter = new RecommendBabyAdapter(this);
        rvRecommend.setLayoutManager(new GridLayoutManager(mContext, 2));
        int space = getResources().getDimensionPixelSize(R.dimen.dp_10);
        // Two columns with 10dp gaps between items; passing false leaves no spacing along the
        // outer edges.
        rvRecommend.addItemDecoration(new GridSpacingItemDecoration(2, space, false));
        initBanner();
        initTablayout();

    }



    private String videoUrl;

    private List<Fragment> fragmentList;

    /**
     * Builds one fragment per banner page. The page-counter text and the bannerPage total both
     * depend on whether a video URL is present.
     */
    @SuppressLint("SetTextI18n")
    private void setBannerVideo(List<String> images, String sg_video_url) {
        Log.i(TAG, "setBannerVideo: " + images.toString());
        // Assigned before the adapter is created because MyPagerAdapter reads this field on every
        // call.
        fragmentList = new ArrayList<>();
        if (images != null) {
            // Without a video each image gets a page. For example, 3 images give 3 pages,
            // bannerPage 3, and the counter starts at "1/3".
            if (TextUtils.isEmpty(sg_video_url)) {
                for (int i = 0; i < images.size(); i++) {
                    fragmentList.add(VideoBannerFragment.newInstance(GoodsDetailsActivity.this, images.get(i), false));
                }
                bannerPage = fragmentList.size();
                tvPageNum.setVisibility(View.VISIBLE);
                tvPageNum.setText("1" + "/" + images.size());
            } else {
                // With a video, page 0 holds the video and page i shows image i-1. For example, 3
                // images give 4 pages: video, img0, img1, img2.
                for (int i = 0; i < images.size() + 1; i++) {

                    if (i==0){
                        Log.i(TAG, "setBannerVideo: "+i);
                        fragmentList.add(VideoBannerFragment.newInstance(GoodsDetailsActivity.this, sg_video_url, true));
                    }else{
                        Log.i(TAG, "setBannerImage: "+i);
                        fragmentList.add(VideoBannerFragment.newInstance(GoodsDetailsActivity.this, images.get(i-1), false));
                    }

                }
                // The video page is left out of the total, so the 4-page example gives bannerPage
                // 3.
                bannerPage = fragmentList.size() - 1;

            }
            // A fresh adapter on each call replaces the previous one along with its page set.
            MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), GoodsDetailsActivity.this);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onPageSelected(int position) {
                    Log.i("滑动", "onPageSelected: "+position);
                    // With a video, the position already equals the image number because page 0 is
                    // the video. Page 2 shows "2/3" in the 4-page example, and the counter is
                    // hidden on the video page.
                    if (!TextUtils.isEmpty(sg_video_url)){
                        if (position != 0) {
                            tvPageNum.setVisibility(View.VISIBLE);
                            tvPageNum.setText(position + "/" + bannerPage);
                            // Posts a PlayBean on the default bus with false and the page for
                            // image pages, and with true and 0 for the video page.
                            EventBus.getDefault().post(new PlayBean(false,position));
                        } else {
                            tvPageNum.setVisibility(View.INVISIBLE);
                            EventBus.getDefault().post(new PlayBean(true,position));

                        }
                    }else{
                        tvPageNum.setVisibility(View.VISIBLE);
                        // Without a video, the 0-based position gets 1 added, so position 0 of 3
                        // reads "1/3".
                        tvPageNum.setText(position + 1 + "/" + bannerPage);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * Serves pages straight from the outer fragmentList field, so it always reflects the list
     * assigned most recently by setBannerVideo.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private Context context;

        public MyPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
            this.notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        /**
         * The id is simply the position, so page i always has id i whatever fragment sits there.
         */
        @Override
        public long getItemId(int position) {
            // 获取当前的Id
            return position;
        }

        /**
         * Returning POSITION_NONE for every item makes the pager treat all current pages as
         * changed on a data-set change and recreate them.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            // 刷新数据：利用 POSITION_NONE 来重新构建视图
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    /**
     * Number of image pages, excluding any video page. It is the denominator of the page counter.
     */
    private int bannerPage = 0;

    /**
     * Fills the single review block from the product's latest evaluation, or hides the block and
     * disables its click target when there is none.
     */
    private void initCommentPic(GoodsDetailBean.DataBean.GoodsEvaluateVO goodsEvaluateVO) {
        // A null evaluation hides the included review layout and disables the comment row.
        if (goodsEvaluateVO == null) {
            View include_comment = findViewById(R.id.include_comment);
            include_comment.setVisibility(View.GONE);
            llComment.setEnabled(false);
        } else {
            // Reads the review count from the data field, so loadData must assign data before
            // calling this method, as it does.
            tvEvaluateNum.setText("商品评价(" + data.count + ")");


            //头像
            if (!TextUtils.isEmpty(goodsEvaluateVO.ui_headurl)) {
                // Avatar values containing "http" have backslashes stripped and load directly
                // through Glide. Any other non-empty value goes to GlideUtil's user-image helper
                // unchanged.
                if (goodsEvaluateVO.ui_headurl.contains("http")) {
                    String headUrl = goodsEvaluateVO.ui_headurl.replace("\\", "");
                    Log.i("评价头像", "头像 Url: " + headUrl);
                    Glide.with(this).load(headUrl).into(ivCommentIcon);
                } else {
                    GlideUtil.getInstance().setPicUserImageDefault(this, "" + goodsEvaluateVO.ui_headurl, ivCommentIcon);
                }

            } else {
                ivCommentIcon.setVisibility(View.GONE);
            }
            //昵称
            tvCommentName.setText("" + goodsEvaluateVO.ui_nickname);
            //评价时间
            tvCommentTime.setText("" + goodsEvaluateVO.uog_addtime);
            //评论
            tvCommentContent.setText("" + goodsEvaluateVO.uog_content);
            // The star count equals the parsed quality score, so "4" adds four star views and an
            // empty score adds none. Non-numeric text makes Integer.parseInt throw.
            int ui_evaScore = 0;
            if (!TextUtils.isEmpty(goodsEvaluateVO.uog_quality_score)) {
                ui_evaScore = Integer.parseInt(goodsEvaluateVO.uog_quality_score);
            }
            // Clearing first keeps stars from piling up, because this runs again on every resume.
            ll_star.removeAllViews();
            for (int i = 0; i < ui_evaScore; i++) {
                ll_star.addView(getStarImageView());
            }

            //评论图片
            if (goodsEvaluateVO.orderGoodsPicList == null || "".equals(goodsEvaluateVO.orderGoodsPicList) || TextUtils.isEmpty(goodsEvaluateVO.orderGoodsPicList)) {
                llCommentPic.setVisibility(View.GONE);
            } else {
                // Comma-separated names. Each one is prefixed with the upload path to make a full
                // URL in mListCommentPic.
                String[] split = goodsEvaluateVO.orderGoodsPicList.split(",");
                mListCommentPic = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    String s = "http://images.example/profile/upload/" + split[i];
                    mListCommentPic.add(s);
                }
                // Only up to three thumbnail slots exist, so more pictures show the first three.
                // Unused slots are INVISIBLE rather than GONE so the filled ones keep their
                // positions.
                switch (Math.min(split.length, 3)) {
                    case 0:
                        llCommentPic.setVisibility(View.GONE);
                        break;
                    case 1:
                        llCommentPic.setVisibility(View.VISIBLE);
                        // Thumbnails receive the bare names from split, not the prefixed URLs kept
                        // in mListCommentPic.
                        GlideUtil.getInstance().setPicDefault(this, split[0], ivCommentPic1);
                        ivCommentPic2.setVisibility(View.INVISIBLE);
                        ivCommentPic3.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        llCommentPic.setVisibility(View.VISIBLE);
                        GlideUtil.getInstance().setPicDefault(this, split[0], ivCommentPic1);
                        GlideUtil.getInstance().setPicDefault(this, split[1], ivCommentPic2);
                        ivCommentPic3.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        llCommentPic.setVisibility(View.VISIBLE);
                        GlideUtil.getInstance().setPicDefault(this, split[0], ivCommentPic1);
                        GlideUtil.getInstance().setPicDefault(this, split[1], ivCommentPic2);
                        GlideUtil.getInstance().setPicDefault(this, split[2], ivCommentPic3);
                        break;
                    case 4:
                        break;
                    case 5:
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Builds the three tabs and maps a tap on each to a scroll target. A new shopGoodBindList is
     * also created here and later replaced by the loaded list.
     */
    private void initTablayout() {
        mTitles = new ArrayList<>();
        shopGoodBindList = new ArrayList<>();
        mTitles.add(new MyTabEntity("宝贝"));
        mTitles.add(new MyTabEntity("评价"));
        mTitles.add(new MyTabEntity("详情"));
        tabLayout.setTabData(mTitles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {//点击
                // Tab 0 scrolls to exactly the 150dp threshold. That keeps the second title bar
                // showing, and the scroll listener then selects tab 0.
                if (position == 0) {
                    // Each scroll is posted to the main looper, so it runs as a later message
                    // rather than inside the tab callback.
                    new Handler(Looper.getMainLooper()).post(() -> nestedScrollView.scrollTo(0,
                            ScreenUtils.dip2px(mContext, 150)));
                } else if (position == 1) {
                    // Scrolling to a section's top makes scrollY equal that top. The listener's
                    // ">=" tests then pick the same tab that was tapped.
                    new Handler(Looper.getMainLooper()).post(() -> nestedScrollView.scrollTo(0, llComment.getTop()));
                } else if (position == 2) {
                    new Handler(Looper.getMainLooper()).post(() -> nestedScrollView.scrollTo(0, ll_goods_list_pic.getTop()));
                }
            }

            @Override
            public void onTabReselect(int position) {//再次点击

            }
        });
    }


    /**
     * Configures the auto-playing banner: a centred circle indicator, Glide loading, depth-page
     * animation and a 3000 ms interval.
     */
    private void initBanner() {
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setImageLoader(new BannerGlideImageLoader());
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.setDelayTime(3000);
        // The image list is empty at this point. loadData later fills it and calls banner.update.
        banner.setImages(images);
        banner.start();
    }

    private void clickBannerPic(int position) {
        PhotoPagerConfig photoPagerConfig;
        photoPagerConfig = new PhotoPagerConfig.Builder(mContext)
                .setBigImageUrls(images) // 多图的时候,传List<String>
                .setSavaImage(true)  //长按保存图片
                .setPosition(position) // 从第几张开始显示
                .setOpenDownAnimate(true)   //设置启动时是否从点击的坐标放大
                .build();
    }

    /**
     * A single handler for all bound click targets, dispatched by view id.
     */
    @OnClick({R.id.imageView_left_back1, R.id.imageView_left_back2, R.id.tv_add, R.id.tv_buy, R.id.tv_collection,
            R.id.ll_comment, R.id.img_goods_share, R.id.tv_shop_car, R.id.tv_service,
            R.id.iv_comment_pic1, R.id.iv_comment_pic2, R.id.iv_comment_pic3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each title bar has its own back button, and both close the screen.
            case R.id.imageView_left_back1:
            case R.id.imageView_left_back2:
                finish();
                break;
            case R.id.ll_comment:
                // goodsId is known from the start; data is null until the details have loaded.
                startActivity(new Intent(GoodsDetailsActivity.this, CommentListActivity.class)
                        .putExtra("sg_id", goodsId));
                break;
            case R.id.img_goods_share:
                //分享
                showShareView(ll_bg);
                break;
            case R.id.tv_add://加入购物车
                showAttrDialog(0);
                break;
            case R.id.tv_buy://立即购买
                showAttrDialog(1);
                break;
            case R.id.tv_collection://收藏
                // Only an exactly empty token counts as logged out here. The cart-view branch uses
                // TextUtils.isEmpty, which also treats null as logged out.
                if ("".equals(SystemParams.getInstance().getToken())) {
                    LoginActivity.start(mContext);
                    ToastUtils.showSingleToast("请先登录");
                } else {
                    joinIntoUserCollection(goodsId);
                }
                break;
            case R.id.tv_service://联系客服
                // Opens the customer-service page in a web view, with the stored user id and
                // nickname as query parameters. Uri.encode keeps spaces or symbols in the nickname
                // from breaking the query.
                WebViewActivity.startUrl(this, "https://tb.53kf.com/code/app/YOUR_53KF_APP_ID/1?device=android&u_cust_id=" + SystemParams.getInstance().getString("ui_id") +
                        "&u_cust_name=" + Uri.encode(SystemParams.getInstance().getString("ui_nickname")), "");
                break;
            case R.id.tv_shop_car://查看购物车
                if (!TextUtils.isEmpty(SystemParams.getInstance().getToken())) {
                    Intent intent = new Intent(this, MainActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and removes the
                    // screens above it instead of stacking a new copy. The "shopCar" extra is then
                    // delivered to that instance.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("shopCar", "yes");
                    startActivity(intent);
                } else {
                    // Without a token, stored user data is cleared before the login screen opens.
                    SystemParams.getInstance().clearUserData();
                    LoginActivity.start(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a bottom popup anchored to ll_bg. Its one icon shares the product as a WeChat
     * mini-program card using the share fields filled by loadData.
     */
    private void showShareView(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.bottom_wx_share, null);
        PopWindowHelper popWindowHelper = new PopWindowHelper(contentView);
        popWindowHelper.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        ImageView img_wx_share = contentView.findViewById(R.id.img_wx_share);

        img_wx_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses whatever urlBitmap holds at tap time. The page path carries the product id
                // and type 12.
                WXUtils.getInstance().weChatShareFriendMiniProgram(urlBitmap, shareUrl, shareTitle, shareContent, "YOUR_MINI_PROGRAM_ID", "pages/logs/login?id=" + shareId + "&type=12");
                popWindowHelper.dismiss();
            }
        });
    }

    /**
     * Starts a background Glide load of the upload-path image and stores the result in urlBitmap
     * from onPostExecute. The value returned is whatever urlBitmap held at the moment of the call,
     * and loadData ignores it.
     */
    @SuppressLint("StaticFieldLeak")
    public Bitmap getLocalOrNetBitmap(String url) {
        // 在后台开启线程
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {

                try {

                    // submit().get() blocks, which is allowed here because doInBackground runs off
                    // the main thread.
                    return Glide.with(GoodsDetailsActivity.this)
                            .asBitmap()
                            .load("http://images.example/profile/upload/" + url)
                            .submit()
                            .get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // On either exception the stack trace is printed and null is returned, so
                // urlBitmap ends up null.
                return null;
            }

            /**
             * 执行完成后，保存得到的bitmap
             * @param bitmap
             */
            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // onPostExecute runs on the main thread, so the field is written on the same
                // thread that later reads it for sharing.
                urlBitmap = bitmap;
            }
        }.execute();
        return urlBitmap;
    }

    /**
     * Opens the spec and quantity dialog for the loaded product. Type 0 adds the chosen item to
     * the cart; any other type goes to order confirmation.
     */
    private void showAttrDialog(int type) {
        // Returns silently before the first load completes, because the dialog needs data and its
        // subjects.
        if (data == null)
            return;
        // Without a token, the dialog is replaced by the login screen and a toast.
        if ("".equals(SystemParams.getInstance().getToken())) {
            LoginActivity.start(mContext);
            ToastUtils.showSingleToast("请先登录");
            return;
        }
        DialogBuilder.buy(mContext, data, new DialogBuilder.SureShopListener() {
            @Override
            public void OnSureShopListener(String sg_id, String sgs_id, String num) {
                // Empty, null or "0" spec ids all mean no spec was chosen.
                if ("".equals(sgs_id) || "0".equals(sgs_id) || TextUtils.isEmpty(sgs_id)) {
                    ToastUtils.showSingleToast("请选择规格");
                } else {
                    // The check runs only when both values are present. With stock "5" and num
                    // "6", 5 < 6 shows the shortage toast and stops; num "5" passes.
                    if (!TextUtils.isEmpty(stock) && !TextUtils.isEmpty(num)){
                        if (Integer.valueOf(stock) < Integer.valueOf(num)){
                            ToastUtils.showSingleToast("当前库存不足");
                            return;
                        }
                    }

                    if (type == 0) {
                        addShops(sg_id, sgs_id, num);
                    } else {
                        Intent intent = new Intent(mContext, SureOrderCarActivity.class);
                        intent.putExtra("sure_sgs_id", sgs_id);
                        // The quantity is sent as an int, so num must be numeric here.
                        intent.putExtra("sure_num", Integer.valueOf(num));
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Fetches the product with the saved token and rebuilds every section of the page from the
     * response. A loading dialog stays up until the request succeeds or fails.
     */
    private void loadData() {
        LoadingDialog.showRoundProcessDialog(mContext);
        // bindToLifecycle ends the subscription with the activity, so no callback touches views
        // after the screen is destroyed.
        APPApi.getHttpService().goodsDetail(goodsId, SystemParams.getInstance().getToken())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<GoodsDetailBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        GoodsDetailsActivity.this.showDError(error, null);
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(GoodsDetailBean base) {
                        LoadingDialog.mDialog.cancel();
                        // A response code of "99" closes this screen and opens login instead of
                        // showing the product.
                        if (base.code.equals("99")) {
                            GoodsDetailsActivity.this.finish();
                            LoginActivity.start(GoodsDetailsActivity.this);
                            return;
                        }
                        // The attribute list arrives as a JSON string. Fastjson parses it into
                        // GoodsAttrBean groups, each holding a name and a list of values.
                        String sg_attribute_list = base.data.sg_attribute_list;
                        Log.i(TAG, "sg_attribute_list: " + sg_attribute_list);
                        shareUrl = base.data.shareUrl;
                        shareContent = base.data.shareContent;
                        shareTitle = base.data.sg_name;
                        sharePic = base.data.sg_url;
                        shareId = base.data.sg_id;
                        getLocalOrNetBitmap(sharePic);
                        //字符串转对象
                        List<GoodsAttrBean> goodsAttrBeans = JSON.parseArray(sg_attribute_list, GoodsAttrBean.class);
                        //转换为规格列表
                        List<GoodsDetailBean.DataBean.SubjectsBean> subjectsBeanList = new ArrayList<>();
                        // Reads the first group directly, so the parsed list must be non-null and
                        // hold at least one entry.
                        tvNorms.setText(goodsAttrBeans.get(0).getArg() + goodsAttrBeans.get(0).getArr());
                        //解析下标 和属性
                        for (GoodsAttrBean row : goodsAttrBeans) {
                            GoodsDetailBean.DataBean.SubjectsBean subjectsBean = new GoodsDetailBean.DataBean.SubjectsBean();
                            subjectsBean.title = row.getArg();
                            //循环解析二级
                            List<GoodsDetailBean.DataBean.SubjectsBean.CastsBean> castsBeanList = new ArrayList<>();
                            List<String> arr = row.getArr();
                            for (String itemStr : arr) {
                                GoodsDetailBean.DataBean.SubjectsBean.CastsBean castsBean = new GoodsDetailBean.DataBean.SubjectsBean.CastsBean();
                                castsBean.name = itemStr + "";
                                castsBeanList.add(castsBean);
                            }
                            subjectsBean.casts = castsBeanList;
                            subjectsBeanList.add(subjectsBean);
                        }

                        // Subjects are attached before data is published, so the purchase dialog
                        // never sees data without them.
                        base.data.subjects = subjectsBeanList;
                        data = base.data;

                        // The button starts in the not-favourite state, so forcing false and then
                        // toggling shows the filled icon. This also resets the state correctly on
                        // a repeat load.
                        if ("1".equals(base.data.isCollectionde)) {
                            isCollection = false;
                            clickCollection();
                        }
                        shopGoodBindList = base.data.shopGoodBind;
                        //加载看了又看
                        setRecommendData(shopGoodBindList);
                        tvName.setText("" + base.data.sg_name);
                        // sg_money goes through Integer.valueOf before formatting, so the price
                        // must be whole-number text.
                        tvPrice.setText(CommonUtils.doublePrice(Integer.valueOf(base.data.sg_money)));
                        tvAreaName.setText("发货地 " + base.data.sg_area_name);
                        tvScore.setText("可获得积分：" + base.data.sg_give_integral);

                        // An original price of zero hides the old-price label. Any other value is
                        // drawn with a strike-through.
                        if (base.data.sg_original_price == 0) {
                            tvGoodsDetailOldPrice.setVisibility(View.GONE);
                        } else {
                            tvGoodsDetailOldPrice.setText("¥" + CommonUtils.doublePrice(Integer.valueOf(base.data.sg_original_price)));
                            tvGoodsDetailOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                                    | Paint.ANTI_ALIAS_FLAG);
                        }
                        tvSalesNum.setText(base.data.sg_paycount + getResources().getString(R.string.count_pay));
                        tvStock.setText("库存:" + base.data.sg_stock + "件");
                        // Stored for the stock check that runs later in the purchase dialog's
                        // callback.
                        stock = base.data.sg_stock;
                        videoUrl = base.data.sg_video_url;

                        // A value of exactly "0" shows a free-shipping label; any other value is
                        // shown as sent.
                        if (base.data.express_price.equals("0")) {
                            tvExpress.setText("快递：包邮");
                        } else {
                            tvExpress.setText(base.data.express_price);
                        }
                        //展示bannerlist图
                        images = new ArrayList<>();
                        List<String> picList = base.data.picList;
                        if (picList != null) {
                            for (int i = 0; i < picList.size(); i++) {
                                String s = "http://images.example/profile/upload/" + picList.get(i);
                                images.add(s);
                            }
                            if (banner != null) {
                                banner.update(images);
                            }
                        }

                        // Runs after data is assigned because initCommentPic reads data.count.
                        initCommentPic(base.data.goodsEvaluateVO);

                        mList = new ArrayList<>();
                        // Detail images are comma-separated. An exactly empty string yields an
                        // empty list and no rows.
                        if (!"".equals(base.data.sg_detail_url)) {
                            String[] split = base.data.sg_detail_url.split(",");
                            for (int i = 0; i < split.length; i++) {
                                mList.add(split[i]);
                            }
                        }

                        // Passes the freshly built field list, so the banner pages and the
                        // auto-play banner show the same images.
                        setBannerVideo(GoodsDetailsActivity.this.images, data.sg_video_url);
                        // One full-width image per row in a vertical list. Each row loads its item
                        // string through GlideUtil as sent, without a prefix.
                        adapter = new CommonAdapter<String>(GoodsDetailsActivity.this, R.layout.item_image_list, mList) {
                            @Override
                            protected void convert(ViewHolder viewHolder, String item, int position) {
                                ImageView imageView = viewHolder.getConvertView().findViewById(R.id.image);
                                GlideUtil.getInstance().setPicDefault(GoodsDetailsActivity.this, item, imageView);
                            }
                        };
                        recyclerView.setLayoutManager(new LinearLayoutManager(GoodsDetailsActivity.this));
                        recyclerView.setAdapter(adapter);
                    }
                });
    }

    /**
     * Attaches the adapter on each call, then hands it the latest bound-goods list.
     */
    private void setRecommendData(List<GoodsDetailBean.DataBean.ShopGoodBind> data) {
        rvRecommend.setAdapter(babyAdapter);
        babyAdapter.setData(data);
    }

    /**
     * Sends a favourite request for the given product id with the saved token.
     */
    private void joinIntoUserCollection(String ug_sg_id) {
        LoadingDialog.showRoundProcessDialog(this);
        APPApi.getHttpService().joinIntoUserCollection(SystemParams.getInstance().getToken(), "" + ug_sg_id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        GoodsDetailsActivity.this.showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        LoadingDialog.mDialog.cancel();
                        // Only the exact success message from the server shows the toast and flips
                        // the icon. Any other message leaves the state unchanged.
                        if (baseModel.msg.equals("操作成功")) {
                            ToastUtils.showLongToast("收藏成功");
                            clickCollection();
                        }
                    }
                });
    }

    /**
     * Adds the chosen spec and quantity to the cart. Each argument is converted to a string, so a
     * null becomes the text "null".
     */
    private void addShops(String sg_id, String sgs_id, String num) {
        LoadingDialog.showRoundProcessDialog(this);
        Log.i(TAG, "sg_id: " + sg_id + "||sgs_id:" + sgs_id + "||num: " + num);
        APPApi.getHttpService().addshops(SystemParams.getInstance().getToken(), "" + sg_id, "" + sgs_id, "" + num)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        LoadingDialog.mDialog.cancel();
                        GoodsDetailsActivity.this.showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        Log.i(TAG, "addshops: " + baseModel.msg);
                        LoadingDialog.mDialog.cancel();
                        // Shows the server's message as is, whatever the outcome it reports.
                        ToastUtils.showSingleToast(baseModel.msg);
                    }
                });
    }

    private ArrayList<String> mListCommentPic;

    private void clickCommentPic(int position) {
        PhotoPagerConfig photoPagerConfig;
        photoPagerConfig = new PhotoPagerConfig.Builder(mContext)
                .setBigImageUrls(mListCommentPic) // 多图的时候,传List<String>
                .setSavaImage(true)  //长按保存图片
                .setPosition(position) // 从第几张开始显示
                .setOpenDownAnimate(true)   //设置启动时是否从点击的坐标放大
                .build();
    }

    /**
     * Flips isCollection and redraws the top drawable of the collection button to match: yellow
     * when favourited, plain otherwise.
     */
    private void clickCollection() {
        isCollection = !isCollection;
        if (isCollection) {
            tv_collection.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_conllection_yellow), null, null);
        } else {
            tv_collection.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_goods_detail_colletion), null, null);
        }
    }

    /**
     * Builds one star for the rating row, sized to its drawable, with a 4dp left margin to
     * separate adjacent stars.
     */
    private ImageView getStarImageView() {
        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ScreenUtils.dip2px(mContext, 4);
        imageView.setLayoutParams(params);
        imageView.setBackgroundResource(R.drawable.spxq_pingfen_icon);
        return imageView;
    }

    /**
     * The standard way to open this screen. The product id is stored under "goodsId", the key
     * initData reads.
     */
    public static void start(Context context, String sg_id) {
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        intent.putExtra("goodsId", sg_id);
        context.startActivity(intent);
    }

    /**
     * These fields are set by ButterKnife.bind in onCreate. Each id must exist in the
     * activity_goods_details layout returned by getLayoutId.
     */
    @BindView(R.id.c2)
    ConstraintLayout c2;
    @BindView(R.id.recyclerView)
    androidx.recyclerview.widget.RecyclerView recyclerView;
    @BindView(R.id.ll_goods_list_pic)
    LinearLayout ll_goods_list_pic;
    @BindView(R.id.ll_re)
    LinearLayout llRe;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_page_num)
    TextView tvPageNum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.rl_title_layout1)
    RelativeLayout rlTitleLayout1;
    @BindView(R.id.rl_title_layout2)
    RelativeLayout rlTitleLayout2;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.tv_express)
    TextView tvExpress;
    @BindView(R.id.tv_norms)
    TextView tvNorms;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.tv_evaluate_all)
    TextView tvEvaluateAll;
    @BindView(R.id.tv_evaluate_num)
    TextView tvEvaluateNum;
    @BindView(R.id.iv_comment_icon)
    CircleImageView ivCommentIcon;
    @BindView(R.id.ll_star)
    LinearLayout ll_star;
    @BindView(R.id.tv_comment_name)
    TextView tvCommentName;
    @BindView(R.id.tv_comment_time)
    TextView tvCommentTime;
    @BindView(R.id.tv_comment_content)
    TextView tvCommentContent;
    @BindView(R.id.ll_comment_pic)
    LinearLayout llCommentPic;
    @BindView(R.id.iv_comment_pic1)
    RoundedImageView ivCommentPic1;
    @BindView(R.id.iv_comment_pic2)
    RoundedImageView ivCommentPic2;
    @BindView(R.id.iv_comment_pic3)
    RoundedImageView ivCommentPic3;
    @BindView(R.id.tablayout)
    CommonTabLayout tabLayout;
    @BindView(R.id.tv_sales_num)
    TextView tvSalesNum;
    @BindView(R.id.tv_area_name)
    TextView tvAreaName;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_goods_detail_old_price)
    TextView tvGoodsDetailOldPrice;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.img_goods_share)
    ImageView imgGoodsShare;
    @BindView(R.id.ll_bg)
    LinearLayout ll_bg;
    @BindView(R.id.tv_collection)
    TextView tv_collection;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rv_Recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.ll_goods_detail_bottom)
    LinearLayout llGoodsDetailBottom;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_shop_car)
    TextView tvShopCar;

}
