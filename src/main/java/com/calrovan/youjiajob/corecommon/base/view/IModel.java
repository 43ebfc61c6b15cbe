package com.calrovan.youjiajob.corecommon.base.view;

/**
 * Marker for the models that the presenters hold.
 */
public interface IModel {
}
