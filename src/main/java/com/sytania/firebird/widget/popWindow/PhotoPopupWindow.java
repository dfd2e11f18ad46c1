/*
 * A full-window, focusable popup that shows a bottom menu with three entries. Take-photo and
 * pick-album run the listeners supplied by the caller, and cancel dismisses the popup. The popup
 * covers the whole window with a transparent background. A touch listener on the root closes it
 * when a tap ends above the menu block ll_pop.
 */
package com.sytania.firebird.widget.popWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytania.firebird.R;

/**
 * Bottom menu to get a picture: take a photo or pick one from the album. The two choices run the
 * caller's listeners; cancel and a tap above the menu close it.
 */
public class PhotoPopupWindow extends PopupWindow {

    private final View mView;

    public PhotoPopupWindow(Activity context, View.OnClickListener takePhotoListener,
                            View.OnClickListener pickAlbumListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the layout's root parameters are not applied; the size
        // comes from setWidth and setHeight below.
        mView = inflater.inflate(R.layout.pop_photo_layout, null);
        TextView tvTakePhoto = mView.findViewById(R.id.tv_take_photo);
        TextView tvPickAlbum = mView.findViewById(R.id.tv_pick_album);
        TextView tvCancel = mView.findViewById(R.id.tv_cancel);
        // These listeners do not close the popup themselves; only cancel and the tap-outside check
        // below call dismiss.
        tvTakePhoto.setOnClickListener(takePhotoListener);
        tvPickAlbum.setOnClickListener(pickAlbumListener);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(mView);
        setAnimationStyle(R.style.popwindow_anim_style);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // With clipping off, the popup may be placed beyond the window's clipping bounds.
        setClippingEnabled(false);
        // Focusable, so the popup takes key events such as back. The background drawable below is
        // needed on older Android versions for back and outside touches to dismiss it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getTop is relative to mView, the same coordinate space as event.getY in this
                // listener, so the two compare directly. For example, with the menu's top at 1400
                // px, a release at y 900 dismisses the popup and a release at y 1500 does not.
                int top = mView.findViewById(R.id.ll_pop).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
                    dismiss();
                }
                // The listener always returns true because a view that refuses ACTION_DOWN never
                // receives the ACTION_UP that the check above waits for.
                return true;
            }
        });
    }
}
