/*
 * A GridView that reports touches landing on blank space, where no item sits, to a listener. Until
 * a listener is set with setOnTouchInvalidPositionListener, onTouchEvent behaves exactly like a
 * plain GridView.
 */
package com.zalrelor.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 触摸到空白处（没有item的位置）时回调监听的GridView
 */
public class GridViewForBlank extends GridView
{
	private OnTouchInvalidPositionListener mTouchInvalidPosListener;
	
	public GridViewForBlank(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener)
	{
		mTouchInvalidPosListener = listener;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if (mTouchInvalidPosListener == null) 
		{
			return super.onTouchEvent(event);
		}
		
		boolean flag = false;
		
		if (!isEnabled())
		{
			// A disabled view that is clickable still consumes the touch
			// events, it just doesn't respond to them.
			flag = (isClickable() || isLongClickable());
		}
		else
		{
			int x = (int) event.getX();
			int y = (int) event.getY();
			// pointToPosition maps the touch point to an adapter position, giving INVALID_POSITION
			// when it falls outside every item.
			int motionPosition = pointToPosition(x, y);
			// 判断手指落在的位置是否为空白处，若为空白色则交给onTouchInvalidPosition处理
			if (motionPosition == INVALID_POSITION)
			{
				// The grid still sees the blank-area event, but its result is discarded; the
				// listener gets the masked action, such as ACTION_DOWN or ACTION_UP, and its
				// answer is returned.
				super.onTouchEvent(event);
				flag = mTouchInvalidPosListener
						.onTouchInvalidPosition(event.getActionMasked());
			}
			else {
				flag = super.onTouchEvent(event);
			}
		}
		
		return flag;
	}
	
	/**
	 * 触摸到空白处时的监听。
	 * 
	 */
	public interface OnTouchInvalidPositionListener
	{
		/**
		 * @param motionEvent event.getActionMasked()的值
		 * @return 作为onTouchEvent的返回值
		 */		
		boolean onTouchInvalidPosition(int motionEvent);
	}
}
