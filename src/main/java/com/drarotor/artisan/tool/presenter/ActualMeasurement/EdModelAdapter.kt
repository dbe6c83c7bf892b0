package com.drarotor.artisan.tool.presenter.ActualMeasurement

import com.drarotor.artisan.home.presenter.AddFeedBackAdapter

/** 实测项输入列表：与反馈页的输入列表是同一个适配器 */
typealias EdModelAdapter = AddFeedBackAdapter
