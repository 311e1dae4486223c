/*
 * Button whose background shows a checked or unchecked image matching a stored flag, and
 * setChecked updates both. Only the two-argument constructor used for XML layouts sets the initial
 * unchecked image; isChecked reads the flag, not the drawable.
 */
package com.zalrelor.user.view.button;

import android.content.Context;
import android.util.AttributeSet;

import com.zalrelor.user.R;

public class CheckButton extends android.widget.Button{
	
	private boolean isCheck = false;

	public CheckButton(Context context) {
		super(context);
	}
	
	public CheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundResource(R.drawable.cart_checked_false);
    }
	
	public CheckButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setChecked(boolean isCheck) {
		this.isCheck = isCheck;
		if (isCheck == true) {
			this.setBackgroundResource(R.drawable.cart_checked_true);
		}else{
			this.setBackgroundResource(R.drawable.cart_checked_false);
		}
	}
	
	public boolean isChecked() {
		return isCheck;
	}
}
