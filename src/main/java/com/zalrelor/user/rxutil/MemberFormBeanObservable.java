/*
 * Wraps a read of the stored member form in a cold Observable. Each subscription reads the
 * "memberFormBean" entry through FileUtil, emits it once and completes. synchronized guards only
 * the building of the Observable, not the read, which runs at subscribe time.
 */
package com.zalrelor.user.rxutil;

import android.content.Context;

import com.zalrelor.user.util.FileUtil;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

public class MemberFormBeanObservable {
    public static synchronized Observable<MemberFormBean> getMemberObservable(final Context mContext){
        return Observable.create(new ObservableOnSubscribe<MemberFormBean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<MemberFormBean> e) throws Exception {
                // A failed cast throws from subscribe, which Observable.create routes to onError.
                // A null result also ends in onError, because onNext rejects null.
                MemberFormBean memberFormBean =(MemberFormBean) FileUtil.getFile(mContext,"memberFormBean");
                e.onNext(memberFormBean);
                e.onComplete();
            }
        });
    }
}
