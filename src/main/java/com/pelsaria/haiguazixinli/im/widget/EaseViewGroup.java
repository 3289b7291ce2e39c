package com.pelsaria.haiguazixinli.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Flow layout that places children left to right in child order and starts a new row when a child
 * would cross the group's right edge.
 */
public class EaseViewGroup extends ViewGroup {

	public EaseViewGroup(Context context) {
		super(context);
	}

	public EaseViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();

		int left = 0;
		int top = 0;

		int maxHeight = 0;

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			
            // wrap to the next row when the child does not fit in the group's own width
            if(left + width > r - l) {
                left = 0;
                top += maxHeight;
                maxHeight = 0;
            }

			if(height > maxHeight)
			    maxHeight = height;
	          
            // Example: with a width of 300 and three children 120 wide, the third one wraps to left 0 on
            // the next row.
            child.layout(left, top, left + width, top + height);
            left += width;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The group always takes the full spec sizes; it never sizes itself from its rows.
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		measureChildren(widthMeasureSpec, heightMeasureSpec); 
		
		// 设置自己的宽高
		setMeasuredDimension(widthSize, heightSize);
	}
}
