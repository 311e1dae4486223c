/*
 * Ties an RxJava observer to the lifetime of an owning component and keeps the subscriptions it
 * joins. Each constructor registers the observer with its owner through setObserverList, then
 * creates the container for disposables. onSubscribe is final. It records the Disposable and only
 * then calls onStart, so subclasses supply onStart, onNext, onError and onComplete. dispose()
 * later cancels every subscription recorded so far.
 */
package com.zalrelor.user.rxutil;

import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.activity.base.BaseFragmentActivity;
import com.zalrelor.user.fragment.base.BaseFragment;
import com.zalrelor.user.service.BaseService;
import com.zalrelor.user.thirdparty.getui.DemoIntentService;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Rx生命周期管理
 */
public abstract class LifeCycleObserver<T> implements Observer<T> {
    private static final String TAG = "LifeCycleObserver";
    /**
     * Gets one entry per subscription. The same observer subscribed twice holds two disposables.
     */
    private CompositeDisposable compositeDisposable;

    public LifeCycleObserver(BaseActivity activity) {
        activity.setObserverList(this);
        compositeDisposable = new CompositeDisposable();
    }

    public LifeCycleObserver(BaseFragment fragment) {
        fragment.setObserverList(this);
        compositeDisposable = new CompositeDisposable();
    }

    public LifeCycleObserver(BaseService service) {
        service.setObserverList(this);
        compositeDisposable = new CompositeDisposable();
    }
    public LifeCycleObserver(DemoIntentService service) {
        service.setObserverList(this);
        compositeDisposable = new CompositeDisposable();
    }
    public LifeCycleObserver(BaseFragmentActivity mActivity) {
        mActivity.setObserverList(this);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public final void onSubscribe(@NonNull Disposable d) {
        compositeDisposable.add(d);
        onStart();
    }

    public void dispose() {
        // clear() disposes each held subscription but leaves the container open, so this observer
        // can subscribe again afterwards.
        compositeDisposable.clear();
    }

    public abstract void onStart();

    @Override
    public abstract void onNext(@NonNull T t);

    @Override
    public abstract void onError(@NonNull Throwable e);

    @Override
    public abstract void onComplete();

}
