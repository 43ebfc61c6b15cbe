package com.example.vista3d.http;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for one backend call: callers write onNext; a failed call is logged.
 */
public abstract class ResultObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("ResultObserver", "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
