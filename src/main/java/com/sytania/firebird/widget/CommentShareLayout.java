/*
 * Builds a compound bar with praise, star, share and comment controls for one comment. It inflates
 * its layout into itself, wires each clickable area to one optional listener, and exposes setters
 * that swap icons or write counts. The comment bean stored by setCommentBean is the one handed to
 * the listener when the comment text is tapped, so it must be set before that tap matters.
 */
package com.sytania.firebird.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytania.firebird.R;
import com.sytania.firebird.widget.comment.CommentBean;

/**
 * The child views are found once in the constructor and cached in fields. Every setter and getter
 * works on these cached references.
 */
public class CommentShareLayout extends LinearLayout {

    private ImageView ivShare;
    /**
     * Optional listener. Each click handler checks it for null, so clicks before it is set are
     * ignored.
     */
    private OnClickCheckedChangedListener onClickCheckedChangedListener = null;
    private TextView tvPraiseNumber;
    private TextView tvStarNumber;
    private TextView tvShareNumber;
    private TextView tvComments;
    /**
     * Set only by setCommentBean. It is null until then, and a tap on the comment text passes that
     * null to the listener.
     */
    private CommentBean commentBean;
    private ImageView cbStar;
    private ImageView cbPraise;

    /**
     * Replaces any earlier listener. Passing null turns all four callbacks off.
     */
    public void setClickChangedListener(OnClickCheckedChangedListener
                                                onClickCheckedChangedListener) {
        this.onClickCheckedChangedListener = onClickCheckedChangedListener;
    }

    public CommentShareLayout(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor delegates here, so both paths inflate and wire the views the
     * same way.
     */
    public CommentShareLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);


        // Passing this as the parent attaches the inflated children directly to this layout, so
        // rootView is this view itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_comment_share, this);
        tvComments = rootView.findViewById(R.id.tvComments);
        tvPraiseNumber = rootView.findViewById(R.id.tvPraiseNumber);
        tvShareNumber = rootView.findViewById(R.id.tvShareNumber);
        tvStarNumber = rootView.findViewById(R.id.tvStartNumber);
        cbStar = rootView.findViewById(R.id.cbStart);
        cbPraise = rootView.findViewById(R.id.cbPraise);
        ivShare = rootView.findViewById(R.id.ivShare);

        LinearLayout llStar = rootView.findViewById(R.id.llStart);
        LinearLayout llPraise = rootView.findViewById(R.id.llPraise);
        LinearLayout llShare = rootView.findViewById(R.id.llShare);

        // The whole praise, star and share rows take the click, not just their icons, and the
        // listener gets the row view that was tapped.
        llPraise.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickCheckedChangedListener != null) {
                    onClickCheckedChangedListener.onCbPraiseListener(view);
                }
            }
        });
        llStar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (onClickCheckedChangedListener != null) {
                    onClickCheckedChangedListener.onCbStarListener(view);
                }
            }
        });
        // Unlike the other three callbacks, this one receives the stored bean instead of the view.
        tvComments.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickCheckedChangedListener != null) {
                    onClickCheckedChangedListener.onCommentsListener(commentBean);
                }
            }
        });
        llShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickCheckedChangedListener != null) {
                    onClickCheckedChangedListener.onShareListener(view);
                }
            }
        });


    }

    /**
     * Only switches the icon between pressed and normal. The praise count is not changed, so
     * callers update it separately with setPraiseNumber.
     */
    public void setCbPraiseImageResource(boolean isFlag) {
        if (cbPraise != null) {
            if (isFlag) {
                cbPraise.setImageResource(R.drawable.iv_praise_press);
            } else {
                cbPraise.setImageResource(R.drawable.iv_praise_normal);
            }
        }
    }

    /**
     * Sets the star icon to pressed or normal. Its count is left unchanged.
     */
    public void setCbStarChecked(boolean isFlag) {
        if (cbStar != null) {
            if (isFlag) {
                cbStar.setImageResource(R.drawable.iv_start_press);
            } else {
                cbStar.setImageResource(R.drawable.iv_start_normal);
            }
        }

    }

    /**
     * Both branches pick the same drawable, so the flag has no visible effect on the share icon.
     */
    public void setIvShareImageResource(boolean isFlag) {
        if (ivShare != null) {
            if (isFlag) {
                ivShare.setImageResource(R.drawable.iv_share_normal);
            } else {
                ivShare.setImageResource(R.drawable.iv_share_normal);
            }
        }
    }

    //收藏数量
    public void setStarNumber(int count) {
        // The null check lets the setters run safely if the view was not found in the layout.
        if (tvStarNumber != null) {
            // Writes the count as a plain decimal string. For example 12 becomes "12", and
            // negative values keep their minus sign.
            tvStarNumber.setText(count + "");
        }
    }

    /**
     * Returns the text currently shown, not a stored number, so it reflects whatever was last set,
     * or an empty string if the view is missing.
     */
    public String getStarNumber() {
        if (tvStarNumber != null) {
            return tvStarNumber.getText().toString();
        } else {
            return "";
        }
    }

    //分享数量
    public void setShareNumber(int count) {
        if (tvShareNumber != null) {
            tvShareNumber.setText(count + "");
        }
    }

    /**
     * Returns the shown share text, or an empty string when the view is absent.
     */
    public String getShareNumber() {
        if (tvShareNumber != null) {
            return tvShareNumber.getText().toString();
        } else {
            return "";
        }
    }

    //点赞数量
    public void setPraiseNumber(int count) {
        if (tvPraiseNumber != null) {
            tvPraiseNumber.setText(count + "");
        }
    }

    /**
     * Returns the shown praise text, or an empty string when the view is absent.
     */
    public String getPraiseNumber() {
        if (tvPraiseNumber != null) {
            return tvPraiseNumber.getText().toString();
        } else {
            return "";
        }
    }

    /**
     * A null bean throws here because getUsername is called on it, so callers must pass a loaded
     * bean.
     */
    public void setCommentBean(CommentBean commentBean) {
        this.commentBean = commentBean;
        // Shows a fixed label followed by the username. tvComments is used without the null checks
        // the count setters have.
        tvComments.setText("回复：" + commentBean.getUsername());
    }

    /**
     * A single callback set for all four controls. Each method is called on the main thread from
     * the matching click handler.
     */
    public interface OnClickCheckedChangedListener {
        void onCbPraiseListener(View view);

        void onCbStarListener(View view);

        void onCommentsListener(CommentBean commentBean);

        void onShareListener(View view);
    }

}
