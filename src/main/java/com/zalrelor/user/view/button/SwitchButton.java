/*
 * Button whose background shows an on or off image matching a stored flag, and setChecked updates
 * both. Only the two-argument constructor used for XML layouts sets the initial off image;
 * isChecked reads the flag, not the drawable.
 */
package com.zalrelor.user.view.button;

import android.content.Context;
import android.util.AttributeSet;

import com.zalrelor.user.R;

public class SwitchButton extends android.widget.Button{
	
	private boolean isCheck = false;

	public SwitchButton(Context context) {
		super(context);
	}
	
	public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundResource(R.drawable.register_icon_off);
    }
	
	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setChecked(boolean isCheck) {
		this.isCheck = isCheck;
		if (isCheck == true) {
			this.setBackgroundResource(R.drawable.register_icon_on);
		}else{
			this.setBackgroundResource(R.drawable.register_icon_off);
		}
	}
	
	public boolean isChecked() {
		return isCheck;
	}
}
