/*
 * Carries a project's cost and fee figures in a data wrapper beside status and msg.
 */
package com.drarotor.artisan.home.bean

import com.drarotor.artisan.app.HJLBean

/**
 * 描述：统计项目的资源投入信息(数据统计)
 */
class CompanyStatisBean : HJLBean() {


    var status:String? = null
    var msg:String? = null
    /**
     * data stays null until it is assigned, so reads need a null check.
     */
    var data: DataBean? = null
    class DataBean{

        /**
         * All amounts, rates and labour figures are String?, not numbers, so callers must parse
         * them and handle null before any arithmetic.
         */
        var nodeIn: String? = null//节点自有投入成本		nodeIn
        var nodeOut: String? = null//节点外协投入成本		nodeOut
        var nodeInPart: String? = null//节点自有投入人工量		nodeInPart
        var nodeOutPart: String? = null//节点外协投入人工量		nodeOutPart


        /**
         * investmentMoney is a separate field from contractMoney.
         */
        var investmentMoney: String? = null
        var contractMoney: String? = null//项目总投入金额（合同金额）contractMoney
        var feeRateStatus: String? = null//是否设置费率状态 feeRateStatus
        var formFeeRate: String? = null//表单费率formFeeRate
        var programFeeRate: String? = null//项目费率programFeeRate
        var formMoney: String? = null//表单已消耗金额formMoney
        var programMoney: String? = null//项目已消耗金额programMoney
    }









}
