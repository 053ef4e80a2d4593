/*
 * Builds a QR image from an invite link that carries the stored invitation code, shows it in two
 * image views with the code as text, and lets the user save or share a snapshot of the rl_share
 * layout. onCreate binds the views and asks for storage permission if write access is missing.
 * Saving writes the snapshot as a JPEG into a fixed folder under external storage, adds it to the
 * MediaStore gallery and broadcasts a media scan. Sharing hands the same kind of snapshot to
 * WXUtils. mergeTwoBitmap and imageScale can place a QR image, scaled to 235x235, onto a
 * background at fixed proportional coordinates.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.utils.QrCodeUtile;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.lanvaren.luckysheep.wxapi.WXUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MineCodeActivity extends BaseActivity {

    private static final String TAG = "MineCodeActivity";
    //内存地址
    private static final String SAVE_PIC_PATH = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";//保存到SD卡
    private static final String SAVE_REAL_PATH = SAVE_PIC_PATH + "/savePic";//保存的确切位置
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.img_code)
    ImageView imgCode;
    @BindView(R.id.btn_save_code)
    Button btnSaveCode;
    @BindView(R.id.btn_share_code)
    Button btnShareCode;
    @BindView(R.id.rl_share)
    RelativeLayout rl_share;
    @BindView(R.id.img_two_code)
    ImageView imgTwoCode;
    private Bitmap bitmap;
    private Bitmap shareBitmap;

    @Override
    protected int getActivityBg() {
        return R.color.color_gray_bg;
    }

    @Override
    protected boolean buildTitle(TitleBar mTitleBar) {
        mTitleBar.setTitleColor(R.color.color_green_theme);
        mTitleBar.setLeftImageResource(R.drawable.icon_white_back);
        mTitleBar.setTitle2text("我的邀请码");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_code;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        // The link ends with the stored invitation code, and the text view below shows that same
        // code.
        String text = "http://register.app.example/shop.html?invitationCode=" + SystemParams.getInstance().getString("ui_invitation_code");
        // The single QR bitmap goes into both image views, so the on-screen code and the copy
        // inside the share layout match.
        Bitmap bitmap = QrCodeUtile.createQRImage(text);
        Log.i(TAG, "bitmap: " + bitmap);
        BitmapFactory.decodeResource(getResources(), R.drawable.bg_mycode);
        imgCode.setImageBitmap(bitmap);
        imgTwoCode.setImageBitmap(bitmap);
        tvCode.setText("邀请码: " + SystemParams.getInstance().getString("ui_invitation_code"));
    }

    /**
     * Holds the latest drawing-cache snapshot of rl_share; each save or share replaces it.
     */
    Bitmap tlBitmap;

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        //申请权限
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        //判断是否已有相关权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Only WRITE is checked, but READ and WRITE are requested together under request code
            // 1. No result callback exists here, so a refusal shows up only when a save fails with
            // the toast.
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    @OnClick({R.id.btn_save_code, R.id.btn_share_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save_code:
                saveImageToGallery();
                break;
            case R.id.btn_share_code:
                // buildDrawingCache followed by getDrawingCache returns rl_share as currently
                // rendered; that bitmap belongs to the view's cache, not to this class.
                rl_share.buildDrawingCache();
                tlBitmap = rl_share.getDrawingCache();
                WXUtils.getInstance().weChatShareFriendImg(tlBitmap, "快来和我一起加入绵羊牧场免费赢好礼！", "邀请好友");
                break;
        }
    }

    /**
     * 合并bitmap两张图
     *
     * @param background
     * @param foreground
     * @return
     */
    private Bitmap mergeTwoBitmap(Bitmap background, Bitmap foreground) {
        // 获取底图的宽和高
        int bgWidth = background.getWidth();
        // The output bitmap copies the background's width, height and config, so the QR is clipped
        // to the background's bounds.
        int bgHeight = background.getHeight();
        //创建空白bitmap
        Bitmap newmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), background.getConfig());
        //背景宽高
        Log.i(TAG, "背景宽高: " + bgWidth + "---" + bgHeight);
        // The background is drawn first at the origin and the scaled QR second, so the QR covers
        // that area; both draws use a null paint and keep full opacity.
        Canvas canvas = new Canvas(newmap);

        Matrix m = new Matrix();
        //像素比例
        float sx = (float) bgWidth / foreground.getWidth();
        float sy = (float) bgHeight / foreground.getHeight();
        m.setScale(sx, sy);//设置缩放比例
        Paint paint = new Paint();

        paint.setAlpha(150);//设置绘制图片的透明度

        //绘制背景图
        canvas.drawBitmap(background, 0, 0, null);

        /*二维码绘制位置的坐标*/
        float xx = bgWidth * 0.372f;
        // The QR's top-left corner sits at 37.2% of the width and 57.3% of the height; a 1000x2000
        // background puts it at (372, 1146).
        float yy = bgHeight * 0.573f;
        //背景宽高比例
        Log.i(TAG, "背景宽高比例: " + xx + "---" + yy);
        //重新绘制二维码,缩放后的比例
        Bitmap reForeGround = imageScale(foreground, 235, 235);
        //绘制二维码
        canvas.drawBitmap(reForeGround, xx, yy, null);//绘制二维码

        // Returns a new bitmap and leaves both inputs unchanged.
        return newmap;
    }

    //截取分享布局并保存到系统相册
    public void saveImageToGallery() {
        // Uses the same drawing-cache snapshot as the share path, so the saved file matches what
        // is shared.
        rl_share.buildDrawingCache();
        tlBitmap = rl_share.getDrawingCache();

        //保存到系统相册
        File sdCard = Environment.getExternalStorageDirectory();  //获取SD卡根目录
        // mkdir creates only this single folder level and its result is not checked; if the folder
        // can't be made, the stream open below throws FileNotFoundException and the failure toast
        // appears.
        File dir = new File(sdCard, "sheepShareCode"); //指定文件夹
        if (!dir.exists()) {
            dir.mkdir();
        }

        // The file name is fixed, so every save overwrites the previous file in this folder.
        File file = new File(dir, "绵羊牧场邀请码.jpg");//指定文件

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);

            // JPEG at quality 100; the stream is flushed and closed only when compress and flush
            // succeed.
            tlBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);//压缩图片写入文件
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Either write failure returns early, so no gallery entry or scan happens for a
            // missing file.
            ToastUtils.showLongToast("二维码保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showLongToast("二维码保存失败");
            return;
        }

        // insertImage copies the file into the MediaStore, and each call adds a new gallery entry
        // even when the file on disk is overwritten.
        try {
            // Adds a gallery entry from the written file under the given title.
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), "绵羊牧场邀请码.jpg", null);   //照片发送到系统相册
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showLongToast("二维码保存失败");
            return;
        }
        String path = Environment.getExternalStorageDirectory().getPath();
        // The scan broadcast targets the storage root as a file URI, not the single saved file.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path))); //发送广播通知系统相册刷新
        // Shown only once the file is written and in the gallery; a failure toasts above instead.
        ToastUtils.showLongToast("二维码已放入相册");
    }

    /**
     * 将二维码进行大小的缩放
     *
     * @param source   原始尺寸的二维码
     * @param toWidth  需要缩放的宽度
     * @param toHeight 需要缩放的高度
     * @return 返回缩放后的二维码
     */
    public Bitmap imageScale(Bitmap source, int toWidth, int toHeight) {
        //宽度
        int oldWidth = source.getWidth();
        int oldHeight = source.getHeight();
        Log.i(TAG, "二维码宽高: " + oldWidth + "---" + oldHeight);

        //计算比例
        float scaleWidth = (float) toWidth / oldWidth;
        // Each axis is scaled on its own, so the aspect ratio is not kept; for a 300x300 source
        // and a 235x235 target both factors are about 0.7833.
        float scaleHeight = (float) toHeight / oldHeight;
        Log.i(TAG, "二维码比例宽高: " + scaleWidth + "---" + scaleHeight);

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap bm = Bitmap.createBitmap(source, 0, 0, oldWidth, oldHeight, matrix, true);
        // Filtering is on, and the result comes out at about the requested size, for example 300
        // pixels scaled to 235.
        Log.i(TAG, "二维码最终宽高: " + bm.getWidth() + "---" + bm.getHeight());
        return bm;
    }


}
