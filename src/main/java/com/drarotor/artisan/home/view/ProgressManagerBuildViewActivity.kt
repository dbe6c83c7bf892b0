/*
 * Shows construction progress floor by floor for one building unit, one process and one
 * construction plan of the program whose id comes from the intent's "programId" extra. init asks
 * ProgressManagerModel for the building list and the plan list; replies come back as Messages on
 * handler or handlerProcess, with what 0 carrying a typed bean in obj and what 1 carrying error
 * text. The plan reply picks the first plan and requests the process list; the process reply picks
 * the first process and calls updateBuildView, which asks for floor statistics only once both a
 * unit and a process are selected. Choosing a different unit, plan or process in the pop-ups or
 * the horizontal strip replaces that selection and requests again, so the three select fields are
 * the state every request reads.
 */
package com.drarotor.artisan.home.view

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.employmentManagement.bean.BZBean
import com.drarotor.artisan.home.bean.BuildingListBean
import com.drarotor.artisan.home.bean.PlanBuildStatisticBean
import com.drarotor.artisan.home.bean.PlanModelBean
import com.drarotor.artisan.home.bean.ProgramProcessItemInfoBean
import com.drarotor.artisan.home.model.ProgressManagerModel
import com.drarotor.artisan.home.presenter.BuildViewFloorAdapter
import com.drarotor.artisan.pop.DefaultSelectRadioPop
import com.drarotor.artisan.pop.SelectRadioPop
import com.drarotor.artisan.pop.TextCardPop
import com.orhanobut.logger.Logger
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.FullyLinearLayoutManager
import com.wusy.wusylibrary.view.TitleView

import java.util.ArrayList

/**
 * The two handlers are created as fields, so they exist before init sends any request that names
 * them.
 */
class ProgressManagerBuildViewActivity:BaseActivity() {

    lateinit var model: ProgressManagerModel
    lateinit var adapter: BuildViewFloorAdapter

    lateinit var selectRadioPop: SelectRadioPop
    lateinit var selectPlanModelPop: DefaultSelectRadioPop
    lateinit var processAdapter:ProcessAdapter
    /**
     * A new pop-up is built on every process reply, replacing the previous one.
     */
    var processPop:TextCardPop?=null

    /**
     * The three selections stay null until a reply that holds at least one entry arrives; after
     * that they change only through the pop-ups or the process strip.
     */
    var selectBuild: BuildingListBean.DataBean.UnitListBean? = null
    var selectProcess: ProgramProcessItemInfoBean.DataBean.ItemListBean?=null
    var selectPlanModel: PlanModelBean.DataBean?=null

