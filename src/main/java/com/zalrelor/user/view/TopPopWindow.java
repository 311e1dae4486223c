/*
 * Shows a full-screen popup below an anchor view whose inner panel slides down from above, with
 * one of five rows marked by a visible image chosen from a status number. Taps are reported
 * through MyPopWindowListener: rows send ids 1 to 5, and the surrounding area sends -1. The
 * constructor builds the inner MyWindow, which inflates the layout and fills the outer view fields
 * before the animations measure the panel. showWindow displays the window and then starts the
 * slide-in. The slide-out animation, when it ends, notifies the dismiss listener and then closes
 * the window.
 */
package com.zalrelor.user.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zalrelor.user.R;

public class TopPopWindow {
	private RelativeLayout relativeLayout1, relativeLayout2, relativeLayout3,
			relativeLayout4, relativeLayout5;
	/**
	 * Created in the constructor. Its own constructor assigns animationView and the row and image
	 * fields, so these are set once the TopPopWindow constructor returns.
	 */
	private MyWindow window;
	private AnimationSet setIn;
	private AnimationSet setOut;
	private MyPopWindowListener myPopWindowListener;
	/**
	 * The panel inside the popup that is measured and moved by both animations; the window itself
	 * does not move.
	 */
	private View animationView;
	private ImageView imageView1,imageView2,imageView3,imageView4,imageView5;
	private MyPopWindowDismissListener myPopWindowDismissListener;

	public TopPopWindow(Context context, int status) {
		window = new MyWindow(context, status);
	}

	public interface MyPopWindowListener {
		/**
		 * The id is 1 to 5 for a tapped row and -1 for a tap elsewhere on the popup's root view.
		 */
		public void onBlankspaceClickListener(View view, int id);
	}

	public void setMyPopWindowListener(MyPopWindowListener myPopWindowListener) {
		this.myPopWindowListener = myPopWindowListener;
	}

