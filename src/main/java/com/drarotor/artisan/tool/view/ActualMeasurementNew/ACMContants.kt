package com.drarotor.artisan.tool.view.ActualMeasurementNew

object ACMContants{
    // 实测带类型选择常量
    public val ArticleSelectId = "JianChaXiang"
    public val ArticleSelectName = "检查项"
    public val ArticleSelectType = "JCX"

    public val RoomSelectId = "Room"
    public val RoomSelectName = "房间"
    public val RoomSelectType = "ROOM"


    public val AreaSelectId = "QuYu"
    public val AreaSelectName = "全部区域"
    public val AreaSelectType = "QY"


    public val CLTypeSelectId = "CLType"
    public val CLTypeSelectName = "测量类型"
    public val CLTypeSelectType = "CLLX"
    public val CLCompleteId = "CLComplete"
    public val CLNeedId = "CLNeed"

    public var isSync = false

    public var selectIds = ""
}