    class ProcessViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var tv:TextView
        init {
            tv = itemView.findViewById(R.id.tv)
        }
    }

    /**
     * Shows every process as a single text row and draws the one whose isSelect is set in the
     * highlight colour.
     */
    class ProcessAdapter(context: Context): BaseRecyclerAdapter<ProgramProcessItemInfoBean.DataBean.ItemListBean>(context){
        override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            return ProcessViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text,parent,false))
        }

        override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            if(holder is ProcessViewHolder){
                val thisHolder = holder
                val item = list[position]
                if(item != null){
                    if(item.isSelect){
                        thisHolder.tv.setTextColor(Color.parseColor("#56D7BE"))
                    }else{
                        thisHolder.tv.setTextColor(Color.parseColor("#333333"))
                    }
                    thisHolder.tv.text = item.name
                }
            }
        }

    }


    override fun getContentViewId(): Int = R.layout.activity_buildview

    override fun findView() {
    }

    /**
     * The building and plan requests go out together, and their replies may arrive in either
     * order; handleMessage and updateBuildView are written to cope with both orders.
     */
    override fun init() {
        val titleView = findViewById<TitleView>(R.id.titleView)
        titleView.setTitle("虚拟可视化视图").showBackButton(true,this).build()
        model = ProgressManagerModel()
        adapter = BuildViewFloorAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = FullyLinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        showLoadImage()
        model.getBuildingList(handler,intent.extras?.getString ("programId") ?: "",false,"")
        //获取施工方案列表
        model.getplanMouldList(handler, LoginBeanUtil(this).employeeBean?.comId ?: "",intent.extras?.getString ("programId") ?: "")
    }

    val handler:Handler = object:Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message falls into the error branch, because what defaults to 1.
            when(msg?.what ?: 1){
                0->{
                    when(msg?.obj){
                        is BuildingListBean->{
                            initBuildingPop(msg?.obj as BuildingListBean)
                            if (selectProcess != null) updateBuildView()
                        }
                        is PlanBuildStatisticBean->{
                            initBuildView(msg?.obj as PlanBuildStatisticBean)
                            hideLoadImage()
                        }
                        is PlanModelBean->{
                            initPlanModelPop(msg?.obj as PlanModelBean)
                            model.getProgramProcessItemInfo(handlerProcess,intent.extras?.getString ("programId") ?: "",selectPlanModel?.id ?: "")
                        }

                    }
                }
                1->{
                    showToast(msg?.obj.toString())
                    hideLoadImage()
                }
            }
        }
    }

    val handlerProcess:Handler = object:Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when(msg?.what ?: 1){
                0->{
                    val resopnseData = msg?.obj
                    when(resopnseData){
                        is ProgramProcessItemInfoBean->{
                            initProcess(resopnseData)
                            updateBuildView()
                        }
                    }
                }
                1->{
                    showToast(msg?.obj.toString())
                    hideLoadImage()
                }
            }
        }
    }

    /**
     * Only the first unit of the first data entry is used, and its floors are listed in reverse.
     * For floors [1F, 2F, 3F], size 3 gives index 0 → element 2, so 3F is at the top; a missing or
     * empty list leaves the view empty.
     */
    fun initBuildView(bean:PlanBuildStatisticBean){
        var dataList = ArrayList<PlanBuildStatisticBean.DataBean.UnitListBean.FloorListBean>()
        // 楼层倒序排列
        for(index in bean.data?.getOrNull(0)?.unitList?.getOrNull(0)?.floorList?.indices ?: IntRange.EMPTY){
            dataList.add(bean.data?.get(0)?.unitList?.get(0)?.floorList?.get(bean.data?.get(0)?.unitList?.get(0)?.floorList?.size!! -index - 1)!!)
        }
        adapter.setList(dataList)
        adapter.notifyDataSetChanged()
    }


    /**
     * Without a unit or a process, the floor list is cleared instead of requested, so the view
     * never shows statistics for an old selection.
     */
    fun updateBuildView(){
        showLoadImage()
        if(selectBuild == null || selectProcess == null) {
            Logger.e("楼栋信息或工序信息未能加载完成")
            showToast("楼栋或工序信息加载失败")
            adapter?.apply {
                list = ArrayList()
                notifyDataSetChanged()
            }
            hideLoadImage()
        }else {
            // The ids are sent in this order: process, program, building, unit, plan; any missing
            // one is sent as "".
            model.getPlanBuildStatistic(handler, selectProcess?.id ?: "", intent.extras?.getString ("programId") ?: "", selectBuild?.buildingId ?: "", selectBuild?.id ?: "",selectPlanModel?.id ?: "")
        }
    }

    /**
     * Flattens the itemList of every data group into a single list that keeps the reply order; the
     * strip and the pop-up are both built from it.
     */
    fun initProcess(bean:ProgramProcessItemInfoBean){
        var data = ArrayList<ProgramProcessItemInfoBean.DataBean.ItemListBean>()
        for(loc in bean.data ?: ArrayList()){
            for(locProcess in loc.itemList ?: ArrayList()){
                data.add(locProcess)
            }
        }

        findViewById<RecyclerView>(R.id.processRecyclerView).layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        processAdapter = ProcessAdapter(this).apply {
            setList(data)
            setOnRecyclerItemClickLitener(object:BaseRecyclerAdapter.onRecyclerItemClickLitener{
                override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                    onProcessChange(position)
                }

                override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {

                }

            })
        }
        findViewById<RecyclerView>(R.id.processRecyclerView).adapter = processAdapter
        processAdapter.notifyDataSetChanged()

        // With no processes, selectProcess goes back to null, so the updateBuildView call that
        // follows clears the floors.
        if(data.size == 0){
            findViewById<TextView>(R.id.tvTitle).text = "当前工序："
            selectProcess = null
        }
        else {
            // The first process is marked and selected, which is how a new plan resets the current
            // process.
            processAdapter.list[0].isSelect = true
            findViewById<TextView>(R.id.tvTitle).text = "当前工序：" + processAdapter.list[0].name
            selectProcess = processAdapter.list[0]
        }

        processPop = TextCardPop(this)
        processPop!!.init(data)
        processPop!!.setListener(object:TextCardPop.OnItemClickListener{
            // Only the process overload is acted on; the BZBean overload is left empty.
            override fun onItemClick(bean: BZBean.DataBean, positon: Int) {

            }

            override fun onItemClick(
                bean: ProgramProcessItemInfoBean.DataBean.ItemListBean,
                position: Int
            ) {
                onProcessChange(position)
                // Keeps the horizontal strip in step with a choice made in the pop-up.
                findViewById<RecyclerView>(R.id.processRecyclerView).scrollToPosition(position)

            }


        })

        findViewById<ImageView>(R.id.ivProcessMore).setOnClickListener {
            processPop!!.showPopupWindow()
        }

    }

    /**
     * Builds the unit selector from every unit of every building, labelling each, for example
     * building 3 unit 2 as "3号楼2单元", and selects the first unit.
     */
    fun initBuildingPop(bean:BuildingListBean){
        // 施工楼栋选择框
        selectRadioPop = SelectRadioPop(this)
        selectRadioPop.setListener(object:SelectRadioPop.OnItemClickListener{
            override fun onItemClick(bean: BuildingListBean.DataBean.UnitListBean) {
                findViewById<TextView>(R.id.tvBuild).text = bean.text
                selectBuild = bean
                // A new unit refreshes at once with the current process and plan.
                updateBuildView()
            }
        })
        var data = ArrayList<BuildingListBean.DataBean.UnitListBean>()
        for(build in bean.data ?: ArrayList()){
            for(unit in build.unitList ?: ArrayList()){
                unit.text = build.buildingNumber + "号楼" + unit.unitNumber + "单元"
                data.add(unit)
            }
        }
        // With no units the method returns before the pop-up gets data or the row gets its click
        // listener, and selectBuild is left unchanged.
        if(data.size == 0) return
        else{
            data[0].isSelect = true
            selectBuild = data[0]
            findViewById<TextView>(R.id.tvBuild).text = data[0].text
        }
        selectRadioPop.init(data)

        findViewById<RelativeLayout>(R.id.rlBuild).setOnClickListener {
            selectRadioPop.showPopupWindow(findViewById<TextView>(R.id.tvBuildText))
        }
    }

    /**
     * Pop-up position i matches planBean.data[i] because the labels are built in the same order,
     * one for each plan.
     */
    fun initPlanModelPop(planBean:PlanModelBean){
        // 施工方案选择框
        selectPlanModelPop = DefaultSelectRadioPop(this)
        selectPlanModelPop.setListener(object:DefaultSelectRadioPop.OnItemClickListener{
            override fun onItemClick(
                bean: DefaultSelectRadioPop.DefaultSelectRadioPopBean,
                position: Int
            ) {
                findViewById<TextView>(R.id.tvPlanModel).text = bean.text
                selectPlanModel = planBean.data?.get(position)
                // Changing the plan reloads the process list; its reply resets the current process
                // and refreshes the floors.
                showLoadImage()
                model.getProgramProcessItemInfo(handlerProcess,intent.extras?.getString ("programId") ?: "",selectPlanModel?.id ?: "")
            }

        })
        var data = ArrayList<DefaultSelectRadioPop.DefaultSelectRadioPopBean>()
        for(planModel in planBean.data ?: ArrayList()){
            val bean = DefaultSelectRadioPop.DefaultSelectRadioPopBean()
            bean.text = planModel.name ?: ""
            data.add(bean)
        }
        // With no plans, no selection or click listener is set.
        if(data.size == 0) return
        else{
            data[0].isSelect = true
            selectPlanModel = planBean.data?.get(0)
            findViewById<TextView>(R.id.tvPlanModel).text = data[0].text
        }
        selectPlanModelPop.init(data)

        findViewById<RelativeLayout>(R.id.rlPlanModel).setOnClickListener {
            selectPlanModelPop.showPopupWindow(findViewById<TextView>(R.id.tvPlanModelText))
        }
    }

    /**
     * Clears every isSelect flag so that only one process is highlighted, then selects the given
     * position, updates the title and reloads the floors.
     */
    private fun onProcessChange(position:Int){
        for(process in processAdapter.list){
            if(process.isSelect) process.isSelect = false
        }
        processAdapter.list[position].isSelect = true
        processAdapter.notifyDataSetChanged()

        selectProcess = processAdapter.list[position]
        findViewById<TextView>(R.id.tvTitle).text = "当前工序：" + processAdapter.list[position].name

        updateBuildView()
    }

}
