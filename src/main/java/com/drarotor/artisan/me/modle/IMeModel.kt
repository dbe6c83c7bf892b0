/*
 * Declares the model contract for the "me" feature, adding nothing to IBaseMVPModel.
 */
package com.drarotor.artisan.me.modle

import com.wusy.wusylibrary.base.IBaseMVPModel

interface IMeModel: IBaseMVPModel
