package com.sytania.firebird.widget.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A text that shows at most maxLines lines. Longer text is cut with "..." and an "open" suffix;
 * a tap on the suffix shows the whole text followed by a "close" suffix, a tap on that folds it
 * again. Taps elsewhere go to the parent as usual (e.g. a list row's click).
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";
    private static final int DEFAULT_MAX_LINES = 3;

    private CharSequence mOriginalText;
    private int mMaxLines;
    private int mInitWidth;
    private boolean mExpanded;
    private String mOpenSuffix = "展开";
    private String mCloseSuffix = " 收起";
    private int mOpenSuffixColor = Color.parseColor("#547ca3");
    private int mCloseSuffixColor = Color.parseColor("#547ca3");

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (mMaxLines <= 0) {
            mMaxLines = DEFAULT_MAX_LINES;
        }
    }

    /**
     * Lines shown while folded. The view itself never limits its lines, the cut is in the text.
     */
    @Override
    public void setMaxLines(int maxLines) {
        // Also reached from the TextView constructor (android:maxLines), before init().
        mMaxLines = maxLines;
        super.setMaxLines(Integer.MAX_VALUE);
        if (mOriginalText != null) {
            updateText();
        }
    }

    /**
     * The width in pixels the text is laid out in; needed to cut the text before the view is
     * measured (list rows).
     */
    public void initWidth(int width) {
        mInitWidth = width;
    }

    public void setOpenSuffix(String openSuffix) {
        mOpenSuffix = openSuffix;
        if (mOriginalText != null) {
            updateText();
        }
    }

    public void setOpenSuffixColor(int color) {
        mOpenSuffixColor = color;
        if (mOriginalText != null) {
            updateText();
        }
    }

    public void setCloseSuffixColor(int color) {
        mCloseSuffixColor = color;
        if (mOriginalText != null) {
            updateText();
        }
    }

    /**
     * Sets the full text and shows it folded.
     */
    public void setOriginalText(CharSequence text) {
        mOriginalText = text == null ? "" : text;
        mExpanded = false;
        updateText();
    }

    private int textWidth() {
        if (mInitWidth > 0) {
            return mInitWidth - getPaddingLeft() - getPaddingRight();
        }
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private Layout layoutOf(CharSequence text, int width) {
        TextPaint paint = getPaint();
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    private void updateText() {
        int width = textWidth();
        if (width <= 0 || mMaxLines <= 0 || mMaxLines == Integer.MAX_VALUE) {
            setText(mOriginalText);
            return;
        }
        Layout full = layoutOf(mOriginalText, width);
        if (full.getLineCount() <= mMaxLines) {
            setText(mOriginalText);
            return;
        }
        if (mExpanded) {
            SpannableStringBuilder builder = new SpannableStringBuilder(mOriginalText);
            appendSuffix(builder, mCloseSuffix, mCloseSuffixColor);
            setText(builder);
            return;
        }
        int end = full.getLineEnd(mMaxLines - 1);
        SpannableStringBuilder folded;
        do {
            folded = new SpannableStringBuilder(mOriginalText.subSequence(0, end));
            // A line break just before the cut would push the suffix to a new line.
            while (folded.length() > 0 && Character.isWhitespace(folded.charAt(folded.length() - 1))) {
                folded.delete(folded.length() - 1, folded.length());
            }
            folded.append(ELLIPSIS);
            appendSuffix(folded, mOpenSuffix, mOpenSuffixColor);
            end--;
        } while (end > 0 && layoutOf(folded, width).getLineCount() > mMaxLines);
        setText(folded);
    }

    private void appendSuffix(SpannableStringBuilder builder, String suffix, final int color) {
        if (suffix == null || suffix.length() == 0) {
            return;
        }
        int start = builder.length();
        builder.append(suffix);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mExpanded = !mExpanded;
                updateText();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Only touches on a suffix are taken here; the rest goes on as for a plain text.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();
        Layout layout = getLayout();
        if (text instanceof Spanned && layout != null) {
            int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
            int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] spans = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
            if (spans.length > 0) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    spans[0].onClick(this);
                }
                return action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_MOVE;
            }
        }
        return super.onTouchEvent(event);
    }
}
