/*
 * Empty view type that the main screen's presenter is parameterized with.
 */
package com.drarotor.artisan.main.view

import com.wusy.wusylibrary.base.IBaseMVPView

interface IMainView : IBaseMVPView {

}
