/*
 * Static factories that build the app's pop-up dialogs: each inflates a layout, fills its views,
 * attaches click handlers and wraps the view in a MyDialog with DialogTheme, centred or at the
 * bottom of the screen. Every dialog has setCancelable(false), so the back key never closes one.
 * Each dialog closes only through its own buttons or code holding the returned reference, except
 * buy, where an outside tap also closes it. Most factories call show before returning, so callers
 * get a visible dialog, but tipTwoSecend returns one that has not been shown. Choices go back to
 * callers through SureShopListener, RefundInfoSelectListener or OnSelectPosition.
 */
package com.lanvaren.luckysheep.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.lanvaren.luckysheep.R;
import com.lanvaren.luckysheep.base.BaseActivity;
import com.lanvaren.luckysheep.ui.home.bean.GoodsDetailBean;
import com.lanvaren.luckysheep.ui.mine.bean.RefundInfoBean;
import com.lanvaren.luckysheep.weight.MyDialog;
import com.lanvaren.luckysheep.weight.PopupWindowAddNum;
import com.lanvaren.luckysheep.wxapi.WXUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DialogBuilder {
    /**
     * @param content 第一个内容
     * @param message 第二个内容
     */
    public static MyDialog tipTwoSecend(Context context, String content, String message) {
        // The dialog is returned without show being called, so the caller must show it. No button
        // is wired and back and outside taps are disabled, so the caller must also close it
        // through the returned reference.
        View inflate = View.inflate(context, R.layout.dialog_tips_two, null);
        TextView contentTv = inflate.findViewById(R.id.content_tv);
        TextView messageTv = inflate.findViewById(R.id.message_tv);
        contentTv.setText(content);
        messageTv.setText(message);
        MyDialog dialog = new MyDialog(context, inflate, R.style.DialogTheme, Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static MyDialog tips(Context context, String content, View.OnClickListener onClickListener) {
        // Showing the dialog before the confirm listener is attached still works, because clicks
        // are delivered on the UI thread only after this method has returned.
        View inflate = View.inflate(context, R.layout.dialog_tips, null);
        TextView contentTv = inflate.findViewById(R.id.content_tv);
        TextView confirmTv = inflate.findViewById(R.id.confirm_tv);
        contentTv.setText(content);
        MyDialog dialog = new MyDialog(context, inflate, R.style.DialogTheme, Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // A null listener makes confirm just close the dialog. A supplied listener replaces that
        // behaviour, so it must call cancel on the returned dialog itself or the dialog stays
        // open.
        if (onClickListener == null) {
            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        } else {
            confirmTv.setOnClickListener(onClickListener);
        }
        return dialog;
    }

    public static MyDialog select(Context context, View.OnClickListener onClickListener, String content) {
        // This is a two-button confirm dialog: cancel always closes it, and confirm follows the
        // same null-or-custom rule as tips.
        View inflate = View.inflate(context, R.layout.dialog_delete, null);
        TextView contentTv = inflate.findViewById(R.id.content_tv);
        TextView confirmTv = inflate.findViewById(R.id.confirm_tv);
        TextView cancelTv = inflate.findViewById(R.id.cancel_tv);
        contentTv.setText(content);
        MyDialog dialog = new MyDialog(context, inflate, R.style.DialogTheme, Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (onClickListener == null) {
            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        } else {
            confirmTv.setOnClickListener(onClickListener);
        }
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
        return dialog;
    }

    public static MyDialog uploadDialog(Context context, View.OnClickListener onClickListener, String title, String content, boolean cancelGone) {
        View inflate = View.inflate(context, R.layout.dialog_upload, null);
        TextView contentTv = inflate.findViewById(R.id.content_tv);
        TextView titleTv = inflate.findViewById(R.id.title_tv);
        TextView confirmTv = inflate.findViewById(R.id.confirm_tv);
        TextView cancelTv = inflate.findViewById(R.id.cancel_tv);
        titleTv.setText(title);
        contentTv.setText(content);
        // With cancelGone true, and back and outside taps disabled, the confirm button is the only
        // control left on screen to close the dialog.
        if (cancelGone) {
            cancelTv.setVisibility(View.GONE);
        }
        MyDialog dialog = new MyDialog(context, inflate, R.style.DialogTheme, Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (onClickListener == null) {
            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        } else {
            confirmTv.setOnClickListener(onClickListener);
        }
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
        return dialog;
    }

    public static MyDialog selectPhoto(Context context) {
        View inflate = View.inflate(context, R.layout.dialog_select_photo, null);
        TextView confirmTv = inflate.findViewById(R.id.confirm_tv);
        TextView cancelTv = inflate.findViewById(R.id.cancel_tv);
        // Gravity.BOTTOM places this dialog at the bottom of the screen.
        MyDialog dialog = new MyDialog(context, inflate, R.style.DialogTheme, Gravity.BOTTOM);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The dialog closes before the picker opens. The cast means context must be a
        // BaseActivity, or the tap throws ClassCastException.
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                TackImgUtil.tackPhoto(null, 1, (BaseActivity) context, 10, 13, false);
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        return dialog;
    }

    //直接传进监听
    public static MyDialog selectPhoto(Context context, View.OnClickListener onClickListenerPic, View.OnClickListener onClickListenerCamera) {
        // Neither supplied listener closes the dialog. Only cancel does, so the album and camera
        // handlers must call cancel on the returned dialog if it should go away.
        View inflate = View.inflate(context, R.layout.dialog_select_photo_icon, null);
        TextView confirmTv = inflate.findViewById(R.id.take_picture_tv);
        TextView cancelTv = inflate.findViewById(R.id.cancel_tv);
        TextView album_tv = inflate.findViewById(R.id.album_tv);
        MyDialog dialog = new MyDialog(context, inflate, R.style.DialogTheme, Gravity.BOTTOM);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        album_tv.setOnClickListener(onClickListenerPic);
        confirmTv.setOnClickListener(onClickListenerCamera);
        cancelTv.setOnClickListener(v -> {
            dialog.cancel();
        });
        return dialog;
    }

    //头像选择
    public static MyDialog selectPhotoIcon(Context context) {
        View inflate = View.inflate(context, R.layout.dialog_select_photo_icon, null);
        TextView confirmTv = inflate.findViewById(R.id.take_picture_tv);
        TextView cancelTv = inflate.findViewById(R.id.cancel_tv);
        TextView album_tv = inflate.findViewById(R.id.album_tv);
        MyDialog dialog = new MyDialog(context, inflate, R.style.DialogTheme, Gravity.BOTTOM);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Album picks go through TackImgUtil, which also casts context to BaseActivity.
        album_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                TackImgUtil.tackPhoto(null, 1, (BaseActivity) context, 1, 1, true);
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // The camera is opened through PictureSelector with forResult, so the captured
                // image comes back to the activity's result callback under
                // TackImgUtil.REQUEST_CODE, the same code the handler for the album path must
                // expect.
                PictureSelector.create((BaseActivity) context).openCamera(PictureMimeType.ofImage()).forResult(TackImgUtil.REQUEST_CODE);
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        return dialog;
    }

    public static MyDialog buy(Context context, GoodsDetailBean.DataBean good, SureShopListener listener) {
        // The upper bound is kept in a one-element array, a mutable cell the anonymous classes
        // below could also read; here it only sets the quantity control's maximum of 99, with a
        // minimum of 1.
        int[] number = {99};
        BaseActivity activity = (BaseActivity) context;
        View inflate = View.inflate(context, R.layout.dialog_buy, null);
        ImageView cancel_iv = inflate.findViewById(R.id.cancel_iv);
        ImageView img = inflate.findViewById(R.id.img);
        PopupWindowAddNum addnum = inflate.findViewById(R.id.addnum);
        addnum.setMaxNum(number[0]);
        addnum.setMinNum(1);
        addnum.setOnClickNumListener(new PopupWindowAddNum.OnClickNumListener() {
            @Override
            public boolean addlister() {
                return true;
            }

            @Override
            public boolean removelister() {
                return true;
            }
        });
        // initNum runs after the bounds and the click listener are set, so the starting quantity
        // is chosen within the range 1 to 99.
        addnum.initNum();
        TextView price_tv = inflate.findViewById(R.id.price_tv);
        TextView num_tv = inflate.findViewById(R.id.num_tv);
        // sg_money must be the text of an integer: Integer.valueOf throws NumberFormatException
        // otherwise, before the dialog is created.
        price_tv.setText(CommonUtils.doublePrice(Integer.valueOf(good.sg_money)));
        GlideUtil.getInstance().setPicDefault(context, good.sg_url, img);

        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);
        Button buy_bt = inflate.findViewById(R.id.buy_bt);
        num_tv.setText("库存" + good.sg_stock + "件");
        List<GoodsDetailBean.DataBean.SubjectsBean> list = good.subjects;
        // The check flags on the goods bean are cleared each time the dialog opens, so choices
        // left from an earlier opening of the same bean do not carry over. good.subjects must not
        // be null, or this loop throws NullPointerException.
        for (GoodsDetailBean.DataBean.SubjectsBean g : list) {
            g.isCheck = false;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Each row shows one attribute group, such as one subject with its title, and lays out its
        // casts as selectable tags in a TagFlowLayout.
        recyclerView.setAdapter(new CommonAdapter<GoodsDetailBean.DataBean.SubjectsBean>(context, R.layout.item_for_listview, list) {
            Map<Integer, Set<Integer>> selectedMap = new HashMap<>();

            @Override
            public void convert(ViewHolder viewHolder, GoodsDetailBean.DataBean.SubjectsBean subjectsBean, int position) {
                //1.获取TagFlowLayout
                TagFlowLayout id_tagflowlayout = viewHolder.getView(R.id.id_tagflowlayout);
                TextView tv_title_attr = viewHolder.getView(R.id.tv_title_attr);
                tv_title_attr.setText(subjectsBean.title + "");
                List<GoodsDetailBean.DataBean.SubjectsBean.CastsBean> casts = subjectsBean.casts;
                // Every bind clears the casts' flags, so a row that scrolls away and is rebound
                // starts with none of its tags marked as checked on the bean.
                for (GoodsDetailBean.DataBean.SubjectsBean.CastsBean cc : casts) {
                    cc.isCheck = false;
                }
                //2.设置适配器
                TagAdapter<GoodsDetailBean.DataBean.SubjectsBean.CastsBean> tagAdapter = new TagAdapter<GoodsDetailBean.DataBean.SubjectsBean.CastsBean>(casts) {
                    @Override
                    public View getView(FlowLayout parent, int position, GoodsDetailBean.DataBean.SubjectsBean.CastsBean s) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.item_goods_attr_tv, id_tagflowlayout, false);
                        tv.setText(s.name);
                        return tv;
                    }

                    @Override
                    public void unSelected(int position, View view) {
                        view.setBackgroundResource(R.drawable.bg_shape_attrs);
                        ((TextView) view).setTextColor(Color.parseColor("#FF43BA58"));
                        // The tag callbacks record the user's choice directly on the CastsBean in
                        // isCheck; the bean, not the view, holds the chosen attributes.
                        casts.get(position).isCheck = false;
                    }

                    @Override
                    public void onSelected(int position, View view) {
                        view.setBackgroundResource(R.drawable.bg_shape_attrs);
                        ((TextView) view).setTextColor(Color.parseColor("#FF43BA58"));
                        casts.get(position).isCheck = true;
                    }
                };
                id_tagflowlayout.setAdapter(tagAdapter);
                tagAdapter.setSelectedList(selectedMap.get(position));
            }
        });
        MyDialog dialog = new MyDialog(context, inflate, R.style.DialogTheme, Gravity.BOTTOM);
        dialog.setCancelable(false);
        // Unlike the other dialogs, a tap outside closes this one, and it does so without calling
        // the listener.
        dialog.setCanceledOnTouchOutside(true);
        // Confirming closes the dialog, then reports the goods' sg_id and sgs_id and the quantity
        // as a string. The chosen attributes are not passed; the caller reads them from the
        // isCheck flags on good.subjects.
        buy_bt.setOnClickListener(v -> {
            dialog.cancel();
            if (listener != null) {
                listener.OnSureShopListener(good.sg_id, good.sgs_id, "" + addnum.getNumber());
            }
        });
        cancel_iv.setOnClickListener(v -> {
            dialog.cancel();
        });
        dialog.show();
        return dialog;
    }

    public interface SureShopListener {
        /**
         * sg_id and sgs_id are those of the goods, and num is the quantity as text.
         */
        void OnSureShopListener(String sg_id, String sgs_id, String num);
    }

    public static MyDialog invitation(Context context, Bitmap bitmap, String url, String title, String description) {
        View inflate = View.inflate(context, R.layout.dialog_invitation, null);

        // 控件对象
        LinearLayout circle_ll = inflate.findViewById(R.id.circle_ll);
        LinearLayout person_ll = inflate.findViewById(R.id.person_ll);
        LinearLayout fuzhilianji = inflate.findViewById(R.id.fuzhilianji);
        ImageView cancel_iv = inflate.findViewById(R.id.cancel_iv);
        //Dialog
        MyDialog dialog = new MyDialog(context, inflate, R.style.DialogTheme, Gravity.BOTTOM);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Both share rows close the dialog, then pass the same bitmap, url, title and description
        // to the WXUtils singleton; the two rows differ only in which WXUtils share method they
        // call.
        circle_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                WXUtils.getInstance().weChatShareFriendsWebUrl(bitmap, url, title, description);
            }
        });
        person_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                WXUtils.getInstance().weChatShareFriendWebUrl(bitmap, url, title, description);
            }
        });
        fuzhilianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL goes to the system clipboard as plain text with a null label. The toast
                // is shown before the dialog closes.
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, url));
                ToastUtils.showToast("已复制到剪贴板");
                dialog.cancel();
            }
        });
        cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
        return dialog;
    }


    public static MyDialog selectRefundInfo(Context context, List<RefundInfoBean.DataBean> list, RefundInfoSelectListener listener, int type) {
        View inflate = View.inflate(context, R.layout.dialog_refund_info, null);
        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);

        // selectPos starts at type and holds the last tapped row. If the user taps no row,
        // tv_close reports type itself.
        int[] selectPos = {type};
        CommonAdapter commonAdapter = new CommonAdapter<RefundInfoBean.DataBean>(context, R.layout.item_refund_info, list) {
            @Override
            protected void convert(ViewHolder holder, RefundInfoBean.DataBean data, int position) {
                View mConvertView = holder.getConvertView();
                TextView tv_title = mConvertView.findViewById(R.id.tv_title);
                ImageView iv_select = mConvertView.findViewById(R.id.iv_select);
                tv_title.setText("" + data.br_content);
                // A tap clears isCheck on every item, sets it on the tapped one and rebinds all
                // rows. The icons follow isCheck, so only the tapped row shows as selected. The
                // click handler is set again on each bind, so its captured position matches the
                // row's current binding.
                mConvertView.setOnClickListener(v -> {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).isCheck = false;
                    }
                    selectPos[0] = position;
                    list.get(position).isCheck = true;
                    notifyDataSetChanged();
                });
                // The icon is driven only by data.isCheck, not by selectPos. For the starting row
                // to show as selected, the caller must set isCheck on the item at index type
                // before opening the dialog.
                if (data.isCheck) {
                    iv_select.setImageResource(R.drawable.zfdd_xuanze_icon);
                } else {
                    iv_select.setImageResource(R.drawable.zfdd_weixuan_icon);
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 1f, 0, Color.parseColor("#f5f5f5")));
        recyclerView.setAdapter(commonAdapter);
        TextView tv_close = inflate.findViewById(R.id.tv_close);
        //Dialog
        MyDialog dialog = new MyDialog(context, inflate, R.style.DialogTheme, Gravity.BOTTOM);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // tv_close is the only way out of this dialog, and it always reports a position before
        // closing. Example: type 2, the user taps row 0 and then row 3, and SelectListener
        // receives 3.
        tv_close.setOnClickListener(v -> {
            if (listener != null) {
                listener.SelectListener(selectPos[0]);
            }
            dialog.cancel();

        });
        return dialog;
    }

    /**
     * The same dialog, reporting the choice through OnSelectPosition.
     */
    public static MyDialog selectRefundInfo(Context context, List<RefundInfoBean.DataBean> list, OnSelectPosition listener, int type) {
        // This adapts OnSelectPosition to RefundInfoSelectListener through a method reference. A
        // null listener stays null, so the other overload's null check still skips the callback.
        RefundInfoSelectListener selectListener = listener == null ? null : listener::returnPosition;
        return selectRefundInfo(context, list, selectListener, type);
    }

    /**
     * This receives the same index as RefundInfoSelectListener, the refund list position selected
     * when the dialog was closed.
     */
    public interface OnSelectPosition {
        void returnPosition(int position);
    }

    /**
     * pos is selectPos at the moment tv_close is tapped: the last tapped row, or the starting type
     * if none was tapped.
     */
    public interface RefundInfoSelectListener {
        void SelectListener(int pos);
    }
}
