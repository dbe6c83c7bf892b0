/*
 * Marker view interface that adds no members beyond IBaseMVPView.
 */
package com.drarotor.artisan.main.view

import com.wusy.wusylibrary.base.IBaseMVPView

interface IEmploymentManagementView : IBaseMVPView {
}
