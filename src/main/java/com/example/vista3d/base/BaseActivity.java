/*
 * Base for the app's screens. It owns the shared title bar, loading dialog and presenter, and
 * fixes the setup order so subclasses can rely on it. createPresenter runs before initView, so
 * views may already call the presenter. On destroy, the loading dialog is dismissed and the
 * presenter is detached.
 */
package com.example.vista3d.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calrovan.youjiajob.corecommon.base.view.IView;
import com.example.vista3d.R;

/**
 * Shows a title bar (back arrow + title) above getLayout(), then runs createPresenter, initView,
 * initData, setListener and afterCreate in that order.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements IView {
    /**
     * Set from createPresenter in onCreate. It may be null, which onDestroy allows for.
     */
    protected P mPresenter;
    private View mTitleBar;
    private TextView mTvTitle;
    private ProgressDialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        mTitleBar = findViewById(R.id.base_title_bar);
        mTvTitle = findViewById(R.id.base_title);
        // The back arrow simply finishes the activity.
        findViewById(R.id.base_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // attachToRoot true adds the subclass layout straight into base_content. This must happen
        // before initView so that findViewById can reach the subclass views.
        getLayoutInflater().inflate(getLayout(), findViewById(R.id.base_content), true);
        // Created before initView and initData so that both can use it.
        mPresenter = createPresenter();
        initView();
        initData();
        setListener();
        afterCreate(savedInstanceState);
    }

    protected abstract int getLayout();

    protected abstract P createPresenter();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void afterCreate(Bundle savedInstanceState);

    public abstract void startIntent();

    protected void setListener() {
    }

    protected void initToolbar(String title) {
        mTvTitle.setText(title);
        setToolBarVisible(true);
    }

    protected void setToolBarVisible(boolean visible) {
        mTitleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Moves the view's content below the status bar.
     */
    protected void setImmerseLayout(View view) {
        // Looks up the platform's status bar height resource. When the id is missing the height is
        // 0, and the padding stays unchanged.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        // Adds to the existing top padding, so calling this twice pads twice: a 24 px status bar
        // gives 48 px.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }

    protected void showLoading() {
        // Created lazily and reused, so repeated showLoading calls show a single dialog.
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
            mLoading.setMessage("加载中...");
            mLoading.setCancelable(false);
        }
        mLoading.show();
    }

    protected void hideLoading() {
        if (mLoading != null) {
            // Does nothing when showLoading was never called.
            mLoading.dismiss();
        }
    }

    /**
     * Uses the application context, so it also works from a worker thread that prepared a Looper.
     */
    @Override
    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed here so it does not outlive the activity's window.
        hideLoading();
        // A subclass may return null from createPresenter, hence the check.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
