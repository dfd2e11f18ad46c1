/*
 * Title bar built by inflating a fixed layout into a RelativeLayout and keeping references to its
 * title, side texts, side image buttons, badge number and root container. Setters change those
 * views, and the setters for side images and texts also make them visible. Listener setters attach
 * clicks to each side view. The constructor must finish inflating before any setter runs, since
 * every setter uses the stored references.
 */
package com.sytania.firebird.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytania.firebird.R;

public class NormalTitleBar extends RelativeLayout {

	private TextView tvTitle;
	private Context context;
	private TextView tvRight;
	private TextView tvNum;
	private TextView tvLeft;
	private ImageButton ivLeft, ivRight;

	public NormalTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// Inflating with this as the root attaches the layout to the bar, so the lookups below
		// search the bar's own children.
		View v = LayoutInflater.from(context).inflate(R.layout.bar_normal, this);
		ivLeft = v.findViewById(R.id.image_left);
		tvTitle = v.findViewById(R.id.tv_title);
		ivRight = v.findViewById(R.id.image_right);
		tvRight = v.findViewById(R.id.tv_right);
		tvLeft = v.findViewById(R.id.tv_left);
		tvNum = v.findViewById(R.id.tv_num);
		// layoutRoot is declared further down, and both background setters rely on it being
		// assigned here.
		layoutRoot = v.findViewById(R.id.common_title);
	}

	public void setTitleText(String text) {
		tvTitle.setText(text);
	}

	public void setTitleText(int text) {
		tvTitle.setText(text);
	}


	public void setTitleColor(int color) {
		tvTitle.setTextColor(color);
	}

	public void setLeftImageSrc(int resId) {
		ivLeft.setVisibility(View.VISIBLE);
		ivLeft.setImageResource(resId);
	}

	public void setRightImageSrc(int resId) {
		ivRight.setVisibility(View.VISIBLE);
		ivRight.setImageResource(resId);
	}

	public void setRightText(String text) {
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText(text);
	}

	public void setRightTextColor(int color) {
		tvRight.setTextColor(color);
	}

	public void setLeftText(String text) {
		tvLeft.setVisibility(View.VISIBLE);
		tvLeft.setText(text);
	}

	/**
	 * Zero or a negative number hides the badge. Anything above 99 is capped, so 150 shows as
	 * "99", and 42 shows as "42".
	 */
	public void setRightNumber(int number) {
		if (number > 0) {
			tvNum.setVisibility(View.VISIBLE);
			if (number > 99) {
				tvNum.setText("99");
			} else {
				tvNum.setText(number + "");
			}
		} else {
			tvNum.setVisibility(View.GONE);
		}
	}

	/**
	 * Gives an empty string when the right text view is null rather than failing.
	 */
	public String getRightText() {
		if (tvRight != null)
			return tvRight.getText().toString();
		else
			return "";
	}

	private RelativeLayout layoutRoot;

	public void setBarBackground(int color) {
		layoutRoot.setBackgroundColor(color);
	}

	public void setBarBackground(Drawable drawable) {
		layoutRoot.setBackgroundDrawable(drawable);
	}

	public void setOnLeftImageListener(OnClickListener listener) {
		ivLeft.setOnClickListener(listener);
	}

	public void setOnRightImageListener(OnClickListener listener) {
		ivRight.setOnClickListener(listener);
	}

	public void setOnRightTextListener(OnClickListener listener) {
		tvRight.setOnClickListener(listener);
	}

	public void setOnLeftTextListener(OnClickListener listener) {
		tvLeft.setOnClickListener(listener);
	}

	/**
	 * Code-created bars pass null attributes, so only the inflated layout defines how they look.
	 */
	public NormalTitleBar(Context context) {
		this(context, null);
	}

}
