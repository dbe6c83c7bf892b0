/*
 * Shows a bottom popup in which the user walks a four-level hierarchy of buildings, units, floors
 * and rooms, then confirms a choice. Calling init(programId) asks the model for the hierarchy. The
 * result comes back through handler, which flattens the nested data into four lists linked by
 * parentId and gives one list to each adapter. Expanding an item at one level passes its id down
 * as the next adapter's current parent id and clears the selections below it. The add button
 * collects the selected item at each level plus all selected rooms, reports them through
 * OnAddClickListener and then dismisses the popup.
 */
package com.drarotor.artisan.tool.view.ProcessManagerment

import android.content.Context
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.drarotor.artisan.R
import com.drarotor.artisan.home.bean.ProcessMBuildBean
import com.drarotor.artisan.home.model.ProcessManagerModel
import com.drarotor.artisan.tool.presenter.ProcessManagerment.SelectFileFolderAdapter
import com.wusy.wusylibrary.base.BaseActivity

import razerdp.basepopup.BasePopupWindow

/**
 * mA is used here only for the showLoadImage and hideLoadImage calls around the fetch.
 */
class SelectRoomPop(context: Context, var mA: BaseActivity) : BasePopupWindow(context) {
    var listener: OnAddClickListener? = null
    /**
     * JvmName is needed because the public var already generates a JVM setter named setListener
     * with the same signature. Renaming this function avoids that clash, while Kotlin callers can
     * still write setListener(...).
     */
    @JvmName("setListenerFun") fun setListener(listener: OnAddClickListener?) { this.listener = listener }

    /**
     * Property initializers run after the BasePopupWindow constructor, so these lookups rely on
     * the view from onCreateContentView already belonging to the popup.
     */
    private val buildRecyclerView = findViewById<RecyclerView>(R.id.buildRecyclerView)
    private val unitRecyclerView = findViewById<RecyclerView>(R.id.unitRecyclerView)
    private val floorRecyclerView = findViewById<RecyclerView>(R.id.floorRecyclerView)
    private val roomRecyclerView = findViewById<RecyclerView>(R.id.roomRecyclerView)
    private val btnAdd = findViewById<TextView>(R.id.btnAdd)
    private val ivCancel = findViewById<ImageView>(R.id.ivCancel)

    var roomSelectType = "multiple"//房间是单选还是多选   single multiple
    /**
     * Renamed for the same setter clash as setListener. The value is copied into each room bean
     * when the response is handled, so it must be set before that happens to take effect.
     */
    @JvmName("setRoomSelectTypeFun") fun setRoomSelectType(roomSelectType: String) { this.roomSelectType = roomSelectType }

    private var programId = ""
    var model = ProcessManagerModel()

    /**
     * The same adapter class serves all four levels; they differ only in the buildType set on
     * their beans and in the parent id passed through setCurParentId.
     */
    private var buildAdapter = SelectFileFolderAdapter(context)
    private var unitAdapter = SelectFileFolderAdapter(context)
    private var floorAdapter = SelectFileFolderAdapter(context)
    private var roomAdapter = SelectFileFolderAdapter(context)

