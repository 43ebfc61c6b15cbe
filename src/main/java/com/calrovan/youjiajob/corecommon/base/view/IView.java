package com.calrovan.youjiajob.corecommon.base.view;

/**
 * What every presenter may ask of its view.
 */
public interface IView {
    void showToast(String msg);
}
