package com.example.vista3d.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.calrovan.youjiajob.corecommon.base.view.IView;
import com.example.vista3d.app.ODApplication;

/**
 * Inflates getLayoutId(), then runs createPresenter, initView(view), setListener and afterCreate.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IView {
    protected String TAG = getClass().getSimpleName();
    protected P mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mPresenter = createPresenter();
        initView(view);
        setListener();
        afterCreate();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected abstract void afterCreate();

    protected void initView(View view) {
        initView();
    }

    protected void initView() {
    }

    protected void setListener() {
    }

    /**
     * Fragments have no title bar of their own, so there is nothing to show or hide.
     */
    protected void setToolbarVisible(boolean visible) {
    }

    /**
     * Uses the application context, so it also works from a worker thread that prepared a Looper.
     */
    @Override
    public void showToast(String msg) {
        Toast.makeText(ODApplication.context(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
