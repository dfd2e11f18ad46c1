/*
 * Builds a full-screen share popup whose buttons run click listeners supplied by the caller, one
 * per share target, plus a cancel text that dismisses. The constructor stores the five listeners
 * and then calls init, which inflates the layout, attaches them, and configures the window as
 * focusable, transparent and unclipped. Touches released above the panel also close it.
 */
package com.sytania.firebird.widget.popWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytania.firebird.R;

public class SharePopupWindow extends PopupWindow {
    private static final String TAG = "SharePopupWindow";
    private View mView;
    private LinearLayout llShareQQ, llSavePhotoAlbum, llShareWeChat, llShareWeChatFriends,llWB;
    private TextView tvCancel;
    private Context mContext;

    /**
     * Supplied by the constructor and attached as-is; the popup does not dismiss itself after a
     * share tap, so any closing is up to these listeners.
     */
    private OnClickListener mShareQQListener, mShareWeChatListener, mShareWeChatFriendsListener, mSavePhotoAlbumListener,mWBListener;

    public SharePopupWindow(Activity context, OnClickListener shareQQListener, OnClickListener shareWeChatListener,
            OnClickListener shareWeChatFriendsListener, OnClickListener savePhotoAlbumListener,OnClickListener wbListener) {
        super(context);
        mContext = context;
        this.mShareQQListener = shareQQListener;
        this.mShareWeChatListener = shareWeChatListener;
        this.mShareWeChatFriendsListener = shareWeChatFriendsListener;
        this.mSavePhotoAlbumListener = savePhotoAlbumListener;
        this.mWBListener=wbListener;
        // init must run after the fields are assigned, because it attaches them to the buttons.
        // Reversing the order would attach only nulls.
        init();


    }

    // 初始化
    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.pop_share_layout, null);
        llShareQQ = mView.findViewById(R.id.llShareQQ);
        llShareWeChat = mView.findViewById(R.id.llShareWeChat);
        llShareWeChatFriends = mView.findViewById(R.id.llShareWeChatFriends);
        llSavePhotoAlbum = mView.findViewById(R.id.llSavePhotoAlbum);
        llWB=mView.findViewById(R.id.llWB);
        tvCancel = mView.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A null listener passed in is attached unchanged, so that button runs no action of its
        // own.
        llShareQQ.setOnClickListener(mShareQQListener);
        llShareWeChat.setOnClickListener(mShareWeChatListener);
        llSavePhotoAlbum.setOnClickListener(mSavePhotoAlbumListener);
        llShareWeChatFriends.setOnClickListener(mShareWeChatFriendsListener);
        llWB.setOnClickListener(mWBListener);

        // Content and sizing are set here, after the buttons are wired, so the window is complete
        // when the constructor returns.
        this.setContentView(mView);
        this.setAnimationStyle(R.style.popwindow_anim_style);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setClippingEnabled(false);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // The panel top is read on each event. An ACTION_UP whose y is above it closes the
                // popup: y 300 with top 600 dismisses. True is returned so the root consumes every
                // touch.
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
}
