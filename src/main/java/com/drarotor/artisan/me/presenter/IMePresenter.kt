/*
 * Marker interface for the Me page presenter; it adds nothing to the base MVP presenter contract.
 */
package com.drarotor.artisan.me.presenter

import com.wusy.wusylibrary.base.IBaseMVPPresenter

interface IMePresenter : IBaseMVPPresenter
