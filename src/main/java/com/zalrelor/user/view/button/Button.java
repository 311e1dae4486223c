/*
 * Android button that ignores clicks arriving too soon after the last accepted one.
 * setOnClickListener puts an internal listener on the view and keeps the caller's listener. The
 * internal listener forwards a click only if more than mIntervallo ms have passed since the last
 * forwarded click.
 */
package com.zalrelor.user.view.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Button extends android.widget.Button{
	
	private static final long INTERVALLO_TIME= 800;
	private long mPreClickTime= 0;
	private long mIntervallo= INTERVALLO_TIME;
	private OnClickListener mOnClickListener= null;
    private OnClickListener mInnerOnClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
        	if (mOnClickListener != null)
        	{
	            long currentTime = System.currentTimeMillis();
	
	            // mPreClickTime starts at 0, so the first click always passes. With an 800 ms
	            // interval and an accepted click at 10000, a click at 10700 (gap 700) is dropped
	            // and one at 10801 is accepted.
	            if ((currentTime - mPreClickTime) > mIntervallo)
	            {
	                mPreClickTime = currentTime;
	                mOnClickListener.onClick(v);
	            }
        	}
        }
    };
	
	public Button(Context context) {
		super(context);
	}
	
	public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	//对于OnClickListener,设置的是mInnerOnClickListener,当点击时再回调mOnClickListener
	@Override
	public void setOnClickListener(OnClickListener l) {
	    super.setOnClickListener(mInnerOnClickListener);
	    mOnClickListener= l;
	}
	
	public void setIntervalloTime(long intervallo) {
		// Values of 800 or less reset the interval to 800, so it can only be raised above the
		// default.
		if (intervallo > INTERVALLO_TIME) {
			mIntervallo= intervallo;
		} else {
			mIntervallo= INTERVALLO_TIME;
		}
	}
}
