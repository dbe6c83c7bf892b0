/*
 * Contract for the Me screen's view, adding nothing to IBaseMVPView.
 */
package com.drarotor.artisan.me.view

import com.wusy.wusylibrary.base.IBaseMVPView

interface IMeView : IBaseMVPView
