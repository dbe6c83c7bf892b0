/*
 * Holds fixed id, display name and type code triples for each selection category in the
 * measurement filters, plus two mutable values that every caller shares.
 */
package com.drarotor.artisan.tool.view.ActualMeasurementNew

object ACMContants{
    // 实测带类型选择常量
    public val articleSelectId = "JianChaXiang"
    public val articleSelectName = "检查项"
    public val articleSelectType = "JCX"

    public val roomSelectId = "Room"
    public val roomSelectName = "房间"
    public val roomSelectType = "ROOM"


    public val areaSelectId = "QuYu"
    public val areaSelectName = "全部区域"
    public val areaSelectType = "QY"


    public val cLTypeSelectId = "CLType"
    public val cLTypeSelectName = "测量类型"
    public val cLTypeSelectType = "CLLX"
    public val cLCompleteId = "CLComplete"
    public val cLNeedId = "CLNeed"

    /**
     * isSync and selectIds are process-wide state, so any writer changes them for every reader.
     */
    public var isSync = false
    /**
     * Kotlin already generates a JVM setter named setSync for isSync, so this function is renamed
     * to setSyncFun to avoid a signature clash.
     */
    @JvmName("setSyncFun") fun setSync(sync: Boolean) { isSync = sync }

    public var selectIds = ""
}
