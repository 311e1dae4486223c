/*
 * Plays a short fly-to-target animation. A copy of a bitmap, or a fallback drawable, is placed
 * over the start view in a transparent full-window layer added to the activity's decor view. It
 * moves toward the finish view in two 250 ms phases while shrinking to half size, and then the
 * layer is removed. The start view's window position becomes the image's margins, so every
 * translation value is relative to that point. Both views must already be laid out, since their
 * sizes and window positions drive all the numbers.
 */
package com.zalrelor.user.aa;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrelor.user.R;

public class Parabola {

    /**
     * 抛物线动画
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void playReadingAnimation(final Activity activity, final View startView,
        View finishView, Bitmap bitmap){
        // The image view is sized to half the start view's width on both sides, e.g. a 100 px wide
        // start view gives a 50x50 image.
        final ImageView imageView = new ImageView(activity);
        if(bitmap != null){
            imageView.setImageBitmap(bitmap);
        }else{
            imageView.setBackgroundResource(R.drawable.add_btn);
        }
        final ViewGroup anim_mask_layout = createAnimLayout(activity);
        anim_mask_layout.addView(imageView);
        int[] start_location = new int[2];
        startView.getLocationInWindow(start_location);

        int x1 = start_location[0];
        int y1 = start_location[1];
        addViewToAnimLayout(imageView, start_location,startView);
        Log.i("asd",x1+"/"+y1);


        float distanceY = 100;

        int []  location = new int[2] ;
        finishView.getLocationInWindow(location) ;
        int x2 = location[0];
        int y2 = location[1];
        int offsetX = startView.getWidth() + finishView.getWidth();

        // With w as the start width and f as the finish width, X goes from w/4 to -(offsetX/2 +
        // w/4) + w - w/4 using integer division. For example, w=100 and f=60 make offsetX 160, and
        // X moves from 25 to -30.
        ObjectAnimator translateAnimationX = ObjectAnimator.ofFloat(imageView,"translationX",0 - startView.getWidth() / 2 + startView.getWidth() -startView.getWidth()/4, - (offsetX/ 2 + startView.getWidth()/4 ) + startView.getWidth() -startView.getWidth()/4 );
        translateAnimationX.setDuration(250);
        translateAnimationX.setInterpolator(new AccelerateInterpolator());

        // Y starts at f/2 - 50 and ends at the finish view's vertical distance plus f/2 - 50 - w.
        // With f=60, w=100 and the finish 400 px below the start, Y moves from -20 to 280 in the
        // first phase.
        ObjectAnimator translateAnimationY = ObjectAnimator.ofFloat(imageView,"translationY",0 + finishView.getHeight() / 2 - distanceY/2, y2-y1 + finishView.getHeight() / 2 - distanceY/2 - startView.getWidth());
        translateAnimationY.setDuration(250);
        translateAnimationY.setInterpolator(new LinearInterpolator());

        // The second phase continues X from the first phase's end to -offsetX + w - w/4, i.e. from
        // -30 to -85 in the example above.
        ObjectAnimator translateAnimationXX = ObjectAnimator.ofFloat(imageView,"translationX", - (offsetX/ 2 + startView.getWidth()/4 ) + startView.getWidth() -startView.getWidth()/4, - offsetX + startView.getWidth()-startView.getWidth()/4);
        translateAnimationXX.setDuration(250);
        translateAnimationXX.setInterpolator(new LinearInterpolator());

        // The second phase adds the last w of vertical drop under acceleration, e.g. 280 to 380,
        // so the path bends downward at the end.
        ObjectAnimator translateAnimationY1 = ObjectAnimator.ofFloat(imageView,"translationY", y2-y1 + finishView.getHeight() / 2 - distanceY/2 - startView.getWidth(), y2-y1 + finishView.getHeight() / 2 - distanceY/2);
        translateAnimationY1.setDuration(250);
        translateAnimationY1.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator rotation = ObjectAnimator.ofFloat(imageView,"rotation", 0, 1800);
        rotation.setDuration(1000);
        rotation.setInterpolator(new DecelerateInterpolator());

        // Scaling lasts 500 ms, the length of both 250 ms phases together, so the image reaches
        // half size as it arrives.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView,"scaleX", 1f, 0.5f);
        scaleX.setDuration(500);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView,"scaleY", 1f, 0.5f);
        scaleY.setDuration(500);

        // Cleanup is tied to scaleY ending, which coincides with the end of the second phase at
        // 500 ms. Removing the layer then leaves the decor view as it was before.
        scaleY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                anim_mask_layout.removeView(imageView);
                ((ViewGroup) activity.getWindow().getDecorView()).removeView(anim_mask_layout);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        // The first Y move and both scales start together with translateAnimationX. The second
        // phase starts when translateAnimationX ends, at 250 ms.
        animatorSet.play(translateAnimationX).with(translateAnimationY).with(scaleX).with(scaleY).before(translateAnimationXX);
        animatorSet.play(translateAnimationXX).with(translateAnimationY1);
        animatorSet.start();


    }

    /**
      * @Description: create a container to load the ImageView
      */

    private static ViewGroup createAnimLayout(Activity activity) {
        // The layer fills the decor view and is transparent, so it covers the window without
        // hiding it; each call adds a new layer.
        ViewGroup rootView=(ViewGroup) activity.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * @Description: add "view" to "animLayout"
     */

    private static void addViewToAnimLayout(View view,int[] location,View startView) {
        int x = location[0];
        int y = location[1];
        // The margins equal the start view's window coordinates, which places the image at the
        // start view's top-left corner within the layer.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(startView.getWidth()/2, startView.getWidth()/2);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
     }

}
