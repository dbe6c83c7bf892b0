/*
 * Builds the request URLs, and one login form body, that the app sends to its HTTP API. Each
 * builder joins the mutable baseUrl, a fixed endpoint path and query pairs, and usually appends
 * comParam. The object keeps no state other than baseUrl, comParam and pageSize. These are read
 * again on every call, so a change affects every URL built after it, and baseUrl must be set
 * before any builder is used. Optional filters follow one pattern: a pair is added only when
 * CommonUtil.isNull rejects the value, and other values are inserted verbatim, so any encoding
 * must be done by the caller.
 */
package com.zaltarix.pad.data.net.http

import com.wusy.wusylibrary.util.CommonUtil

/**
 * Okhttp URL
 */
object UrlForOkhttp {
    /**
     * Prefix for every URL, joined with no separator of its own. Builders whose path begins with
     * "/" add that slash right after it, and the rest add nothing, so whatever trailing form this
     * value has appears as-is in every result. It starts empty and nothing here assigns it, so it
     * must be set before the first builder call, or results carry only the path. For example, with
     * baseUrl B, requestLoginUrl returns B followed by
     * "cgProgramApi/user/loginMiniProgram?&platform=Android".
     */
    var baseUrl: String = ""
    /**
     * Shared suffix that most builders append as their last or near-last part. It begins with "&",
     * so it attaches directly after a previous pair. Where a builder puts it right after "?", the
     * query starts with "?&", as in the login and addOrUpdate URLs. For example,
     * getInspectionReportInfo("7") yields baseUrl +
     * "cgProgramApi/inspectionReport/getInfo?id=7&platform=Android". Some builders, such as
     * getRecevingReportInfo and addOrUpdateWorkType, never include it, so changing this value does
     * not reach them.
     */
    var comParam: String = "&platform=Android"
    /**
     * Default page length for paged builders that take no pageSize argument of their own. For
     * example, getPlanList(2, c, p) emits "pageIndex=2&pageSize=12". Builders that declare a
     * pageSize parameter, such as getMessageList or getInspectionTable, use that parameter
     * instead, because it shadows this property. checkLabourerList and
     * getProgramOnlineLabourerPage write a literal 12 and ignore this property. Since it is a var,
     * changing it alters the page size of every later request that reads it, including ones
     * already paging through results.
     */
    var pageSize = 12

    /**
     * 业主登录，账号proprietorKey与密码pwd以表单POST
     */
    fun requestLoginUrl(): String =
        "${baseUrl}cgProgramApi/user/loginMiniProgram?$comParam"

    /**
     * Body that goes with requestLoginUrl. Each call builds a new mutable map with exactly two
     * entries, keyed "proprietorKey" and "pwd". The values are stored as given, with no trimming
     * and no check for blanks. An empty username or password therefore still produces both keys,
     * and only the server decides whether the login is rejected.
     */
    fun requestLoginForm(username: String, password: String): HashMap<String, String> =
        hashMapOf("proprietorKey" to username, "pwd" to password)

    /**
     * 现场交楼打开h5情况公示网页
     */
    fun getXNH5Url(planId: String, buildingId: String, unitId: String, programId: String): String =
        "${baseUrl}cgadmin/public/progress/info?planId=$planId&buildingId=$buildingId&unitId=${unitId}&programId=$programId"

    /**
     * 根据图片地址拼接url后返回
     */
    fun getImageURL(path: String?): String = "$baseUrl${path}"

    /**
     * 上传图片，formImage_前缀为表格相关图片
     */
    fun uploadImage(type: String) = "${baseUrl}cgProgramApi/fileUpload/upload?&type=${type}$comParam"

    /**
     * 获取首页考勤汇总统计
     * */
    fun getProgramAttendanceSummaryIndexTop(
        employeeId: String, employeeType: String,
        comId: String, programId: String
    ) =
        "${baseUrl}cgProgramApi/worktimeStatistic/getProgramAttendanceSummaryIndexTop?employeeId=$employeeId&employeeType=$employeeType&comId=$comId&programId=$programId$comParam"


    /**
     * 根据项目获取实测实量预警信息
     */
    fun getActualMeasurementsReportCount(
        employeeId: String, employeeType: String,
        comId: String, programId: String
    ) =
        "${baseUrl}cgProgramApi/actualMeasurementsReportGroup/getCountGroupByLevel?employeeId=$employeeId&employeeType=$employeeType&comId=$comId&programId=${programId}$comParam"

    /**
     * 获取验收报告数量
     */
    fun getInspectionReportCount(
        employeeId: String, employeeType: String,
        comId: String, programId: String
    ) =
        "${baseUrl}cgProgramApi/inspectionReport/getCountGroupByLevel?employeeId=$employeeId&employeeType=$employeeType&comId=$comId&programId=${programId}$comParam"

    /**
     * 根据日期获取当日的体温异常人员
     */
    fun getHealthCountByTime(
        employeeId: String,
        employeeType: String,
        comId: String,
        date: String,
        programId: String
    ) =
        "${baseUrl}cgProgramApi/labourerHealth/getCountGroupByTime?employeeId=$employeeId&employeeType=$employeeType&comId=$comId&groupTime=$date&programId=$programId$comParam"

    /**
     * 绑定/修改体温照片
     */
    fun BindHealthDayImg() = "${baseUrl}cgProgramApi/labourerHealthDayReportImg/addOrUpdate"

    /**
     * 删除体温照片
     */
    fun DeleteHealthDayImg() = "${baseUrl}cgProgramApi/labourerHealthDayReportImg/delete"

    /**
     * 根据项目获取计划预警信息
     */
    fun getPlanCountGroupByLevel(
        employeeId: String, employeeType: String,
        comId: String, programId: String
    ) =
        "${baseUrl}cgProgramApi/plan/getCountGroupByLevel?employeeId=$employeeId&employeeType=$employeeType&comId=$comId&programId=$programId$comParam"

    /**
     * 再次发起复验
     */
    fun requestreInspectionCheckAll() =
        "${baseUrl}cgProgramApi/inspectionReport/reCheckAll?$comParam"

    /**
     * 获取验收报告信息
     */
    fun getInspectionReportInfo(id: String) =
        "${baseUrl}cgProgramApi/inspectionReport/getInfo?id=$id$comParam"

    /**
     * 获取栋信息
     */
    fun getPlanBuildingList(programId: String, planId: String) =
        "${baseUrl}cgProgramApi/planStatistic/getBuildingList?programId=$programId&planId=$planId$comParam"

    /**
     * 新增或 修改验收报告
     */
    fun requestInspectionAddAndUpdate(): String =
        "${baseUrl}cgProgramApi/inspectionReport/addOrUpdate?$comParam"

    /**
     * 获取二维码URL
     */
    fun getQRData(deviceMac: String): String {
        // Only the device MAC is inserted, followed directly by comParam. With the default
        // comParam, deviceMac M gives baseUrl +
        // "cgProgramApi/weChat/getTicket?deviceMac=M&platform=Android". An empty MAC still emits
        // "deviceMac=" with no value, because this builder has no null check.
        return "${baseUrl}cgProgramApi/weChat/getTicket?deviceMac=${deviceMac}$comParam"
    }

    /**
     * 获取省市区
     */
    fun getCityList(pId: String): String =
        "${baseUrl}cgProgramApi/location/getList?pId=${pId}$comParam"

    /**
     * 根据公司获取员工列表(用于分类的负责人选择)
     */
    fun getEmployeeList(comId: String): String =
        "${baseUrl}cgProgramApi/employee/getList?comId=" +
                comId + "$comParam"

    /**
     * 新建项目
     */
    fun requestCreatePro(): String =
        "${baseUrl}cgProgramApi/program/addOrUpdate?$comParam"

