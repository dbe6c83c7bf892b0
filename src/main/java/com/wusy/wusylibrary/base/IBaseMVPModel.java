/*
 * Empty marker type that BaseMVPPresenter.getModel returns.
 */
package com.wusy.wusylibrary.base;

public interface IBaseMVPModel {
}
