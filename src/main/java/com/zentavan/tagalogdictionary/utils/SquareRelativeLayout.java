/*
 * A RelativeLayout whose height is its measured width times heightRatio, optionally capped by
 * setMaxHeight. The ratio is read from the unnamespaced XML attribute heightRatio and defaults to
 * 1, which gives a square. onMeasure replaces the parent's measured height with this value, and
 * onLayout then stretches match-parent children to the final height.
 */
package com.zentavan.tagalogdictionary.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
	private float heightRatio;
	private int maxHeight;

	public SquareRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		heightRatio = attrs.getAttributeFloatValue(null, "heightRatio", 1f);
		maxHeight = -1;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Children that match the parent take the full laid-out height.
		for (int i = 0; i < getChildCount(); i++) {
			LayoutParams layoutParams = (LayoutParams) getChildAt(i).getLayoutParams();
			if (layoutParams.height == LayoutParams.MATCH_PARENT) {
				layoutParams.height = bottom - top;
			}
		}

		super.onLayout(changed, left, top, right, bottom);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = MeasureSpec.getSize(widthMeasureSpec);
		// For example, width 301 and ratio 0.5 give ceil(150.5) = 151; with maxHeight 120 the
		// height becomes 120, while -1 leaves it uncapped.
		int height = (int) Math.ceil(width * heightRatio);
		if(maxHeight != -1 && height > maxHeight) {
			height = maxHeight;
		}
		setMeasuredDimension(width, height);
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}
}
