/*
 * Implements IMeModel with an empty body and takes a MeHandler at construction.
 */
package com.drarotor.artisan.me.modle

import com.drarotor.artisan.me.presenter.MeHandler

class MeModel(handler: MeHandler) : IMeModel
