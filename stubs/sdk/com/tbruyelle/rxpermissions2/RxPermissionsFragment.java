// Stands in for RxPermissions' RxPermissionsFragment (com.tbruyelle.rxpermissions2). Working replacement: a headless
// support-library fragment that asks Android for permissions and emits, per request, whether all of them were granted.
package com.tbruyelle.rxpermissions2;

import android.support.v4.app.Fragment;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

/**
 * Gives each request its own AsyncSubject under a request code that wraps from 255 back to 0, and
 * emits one all-granted answer when onRequestPermissionsResult returns that code.
 */
public class RxPermissionsFragment extends Fragment {
    private final SparseArray<AsyncSubject<Boolean>> pending = new SparseArray<AsyncSubject<Boolean>>();
    private int nextRequestCode;

    public RxPermissionsFragment() {
    }

    Observable<Boolean> request(String[] permissions) {
        int requestCode = nextRequestCode;
        nextRequestCode = (nextRequestCode + 1) & 0xff;
        AsyncSubject<Boolean> result = AsyncSubject.create();
        pending.put(requestCode, result);
        requestPermissions(permissions, requestCode);
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AsyncSubject<Boolean> result = pending.get(requestCode);
        if (result == null) {
            return;
        }
        pending.remove(requestCode);
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        result.onNext(granted);
        result.onComplete();
    }
}
