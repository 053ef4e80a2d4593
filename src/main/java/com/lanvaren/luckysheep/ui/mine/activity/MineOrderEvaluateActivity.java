/*
 * Lets the user rate one ordered item with one to five stars, write a comment and attach pictures,
 * then submits the review. initData builds a one-entry list of EvaluateBean from intent extras,
 * plus an adapter whose row stores the star level, text and picture files on that bean. Picking a
 * picture runs through the permission check, a selector dialog, onActivityResult and uploadICON,
 * which puts the file into the bean's picture list. Tapping the title's right text uploads each
 * entry's pictures one request at a time through loadPicHttp2. Only when that chain runs empty
 * does postEvaluat send the rating, the comment and the last returned picture string.
 */
package com.lanvaren.luckysheep.ui.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.api.APPApi;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.base.BaseModel;
import com.lanvaren.luckysheep.config.SystemParams;
import com.lanvaren.luckysheep.net.ApiSubscriber;
import com.lanvaren.luckysheep.net.NetError;
import com.lanvaren.luckysheep.net.XApi;
import com.lanvaren.luckysheep.net.XLog;
import com.lanvaren.luckysheep.ui.home.bean.UploadPicBean;
import com.lanvaren.luckysheep.ui.mine.adapter.Pic_Del_Adapter;
import com.lanvaren.luckysheep.ui.mine.bean.EvaluateBean;
import com.lanvaren.luckysheep.ui.mine.bean.OrderListBean;
import com.lanvaren.luckysheep.utils.CommonUtils;
import com.lanvaren.luckysheep.utils.DialogBuilder;
import com.lanvaren.luckysheep.utils.DividerItemDecoration;
import com.lanvaren.luckysheep.utils.GlideUtil;
import com.lanvaren.luckysheep.utils.ToastUtils;
import com.lanvaren.luckysheep.weight.LoadingDialog;
import com.lanvaren.luckysheep.weight.MyDialog;
import com.lanvaren.luckysheep.weight.TitleBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MineOrderEvaluateActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CommonAdapter adapter;
    private List<EvaluateBean> list;
    EvaluateBean evaluateBean;
    /**
     * Index 0 is the drawable for an unselected star and index 1 the drawable for a selected one,
     * as setStartStatus applies them.
     */
    int[] evaluates = new int[]{R.drawable.wdpj_pingfenhui_icon, R.drawable.wdpj_pingfen_icon};
    private MyDialog myDialog;
    private boolean hasPermission = false;
    /**
     * Row and picture index of the last tapped picture cell, both -1 until a cell is tapped.
     * uploadICON reads them to know where the picked file goes.
     */
    int currposition = -1;
    int currindex = -1;
    private String evaluatePic = "";
    private String evaluateName = "";
    private String evaluateAttr = "";
    private String evaluateId = "";
    /**
     * Written again by each rebind from the item. The submitted level comes from evaluateBean, not
     * from this field.
     */
    private int level = 5;
    /**
     * Holds the data string of the latest upload response and is sent with the review. It stays ""
     * when no entry has pictures.
     */
    private String requestPic = "";
    private OrderListBean.DataBean data;

    @Override
    protected void addListener() {
    }

    @Override
    protected int getActivityBg() {
        return R.drawable.title_white_bg;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitle2text("发表评价");
        titleBar.setTitleColor(R.color.color_green_theme);
        titleBar.setLeftImageResource(R.drawable.icon_white_back);
        titleBar.setRight2Text("发布");
        titleBar.setRightText2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are ignored, so a single review does not start several
                // upload chains.
                if (CommonUtils.isNotFastClick()) {
                    loadPicHttp1();
                }

            }
        });
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initView() {
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 10f, 0, Color.parseColor("#f5f5f5")));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Asks for storage and camera permission up front. The answer arrives in
        // onRequestPermissionsResult and decides whether showPopwindow opens a picker.
        checkPermission();
        evaluatePic = getIntent().getStringExtra("evaluatePic");
        evaluateName = getIntent().getStringExtra("evaluateName");
        evaluateAttr = getIntent().getStringExtra("evaluateAttr");
        evaluateId = getIntent().getStringExtra("evaluateId");
        list = new ArrayList<>();
        data = (OrderListBean.DataBean) getIntent().getSerializableExtra("data");
        // The same object is both the list's entry and the source of level and comment in
        // postEvaluat, so edits made through the row reach the request.
        evaluateBean = new EvaluateBean();
        // The loop body runs once, giving the list exactly one entry.
        for (int index = 0; index < 1; index++) {
            // The drawable id is added first, and files are later inserted at index 0, so it stays
            // the last element of the picture list. loadPicHttp2 skips that last element and
            // uploadICON compares against its position.
            evaluateBean.getPics().add(0, R.drawable.pjdd_shangchuan_icon);
            evaluateBean.setName(evaluateName);
            evaluateBean.setUrl(evaluatePic);
            evaluateBean.setUog_attr(evaluateAttr);
            list.add(evaluateBean);

        }

        adapter = new CommonAdapter<EvaluateBean>(this, R.layout.item_order_evaluate, list) {
            @Override
            protected void convert(ViewHolder holder, EvaluateBean item, int position) {
                View convertView = holder.getConvertView();
                ImageView iv_icon = convertView.findViewById(R.id.iv_icon);
                TextView tv_title = convertView.findViewById(R.id.tv_title);
                TextView tv_evaluate_attr = convertView.findViewById(R.id.tv_evaluate_attr);
                ImageView iv_image1 = convertView.findViewById(R.id.iv_image1);
                ImageView iv_image2 = convertView.findViewById(R.id.iv_image2);
                ImageView iv_image3 = convertView.findViewById(R.id.iv_image3);
                ImageView iv_image4 = convertView.findViewById(R.id.iv_image4);
                ImageView iv_image5 = convertView.findViewById(R.id.iv_image5);
                EditText et_contentpoint = convertView.findViewById(R.id.et_content);//et_content
                RecyclerView recy = convertView.findViewById(R.id.recy);
                GlideUtil.getInstance().setPicDefault(MineOrderEvaluateActivity.this, item.getUrl() == null ? "" : "" + item.getUrl(), iv_icon);
                tv_title.setText(item.getName() == null ? "" : "" + item.getName());
                tv_evaluate_attr.setText(item.getUog_attr() == null ? " " : item.getUog_attr());
                // A rebind, e.g. after a picture is added, keeps and shows the level already chosen
                // (5 until a star is tapped).
                level = item.getLevel();
                setStartStatus(iv_image1, iv_image2, iv_image3, iv_image4, iv_image5, level);
                iv_image1.setOnClickListener(view -> {
                    item.setLevel(1);
                    setStartStatus(iv_image1, iv_image2, iv_image3, iv_image4, iv_image5, 1);
                });
                iv_image2.setOnClickListener(view -> {
                    item.setLevel(2);
                    setStartStatus(iv_image1, iv_image2, iv_image3, iv_image4, iv_image5, 2);
                });
                iv_image3.setOnClickListener(view -> {
                    item.setLevel(3);
                    setStartStatus(iv_image1, iv_image2, iv_image3, iv_image4, iv_image5, 3);
                });
                iv_image4.setOnClickListener(view -> {
                    item.setLevel(4);
                    setStartStatus(iv_image1, iv_image2, iv_image3, iv_image4, iv_image5, 4);
                });
                iv_image5.setOnClickListener(view -> {
                    item.setLevel(5);
                    setStartStatus(iv_image1, iv_image2, iv_image3, iv_image4, iv_image5, 5);
                });
                // Rows are recycled, so the watcher left on this EditText by an earlier bind is
                // removed first. Otherwise typing would also write into the previously bound item.
                if (et_contentpoint.getTag() != null && et_contentpoint.getTag() instanceof TextWatcher) {
                    et_contentpoint.removeTextChangedListener((TextWatcher) et_contentpoint.getTag());
                }
                // The text is set before the new watcher is attached, so filling the field does
                // not write back into the item.
                et_contentpoint.setText("" + list.get(position).getPingLun());
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        item.setPingLun(s.toString());

                    }
                };
                et_contentpoint.addTextChangedListener(watcher);
                // Storing the watcher in the tag is what lets the next bind find it and remove it.
                et_contentpoint.setTag(watcher);
                Pic_Del_Adapter pic_adapter = new Pic_Del_Adapter(item.getPics(), MineOrderEvaluateActivity.this, 3);
                pic_adapter.setMyOnItemClickListener(index -> {
                    // Saved here because the picker result arrives later in onActivityResult with
                    // no link to the tapped row.
                    currindex = index;
                    currposition = position;
                    // The size counts the trailing drawable entry, so picking is allowed with zero
                    // to two files. For example, [id] has size 1 and [f1, f2, id] has size 3. [f1,
                    // f2, f3, id] has size 4 and shows the toast, even when a file cell is tapped
                    // to replace it.
                    if (item.getPics().size() <= 3) {
                        hideSoftKeyBoard();
                        showPopwindow();

                    } else {
                        //最多只能选取三张图片
                        Toast.makeText(MineOrderEvaluateActivity.this, "最多只能选取三张图片", Toast.LENGTH_SHORT).show();
                    }
                });
                pic_adapter.setMyOnItemClickDeletedListener(index -> {
                });

                recy.setLayoutManager(new GridLayoutManager(MineOrderEvaluateActivity.this, 3));
                recy.setVisibility(View.VISIBLE);
                recy.setAdapter(pic_adapter);
            }
        };
    }

    /**
     * 上传评价图片
     */
    public void loadPicHttp1() {
        if (list != null) {
            LoadingDialog.showRoundProcessDialog(this);
            // The copy is consumed as a queue, so removing finished entries in loadPicHttp2 leaves
            // list and the adapter untouched.
            List<EvaluateBean> list1 = new ArrayList<>();
            for (EvaluateBean evaluateBean : list) {
                list1.add(evaluateBean);
            }
            loadPicHttp2(list1);
        }
    }

    /**
     * Handles the head of pendings, removes it and recurses, so uploads run one after another. An
     * empty queue posts the review. A failed upload cancels the dialog and ends the chain without
     * posting.
     */
    public void loadPicHttp2(List<EvaluateBean> pendings) {
        if (pendings.size() <= 0) {
            postEvaluat();
            return;
        }
        List<Object> pickeys = pendings.get(0).getPics();
        // A single element is only the drawable id, so this entry has nothing to upload.
        if (pickeys.size() == 1) {
            pendings.remove(0);
            loadPicHttp2(pendings);
            return;
        } else {
            List<MultipartBody.Part> pics = new ArrayList<>();
            // Stops before the last element to skip the drawable id; every earlier element is a
            // File added by uploadICON. With [f1, f2, id], the loop sends f1 and f2 as two parts
            // named "files".
            for (int i = 0; i < pickeys.size() - 1; i++) {
                File file = (File) pickeys.get(i);
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
                pics.add(part);
            }

            APPApi.getHttpService()
                    .uploadFiles(pics)
                    .compose(XApi.getApiTransformer())
                    .compose(XApi.getScheduler())
                    .compose(bindToLifecycle())
                    .subscribe(new ApiSubscriber<UploadPicBean>() {
                        @Override
                        protected void onFail(NetError error) {
                            showDError(error, null);
                            if (LoadingDialog.mDialog != null) {
                                LoadingDialog.mDialog.cancel();
                            }
                        }

                        @Override
                        public void onNext(UploadPicBean model) {
                            // pendings holds the same objects as list, so indexOf finds the
                            // entry's row for the refresh.
                            int indexOf = list.indexOf(pendings.get(0));
                            XLog.e("上传提示-list-i:", "" + indexOf);
                            XLog.e("上传提示返回:", "" + JSON.toJSONString(model));
                            List<String> urls = list.get(indexOf).getUrls();
                            list.get(indexOf).setUrls(urls);
                            MineOrderEvaluateActivity.this.adapter.notifyDataSetChanged();
                            pendings.remove(0);
                            // Overwritten by each response, so the value sent is the one from the
                            // last entry uploaded.
                            requestPic = model.getData();
                            loadPicHttp2(pendings);
                        }
                    });
        }
    }

    private void postEvaluat() {
        // Sends the token, the evaluateId extra, the star level and comment from evaluateBean, and
        // requestPic.
        APPApi.getHttpService()
                .addEvaluate(SystemParams.getInstance().getToken(), evaluateId, evaluateBean.getLevel(), evaluateBean.getPingLun(), requestPic)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                        if (LoadingDialog.mDialog != null) {
                            LoadingDialog.mDialog.cancel();
                        }
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // The loading dialog shown by loadPicHttp1 is closed here on success, or
                        // in onFail on error.
                        if (LoadingDialog.mDialog != null) {
                            LoadingDialog.mDialog.cancel();
                        }
                        ToastUtils.showSingleToast(model.msg);
                        finish();
                    }
                });

    }

    /**
     * 弹出相册选择
     */
    private void showPopwindow() {
        // Both the gallery and the camera option use request code 188, which onActivityResult
        // routes to uploadICON.
        if (hasPermission) {
            myDialog = DialogBuilder.selectPhoto(this, v -> {
                myDialog.cancel();
                //相册
                PictureSelector.create(MineOrderEvaluateActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_white_style)//选择器style
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(1)// 单选
                        .enableCrop(true)
                        .showCropGrid(true)//是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .freeStyleCropEnabled(false)//裁剪框是否可拖拽
                        .previewImage(true)// 是否可预览图片
                        .rotateEnabled(false)//裁剪是否可旋转图片
                        .scaleEnabled(true)//裁剪是否可放大缩小图片
                        .isCamera(false)// 是否显示拍照按钮
                        .forResult(188);// 结果回调onActivityResult code
            }, v -> {
                myDialog.cancel();
                //相机
                PictureSelector.create(MineOrderEvaluateActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .forResult(188);
            });
        } else {
            // Without permission, no picker opens. The user gets a toast and
            // CommonUtils.startApplication is called.
            ToastUtils.showToast("您已拒绝读写相关权限，如要使用该功能请打开应用设置开放相关权限");
            CommonUtils.startApplication(this);
        }
    }

    private void checkPermission() {
        // Storage write and camera must both already be granted. Otherwise both are requested with
        // code 1, and hasPermission stays false until the result comes back.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // A single denied permission is enough to leave hasPermission false and stop.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    ToastUtils.showToast("您已拒绝读写相关权限，如要使用该功能请打开应用设置开放相关权限");
                    return;
                }
            }
            hasPermission = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled selections come back with a different result code and are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    uploadICON(list);
                    break;
                default:
                    break;
            }
        }
    }

    private void uploadICON(List<LocalMedia> list) {
        if (list != null && list.size() > 0) {
            String picPath = null;
            // A cropped result uses its crop output path rather than the original file path.
            if (list.get(0).isCut()) {
                picPath = list.get(0).getCutPath();
            } else {
                picPath = list.get(0).getPath();
            }
            List<Object> pics = this.list.get(currposition).getPics();
            File file = new File(picPath);
            // Tapping the trailing drawable cell adds a new file at the front, while tapping an
            // existing file replaces it. For example, with [f1, id], currindex 1 gives [f2, f1,
            // id], while currindex 0 removes f1 and gives [f2, id].
            if (currindex == pics.size() - 1) {
                pics.add(0, file);
            } else {
                pics.remove(currindex);
                pics.add(0, file);
            }
            this.list.get(currposition).setPics(pics);
            // Rebinds only the changed row, which builds a new picture grid adapter from the
            // updated list.
            adapter.notifyItemChanged(currposition);
        }
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's token, so the keyboard is hidden whichever field holds focus.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView()
                    .getWindowToken(), 0);
        }
    }

    /**
     * Resets all five stars to the unselected drawable, then marks the first status stars as
     * selected. Status 3 lights stars one to three, and a status outside 1 to 5 leaves all five
     * unselected.
     */
    private void setStartStatus(ImageView iv_image1, ImageView iv_image2, ImageView iv_image3, ImageView iv_image4, ImageView iv_image5, int status) {
        iv_image1.setImageResource(evaluates[0]);
        iv_image2.setImageResource(evaluates[0]);
        iv_image3.setImageResource(evaluates[0]);
        iv_image4.setImageResource(evaluates[0]);
        iv_image5.setImageResource(evaluates[0]);
        switch (status) {
            case 1:
                iv_image1.setImageResource(evaluates[1]);
                break;
            case 2:
                iv_image1.setImageResource(evaluates[1]);
                iv_image2.setImageResource(evaluates[1]);

                break;
            case 3:
                iv_image1.setImageResource(evaluates[1]);
                iv_image2.setImageResource(evaluates[1]);
                iv_image3.setImageResource(evaluates[1]);

                break;
            case 4:
                iv_image1.setImageResource(evaluates[1]);
                iv_image2.setImageResource(evaluates[1]);
                iv_image3.setImageResource(evaluates[1]);
                iv_image4.setImageResource(evaluates[1]);

                break;
            case 5:
                iv_image1.setImageResource(evaluates[1]);
                iv_image2.setImageResource(evaluates[1]);
                iv_image3.setImageResource(evaluates[1]);
                iv_image4.setImageResource(evaluates[1]);
                iv_image5.setImageResource(evaluates[1]);

                break;
        }
    }
}
