/*
 * Shows one home banner page, which is either a picture loaded from a URL or a video streamed from
 * a fixed upload path plus that URL. The URL and the VIDEO_TAG flag come from the arguments set in
 * newInstance, and initView reads them, so arguments must exist before the view is created. For a
 * video, playback starts at once, and a Handler refreshes the seek bar and time label every second
 * until onDestroy removes its messages. Playback is paused or resumed by the play button, by
 * PlayBean events received through EventBus between onCreate and onDestroy, and by onPause and
 * hiding.
 */
package com.lanvaren.luckysheep.ui.home.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.ui.home.bean.PlayBean;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.weight.CustomVideoView;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * File descripition:   首页banner图视频播放
 */

public class VideoBannerFragment extends Fragment {

    private RelativeLayout rl_video;
    private CustomVideoView video;
    private ImageView img_banner,iv_play_pause;
    private View view;
    private ProgressBar progressBar;
    private ImageView imgFirst;
    private LinearLayout ll_progress;
    private SeekBar seekBar;
    private TextView tv_video_time;
    /**
     * True when the next tap on the play button should start playback. A pause tap and the end of
     * playback set it; a play tap clears it.
     */
    private boolean isPlay = false;
    private View transparentView;

    /**
     * One builder serves every call to stringForTime, which empties it first, so each result holds
     * only one formatted time.
     */
    StringBuilder mFormatBuilder = new StringBuilder();
    Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    //定义进度条更新的消息
    private static final String URL_TAG = "banner";
    private static final String VIDEO_TAG = "VIDEO";
    /**
     * Message code for the once-a-second progress update that handler both handles and schedules
     * again.
     */
    public static final int UPDATE_UI = 1;
    private List<String> imgs;
    private Context context;
    private String url;

    private static final String TAG = "VideoBannerFragment";

    /**
     * isVideo is not stored here; the flag exists only in the arguments that newInstance adds.
     */
    public VideoBannerFragment(Context context, String url, boolean isVideo) {
        this.context = context;
        this.url = url;
    }

