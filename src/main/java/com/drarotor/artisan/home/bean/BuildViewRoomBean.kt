package com.drarotor.artisan.home.bean

/** 虚拟楼栋里的房间：与楼栋统计里的房间是同一个 */
typealias BuildViewRoomBean = PlanBuildStatisticBean.DataBean.UnitListBean.FloorListBean.RoomListBean
