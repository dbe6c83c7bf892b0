package com.drarotor.artisan.app

import java.io.Serializable

/**
 * 接口返回bean的基类
 */
open class HJLBean : Serializable