    /** 系统重建页面时用这个构造：URL 和视频标记在参数里，context 在 onAttach 里取宿主 */
    public VideoBannerFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Puts the URL and the video flag into the arguments, which is where initView, PlayMessage and
     * initVideo read them.
     */
    public static VideoBannerFragment newInstance(Context context, String url, boolean isVideo) {
        final Bundle args = new Bundle();
        final VideoBannerFragment fragment = new VideoBannerFragment(context, url, isVideo);
        args.putString(URL_TAG, url);
        args.putBoolean(VIDEO_TAG, isVideo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is matched by unregister in onDestroy, so PlayMessage receives events
        // for as long as the fragment exists, not only while its view is shown.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = LayoutInflater.from(context).inflate(R.layout.fragment_video, null);

        initView(view);
        return view;
    }

    /**
     * Returns the view inflated in onCreateView, so it is null before that call.
     */
    @Nullable
    @Override
    public View getView() {
        return view;
    }


    /**
     * PlayBean events are delivered on the main thread. Only the video banner of the screen in
     * front acts on them: play shows the seek bar and pause hides it. isPlay is not changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayMessage(PlayBean playBean) {
        // Picture banners ignore the events, because the VIDEO_TAG argument is false for them.
        if(playBean!=null && isResumed() && getArguments().getBoolean(VIDEO_TAG)){
            Log.i(TAG, "page: "+playBean.page+"/ isPlay"+playBean.isPlay);
            if(playBean.isPlay()){
                videoPlayState();
                seekBar.setVisibility(View.VISIBLE);
            }else{
                videoPauseState();
                seekBar.setVisibility(View.GONE);
            }
        }
    }
    private void initView(View view) {
        transparentView=view.findViewById(R.id.transparentView);
        video = view.findViewById(R.id.video);
        seekBar =  view.findViewById(R.id.SeekBar);
        img_banner = view.findViewById(R.id.img_banner);
        tv_video_time = view.findViewById(R.id.tv_video_time);
        imgFirst = view.findViewById(R.id.imgFirst);
        progressBar = view.findViewById(R.id.progressBar);
        ll_progress = view.findViewById(R.id.ll_progress);
        rl_video = view.findViewById(R.id.rl_video);
        iv_play_pause = view.findViewById(R.id.iv_play_pause);

        iv_play_pause.setOnClickListener(new View.OnClickListener() {
            // Tapping swaps between start and pause and flips isPlay to match. The button icon is
            // changed by videoPlayState and videoPauseState.
            @Override
            public void onClick(View v) {
                if(isPlay){
                    videoPlayState();
                    isPlay = false;
                }else{
                    videoPauseState();
                    isPlay = true;
                }
            }
        });

        Log.i(TAG, "URL_TAG: "+getArguments().getString(URL_TAG));
        // Only video banners get the tap-to-toggle progress bar and playback; picture banners only
        // load the image.
        if (getArguments().getBoolean(VIDEO_TAG)) {
            transparentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the overlay shows or hides the progress row and runs the matching
                    // slide animation.
                    if(ll_progress.getVisibility() == View.GONE){
                        ll_progress.setVisibility(View.VISIBLE);
                        animationIvOpen();
                    }else{
                        ll_progress.setVisibility(View.GONE);
                        animationIvClose();
                    }
                }
            });
            setViewShow(true);
            initVideo();
        } else {
            setViewShow(false);
            // The picture is loaded from the URL argument as given, while initVideo puts the
            // upload path in front of it.
            GlideUtil.getInstance().setPic(context,getArguments().getString(URL_TAG),img_banner);
        }

    }

    private void videoPlayState(){
        video.start();
        iv_play_pause.setBackgroundResource(R.drawable.icon_video_pause);
    }

    private void videoPauseState(){
        video.pause();
        iv_play_pause.setBackgroundResource(R.drawable.icon_video_play);
    }

    /**
     * 设置控件显示
     *
     * @param isVideo
     */
    private void setViewShow(boolean isVideo) {
        // Switches between the video group (video, first-frame image, progress row) and the plain
        // picture, so exactly one set is visible.
        if (isVideo) {
            video.setVisibility(View.VISIBLE);
            img_banner.setVisibility(View.GONE);
            imgFirst.setVisibility(View.VISIBLE);
            ll_progress.setVisibility(View.VISIBLE);
        } else {
            video.setVisibility(View.GONE);
            img_banner.setVisibility(View.VISIBLE);
            imgFirst.setVisibility(View.GONE);
            ll_progress.setVisibility(View.GONE);
        }
    }

    private void animationIvOpen() {
        // Sets the show animation on the progress row, which has just been made visible.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.video_seekbar_show);
        ll_progress.setAnimation(animation);
    }

    private void animationIvClose() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.video_seekbar_close);
        ll_progress.setAnimation(animation);
    }

    /**
     * 初始化播放视频
     */
    private void initVideo() {
        // The stream address is the fixed upload path followed by the URL argument.
        Log.i(TAG, "initVideo~~URL: "+"http://files.example/profile/upload/" + getArguments().getString(URL_TAG));
        video.setVideoPath("http://files.example/profile/upload/" + getArguments().getString(URL_TAG));
        video.start();
        // Starts the progress loop at the same moment playback is asked to start, without waiting
        // for the video to be prepared.
        handler.sendEmptyMessage(UPDATE_UI);

        videoListener();
    }

    /**
     * 视频播放各种监听
     */
    private void videoListener() {
        //video消息以及播放监听
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            // At the end of playback the icon switches to play and isPlay is set, so the next tap
            // starts the video again.
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPlay = true;
                iv_play_pause.setBackgroundResource(R.drawable.icon_video_play);
            }
        });
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //播放视频时取消加载动画
                progressBar.setVisibility(View.GONE);
                //播放视频时获取视频长度
                int recLen = mp.getDuration();
                Log.i("时长", "video.getDuration(): "+stringForTime(video.getDuration()));
                Log.i("时长", "video.getDuration(): "+video.getDuration());
            }
        });
        // Every info event is reported as handled.
        video.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return true;
            }
        });

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            video.pause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    //获取视频缩略图
    public Bitmap getVideoThumb(String path) {
        // Reads a frame from the file or address at path. getFrameAtTime with no time lets the
        // retriever pick the frame.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        return media.getFrameAtTime();
    }

    //通过handler更新当前视频时间
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Each UPDATE_UI copies the current position and the duration, both in milliseconds, to
        // the seek bar. It then schedules itself again one second later, so the loop runs until
        // onDestroy removes the pending message.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            //处理消息
            switch (msg.what) {
                case UPDATE_UI:
                    //播放时间
                    final int nowTime = video.getCurrentPosition();
                    //播放视频时获取视频长度
                    int recLen = video.getDuration();
                    seekBar.setMax(recLen);
                    seekBar.setProgress(nowTime);
                    // The time label shows only the current position, formatted by stringForTime.
                    tv_video_time.setText(stringForTime(nowTime));
                    handler.sendEmptyMessageDelayed(UPDATE_UI, 1000);
                    break;
            }
        }
    };
    /**
     * Splits milliseconds into hours, minutes and seconds. For example, 3725000 ms gives 3725 s,
     * then 5 s and 2 min with 1 h, formatted as 1:02:05. 95000 ms has no hours and gives 01:35.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The video pauses whenever the fragment leaves the foreground, but the progress loop
        // keeps running.
        video.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending message ends the self-scheduling update loop.
        handler.removeMessages(UPDATE_UI);
        EventBus.getDefault().unregister(this);
    }
}
