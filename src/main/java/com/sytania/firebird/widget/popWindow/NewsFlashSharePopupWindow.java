/*
 * Shows a full-screen popup that fills a news-flash card with a time and weekday line, a title,
 * content and a QR code image. It then hands a bitmap of that card to whichever OnShareListener
 * callback matches the tapped share button. The constructor calls init, which inflates the layout
 * and wires the buttons, before installing the view as content; callers then use setDate to fill
 * the card and setOnShareListener to receive results. The card bitmap is rendered lazily on the
 * first share tap and kept in mBitmap, so later taps reuse that same image. Taps outside the
 * panel, or on the cancel text, close the window.
 */
package com.sytania.firebird.widget.popWindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.zxing.WriterException;
import com.sytania.firebird.R;
import com.sytania.firebird.utils.BarcodeUtil;
import com.sytania.firebird.utils.MyDateUtils;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;

import java.text.ParseException;

public class NewsFlashSharePopupWindow extends PopupWindow {

    private View mView;
    private ScrollView scrollView;
    private LinearLayout llShareQQ;
    private LinearLayout llSavePhotoAlbum;
    private LinearLayout llShareWeChat;
    private LinearLayout llShareWeChatFriends;
    private LinearLayout llShareWb;
    private LinearLayout layout_content;
    private LinearLayout ll_pop;
    private LinearLayout llLayout;
    private TextView tvTitle, tvContent, tvTime;
    private ImageView ivBarcode;


    private Activity activity;
    /**
     * Snapshot of layout_content made by createBitmap; it stays null until the first share tap and
     * is then passed to every later callback.
     */
    private Bitmap mBitmap;

    private int cacheConfig = 0;
    private OnShareListener onShareListener;


    /**
     * Receives the rendered card; each method is called from one share button's click handler, and
     * only when a listener has been set.
     */
    public interface OnShareListener {

        void shareQQ(Bitmap bmp);

        void shareWeChat(Bitmap bmp);

        void shareWeChatFriends(Bitmap bmp);

        void savePhotoAlbum(Bitmap bmp);

        void shareWB(Bitmap bmp);
    }


    public NewsFlashSharePopupWindow(Activity activity) {
        this.activity = activity;
        // init must come first because it inflates mView, which setContentView and the touch
        // listener below both use.
        init();
        this.setContentView(mView);
        this.setAnimationStyle(R.style.popwindow_anim_style);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setClippingEnabled(false);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // The panel top is looked up on every event, so the threshold follows its current
                // layout position. An ACTION_UP with y above that top closes the popup: with top
                // 600 and y 300 it dismisses. Returning true consumes every event that reaches the
                // root.
                int top = mView.findViewById(R.id.ll_pop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root view's layout_ attributes are not applied; the
        // popup's own width and height settings size it.
        mView = inflater.inflate(R.layout.layout_popup_news_flash, null);
        scrollView = mView.findViewById(R.id.scrollview);
        llShareQQ = mView.findViewById(R.id.llShareQQ);
        llShareWeChat = mView.findViewById(R.id.llShareWeChat);
        llShareWeChatFriends = mView.findViewById(R.id.llShareWeChatFriends);
        llSavePhotoAlbum = mView.findViewById(R.id.llSavePhotoAlbum);
        llShareWb = mView.findViewById(R.id.llShareWB);
        layout_content = mView.findViewById(R.id.layout_content);
        ll_pop = mView.findViewById(R.id.ll_pop);
        tvTime = mView.findViewById(R.id.tvTime);
        tvTitle = mView.findViewById(R.id.tvTitle);
        tvContent = mView.findViewById(R.id.tvContent);
        llLayout= mView.findViewById(R.id.llLayout);
        ivBarcode= mView.findViewById(R.id.iv_barcode);
        TextView tvCancel = mView.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        llShareQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing and no bitmap is created.
                if (onShareListener != null) {
                    createBitmap();
                    onShareListener.shareQQ(mBitmap);
                }
            }
        });
        llSavePhotoAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareListener != null) {
                    createBitmap();
                    onShareListener.savePhotoAlbum(mBitmap);
                }
            }
        });
        llShareWb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareListener != null) {
                    createBitmap();
                    onShareListener.shareWB(mBitmap);
                }
            }
        });
        llShareWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareListener != null) {
                    createBitmap();
                    onShareListener.shareWeChat(mBitmap);
                }
            }
        });
        llShareWeChatFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareListener != null) {
                    createBitmap();
                    onShareListener.shareWeChatFriends(mBitmap);
                }
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    LogUtils.d("event.getY()==" + event.getY());
                    LogUtils.d("v.getHeight() - event.getY()==" + (v.getHeight() - event.getY()));
                    // On touch-down, closes when the finger lands within 40dp of the scroll view's
                    // top or within 214dp of its bottom. For a 1000px view at density 3, y=400
                    // leaves 600px below, which is under 642px, so it dismisses. Returning false
                    // lets the scroll view still handle the gesture.
                    if (event.getY() < SizeUtils.dp2px(40) || v.getHeight() - event.getY() < SizeUtils.dp2px(214)) {
                        dismiss();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Fills the card fields; a date parse failure only leaves the time line unchanged, and title
     * and content are still set.
     */
    public void setDate(long time, String title, String content) {

        try {
            String timeStr = MyDateUtils.longToString(time);
            String week = MyDateUtils.getWeek(time);
            tvTime.setText(timeStr+" "+week);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvTitle.setText(title);
        tvContent.getPaint().setAntiAlias(true);
        tvContent.setText(content);

        //生成二维码图片
        try {
            // The QR code is 75dp square; if encoding fails, the image view keeps whatever it
            // showed before.
            Bitmap bitmap = BarcodeUtil.createQRCode("https://web.app.example/downloadPage", SizeUtils.dp2px(75));
            ivBarcode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders layout_content only when no bitmap exists yet, so content set by a later setDate
     * call does not appear in the image already cached.
     */
    private void createBitmap() {
        if (mBitmap == null) {
            mBitmap = QMUIDrawableHelper.createBitmapFromView(layout_content);
        }
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

}