	private class MyWindow extends PopupWindow {
		public MyWindow(Context context, int status) {
			super(context);
			View v = LayoutInflater.from(context).inflate(
					R.layout.popview_item, null);
			// Must be assigned before initEnterAnimation and initExitAnimation run, because both
			// measure this view.
			animationView = v.findViewById(R.id.ll_ordermanage_pop);
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (myPopWindowListener != null) {
						myPopWindowListener.onBlankspaceClickListener(v, -1);
					}
				}
			});
			// Order matters: VisibleImageView uses the image fields that initView assigns, and the
			// animations need animationView from above.
			initView(v);
			VisibleImageView(status);
			initEnterAnimation();
			initExitAnimation();
			// Filling both dimensions lets the popup cover the area below the anchor, so taps
			// outside the panel land on the root view's listener.
			this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			this.setContentView(v);
			// A ColorDrawable of 0 is fully transparent, so everything outside the panel shows
			// through.
			ColorDrawable dw = new ColorDrawable(0);
			this.setBackgroundDrawable(dw);
			this.setAnimationStyle(R.style.PopupAnimation);
		}

		public void initView(View parent) {
			relativeLayout1 = (RelativeLayout) parent
					.findViewById(R.id.rl_order_item1);
			relativeLayout2 = (RelativeLayout) parent
					.findViewById(R.id.rl_order_item2);
			relativeLayout3 = (RelativeLayout) parent
					.findViewById(R.id.rl_order_item3);
			relativeLayout4 = (RelativeLayout) parent
					.findViewById(R.id.rl_order_item4);
			relativeLayout5 = (RelativeLayout) parent
					.findViewById(R.id.rl_order_item5);
			
			imageView1 = (ImageView) parent
					.findViewById(R.id.iv_order_image1);
			imageView2 = (ImageView) parent
					.findViewById(R.id.iv_order_image2);
			imageView3 = (ImageView) parent
					.findViewById(R.id.iv_order_image3);
			imageView4 = (ImageView) parent
					.findViewById(R.id.iv_order_image4);
			imageView5 = (ImageView) parent
					.findViewById(R.id.iv_order_image5);
			
			// Each row reports its number and shows its own image. The other rows' images are not
			// hidden, so more than one image can be visible at the same time.
			relativeLayout1.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					myPopWindowListener.onBlankspaceClickListener(v, 1);
					imageView1.setVisibility(View.VISIBLE);
				}
			});
			relativeLayout2.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					myPopWindowListener.onBlankspaceClickListener(v, 2);
					imageView2.setVisibility(View.VISIBLE);
				}
			});
			relativeLayout3.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					myPopWindowListener.onBlankspaceClickListener(v, 3);
					imageView3.setVisibility(View.VISIBLE);
				}
			});
			relativeLayout4.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					myPopWindowListener.onBlankspaceClickListener(v, 4);
					imageView4.setVisibility(View.VISIBLE);
				}
			});
			relativeLayout5.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					myPopWindowListener.onBlankspaceClickListener(v, 5);
					imageView5.setVisibility(View.VISIBLE);
				}
			});
		}
		
		/**
		 * Statuses 2 to 5 show the matching image. Any other value, such as 0, 1 or 7, falls
		 * through to image 1.
		 */
		public void VisibleImageView(int status) {
			if(status==5){
				imageView5.setVisibility(View.VISIBLE);
			}else if(status==4){
				imageView4.setVisibility(View.VISIBLE);
			}else if(status==3){
				imageView3.setVisibility(View.VISIBLE);
			}else if(status==2){
				imageView2.setVisibility(View.VISIBLE);
			}else{
				imageView1.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initEnterAnimation() {
		// Measure specs of 0 with UNSPECIFIED let the panel report its natural size before it has
		// been laid out.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		animationView.measure(w, h);
		int width = animationView.getMeasuredWidth();
		int height = animationView.getMeasuredHeight();
		// The panel stays hidden until the slide-in starts, so it does not flash at its resting
		// place first.
		animationView.setVisibility(View.GONE);

		setIn = new AnimationSet(true);
		TranslateAnimation animation = null;

		// The panel starts one full height above its resting place. For example, a height of 240
		// px starts at y = -240 and moves to 0 over 300 ms.
		animation = new TranslateAnimation(0, 0, -height, 0);

		setIn.setDuration(300);
		setIn.addAnimation(animation);
		setIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				animationView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
	}

	private void initExitAnimation() {
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		animationView.measure(w, h);
		int width = animationView.getMeasuredWidth();
		int height = animationView.getMeasuredHeight();

		setOut = new AnimationSet(true);
		TranslateAnimation animation = null;

		// This is the reverse of the slide-in: the panel moves from its resting place to one full
		// height above it.
		animation = new TranslateAnimation(0, 0, 0, -height);

		setOut.setDuration(300);
		setOut.addAnimation(animation);
		setOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (myPopWindowDismissListener != null) {
					myPopWindowDismissListener
							.onDismissListener(animationView);
				}
				window.dismiss();
			}
		});
	}

	private void startEnterAnimation() {
		animationView.startAnimation(setIn);
	}

	private void startExitAnimation() {
		animationView.startAnimation(setOut);
	}

	public void showWindow(View parent) {
		// The window must be showing before the animation starts, so that the panel is in a
		// visible window.
		window.showAsDropDown(parent);
		startEnterAnimation();
	}

	public boolean isShowing() {
		return window.isShowing();
	}

	/**
	 * This closes the window at once, with no slide-out and no call to the dismiss listener.
	 */
	public void dismiss() {
		window.dismiss();
	}

	public interface MyPopWindowDismissListener {
		public void onDismissListener(View view);
	}

	public void setMyPopWindowDismissListener(
			MyPopWindowDismissListener myPopWindowDismissListener) {
		this.myPopWindowDismissListener = myPopWindowDismissListener;
	}
}
