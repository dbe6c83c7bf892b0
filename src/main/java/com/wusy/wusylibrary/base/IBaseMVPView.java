/*
 * Empty marker type bounding BaseMVPPresenter's view type parameter.
 */
package com.wusy.wusylibrary.base;

public interface IBaseMVPView {
}