    /**
     * 获取考勤列表List<ProgramAttendanceSummary>
     * */
    fun getProgramAttendanceSummaryPageNew(
        employeeId: String, orderBy: String, pageIndex: Int,
        comId: String, groupTime: String, programName: String
    ) =
        "${baseUrl}cgProgramApi/worktimeStatistic/getProgramAttendanceSummaryPageNew?pageIndex=${pageIndex}&pageSize=${pageSize}&queryCount=true&comId=$comId&employeeId=${employeeId}&orderBy=${orderBy}${if (CommonUtil.isNull(
            programName
        )
        ) "" else "&programName=$programName"}${if (CommonUtil.isNull(groupTime)) "" else "&groupTime=$groupTime"}$comParam"

    /**
     * 根据项目获取在线人员列表 ProgramCheckCount List<OnlineLabourerForCount>
     */
    fun getOnlinLabourerList(
        comId: String, programId: String,
        pageIndex: Int, groupTime: String, searchKey: String
    ) =
        "${baseUrl}cgProgramApi/programOnlineLabourer/getPage?pageIndex=${pageIndex}&pageSize=${pageSize}&queryCount=true&comId=$comId&programId=${programId}${if (CommonUtil.isNull(
            searchKey
        )
        ) "" else "&searchKey=$searchKey"}${if (CommonUtil.isNull(groupTime)) "" else "&groupTime=$groupTime"}$comParam"

    /**
     *获取项目投资数据 getCompanyInvestStatisc List<WebStatisticMonth >
     */
    fun getCompanyStatisNew(
        comId: String, programId: String,
        syncFrom: Int, startMonth: String, endMonth: String
    ) =
        "${baseUrl}cgProgramApi/programStatistic/getCompanyStatisNew?comId=$comId&programId=$programId&syncFrom=$syncFrom&startTime=$startMonth&endTime=$endMonth$comParam"

    /**
     * 根据项目获取里程碑列表 getplanMouldList List<PlanMould >
     */
    fun getplanMouldList(comId: String, programId: String) =
        "${baseUrl}cgProgramApi/planMould/getList?comId=$comId&programId=$programId&isSimple=1$comParam"

    /**
     * 获取项目 的统计数据EnterpriseInfo 概要统计信息
     */
    fun getProgramStatis(
        programId: String, syncFrom: Int, startMonth: String, endMonth: String
    ) =
        "${baseUrl}cgProgramApi/programStatistic/getProgramStatis?programId=$programId&syncFrom=$syncFrom&startTime=$startMonth&endTime=$endMonth$comParam"

    /**
     * 根据项目获取节点列表  getProjectRiskWarningList
     */
    fun getprogramNodePartPage(
        programId: String, syncFrom: Int, startMonth: String,
        pageIndex: Int, subjectId: String, nodePartType: String, endMonth: String
    ) =
        "${baseUrl}cgProgramApi/programNodePart/getPage?programId=$programId&syncFrom=$syncFrom&pageIndex=$pageIndex&pageSize=${pageSize}&queryCount=true&startMonth=${startMonth}&endMonth=${endMonth}&subjectId=$subjectId&nodePartType=$nodePartType$comParam"

    /**
     * 项目关注
     */
    fun requestFocusProgram() =
        "${baseUrl}/cgProgramApi/program/focusProgram?$comParam"

    /**
     * 项目取消关注
     */
    fun requestFocusProgramCancel() =
        "${baseUrl}/cgProgramApi/program/focusProgramCancel?$comParam"

    /**
     * 获取工序统计
     */
    fun getProgramAllProcessesStatistic(programId: String) =
        "${baseUrl}/cgProgramApi/planStatistic/getProgramAllProcessesStatistic?&programId=$programId$comParam"

    /**
     * 获取工序房间统计
     */
    fun getProgramProcessesRoomStatistic(programId: String) =
        "${baseUrl}/cgProgramApi/planStatistic/getProgramProcessesRoomStatistic?&programId=$programId$comParam"

    /**
     * 获取计划统计
     */
    fun getPlanStatistic(programId: String) =
        "${baseUrl}/cgProgramApi/planStatistic/getPlanInfo?&programId=$programId$comParam"

    /**
     * 获取项目计划预警列表
     */
    fun getPlanWarningPage(
        comId: String, employeeId: String,
        employeeType: String, pageIndex: Int
    ) =
        "${baseUrl}/cgProgramApi/plan/getPage?comId=$comId&employeeId=$employeeId&employeeType=$employeeType&pageIndex=$pageIndex&pageSize=$pageSize$comParam&publishStatus=1&queryCount=true&warningLevel=3&isSimple=1"

    /**
     * 根据计划获取楼层手上的工序
     */
    fun getPlanOnHandFloorPage(
        planId: String
    ) =
        "${baseUrl}/cgProgramApi/planFloor/getListOnhand?planId=$planId"

    /**
     * 获取计划楼层手上的工序
     */
    fun getPlanOnHandListPage(
        planId: String, buildingId: String,
        unitId: String
    ) =
        "${baseUrl}/cgProgramApi/planFloorRoom/getListOnhand?planId=$planId&buildingId=$buildingId&unitId=$unitId$comParam"

    /**
     * 获取计划楼层手上的工序
     */
    fun getPlanOnHandListPage() =
        "${baseUrl}/cgProgramApi/planFloorRoom/getListOnhand?$comParam"

    /**
     * 获取工序列表统计
     */
    fun getProgramProcessesStatistic(programId: String) =
        "${baseUrl}/cgProgramApi/planStatistic/getProgramProcessesStatistic?&programId=$programId$comParam"

    /**
     * 智能派工获取进度栋信息
     */
    fun getBuildingList(planId: String, programId: String, isWillHandler: Boolean): String {
        // The signature takes planId before programId, but the query writes programId first.
        // Callers must pass the arguments by position in signature order. When isWillHandler is
        // true, "&onhand=1" is added; when it is false, nothing is added. For example,
        // getBuildingList("P1", "G1", true) gives baseUrl +
        // "/cgProgramApi/planStatistic/getBuildingList?&programId=G1&planId=P1&onhand=1&platform=Android".
        return "${baseUrl}/cgProgramApi/planStatistic/getBuildingList?&programId=$programId&planId=$planId${if (isWillHandler) "&onhand=1" else ""}$comParam"
    }

    /**
     * 获取智能派工 选择工序界面 list
     */
    fun getProgramProcessItemInfo(programId: String, planModelId: String): String =
        "${baseUrl}/cgProgramApi/planStatistic/getProgramProcessItemInfo?&programId=$programId&planMouldId=${planModelId}$comParam"


    /**
     * 智能派工 进行派工
     */
    fun getPlanBuildStatistic(
        itemId: String, programId: String, buildingId: String,
        unitId: String, planMouldId: String
    ): String =
        "${baseUrl}/cgProgramApi/planStatistic/getPlanBuildStatistic?&programId=$programId&itemId=$itemId&buildingId=$buildingId&unitId=$unitId&planMouldId=$planMouldId$comParam"

    /**
     * 根据员工id获取签到统计view
     */
    fun getProgramSignStatistic(groupMonth: String, programId: String): String {
        // programId is optional. When CommonUtil.isNull reports it as null, the "&programId=" pair
        // is left out. groupMonth has no such check and is always written, even when empty. For
        // example, with an omitted programId and groupMonth M, the result is baseUrl +
        // "/cgProgramApi/msg/getProgramSignStatistic?&groupMonth=M&platform=Android".
        return "${baseUrl}/cgProgramApi/msg/getProgramSignStatistic?${if (CommonUtil.isNull(programId)) "" else "&programId=$programId"}&groupMonth=$groupMonth$comParam"
    }

    /**
     * 根据员工id获取项目列表 getProgramSignStatisticList
     */
    fun getProgramSignStatisticList(employeeId: String): String =
        "${baseUrl}/cgProgramApi/msg/getSignStatisticProgramList?&employeeId=$employeeId$comParam"

    /**
     * 更新日志
     */
    fun requestupdateLog(): String =
        "${baseUrl}cgProgramApi/fileUpload/uploadFile?$comParam"

    /**
     * 获取最新版本
     */
    fun requestAppVersion(productType: String): String =
        "${baseUrl}cgProgramApi/version/getList?productType=$productType$comParam"

    /**
     * 修改密码，旧密码oldPwd与新密码pwd以表单POST
     */
    fun requestUpdatePwd(userId: String): String =
        "${baseUrl}cgProgramApi/user/updatePwd?appUserId=$userId$comParam"

    /**
     * 获取未读消息数量
     */
    fun getNewMessageCount(employeeId: String, comId: String): String =
        "${baseUrl}cgProgramApi/msg/getMsgTypeCount?employeeId=$employeeId&comId=$comId$comParam"

    /**
     * 获取全部未读消息数量
     */
    fun getAllMessageCount(employeeId: String, comId: String): String =
        "${baseUrl}cgProgramApi/msg/getMsgAllCount?employeeId=$employeeId&comId=$comId$comParam"

    /**
     * 获取消息列表
     */
    fun getMessageList(employeeId: String, pageIndex: Int, pageSize: Int, comId: String, msgType: String): String =
        "${baseUrl}cgProgramApi/msg/getPage?employeeId=$employeeId&comId=$comId&pageIndex=$pageIndex&pageSize=$pageSize&msgType=$msgType&queryCount=true$comParam"

    /**
     * 获取首页签到一致和不一致数据
     */
    fun requestCheckLabourer() =
        "${baseUrl}cgProgramApi/program/checkLabourer?$comParam"

    /**
     * 获取今日未打卡全部列表
     */
    fun getNotSignDeatailList(
        pageIndex: Int,
        pageSize: Int,
        programId: String,
        comId: String,
        searchKey: String,
        groupTime: String
    ): String =
        "${baseUrl}cgProgramApi/programOnlineLabourer/getNotSignPage?&pageIndex=$pageIndex&pageSize=$pageSize&programId=$programId&pageSize=$pageSize&comId=$comId&groupTime=$groupTime${if (CommonUtil.isNull(
            searchKey
        )
        ) "" else "&searchKey="+searchKey}$comParam&queryCount=true"

    /**
     * 更新处理状态
     */
    fun requestUpdateDealStatus() = "${baseUrl}cgProgramApi/msg/updateDealStatus?$comParam"

    /**
     *  上传 极光推送标识 在登录之后
     */
    fun requestSubmitPushToken() = "${baseUrl}cgProgramApi/user/bindSendId?$comParam"


    /**
     * 注销需告诉服务器应用退出 清楚标识
     */
    fun requestLogoutPushToken(appUserId: String) =
        "${baseUrl}cgProgramApi/user/logOut?appUserId=$appUserId$comParam"


    /**
     * 获取项目计划计量 BachatReportList
     */
    fun getProgramStatisticFactPlanLabourer(
        pageIndex: String,
        pageSize: String,
        employeeId: String,
        comId: String,
        programId: String
    ): String =
        "${baseUrl}cgProgramApi/combatPlatform/getProgramStatisticFactPlanLabourer?&pageIndex=$pageIndex&pageSize=$pageSize&employeeId=$employeeId&comId=$comId&programId=$programId&queryCount=true$comParam"

    /**
     * 根据月份获取项目的产值 汇报
     */
    fun getStatisticMoney(
        employeeId: String,
        comId: String,
        programId: String,
        startTime: String,
        endTime: String
    ): String =
        "${baseUrl}cgProgramApi/combatPlatform/getStatisticMoney?&employeeId=$employeeId&comId=$comId&programId=$programId&startTime=$startTime&endTime=$endTime$comParam"

    /**
     * 获取按计划汇总统计数据
     */
    fun getStatisticPlanOne(
        employeeId: String, comId: String,
        programId: String
    ) =
        "${baseUrl}cgProgramApi/combatPlatform/getStatisticPlanOne?&employeeId=$employeeId&comId=$comId&programId=$programId$comParam"

    /**
     * 获取按照计划每日平均数据
     */
    fun getStatisticPlanTwo(
        employeeId: String, comId: String,
        programId: String
    ) =
        "${baseUrl}cgProgramApi/combatPlatform/getStatisticPlanTwo?&employeeId=$employeeId&comId=$comId&programId=$programId$comParam"

    /**
     * 获取按计划汇总统计列表 PlanOneList
     */
    fun getProgramStatisticPlanOne(
        pageIndex: String,
        employeeId: String, comId: String,
        programId: String
    ) =
        "${baseUrl}cgProgramApi/combatPlatform/getProgramStatisticPlanOne?&pageIndex=$pageIndex&employeeId=$employeeId&pageSize=$pageSize&queryCount=true&comId=$comId&programId=$programId$comParam"

    /**
     * 获取按计划每日平均列表 PlanTwoList
     */
    fun getProgramStatisticPlanTwo(
        pageIndex: String,
        employeeId: String, comId: String,
        programId: String
    ) =
        "${baseUrl}cgProgramApi/combatPlatform/getProgramStatisticPlanTwo?&pageIndex=$pageIndex&employeeId=$employeeId&pageSize=$pageSize&queryCount=true&comId=$comId&programId=$programId$comParam"

    /**
     * 获取 计量 的详情数据
     */
    fun getStatisticFactPlanLabourer(
        employeeId: String, comId: String,
        programId: String
    ): String =
        "${baseUrl}cgProgramApi/combatPlatform/getStatisticFactPlanLabourer?employeeId=$employeeId&comId=$comId&programId=$programId$comParam"

    /**
     * 获取广告栏
     */
    fun getAdvertisement(): String =
        "${baseUrl}cgProgramApi/advertisement/getList?$comParam"

    /**
     * 获取项目的计划 列表
     */
    fun getPlanList(pageIndex: Int, comId: String, programId: String): String =
        "${baseUrl}cgProgramApi/plan/getPage?pageIndex=$pageIndex&pageSize=$pageSize&programId=$programId&comId=$comId&queryCount=true&publishStatus=1&isSimple=1$comParam"

    /**
     * 获取项目列表
     */
    fun getProList(
        pageIndex: Int, employeeId: String,
        employeeType: String, comId: String,
        programName: String, focusEmployeeId: String
    ) =
        "${baseUrl}cgProgramApi/program/getPageMini?pageIndex=$pageIndex&pageSize=$pageSize&employeeId=$employeeId&employeeType=$employeeType&comId=$comId&queryCount=true&programStatusNotEnd=1${if (CommonUtil.isNull(
            programName
        )
        ) "" else "&programName=$programName"}${if (CommonUtil.isNull(focusEmployeeId)) "" else "&focusEmployeeId=$focusEmployeeId"}$comParam"

    /**
     * Overload chosen when a seventh Boolean argument is passed. It differs from the six-argument
     * version in two ways: it never sends programStatusNotEnd=1, and it adds "&isHealthData=1"
     * only when isHealth is true. So a caller passing isHealth = false still gets a list without
     * the programStatusNotEnd filter, unlike the six-argument call. programName and
     * focusEmployeeId are optional in both versions and are left out when CommonUtil.isNull
     * rejects them.
     */
    fun getProList(
        pageIndex: Int, employeeId: String,
        employeeType: String, comId: String,
        programName: String, focusEmployeeId: String,
        isHealth: Boolean
    ) =
        "${baseUrl}cgProgramApi/program/getPageMini?pageIndex=$pageIndex&pageSize=$pageSize&employeeId=$employeeId&employeeType=$employeeType&comId=$comId&queryCount=true${if (CommonUtil.isNull(
            programName
        )
        ) "" else "&programName=$programName"}${if (CommonUtil.isNull(focusEmployeeId)) "" else "&focusEmployeeId=$focusEmployeeId"}${if (!isHealth) "" else "&isHealthData=1"}$comParam"

    /**
     * 获取项目详情
     */
    fun getProDetail(employeeId: String, programId: String): String =
        "${baseUrl}cgProgramApi/programManager/getInfo?programId=$programId&employeeId=$employeeId&focusEmployeeId=$employeeId$comParam"

    /**
     * 获取项目更多详情
     * id 项目id
     */
    fun getProDetailMore(id: String): String =
        "${baseUrl}cgProgramApi/program/getInfo?id=$id&syncFrom=1$comParam"

    /**
     * 获取项目供应商
     */
    fun getSupplierList(comId: String, programId: String): String =
        "${baseUrl}cgProgramApi/supplier/getList?comId=$comId&programId=$programId$comParam"

    /**
     * 根据供应商获取材料列表
     */
    fun getMaterialListBySupplier(comId: String, programId: String, supplierId: String): String =
        "${baseUrl}cgProgramApi/supplierMaterial/getList?comId=$comId&programId=$programId&supplierId=$supplierId$comParam"

    /**
     * Four-argument overload of getMaterialListBySupplier. Kotlin picks between the two versions
     * by argument count alone. This one always appends "&contractId=" with the given value, even
     * when that value is empty, because there is no null check. The three-argument version never
     * sends the contractId key. Both versions end with comParam.
     */
    fun getMaterialListBySupplier(comId: String, programId: String, supplierId: String,contractId:String): String =
        "${baseUrl}cgProgramApi/supplierMaterial/getList?comId=$comId&programId=$programId&supplierId=$supplierId&contractId=$contractId$comParam"

    /**
     * 新增/编辑 验收接口
     */
    fun requestAddOrUpdate() =
        "${baseUrl}cgProgramApi/receivingReport/addBatchNew?$comParam"

    /**
     * 新增乙供甲的验收单
     */
    fun requestJGCAddOrUpdate() =
        "${baseUrl}cgProgramApi/receivingReportFromPartya/addOrUpdate?$comParam"

    /**
     * 修改签收单
     * postID
     * "id":"修改的id",
     * "programId":"项目ID",
     * "supplierId":"供应商ID",
     * "materialId":"材料ID",
     * "messageIdlist":"系统消息id集合",
     * "groupTime":"日期",
     * "groupWeek:"周",
     * "status":"验货状态:0=通过,1=合格,2=不合格,3=部分合格",
     * "quantity":"签收数量",
     * "remarks":"- 备注
     */
    fun requestEidtAcceptance(): String = "${baseUrl}cgProgramApi/receivingReport/addOrUpdate?$comParam"

    /**
     * 获取验货单
     */
    fun getAllPro(comId: String, employeeId: String, employeeType: String) =
        "${baseUrl}cgProgramApi/program/getListSelect?comId=$comId&employeeId=$employeeId&employeeType=$employeeType&programStatusNotEnd=1$comParam"

    /**
     * 修改收货属性
     */
    fun requestAddOrUpdateSuggestion() =
        "${baseUrl}cgProgramApi/receivingReport/addOrUpdateSuggestion?$comParam"

    /**
     * 删除验收单
     */
    fun requestDeleteReportPage() =
        "${baseUrl}cgProgramApi/receivingReport/delete?$comParam"

    /**
     * 获取验收单列表
     */
    fun getReceivingReportPage(
        pageIndex: Int,
        comId: String, programId: String,
        groupMonthStart: String, groupMonthEnd: String,
        supplierName: String
    ) =
        "${baseUrl}cgProgramApi/receivingReport/getPage?pageIndex=${pageIndex}&pageSize=$pageSize&queryCount=true&comId=$comId&programId=$programId${if (CommonUtil.isNull(
            supplierName
        )
        ) "" else "&supplierName=$supplierName"}${if (CommonUtil.isNull(groupMonthStart)) "" else "&groupMonthStart=$groupMonthStart"}${if (CommonUtil.isNull(
            groupMonthEnd
        )
        ) "" else "&groupMonthEnd=$groupMonthEnd"}$comParam"

    /**
     * 获得收货单甲方版
     */
    fun getJGCReceivingReportPage(
        pageIndex: Int,
        comId: String, programId: String,
        groupMonthStart: String, groupMonthEnd: String,
        supplierName: String
    ) =
        "${baseUrl}cgProgramApi/receivingReportFromPartya/getPage?pageIndex=${pageIndex}&pageSize=$pageSize&queryCount=true&comId=$comId&programId=$programId${if (CommonUtil.isNull(
            supplierName
        )
        ) "" else "&supplierName=$supplierName"}${if (CommonUtil.isNull(groupMonthStart)) "" else "&groupMonthStart=$groupMonthStart"}${if (CommonUtil.isNull(
            groupMonthEnd
        )
        ) "" else "&groupMonthEnd=$groupMonthEnd"}$comParam"


    /**
     * 获取签收单详情
     */
    fun getRecevingReportInfo(id: String) =
        "${baseUrl}cgProgramApi/receivingReport/getInfo?id=$id"

    /**
     * 乙供甲获取签收单详情
     */
    fun getJGCRecevingReportInfo(id: String) =
        "${baseUrl}cgProgramApi/receivingReportFromPartya/getInfo?id=$id"

    /**
     * 获取验收项目列表
     */
    fun getInspectionProgramList(
        pageIndex: Int, pageSize: Int,
        queryCount: Boolean, comId: String,
        employeeId: String,
        locationName: String,
        programName: String
    ) =
        "${baseUrl}cgProgramApi/inspection/getProgramPage?pageIndex=$pageIndex&pageSize=$pageSize&queryCount=$queryCount&comId=$comId&employeeId=$employeeId&programStatusNotEnd=1${if (CommonUtil.isNull(
            locationName
        )
        ) "" else "&locationName=$locationName"}${if (CommonUtil.isNull(programName)) "" else "&programName=$programName"}$comParam"

    /**
     * 获取验收负责区域列表
     */
    fun getInspectionAreaList(
        employeeId: String,
        employeeType: String,
        comId: String
    ) =
        "${baseUrl}cgProgramApi/inspection/getProgramLocationList?employeeId=$employeeId&employeeType=$employeeType&comId=$comId$comParam"

    /**
     * 根据项目id获取验收进度表格
     */
    fun getInspectionTable(
        pageIndex: Int, pageSize: Int,
        queryCount: Boolean, comId: String,
        employeeId: String, employeeType: String, programId: String
    ) =
        "${baseUrl}cgProgramApi/inspection/getPage?pageIndex=$pageIndex&pageSize=$pageSize&queryCount=$queryCount&comId=$comId&employeeId=$employeeId&employeeType=$employeeType&isSimple=true&programId=$programId$comParam"

    /**
     * 获取验收报告列表
     */
    fun getInspectionReportPage(
        employeeId: String,
        pageIndex: Int,
        pageSize: Int, comId: String,
        programId: String,
        programName: String,
        warningLevel: String
    ) =
        "${baseUrl}cgProgramApi/inspectionReport/getPage?employeeId=$employeeId&pageIndex=$pageIndex&comId=$comId${if (CommonUtil.isNull(
            programId
        )
        ) "" else "&programId=$programId"}${if (CommonUtil.isNull(
            warningLevel
        )
        ) "" else "&warningLevel=$warningLevel"}&queryCount=true&needRecheck=0&pageSize=$pageSize${if (CommonUtil.isNull(
            programName
        )
        ) "" else "&programName=$programName"}$comParam"

    /**
     * 根据计划id 获取楼栋端的包括进度
     */
    fun getPlanFloor(
        comId: String,
        planId: String
    ) =
        "${baseUrl}cgProgramApi/planFloor/getListForApp?comId=$comId&planId=$planId$comParam"

    /**
     * 根据单元id，停滞工序id得到工序状态的列表，和进度图
     */
    fun getPlanFloorRoomInfo(
        id: String
    ) =
        "${baseUrl}cgProgramApi/planFloorRoom/getInfo?id=$id$comParam"

    /**
     * 修改工序状态
     *    id:工序id
    actualBeginTime:开始时间
    actualEndTime:结束时间
    actualBeginTimeTDS:服务器标准的班组开始时间
    actualEndTimeTDS:结束时间
    identity:当前登录人身份
    ITEMSTATUS:状态
    auditEmployeeId:员工id
     */
    fun requestAddOrUpdateProgramStatusBatch(): String =
        "${baseUrl}cgProgramApi/planFloorProcessesItem/addOrUpdateProgramStatusBatch?$comParam"

    /**
     * 获取实测实量的项目列表 getActualMeasurementsProgramList
     */
    fun getActualMeasurementsProgramList(
        pageIndex: Int,
        pageSize: Int,
        queryCount: Boolean,
        comId: String,
        employeeId: String,
        locationName: String,
        programName: String,
    ) =
        "${baseUrl}cgProgramApi/actualMeasurements/getProgramPage?pageIndex=$pageIndex&pageSize=$pageSize&queryCount=$queryCount&comId=$comId&employeeId=$employeeId&programStatusNotEnd=1${if (CommonUtil.isNull(
            locationName
        )
        ) "" else "&locationName=$locationName"}${if (CommonUtil.isNull(programName)) "" else "&programName=$programName"}$comParam"

    /**
     * 根据项目id获取负责区域列表
     */
    fun getActualMeasurementAreaList(
        employeeId: String,
        employeeType: String,
        comId: String
    ) =
        "${baseUrl}cgProgramApi/actualMeasurements/getProgramLocationList?employeeId=$employeeId&employeeType=$employeeType&comId=$comId$comParam"

    /**
     * 根据项目id获取实测实量数据列表
     */
    fun getActualMeasurementTable(
        pageIndex: Int, pageSize: Int,
        queryCount: Boolean, comId: String,
        employeeId: String, employeeType: String, programId: String
    ) =
        "${baseUrl}cgProgramApi/actualMeasurements/getPage?pageIndex=$pageIndex&pageSize=$pageSize&queryCount=$queryCount&comId=$comId&employeeId=$employeeId&employeeType=$employeeType&isSimple=true&programId=$programId$comParam"

    /**
     * 获取实测实量筛选后的列表  getActuralMeasurementCheckPoint
     */
    fun getActuralMeasurementCheckPoint(
        measurementsId: String, buildingId: String,
        unitId: String, floorNumberStart: Int, floorNumberEnd: Int
    ) =
        "${baseUrl}cgProgramApi/actualMeasurements/getRoomListApp?measurementsId=$measurementsId&buildingId=$buildingId&unitId=$unitId&floorNumberStart=$floorNumberStart&floorNumberEnd=$floorNumberEnd$comParam"

    /**
     * 提交实测实量数据
     * 表头：
     * comId:用户公司id
    lastDataFromId:上一次最后一个计划
    comId:公司id
    employeeId: msg.author,//创建人
    employeeName:名字
    groupLevelId: group.level,//班组级别id
    programId: msg.projectId,//项目项目
    reportTime: msg.dataUupdateTime,//日期
    batchNo: msg.batch,//批次
    reportUserId: wx.USER_ID,//创建人id

    第一个数组，栋数据：
    如多栋：
    buildingId: group.current_td_checkId,
    buildingName: group.building_name,
    totalRoom:总房间数
    handleRoom;:已消项
    notHandleRoom:已预警

    第二个数组，房间数据：
    buildingId: group.td_id,//电梯id
    isHandle: data.isHandle,//是否消警
    fileId:"",
    unitId: group.dy_id,//单元id
    buildingName: group.building_name,//栋名字
    unitName:group.dy_name,//单元名字
    localObjectId: data.localObjetId,//本地主键
    totalArticle:总措施数量
    handleArticle：已消项
    notHandleArticle:已预警

    第三个数组，措施数据：
    articleId: group.item_id,//措施id
    isHandle: ,//是否消警
    childList: 条目数据
     */
    fun requestSubmitCheckPoint() =
        "${baseUrl}cgProgramApi/actualMeasurementsReportGroup/addOrUpdateList?$comParam"

    /**
     * 获取实测实量最新报告
     */
    fun getActualMeasurementReportGroupPage(
        employeeId: String,
        pageIndex: Int,
        pageSize: Int, comId: String,
        programId: String,
        programName: String,
        warningLevel: String
    ) =
        "${baseUrl}cgProgramApi/actualMeasurementsReportGroup/getPageSimple?employeeId=$employeeId&pageIndex=$pageIndex&comId=$comId${if (CommonUtil.isNull(
            programId
        )
        ) "" else "&programId=$programId"}${if (CommonUtil.isNull(
            warningLevel
        )
        ) "" else "&warningLevel=$warningLevel"}&queryCount=true&needRecheck=2&pageSize=$pageSize${if (CommonUtil.isNull(
            programName
        )
        ) "" else "&programName=$programName"}$comParam"

    /**
     * 获取实测实量统计数量
     */
    fun getActualMeasurementCountGroupByLevel(
        employeeId: String,
        comId: String,
        programId: String
    ) =
        "${baseUrl}cgProgramApi/actualMeasurementsReportGroup/getCountGroupByLevel?employeeId=$employeeId&comId=$comId&programId=$programId$comParam"

    /**
     * 根据id 获取需要复验的栋和单元id
     */
    fun getInfoNeedRecheck(id: String) =
        "${baseUrl}cgProgramApi/actualMeasurementsReportGroup/getInfoNeedRecheck?id=$id$comParam"

    /**
     * 根据项目id获取项目下面的详细里程碑内容  getProgramWorkStatiscMore
     * programId:项目id
     */
    fun getProgramWorkStatiscMore(programId: String) =
        "${baseUrl}/cgProgramApi/worktimeStatistic/getProgramWorkStatiscMore?programId=$programId$comParam"

    /**
     * 根据项目id获取每日在线人员列表  getLabourerStatisc
     * startTime:开始时间
    endTime:结束时间
    type:1=天,2=月
    programId:项目id
     */
    fun getLabourerStatisc(
        programId: String, startTime: String,
        endTime: String, type: String
    ) =
        "${baseUrl}/cgProgramApi/worktimeStatistic/getLabourerStatiscNew?programId=$programId&startTime=$startTime&endTime=$endTime&type=$type$comParam"


    /**
     * 根据项目id，和时间段来获取工种百分
     * programId:项目id
    startTime:开始时间
    endTime:结束时间
     */
    fun getWorkTypePercent(
        programId: String, startTime: String,
        endTime: String
    ) =
        "${baseUrl}/cgProgramApi/worktimeStatistic/getWorkTypePercentApp?programId=$programId&startTime=$startTime&endTime=$endTime$comParam"

    /**
     * 根据id 搜索条目信息
     */
    fun getActualMeaSearchInfo(id: String) =
        "${baseUrl}/cgProgramApi/actualMeasurementsReportGroup/getInfo?id=$id$comParam"

    /**
     * 根据id 和房间id搜索条目信息
     */
    fun getActualMeaSearchInfoByGroupIdAndRoomId(groupId: String, roomId: String) =
        "${baseUrl}/cgProgramApi/actualMeasurementsReport/getInfoByGroupIdAndRoomId?groupId=$groupId&roomId=$roomId$comParam"

    /**
     * 获取项目工地人员列表
     */
    fun checkLabourerList(
        employeeId: String,//登录返回的员工id
        employeeType: String,//登录返回的员工标识:1:代表管理员，2:代表项目经理，3:代表项目员工
        comId: String,//登录返回的企业id
        pageIndex: String,//请求的页码，每页12条
        programId: String,//项目id
        orderBy: String,//0:操作最新 1:里程碑 2:班组
        checkStatus: String,//勿填
        labourerName: String,//工人名字 带入
        gangerId: String,//班组id
        phone: String,//电话号码
        workTypeId: String,//工种id
        searchKey: String, healthTime: String, healthType: String
    ) =
        "${baseUrl}/cgProgramApi/program/checkLabourerList?employeeId=$employeeId&employeeType=$employeeType&comId=$comId&pageIndex=$pageIndex&pageSize=12&programId=$programId&orderBy=$orderBy&checkStatus=$checkStatus&labourerName=$labourerName&gangerId=$gangerId&phone=$phone&workTypeId=$workTypeId&healthTime=$healthTime&healthType=$healthType&searchKey=$searchKey$comParam"

    /**
     * 获取项目班组列表
     */
    fun getProgramGangerList(
        comId: String,//登录返回的企业id
        programId: String,//项目id
        name: String,//班组名称
        workTypeId: String//工种id
    ) =
        "${baseUrl}/cgProgramApi/programGanger/getList?comId=$comId&programId=$programId&name=$name&workTypeId=$workTypeId$comParam"

    /**
     * 添加现场工人
     */
    fun requestAddLabour() =
        "${baseUrl}/cgProgramApi/program/addLabourer?$comParam"

    /**
     * 获取项目班组详情
     */
    fun getProgramGangerInfo(id: String) =
        "${baseUrl}/cgProgramApi/programGanger/getInfo?id=$id$comParam"

    /**
     * 获取工种列表
     */
    fun getWorkTypeList(comId: String) =
        "${baseUrl}/cgProgramApi/workType/getList?comId=$comId$comParam"

    /**
     * 添加编辑工种
     */
    fun addOrUpdateWorkType() =
        "${baseUrl}/cgProgramApi/workType/addOrUpdate?"

    /**
     * 添加编辑班组
     */
    fun addOrUpdateProgramGanger() =
        "${baseUrl}/cgProgramApi/programGanger/addOrUpdate?"

    /**
     * 获取工人详情
     */
    fun getProgramLabourerInfo(programId: String, labourerId: String) =
        "${baseUrl}/cgProgramApi/programManager/getProgramLabourerInfo?programId=$programId&labourerId=$labourerId$comParam"

    /**
     * 根据月份获取工作时间【按照天】
     * groupTime 日期. 为例200405
     */
    fun getProgramWorkStatiscMoreGroupByDay(
        programId: String, groupTime: String
    ) =
        "${baseUrl}/cgProgramApi/worktimeStatistic/getProgramWorkStatiscMoreGroupByDay?programId=$programId&groupTime=$groupTime$comParam"

    /**
     * 根据项目id获取在线人员列表
     */
    fun getProgramOnlineLabourerPage(
        searchKey: String, programId: String, comId: String,
        pageIndex: String, groupTime: String
    ) =
        "${baseUrl}/cgProgramApi/programOnlineLabourer/getPage?programId=$programId&comId=$comId&pageIndex=$pageIndex&pageSize=12&groupTime=$groupTime&searchKey=$searchKey"

    /**
     * 可选择的工人列表
     */
    fun getLabourerPage(
        pageIndex: Int, outProgramId: String,
        workTypeId: String,
        searchKey: String
    ) =
        "${baseUrl}/cgProgramApi/labourer/getPage?pageIndex=$pageIndex&workTypeId=$workTypeId&searchKey=$searchKey&pageSize=$pageSize&outProgramId=$outProgramId&checkStatus=1$comParam"

    /**
     * 获取工人工作记录
     */
    fun getLabourerWorkPage(
        pageIndex: String, pageSize: String,
        programId: String, labourerId: String,
        startTime: String, endTime: String
    ) =
        "${baseUrl}/cgProgramApi/programOnlineLabourer/getLabourerWorkPage?labourerId=$labourerId&startTime=$startTime&programId=$programId&endTime=$endTime&pageIndex=$pageIndex&pageSize=$pageSize$comParam"

    /**
     * 根据人员id获取人员详情
     */
    fun getLabourerInfo(labourerId: String) =
        "${baseUrl}/cgProgramApi/labourer/getInfo?id=$labourerId$comParam"

    /**
     * 获取民族类型列表
     */
    fun getNation() =
        "${baseUrl}/cgProgramApi/res/getNation?$comParam"

    /**
     * 获取区域
     */
    fun getLocationList(pid: String) =
        "${baseUrl}/cgProgramApi/location/getList?pId=$pid$comParam"

    /**
     * 人员信息新增/更新
     */
    fun addOrUpdateLabourer() =
        "${baseUrl}/cgProgramApi/labourer/addOrUpdate?"

    /**
     * 微信小程序 添加分工人
     */
    fun addOrUpdateByMini(programId: String, gangerId: String) =
        "${baseUrl}/cgProgramApi/labourer/addOrUpdateByMini?programId=$programId&gangerId=$gangerId"

    /**
     * 文件上传
     */
    fun fileUploadNew(width: Int) =
        "${baseUrl}/cgProgramApi/fileUpload/upload?${if (width == 0) "" else "width=$width"}"

    /**
     * 劳动态度评语項 ，GET
     */
    fun getLabourerEvaluateItemList() =
        "${baseUrl}/cgProgramApi/labourerEvaluateItem/getList?"

    /**
     * 劳动态度评语 POST
     * labourerEvaluateItemlist ，item.ITEM_NAME 評語
     * programId，項目id
     * labourerId，工人id
     * phone，电话号码
     */
    fun addOrUpdateLabourerEvaluate() =
        "${baseUrl}/cgProgramApi/labourerEvaluate/addOrUpdate?"

    /**
     * 項目刪除人員
     * GET sendjson{
     * "programId":"项目ID",
     * "employeeType":"员工类型:1=从事人员删除,2=管理人员删除",
     * "deleteRemarks":"删除原因",
     * "labourerId":"人员id"
     * }
     */
    fun deleteProgramLabourer() =
        "${baseUrl}/cgProgramApi/program/deleteLabourer?"

    /**
     * 核实接口
     * sendjson{
     * "programId":"项目ID",
     * "labourerId":"工人ID",
     * "remark":"请填写原因",
     * "employeeId":"員工ID",
     * "isCheck":"是否正常:1为对,0、2为错",
     * "employeeType":"员工身份:1=管理,2=经理,3=员工,4=工读",
     * "healthData":"今天体温",
     * }
     */
    fun checkProgramLabourer() =
        "${baseUrl}/cgProgramApi/program/checkLabourer?"

    /**
     * 根据项目id获取当前用户所在的班组id和班组名称
     */
    fun checkLabourerStatus(programId: String, employeeType: String) =
        "${baseUrl}/cgProgramApi/labourer/checkStatus?programId=$programId&employeeType=$employeeType"

    /**
     * 发送给设备
     */
    fun sendToDevice(programId: String) =
        "${baseUrl}/cgProgramApi/programDevice/sendToDevice?programId=$programId&type=1"

    /**
     * 验证当前身份证账号
     */
    fun GetIdCardNum(idCard: String) =
        "${baseUrl}/cgProgramApi/labourervalidation/idCardNum?idCard=$idCard"

    /**
     * 再次发起消警请求 reCheckAllRoom
     */
    fun requestReCheckAllRoom(id: String) =
        "${baseUrl}cgProgramApi/actualMeasurementsReport/reCheckAllRoom?reportGroupId=$id$comParam"

    /**
     * 变更项目参与方 updateParticipant
     *  projectId:项目id
     * participantKey:参与方秘钥
     */
    fun updateParticipant() =
        "${baseUrl}cgProgramApi/program/updateParticipant?$comParam"

    /**
     * 获取体温记录列表 上传体温接口 可以获取weekDay 最近的是7天数据
     * phone:业主电话
     * startTime:开始时间
     * endTime:endTime 不填就是最近7天
     * programId:programId
     */
    fun getLabourerHealthList(
        phone: String, starTime: String,
        endTime: String, programId: String
    ) =
        "${baseUrl}cgProgramApi/labourerHealthDayReport/getList?phone=$phone&startTime=$starTime&endTime=$endTime&programId=$programId$comParam"

    /**
     * 获取今日体温信息
     * phone:业主电话
     * programId:programId
     * comId ：否comId
     */
    fun getLabourerHealthInfo(phone: String, comId: String, programId: String) =
        "${baseUrl}cgProgramApi/labourerHealth/getInfoByPhone?phone=$phone&comId=$comId&programId=$programId$comParam"

    /**
     * 打卡/ 取消打卡
     * employeeId:用户id
     * openCloseStatus ：0=取消打卡,1=替代打卡
     */
    fun requestUpdateEmployeeMsg(employeeId: String, openCloseStatus: Int) =
        "${baseUrl}cgProgramApi/employee/updateEmployeeMsg?employeeId=$employeeId&openCloseStatus=$openCloseStatus$comParam"

    /**
     * 获取实测实量线上资料 getACMNewPage
     */
    fun getACMNewPage(programId: String, pageIndex: Int, employeeId: String) =
        "${baseUrl}cgProgramApi/actualMeasurementsResource/getPageSimple?pageIndex=$pageIndex&employeeId=$employeeId&programId=$programId&pageSize=$pageSize&queryCount=true$comParam"

    /**
     * 根据 id 获取資源檔下載
     */
    fun getDataFile(id: String) =
        "${baseUrl}cgProgramApi/actualMeasurementsResource/getDataFile?id=$id$comParam"

    /**
     * 根据 id 获取資源檔下載-裁剪
     */
    fun getDataFileCut(id: String, time: Long) =
        "${baseUrl}cgProgramApi/actualMeasurementsResource/getDataFileCut?id=$id$comParam&time=$time"

    /**
     * 从实测实量提交信息,楼栋表格 ，楼层表格 点位表格获取线上表格资料
     */
    fun getDataFileCutFormFloorPoint() =
        "${baseUrl}cgProgramApi/actualMeasurementsResource/getDataFileFormFloorPoint?"

    /**
     * 获取合同列表， getHTList
     */
    fun getHTList(comId: String, supplierId: String, programId: String, pageIndex: Int) =
        "${baseUrl}cgProgramApi/contract/getPage?comId=$comId&supplierId=$supplierId&programId=$programId&pageIndex=$pageIndex&pageSize=$pageSize&queryCount=false$comParam"

    /**
     * 同步实测数据 syncData
     * comId:当前用户的公司ID
     * employeeId：当前用户的ID
     * token：当前用户的token
     * syncTime：上次同步时间【yyyy-MM-dd HH:mm:ss】，默认为null
     */
    fun requestACMSyncData() =
        "${baseUrl}cgProgramApi/actualMeasurementsResource/syncData?$comParam"

    /**
     * 获取体温和门禁枚举
     * qualityCheckTypeId:
     * 30C718D8-1E86-407B-AC83-3C151FA7AFAD	体温记录
     * 1A8D4011-E7B1-4004-B773-0105000A60E6	门禁记录
     */
    fun getQualityCheckList(qualityCheckTypeId: String, comId: String) =
        "${baseUrl}cgProgramApi/qualityCheck/getList?qualityCheckTypeId=$qualityCheckTypeId&comId=$comId"

    /**
     * 获取项目验收表格分组
     */
    fun getInspectionMouldGroupList(programId: String, comId: String) =
        "${baseUrl}cgProgramApi/inspectionMouldGroup/getList?programId=$programId&comId=$comId"

    /**
     * 获取模板
     */
    fun getInspectionMouldList(groupId: String, comId: String) =
        "${baseUrl}cgProgramApi/inspectionMould/getList?groupId=$groupId&comId=$comId"

    /**
     * 验收项目表格提交
     */
    fun requestInspectionMouldBatchAddOrUpdate() =
        "${baseUrl}cgProgramApi/inspectionMouldBatch/addOrUpdate?"

    /**
     * 根据项目id查询 地址：mouldGroupId：表格类型：isAcceptance
     */
    fun getInspectionMouldBatchPage(
        pageIndex: Int,
        comId: String,
        programId: String,
        mouldGroupId: String,
        checkType: String
    ) =
        "${baseUrl}cgProgramApi/inspectionMouldBatch/getPage?&publishStatus=1&pageSize=$pageSize&pageIndex=$pageIndex&comId=$comId&programId=$programId&mouldGroupId=$mouldGroupId&checkType=$checkType"


    /**
     * 获取未通过的表格信息
     */
    fun getInfoNotPassList(id: String) =
        "${baseUrl}cgProgramApi/inspectionMouldBatch/getInfoNotPass?id=$id"

    /**
     * 根据id获取表格信息(进行提交和版本更新) GET
     */
    fun getInfoList(id: String) =
        "${baseUrl}cgProgramApi/inspectionMouldBatch/getInfo?id=$id"

    /**
     * 验收项目进行销项
     */
    fun requestInspectionMouldBatchMouldResultSales() =
        "${baseUrl}cgProgramApi/inspectionMouldBatchMouldResultSales/sales?$comParam"

    /**
     * 获取表格草稿
     */
    fun getInspectionMouldBatchInfoDraft(programId: String, employeeId: String) =
        "${baseUrl}cgProgramApi/inspectionMouldBatch/getInfoDraft?$comParam&programId=$programId&employeeId=$employeeId"

    /**
     * 根据项目id获取统计信息 getInspectionMouldStatistic
     */
    fun getInspectionMouldStatistic(programId: String, employeeId: String) =
        "${baseUrl}cgProgramApi/inspectionMouldStatistic/getStatistic?$comParam&programId=$programId&employeeId=$employeeId"

    /**
     * 获取某一个表格的 楼栋列表
     */
    fun getInspectionBuildingList(programId: String, measurementsFormId: String) =
        "${baseUrl}cgProgramApi/building/getList?$comParam&programId=$programId&measurementsFormId=$measurementsFormId"


    /**
     * 根据表格id，措施id 和措施条目id 获取楼栋列表
     */
    fun getACMBuildingList(
        programId: String,
        measurementsFormId: String,
        articleId: String,
        articleItemId: String
    ) =
        "${baseUrl}cgProgramApi/actualMeasurementsArticleItemnewWarning/getBuildingList?$comParam&programId=$programId&measurementsFormId=$measurementsFormId&articleId=$articleId&articleItemId=$articleItemId"

    /**
     * 获取过滤的条件列表
     * GET
     * 分别数据为，qualityType，actalMeasurementsArticleItemList，inspectionMould
     */
    fun getFilterConfition(planId: String, buildingId: String, unitId: String): String =
        "${baseUrl}cgProgramApi/planFloorRoom/getFilterConfition?$comParam&planId=$planId&buildingId=$buildingId&unitId=$unitId"

    /**
     * 分享目录 获取目录list
     */
    fun getDirectoryList(comId: String, programId: String, parentId: String, isLinkBuilding: String): String {
        // Optional parent filter. Unlike the CommonUtil.isNull checks used elsewhere, this
        // compares only against "". A value made of spaces is therefore still sent as "&parentId="
        // followed by those spaces. A non-empty value is inserted verbatim.
        var parentIdStr = if (parentId == "") "" else "&parentId=$parentId"
        // Built under the same rule as parentIdStr: it is dropped only when isLinkBuilding equals
        // "" exactly, and otherwise becomes "&isLinkBuilding=" followed by the value.
        var isLinkBuildingStr =
            if (isLinkBuilding == "") "" else "&isLinkBuilding=$isLinkBuilding"
        // comParam comes first, straight after "?", followed by comId and programId. The two
        // optional pieces then follow, parent before isLinkBuilding. comId and programId are
        // always written, even when empty. For example, with the default comParam, parentId "" and
        // isLinkBuilding "1", the result is baseUrl +
        // "cgProgramApi/directory/getList?&platform=Android&comId=C&programId=P&isLinkBuilding=1".
        return "${baseUrl}cgProgramApi/directory/getList?$comParam&comId=$comId&programId=$programId$parentIdStr$isLinkBuildingStr"
    }
    /**
     * 获取项目楼栋列表 信息
     */
    fun getBuildList(programId: String) =
        "${baseUrl}cgProgramApi/building/getList?$comParam&programId=$programId"

    /**
     * 我的分享信息
     */
    fun getDocumentRecordInfo(comId: String, employeeId: String, programId: String): String =
        "${baseUrl}cgProgramApi/document/getRecordInfo?$comParam&programId=$programId&comId=$comId&employeeId=$employeeId"

    /**
     * 上传新增 分享
     */
    fun requestDocumentAdd(employeeId: String): String =
        "${baseUrl}cgProgramApi/document/addBatch?$comParam&employeeId=$employeeId"

    /**
     * 我上传的文档
     */
    fun getMyUpLoadList(employeeId: String, pageIndex: Int, comId: String, programId: String): String =
        "${baseUrl}cgProgramApi/document/getUploadPage?$comParam&pageIndex=$pageIndex&employeeId=$employeeId&comId=$comId&programId=$programId&pageSize=$pageSize"

    /**
     * 上传列表详情
     */
    fun getUploadDetailList(
        comId: String,
        programId: String,
        directoryId: String,
        buildingId: String,
        unitId: String,
        floorId: String,
        roomId: String
    ): String =
        "${baseUrl}cgProgramApi/document/getUploadList?$comParam&comId=$comId" +
                "&programId=$programId&directoryId=$directoryId&buildingId=$buildingId&unitId=$unitId" +
                "&floorId=$floorId&roomId=$roomId"

    /**
     * 查询项目分享统计
     */
    fun getStatisticDocument(comId: String, programId: String, createTime: String): String =
        "${baseUrl}cgProgramApi/combatPlatform/getStatisticDocument?$comParam&comId=$comId&programId=$programId&createTime=$createTime"

    /**
     * 查询项目分享 统计每天上传的内和数量
     * */
    fun getProgramDocumentPage(
        employeeId: String,
        pageIndex: Int,
        comId: String,
        programId: String
    ): String =
        "${baseUrl}cgProgramApi/document/getProgramPage?$comParam&employeeId=$employeeId&pageIndex=$pageIndex&comId=$comId&programId=$programId&pageSize=$pageSize&pageIndex=$pageIndex"

    /**
     *  查询班组列表
     * pM端获取班组信息 Poliview
     */
    fun getBZList(startTime: String, endTime: String, programId: String): String =
        "${baseUrl}cgProgramApi/worktimeStatistic/getSignGangerList?$comParam&programId=$programId&startTime=$startTime&endTime=$endTime"


    /**
     * pM端获取 班组下的工人列表
     * gangerId 班组id
     */
    fun getLabourerByBZList(
        startTime: String,
        endTime: String,
        programId: String,
        gangerId: String,
        pageIndex: Int
    ): String =
        "${baseUrl}cgProgramApi/worktimeStatistic/getGroupByGangerIdPage?$comParam&programId=${programId}&startTime=${startTime}&endTime=${endTime}&gangerId=$gangerId&pageIndex=$pageIndex&pageSize=${pageSize}&queryCount=true"

    /**
     * pM端获取 班组下的工人在线时间
     * gangerId 班组id
     */
    fun getLabourerWorkTimeByBZList(
        startTime: String,
        endTime: String,
        programId: String,
        gangerId: String
    ): String =
        "${baseUrl}cgProgramApi/worktimeStatistic/getByGangerIdSum?$comParam&programId=$programId&startTime=$startTime&endTime=$endTime&gangerId=$gangerId"

    /**
     * pM 端获取树状工种列表
     */
    fun getWorkTypeTree(comId: String): String =
        "${baseUrl}cgProgramApi/workTypeParent/getListNew?$comParam&comId=$comId"

    /**
     * PM 条目预警
     * warningLevel: 预警级别:1=合格          2=不合格       3=超标
     */
    fun getACMWranArticleItemPage(
        comId: String,
        pageIndex: Int,
        warningLevel: String,
        programName: String,
        employeeId: String
    ): String =
        "${baseUrl}cgProgramApi/actualMeasurementsArticleItemnewWarning/getArticleItemPage?$comParam&comId=$comId" +
                "&pageIndex=$pageIndex&warningLevel=$warningLevel&pageSize=$pageSize&programName=$programName" +
                "&employeeId=$employeeId&queryCount=true"

    /**
     * PM 楼层预警
     */
    fun getACMWranFloorPage(
        comId: String,
        pageIndex: Int,
        formId: String,
        articleId: String,
        articleItemId: String,
        buildingId: String,
        unitId: String,
        warningLevel: String
    ): String =
        "${baseUrl}cgProgramApi/actualMeasurementsArticleItemnewWarning/getFloorPage?$comParam&comId=$comId" +
                "&formId=$formId&articleId=$articleId&articleItemId=$articleItemId&buildingId=$buildingId" +
                "&unitId=$unitId&pageIndex=$pageIndex&warningLevel=$warningLevel&pageSize=$pageSize&queryCount=true"

    /**
     * PM, 获取公司预警信息列表
     * pageIndex: 请求页码
     * programName: 筛选的项目名字
     * type: 预警数据类型
     * comId: 公司id
     */
    fun getStatisticsCompanyWarningInformation(
        comId: String, pageIndex: Int, programName: String, type: String
    ): String =
        "${baseUrl}cgProgramApi/labourAnalyze/statisticsCompanyWarningInformation?$comParam&comId=$comId&pageIndex=$pageIndex" +
                "&programName=$programName&type=$type&pageSize=$pageSize&queryCount=true"

    /**
     * PM, 获取公司预警等级数量
     * comId: 公司id
     */
    fun getStatisticsCompanyWarningCount(comId: String): String =
        "${baseUrl}cgProgramApi/labourAnalyze/statisticsCompanyWarningCount?$comParam&comId=$comId"


    /**
     * PM, app端获取问题数分析
    programId:项目id
    comId:公司id
     */
    fun getAppActualMeasurementsStatisticGather(comId: String, programId: String): String =
        "${baseUrl}cgProgramApi/actualMeasurementsStatistic/getAppActualMeasurementsStatisticGather?$comParam&comId=$comId&programId=$programId"

    /**
     * PM, app获取不合格+超标条目列表
    pageIndex: 请求页码
     */
    fun getAppArticleItemActualMeasurementsStatisticGatherPage(pageIndex: Int): String =
        "${baseUrl}cgProgramApi/actualMeasurementsStatistic/getAppArticleItemActualMeasurementsStatisticGatherPage?$comParam&pageIndex=$pageIndex&pageSize=$pageSize&queryCount=true"

    /**
     * PM app获取实测实量下拉列表
    programId:项目id
    comId:公司id
     */
    fun getLogUpdateDateList(comId: String, programId: String): String =
        "${baseUrl}cgProgramApi/actualMeasurementsLog/getLogUpdateDateList?$comParam&comId=$comId&programId=$programId"

    /**
     * PM 通过措施list获取措施条目
    articleId:措施id
    programId:项目id
    comId:公司id
     */
    fun getAppActualMeasurementsStatisticGatherArticle(
        comId: String,
        programId: String,
        articleId: String
    ): String =
        "${baseUrl}cgProgramApi/actualMeasurementsStatistic/getAppActualMeasurementsStatisticGatherArticleItemList?$comParam&comId=$comId&programId=$programId&articleId=$articleId"

    /**
     * PM 获取 统计每天的合格率
     */
    fun getLogUpdateDateRangeGather(comId: String, programId: String, updateDate: String): String =
        "${baseUrl}cgProgramApi/actualMeasurementsLog/getLogUpdateDateRangeGather?$comParam&comId=$comId&programId=$programId&updateDate=$updateDate"

    /**
     * PM 获取某天更新的措施列表
     */
    fun getLogUpdateDetailsDateRangeArticleList(
        comId: String,
        programId: String,
        updateDate: String
    ): String =
        "${baseUrl}cgProgramApi/actualMeasurementsLog/getLogUpdateDetailsDateRangeArticleList?$comParam&comId=$comId&programId=$programId&updateDate=$updateDate"

    /**
     * PM 更新的进度详情
     */
    fun getLogUpdateDetailsDateRangeGatherPage(
        comId: String, pageIndex: Int,
        programId: String, updateDate: String, articleId: String
    ): String =
        "${baseUrl}cgProgramApi/actualMeasurementsLog/getLogUpdateDetailsDateRangeGatherPage?$comParam&comId=$comId&pageIndex=$pageIndex&programId=$programId&updateDate=$updateDate&articleId=$articleId&pageSize=$pageSize&queryCount=true"

    /**
     * PM 获取实测实量统计的楼栋列表
     */
    fun getAppActualMeasurementsStatisticGatherBuildList(
        comId: String,
        programId: String,
        articleId: String
    ): String =
        "${baseUrl}cgProgramApi/actualMeasurementsStatistic/getAppActualMeasurementsStatisticGatherBuildList?$comParam&comId=$comId&programId=$programId&articleId=$articleId"
}
