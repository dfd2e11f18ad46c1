/*
 * Shows up to three pictures from a list of URLs in the three image views of an inflated layout,
 * and reports taps on them. setImages loads the first three URLs as rounded images and keeps the
 * list. initListener attaches a tap handler to each picture but leaves them unclickable.
 * setOnImageClickListener turns clicking on or off, and a tap passes the kept list and the
 * picture's index to the listener.
 */
package com.sytania.firebird.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytania.firebird.R;
import com.sytania.firebird.utils.pic.ImageLoaderUtils;

import java.util.List;

public class ThreePicLayout extends LinearLayout {

    private Context context;
    private ImageView ivOne, ivTwo, ivThree;
    private List<String> images;
    private OnImageClickListener mOnImageClickListener;


    public ThreePicLayout(Context context) {
        this(context, null);
    }

    public ThreePicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as the root adds the layout's views to this layout, so the lookups
        // below search this layout's own views.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_three_pic, this);
        ivOne = view.findViewById(R.id.iv_one);
        ivTwo = view.findViewById(R.id.iv_two);
        ivThree = view.findViewById(R.id.iv_three);

        initListener();
    }

    public void setImages(List<String> images) {
        // The list is kept as passed; image taps hand it to the click listener.
        this.images = images;
        // The list must not be null. URLs after the third are ignored, and pictures beyond a
        // shorter list keep whatever they showed before.
        for (int i = 0; i < images.size(); i++) {
            if (i == 0) {
                ImageLoaderUtils.displayRound(context, ivOne, images.get(i),6);
            } else if (i == 1) {
                ImageLoaderUtils.displayRound(context, ivTwo, images.get(i),6);
            } else if (i == 2) {
                ImageLoaderUtils.displayRound(context, ivThree, images.get(i),6);
            }
        }
    }

    private void initListener() {
        ImageView[] views = {ivOne, ivTwo, ivThree};
        for (int i = 0; i < views.length; i++) {
            // The loop index is copied into a final local so each anonymous handler keeps its own
            // position: 0, 1 or 2.
            final int position = i;
            views[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnImageClickListener != null) {
                        // A tap before setImages passes a null list.
                        mOnImageClickListener.onImageClick(images, position);
                    }
                }
            });
            // Setting a click handler makes a view clickable, so clickability is switched off
            // again here until a listener is set.
            views[i].setClickable(false);
        }
    }

    /** The pictures take taps only while a listener is set; otherwise a tap goes to the row. */
    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        mOnImageClickListener = onImageClickListener;
        for (ImageView view : new ImageView[]{ivOne, ivTwo, ivThree}) {
            view.setClickable(onImageClickListener != null);
        }
    }

    public interface OnImageClickListener {
        void onImageClick(List<String> imageUrls, int position);
    }
}