    init {
        setBlurBackgroundEnable(true)
        ivCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        popupGravity = Gravity.BOTTOM
        buildRecyclerView.layoutManager = LinearLayoutManager(context)
        buildAdapter.setListener(object : SelectFileFolderAdapter.onExpendListener {
            // Choosing a building resets everything below it. Units get this building's id as
            // parent, floors and rooms get "0" until a unit is chosen, and earlier unit, floor and
            // room selections are cleared so a stale choice from another building cannot reach the
            // add button.
            override fun toExpend(position: Int) {
                unitAdapter.setCurParentId(buildAdapter.list[position].id)
                floorAdapter.setCurParentId("0")
                roomAdapter.setCurParentId("0")
                for (item in unitAdapter.list) {
                    item.isSelect = false
                }
                for (item in floorAdapter.list) {
                    item.isSelect = false
                }
                for (item in roomAdapter.list) {
                    item.isSelect = false
                }
                unitAdapter.notifyDataSetChanged()
                floorAdapter.notifyDataSetChanged()
                roomAdapter.notifyDataSetChanged()
            }
        })
        buildRecyclerView.adapter = buildAdapter

        unitRecyclerView.layoutManager = LinearLayoutManager(context)
        unitAdapter.setListener(object : SelectFileFolderAdapter.onExpendListener {
            // Same cascade one level down: floors follow the tapped unit, rooms wait at "0", and
            // floor and room selections are cleared.
            override fun toExpend(position: Int) {
                floorAdapter.setCurParentId(unitAdapter.list[position].id)
                roomAdapter.setCurParentId("0")
                for (item in floorAdapter.list) {
                    item.isSelect = false
                }
                for (item in roomAdapter.list) {
                    item.isSelect = false
                }
                floorAdapter.notifyDataSetChanged()
                roomAdapter.notifyDataSetChanged()
            }
        })
        unitRecyclerView.adapter = unitAdapter

        floorRecyclerView.layoutManager = LinearLayoutManager(context)
        floorAdapter.setListener(object : SelectFileFolderAdapter.onExpendListener {
            override fun toExpend(position: Int) {
                // Choosing a floor only retargets the room level and clears every room selection,
                // including rooms ticked under the previous floor.
                roomAdapter.setCurParentId(floorAdapter.list[position].id)
                for (item in roomAdapter.list) {
                    item.isSelect = false
                }
                roomAdapter.notifyDataSetChanged()
            }
        })
        floorRecyclerView.adapter = floorAdapter

        roomRecyclerView.layoutManager = LinearLayoutManager(context)
        roomRecyclerView.adapter = roomAdapter

        btnAdd.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Building, unit and floor each keep the last selected item found in list order.
                // Rooms collect every selected item in the whole room list.
                var selectBuild: SelectFileFolderAdapter.SelectFileFolderBean? = null
                var selectUnit: SelectFileFolderAdapter.SelectFileFolderBean? = null
                var selectFloor: SelectFileFolderAdapter.SelectFileFolderBean? = null
                val selectRoomList = ArrayList<SelectFileFolderAdapter.SelectFileFolderBean>()
                // The elvis fallback treats a null list as empty, which leaves that level
                // unselected.
                val tempBuildList = buildAdapter.list ?: ArrayList()
                for (build in tempBuildList) {
                    if (build.isSelect)
                        selectBuild = build
                }
                val tempUnitList = unitAdapter.list ?: ArrayList()
                for (unit in tempUnitList) {
                    if (unit.isSelect)
                        selectUnit = unit
                }
                val tempFloorList = floorAdapter.list ?: ArrayList()
                for (floor in tempFloorList) {
                    if (floor.isSelect)
                        selectFloor = floor
                }
                val tempRoomList = roomAdapter.list ?: ArrayList()
                for (room in tempRoomList) {
                    if (room.isSelect)
                        selectRoomList.add(room)
                }
                // All three levels and at least one room are required; otherwise a toast is shown
                // and the popup stays open. For example, a building, unit and floor selected with
                // no room ticked ends here.
                if (selectBuild == null || selectUnit == null || selectFloor == null || selectRoomList.isEmpty()) {
                    Toast.makeText(context, "必须选择至少一项", Toast.LENGTH_SHORT).show()
                } else {
                    // With no listener set, the selection is dropped but the popup still closes.
                    if (listener != null) {
                        listener?.addClick(
                            selectBuild,
                            selectUnit,
                            selectFloor,
                            selectRoomList
                        )
                    }
                    dismiss()
                }
            }
        })
    }

    /**
     * Call this after construction. It stores the program id, shows the loading image and starts
     * the fetch; handler hides the loading image again whatever the outcome.
     */
    fun init(programId: String) {
        this.programId = programId
        mA.showLoadImage()
        model.getBuildList(handler, programId)
    }

    /**
     * Preselects the first building and passes its id down as the unit level's parent, so the
     * popup opens on a path without a tap. An empty list leaves the unit parent id unchanged.
     */
    private fun initBuildList(list: ArrayList<SelectFileFolderAdapter.SelectFileFolderBean>) {
        buildAdapter.setList(list)
        if (buildAdapter.list.isNotEmpty()) {
            buildAdapter.list[0].isSelect = true
            unitAdapter.setCurParentId(buildAdapter.list[0].id)
        }
        buildAdapter.notifyDataSetChanged()
    }

    /**
     * Preselects the first unit in flattened order, which belongs to the first building that has
     * units, and passes its id to the floor level.
     */
    private fun initUnitList(list: ArrayList<SelectFileFolderAdapter.SelectFileFolderBean>) {
        unitAdapter.setList(list)
        if (unitAdapter.list.isNotEmpty()) {
            unitAdapter.list[0].isSelect = true
            floorAdapter.setCurParentId(unitAdapter.list[0].id)
        }
        unitAdapter.notifyDataSetChanged()
    }

    /**
     * Preselects the first floor in flattened order and passes its id to the room level.
     */
    private fun initFloorList(list: ArrayList<SelectFileFolderAdapter.SelectFileFolderBean>) {
        floorAdapter.setList(list)
        if (floorAdapter.list.isNotEmpty()) {
            floorAdapter.list[0].isSelect = true
            roomAdapter.setCurParentId(floorAdapter.list[0].id)
        }
        floorAdapter.notifyDataSetChanged()
    }

    /**
     * Rooms get no preselection, so the add button refuses to confirm until the user ticks at
     * least one room.
     */
    private fun initRoomList(list: ArrayList<SelectFileFolderAdapter.SelectFileFolderBean>) {
        roomAdapter.setList(list)
        roomAdapter.notifyDataSetChanged()
    }

    /**
     * Slides the popup up from below over 250 ms; the dismiss animation reverses the same
     * movement.
     */
    override fun onCreateShowAnimation(): Animation {
        return getTranslateVerticalAnimation(1f, 0f, 250)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getTranslateVerticalAnimation(0f, 1f, 250)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_select_room)
    }

    /**
     * Handler() with no Looper binds to the looper of the thread that builds the popup, so
     * construction must happen on a looper thread such as the main thread. This property is
     * initialised after the init block, so that block must not use it.
     */
    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message counts as what 1, the error branch. Values other than 0 and 1 only
            // hide the loading image.
            when (msg?.what ?: 1) {
                0 -> {
                    val tempBean = msg?.obj
                    // If obj is not a ProcessMBuildBean nothing is loaded, yet the loading image
                    // is still hidden below.
                    if (tempBean is ProcessMBuildBean) {
                        val buildList = ArrayList<SelectFileFolderAdapter.SelectFileFolderBean>()
                        val unitList = ArrayList<SelectFileFolderAdapter.SelectFileFolderBean>()
                        val floorList = ArrayList<SelectFileFolderAdapter.SelectFileFolderBean>()
                        val roomList = ArrayList<SelectFileFolderAdapter.SelectFileFolderBean>()

                        // Flattens the data depth-first into four lists whose parentId points one
                        // level up; null ids and names become "". Example: building b1 with unit
                        // u1, floor f1 and rooms r1 and r2 gives buildList [b1], unitList [u1 with
                        // parent b1], floorList [f1 with parent u1] and roomList [r1, r2 with
                        // parent f1].
                        val tempBuildList = tempBean.data ?: ArrayList()
                        for (build in tempBuildList) {
                            val tempBuild = SelectFileFolderAdapter.SelectFileFolderBean()
                            tempBuild.title = build.buildingNumber ?: ""
                            tempBuild.buildType = "build"
                            tempBuild.id = build.id ?: ""
                            tempBuild.parentId = ""
                            buildList.add(tempBuild)

                            val tempUnitList = build.unitList ?: ArrayList()
                            for (unit in tempUnitList) {
                                val tempUnit = SelectFileFolderAdapter.SelectFileFolderBean()
                                tempUnit.title = unit.unitNumber ?: ""
                                tempUnit.buildType = "unit"
                                tempUnit.id = unit.id ?: ""
                                tempUnit.parentId = build.id ?: ""
                                unitList.add(tempUnit)

                                val tempFloorList = unit.floorList ?: ArrayList()
                                for (floor in tempFloorList) {
                                    val tempFloor = SelectFileFolderAdapter.SelectFileFolderBean()
                                    tempFloor.title = floor.floorNumber ?: ""
                                    tempFloor.buildType = "floor"
                                    tempFloor.id = floor.id ?: ""
                                    tempFloor.parentId = unit.id ?: ""
                                    floorList.add(tempFloor)

                                    val tempRoomist = floor.roomList ?: ArrayList()
                                    for (room in tempRoomist) {
                                        val tempRoom = SelectFileFolderAdapter.SelectFileFolderBean()
                                        tempRoom.title = room.roomNumber ?: ""
                                        tempRoom.buildType = "room"
                                        // Only rooms carry the select type, read from
                                        // roomSelectType at the moment this response is handled.
                                        tempRoom.type = roomSelectType
                                        tempRoom.id = room.id ?: ""
                                        tempRoom.parentId = floor.id ?: ""
                                        roomList.add(tempRoom)
                                    }
                                }
                            }
                        }

                        // Each call installs its list, and the first three also preselect their
                        // first item and set the next level's parent id.
                        initBuildList(buildList)
                        initUnitList(unitList)
                        initFloorList(floorList)
                        initRoomList(roomList)
                    }
                }
                1 -> {
                    // On failure a toast is shown and the popup closes.
                    Toast.makeText(context, "获取文件夹列表发生错误", Toast.LENGTH_SHORT).show()
                    dismiss()
                }
            }
            mA.hideLoadImage()
        }
    }

    /**
     * Called only from the add button once a building, unit, floor and at least one room are
     * selected, so every argument is non-null and the room list is non-empty.
     */
    interface OnAddClickListener {
        fun addClick(
            selectBuild: SelectFileFolderAdapter.SelectFileFolderBean,
            selectUnit: SelectFileFolderAdapter.SelectFileFolderBean,
            selectFloor: SelectFileFolderAdapter.SelectFileFolderBean,
            selectRoomList: ArrayList<SelectFileFolderAdapter.SelectFileFolderBean>
        )
    }
}
