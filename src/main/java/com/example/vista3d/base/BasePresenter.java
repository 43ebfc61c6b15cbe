package com.example.vista3d.base;

import android.text.TextUtils;

import com.calrovan.youjiajob.corecommon.base.view.IModel;
import com.calrovan.youjiajob.corecommon.base.view.IView;
import com.calrovan.youjiajob.corecommon.preference.PreferenceUUID;
import com.example.vista3d.bean.LogingBean;
import com.example.vista3d.http.HttpAPI;
import com.example.vista3d.http.ResultObserver;
import com.example.vista3d.model.base.ResponseData;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the model and a weak reference to the view. Requests still running when the view is
 * detached are disposed, so their results never reach a destroyed view.
 */
public class BasePresenter<M extends IModel, V extends IView> {
    protected M mModel;
    protected WeakReference<V> weakReferenceView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(V view, M model) {
        weakReferenceView = new WeakReference<>(view);
        mModel = model;
    }

    public boolean isAttach() {
        return weakReferenceView.get() != null;
    }

    public void detachView() {
        disposables.clear();
        weakReferenceView.clear();
    }

    /**
     * Work on the io scheduler, results on the main thread. The argument is not used.
     */
    public <T> ObservableTransformer<T, T> schedulersTransformer(int type) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Forwards everything to the given observer and keeps the subscription until detachView.
     */
    public <T> Observer<T> getResult(final ResultObserver<T> observer) {
        return new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                observer.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        };
    }

    public void showToast(String msg) {
        if (isAttach()) {
            weakReferenceView.get().showToast(msg);
        }
    }

    /**
     * Sends a tracking point to the backend; the answer is not used.
     */
    public void addMD(String type) {
        HttpAPI.getInstence().getServiceApi().addMD(type).compose(schedulersTransformer(-1)).subscribe(getResult(new ResultObserver<ResponseData>() {
            @Override
            public void onNext(ResponseData data) {
            }
        }));
    }

    /**
     * Completes a WeChat login with the stored preid and openid.
     */
    public void logins() {
        HttpAPI.getInstence().getServiceApi().login(PreferenceUUID.getInstence().getPreid(), PreferenceUUID.getInstence().getOpenid(), "", "", "")
                .compose(schedulersTransformer(-1)).subscribe(getResult(new ResultObserver<ResponseData<LogingBean>>() {
            @Override
            public void onNext(ResponseData<LogingBean> data) {
                if (TextUtils.equals(data.getCode(), "200")) {
                    PreferenceUUID.getInstence().loginIn();
                    PreferenceUUID.getInstence().putToken(data.getData().getToken());
                } else {
                    showToast(data.getMsg());
                }
            }
        }));
    }
}
