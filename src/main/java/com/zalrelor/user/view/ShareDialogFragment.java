/*
 * Shows a full-screen share panel whose six targets slide in one after another and slide back out
 * before the panel closes. onCreateView builds a UMWeb from the ShareBean passed under "content".
 * The first onResume makes the window transparent and full-screen and starts the entry sequence.
 * Click and back-key handling is attached only when the last entry animation ends. A tap on a
 * target shares through ShareAction. A tap elsewhere or the back key runs the overridden dismiss,
 * which removes the listeners and plays the exit sequence before the real dismiss. d1 and d2 hold
 * the two interval subscriptions.
 */
package com.zalrelor.user.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zalrelor.user.R;
import com.zalrelor.user.bean.ShareBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {
    private View rootView;
    private View wx;
    private View moments;
    private View sina;
    private View qq;
    private View qqzone;
    private View msg;
    /**
     * These are kept so that onNext can end each sequence after its last step and onDestroyView
     * can end it if the view goes first.
     */
    private io.reactivex.disposables.Disposable d1;
    private io.reactivex.disposables.Disposable d2;
    /**
     * Built once in onCreateView and reused by every share call.
     */
    private UMWeb web;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With the dialog not cancelable, its own back and outside-touch handling does not close
        // it; closing goes through the overridden dismiss and its exit animation.
        setCancelable(false);
        rootView = inflater.inflate(R.layout.dialog_share, container, false);
        wx = rootView.findViewById(R.id.share_wx);
        moments = rootView.findViewById(R.id.share_moments);
        sina = rootView.findViewById(R.id.share_sina);
        qq = rootView.findViewById(R.id.share_qq);
        qqzone = rootView.findViewById(R.id.share_qqzone);
        msg = rootView.findViewById(R.id.share_message);
        // The arguments must hold a ShareBean under the key content; otherwise bean is null and
        // the next line throws.
        ShareBean bean = getArguments().getParcelable("content");
        web = new UMWeb(bean.getUrl(), bean.getTitle(), bean.getDescription(), bean.getImage());
        return rootView;
    }

    /**
     * Makes the window setup and the entry animation run on the first onResume only, not on later
     * resumes.
     */
    private boolean flag;

    @Override
    public void onResume() {
        if (!flag) {
            Window window = getDialog().getWindow();
            // The transparent background and full-screen layout let rootView cover the screen, so
            // a tap outside the six items lands on rootView.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            startA();
            flag = true;
        }
        super.onResume();
    }

    private void startA() {
        // Emits 0, 1, 2, ... every 80 ms and shows one item per value on the main thread: wx at
        // about 80 ms, then moments, sina, qq and qqzone, and msg at about 480 ms.
        Observable.interval(80L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        d1 = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // At value 5 the subscription is disposed so no later values arrive, but
                        // the switch below still handles case 5 for this value; onComplete here is
                        // the empty method below.
                        if (aLong > 4) {
                            onComplete();
                            d1.dispose();
                        }
                        switch (aLong.intValue()) {
                            case 0:
                                wx.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                                        R.anim.share));
                                wx.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                moments.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                                        R.anim.share));
                                moments.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                sina.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                                        R.anim.share));
                                sina.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                qq.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                                        R.anim.share));
                                qq.setVisibility(View.VISIBLE);
                                break;
                            case 4:
                                qqzone.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                                        R.anim.share));
                                qqzone.setVisibility(View.VISIBLE);
                                break;
                            // Only the last item's animation has a listener, so taps and the back
                            // key do nothing until the whole entry sequence ends.
                            case 5:
                                Animation animation = AnimationUtils.loadAnimation(getActivity(),
                                        R.anim.share);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // rootView gets the same listener; its id matches no share
                                        // button, so onClick treats a tap on it as a request to
                                        // close.
                                        rootView.setOnClickListener(ShareDialogFragment.this);
                                        wx.setOnClickListener(ShareDialogFragment.this);
                                        moments.setOnClickListener(ShareDialogFragment.this);
                                        qq.setOnClickListener(ShareDialogFragment.this);
                                        qqzone.setOnClickListener(ShareDialogFragment.this);
                                        sina.setOnClickListener(ShareDialogFragment.this);
                                        msg.setOnClickListener(ShareDialogFragment.this);

                                        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                                            @Override
                                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                                // The listener gets both the down and the up event;
                                                // acting only on the up of BACK calls dismiss once
                                                // per press, and returning false leaves the event
                                                // unconsumed.
                                                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                                    dismiss();
                                                }
                                                return false;
                                            }
                                        });
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                msg.startAnimation(animation);
                                msg.setVisibility(View.VISIBLE);
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Every 60 ms one item plays share_back, in reverse order of entry, from msg at value 0 to wx
     * at value 5; visibility is not changed.
     */
    private void quit() {
        Observable.interval(60L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        d2 = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // Same stop rule as startA: disposed at value 5, and case 5 still runs for
                        // this value.
                        if (aLong > 4) {
                            onComplete();
                            d2.dispose();
                        }
                        switch (aLong.intValue()) {
                            case 0:
                                msg.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                                        R.anim.share_back));
                                break;
                            case 1:
                                qqzone.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                                        R.anim.share_back));
                                break;
                            case 2:
                                qq.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                                        R.anim.share_back));
                                break;
                            case 3:
                                sina.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                                        R.anim.share_back));
                                break;
                            case 4:
                                moments.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                                        R.anim.share_back));
                                break;
                            case 5:
                                Animation animation = AnimationUtils.loadAnimation(getActivity(),
                                        R.anim.share_back);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // Calls the parent dismiss directly, because the
                                        // overridden dismiss would start quit again instead of
                                        // closing.
                                        ShareDialogFragment.super.dismiss();
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                wx.startAnimation(animation);
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Each share button maps to one platform; any other view, here rootView, closes the panel
        // with the exit animation.
        switch (v.getId()) {
            case R.id.share_qqzone:
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.share_wx:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_sina:
                share(SHARE_MEDIA.SINA);
                break;
            case R.id.share_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.share_moments:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.share_message:
                share(SHARE_MEDIA.SMS);
                break;
            default:
                dismiss();
                break;
        }
    }

    private void share(SHARE_MEDIA share_media) {
        new ShareAction(getActivity()).setPlatform(share_media)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    // Every callback, onStart included, closes through the parent dismiss, so the
                    // panel closes as soon as sharing starts and without the exit animation.
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                         ShareDialogFragment.super.dismiss();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                         ShareDialogFragment.super.dismiss();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ShareDialogFragment.super.dismiss();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ShareDialogFragment.super.dismiss();
                    }
                }).share();
    }

    @Override
    public void dismiss() {
        // Listeners are cleared first so no tap or back press can start a share or a second exit
        // while the exit animation plays.
        rootView.setOnClickListener(null);
        wx.setOnClickListener(null);
        qq.setOnClickListener(null);
        qqzone.setOnClickListener(null);
        sina.setOnClickListener(null);
        moments.setOnClickListener(null);
        msg.setOnClickListener(null);
        getDialog().setOnKeyListener(null);
        quit();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // super.show can throw, for example IllegalStateException after the activity state is
        // saved; the exception is printed and nothing is shown.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Returns the commit id from super.show, or -1 if showing threw.
        int show = -1;
        try {
            show = super.show(transaction, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return show;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // d2 stays null until quit runs; disposing stops ticks that would animate views of a
        // destroyed layout.
        if (d1 != null) {
            d1.dispose();
        }
        if (d2 != null) {
            d2.dispose();
        }

    }
}
