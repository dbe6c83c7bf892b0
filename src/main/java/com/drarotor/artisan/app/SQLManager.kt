/*
 * Collects the local database reads and deletes of the measurement module in one singleton, all
 * run through SugarRecord against tables named after the bean classes, such as Result_List_Bean
 * for ResultListBean. Most reads splice in the shared comParam filter to leave out rows with
 * status '9', while the upload queries instead pick rows with a non-empty add_Or_Update and
 * upload_status '0'. The pop-up builders chain the finders into flat lists, and each entry points
 * to its container through parentId and titleId, so the append order is the display order. The
 * paged problem queries share one type code that selects a rectification_time window.
 */
package com.drarotor.artisan.app

import com.drarotor.artisan.dbBean.ActualMeasurementsArticleItemnewBean
import com.drarotor.artisan.dbBean.ActualMeasurementsArticlenewBean
import com.drarotor.artisan.dbBean.ActualMeasurementsFormBean
import com.drarotor.artisan.dbBean.ActualMeasurementsFormBuildingLinkListBean
import com.drarotor.artisan.dbBean.ActualMeasurementsFormFloorFileListBean
import com.drarotor.artisan.dbBean.ActualMeasurementsFormPointArticleItemLinkListBean
import com.drarotor.artisan.dbBean.ActualMeasurementsFormPointListBean
import com.drarotor.artisan.dbBean.ActualMeasurementsMouldArticleItemListBean
import com.drarotor.artisan.dbBean.ActualMeasurementsMouldArticleListBean
import com.drarotor.artisan.dbBean.ActualMeasurementsMouldBean
import com.drarotor.artisan.dbBean.AutoResultBean
import com.drarotor.artisan.dbBean.BuildingListBean
import com.drarotor.artisan.dbBean.DBTable
import com.drarotor.artisan.dbBean.FloorListBean
import com.drarotor.artisan.dbBean.ProcessMUpdateBean
import com.drarotor.artisan.dbBean.ProgramBean
import com.drarotor.artisan.dbBean.RectifyListBean
import com.drarotor.artisan.dbBean.ResultListBean
import com.drarotor.artisan.dbBean.RoomListBean
import com.drarotor.artisan.dbBean.UnitListBean
import com.drarotor.artisan.pop.ACMSelectPop
import com.drarotor.artisan.tool.view.ActualMeasurementNew.ACMContants
import com.drarotor.artisan.tool.view.ActualMeasurementNew.ACMSelectPageActivity
import com.orm.SugarRecord
import com.wusy.wusylibrary.util.CommonUtil

object SQLManager {
    /**
     * Shared WHERE fragment that excludes rows whose status is '9'. It has no leading 'and', so
     * each query places it right after where and then adds its own 'and' terms. Because it is a
     * var, reassigning it changes every query that interpolates it.
     */
    var comParam = "status != '9'"
    //注意：在编写sql时不要忘记在sql语句的前后加空格，防止出现sql语句连接错误

    //清除本地全量数据
    fun deleteAllData(){
        // Removes every row of each listed table with no condition. Any bean table that is not
        // named here keeps its rows through this wipe.
        SugarRecord.deleteAll(ActualMeasurementsArticleItemnewBean::class.java)
        SugarRecord.deleteAll(ActualMeasurementsArticlenewBean::class.java)
        SugarRecord.deleteAll(ActualMeasurementsFormBean::class.java)
        SugarRecord.deleteAll(ActualMeasurementsFormBuildingLinkListBean::class.java)
        SugarRecord.deleteAll(ActualMeasurementsFormFloorFileListBean::class.java)
        SugarRecord.deleteAll(ActualMeasurementsFormPointArticleItemLinkListBean::class.java)
        SugarRecord.deleteAll(ActualMeasurementsFormPointListBean::class.java)
        SugarRecord.deleteAll(ActualMeasurementsMouldArticleItemListBean::class.java)
        SugarRecord.deleteAll(ActualMeasurementsMouldArticleListBean::class.java)
        SugarRecord.deleteAll(ActualMeasurementsMouldBean::class.java)
        SugarRecord.deleteAll(BuildingListBean::class.java)
        SugarRecord.deleteAll(DBTable::class.java)
        SugarRecord.deleteAll(FloorListBean::class.java)
        SugarRecord.deleteAll(ProgramBean::class.java)
        SugarRecord.deleteAll(ResultListBean::class.java)
        SugarRecord.deleteAll(RoomListBean::class.java)
        SugarRecord.deleteAll(UnitListBean::class.java)
        SugarRecord.deleteAll(AutoResultBean::class.java)
        SugarRecord.deleteAll(RectifyListBean::class.java)
        SugarRecord.deleteAll(ProcessMUpdateBean::class.java)
    }

    //删除楼幢下不同单元下的内容
    fun deleteByFormId(formId: String, floorIds: String) {
        // A row is removed only when it matches delete_form_id, carries a non-empty add_Or_Update
        // and lies in one of the given floors. floorIds is pasted in raw as the body of the IN
        // list, so the caller passes it already quoted and comma-separated, e.g. "'f1','f2'" gives
        // floor_id in ('f1','f2').
        val deleteSql = "delete_form_id = ? " +
                "and add_Or_Update is not null " +
                "and add_Or_Update != '' " +
                "and floor_id in (" + floorIds + ")"

        // The same condition and the single formId argument are applied in turn to four tables:
        // point article links, results, rectify rows and points.
        SugarRecord.deleteAll(ActualMeasurementsFormPointArticleItemLinkListBean::class.java, deleteSql, formId)
        SugarRecord.deleteAll(ResultListBean::class.java, deleteSql, formId)
        SugarRecord.deleteAll(RectifyListBean::class.java, deleteSql, formId)
        SugarRecord.deleteAll(ActualMeasurementsFormPointListBean::class.java, deleteSql, formId)
    }

    //获取楼层，单元，楼幢，测量表均分不合格数犯法
    fun findBDCountById(id: String, type: String, formId: String): Int {
        // Counts results with pass_status 1 and rectification_status 0 for one id column chosen by
        // type: '0' form_id, '1' build_id, '2' unit_id, '3' floor_id. For types other than '0' the
        // form_id test is appended and formId becomes the second argument, which keeps
        // placeholders and arguments aligned. For example, type '3' with id 'F1' and formId 'T1'
        // binds ['F1','T1'] to floor_id = ? and form_id = ?.
        var queryId = ""
        val queryIdSql = if (type != "0") {
            "and form_id = ? "
        } else {
            ""
        }
        val queryArgs = if (type != "0") arrayOf(id, formId) else arrayOf(id)

        // Any type outside '0' to '3' leaves queryId as the empty string before it is spliced into
        // the query.
        when (type) {
            "0" -> queryId = "form_id"
            "1" -> queryId = "build_id"
            "2" -> queryId = "unit_id"
            "3" -> queryId = "floor_id"
        }
        // Every matching row is loaded and the list size is returned as the count.
        val resultList = SugarRecord.findWithQuery(ResultListBean::class.java,
                "Select * from Result_List_Bean " +
                        "where $comParam and $queryId = " +
                        "? and pass_status = 1 and rectification_status = 0 "+ queryIdSql, *queryArgs)
        return resultList.size
    }

    //根据测量ID查找楼幢内容
    fun findBuildByTableId(tableId: String): MutableList<BuildingListBean> {
        // Joins buildings to the form-building link table on building_id = service_id. The WHERE
        // clause tests the link table's status and measurements_form_id, so buildings without a
        // link row fail it and the left join behaves like an inner join.
        val buildingList = SugarRecord.findWithQuery(BuildingListBean::class.java,
                "Select Building_List_Bean.* " +
                        "from Building_List_Bean " +
                        "left join Actual_Measurements_Form_Building_Link_List_Bean " +
                        "on Actual_Measurements_Form_Building_Link_List_Bean.building_id = Building_List_Bean.service_id " +
                        "where Building_List_Bean.status != 9 " +
                        "and Actual_Measurements_Form_Building_Link_List_Bean.status!= 9 " +
                        "and Actual_Measurements_Form_Building_Link_List_Bean.measurements_form_id = ? ", tableId)
        return buildingList
    }

    //寻找单元
    fun findUnitForQY(buildingId: String): MutableList<UnitListBean> {
        // No status filter is applied here, unlike findUnitByBuildId, so units with status '9' are
        // returned as well.
        val unitList = SugarRecord.find(UnitListBean::class.java, "building_id = ?", buildingId)
        return unitList
    }

    //寻找楼层
    fun findFloorForQY(unitId: String): MutableList<FloorListBean> {
        // There is no status filter, unlike findFloorByUnitId, so floors with status '9' are
        // included.
        val floor = SugarRecord.find(FloorListBean::class.java, "unit_Id = ?", unitId)
        return floor
    }

    //查找平面, 分为楼层和分户
    fun findImageById(id: String, formId: String): String {
        // Returns the imgUrl of the first floor file row for this floor and form. It returns an
        // empty string when no row exists or the imgUrl is null. Without an ORDER BY, the database
        // decides which row comes first when there are several.
        var img = ""
        val imgList = SugarRecord.findWithQuery(ActualMeasurementsFormFloorFileListBean::class.java, "Select * from Actual_Measurements_Form_Floor_File_List_Bean " +
                "where $comParam and floor_id = ? " +
                "and form_id = ?", id, formId)
        if (imgList.size != 0) {
            img = imgList[0].imgUrl ?: ""
        }
        return img
    }

    //通过楼层Id查找点位，不联查点位表
    fun findPointList(id: String, formId: String): MutableList<ActualMeasurementsFormPointListBean> {
        // Reads the points of one floor in one form from the point table alone, with no join to
        // the article item links.
        val pointList = SugarRecord.findWithQuery(ActualMeasurementsFormPointListBean::class.java,
                "Select * from Actual_Measurements_Form_Point_List_Bean " +
                        "where $comParam and floor_id = ? " +
                        "and form_id = ?", id, formId)
        return pointList
    }

    //通过点位Id查找测量记录
    fun findPointResultByPointId(pointId: String): MutableList<ResultListBean> {
        // Returns every non-deleted result of a point, across all articles and items.
        val resultList = SugarRecord.findWithQuery(ResultListBean::class.java,
                "Select * from Result_List_Bean where $comParam and point_id = ? ", pointId)
        return resultList
    }

    /**
     * group is appended verbatim after group by, so the caller passes column names, e.g.
     * 'article_item_id'. SQLite then returns one row per group, with the other columns taken from
     * one of the group's rows.
     */
    fun findPointResultByPointId(pointId: String, group: String): MutableList<ResultListBean> {
        val resultList = SugarRecord.findWithQuery(ResultListBean::class.java,
                "Select * from Result_List_Bean where $comParam and point_id = ? group by " + group, pointId)
        return resultList
    }

    /**
     * Narrows a point's results to a single article and item pair. It builds the same query as
     * findReusltByIds.
     */
    fun findPointResultByIds(pointId: String, articleId: String, articleItemId: String): MutableList<ResultListBean> {
        val resultList = SugarRecord.findWithQuery(ResultListBean::class.java,
                "Select * from Result_List_Bean where $comParam and point_id = ? and article_id = ? and article_item_id = ?", pointId, articleId, articleItemId)
        return resultList
    }

    //通过点位Id查找检查项
    fun findPointArticleByPointId(pointId: String): MutableList<ActualMeasurementsFormPointArticleItemLinkListBean> {
        // Returns the article item links attached to a point. findArticleListForSelectActivity
        // uses their articleItemId values to hide items that are already attached.
        val articleItemModelList = SugarRecord.findWithQuery(ActualMeasurementsFormPointArticleItemLinkListBean::class.java,
                "Select * from Actual_Measurements_Form_Point_Article_Item_Link_List_Bean " +
                        "where $comParam and point_id = ? ", pointId)
        return articleItemModelList
    }

    //通过检查项Id查找其它表内容
    fun findPointLinkByArticelItemId(articleItemId: String, formId: String): MutableList<ActualMeasurementsFormPointArticleItemLinkListBean> {
        // Returns the link rows of one article item within a form, across all of its points.
        val articleItemModelList = SugarRecord.findWithQuery(ActualMeasurementsFormPointArticleItemLinkListBean::class.java,
                "Select * from Actual_Measurements_Form_Point_Article_Item_Link_List_Bean " +
                        "where $comParam and article_Item_Id = ? and form_id= ?", articleItemId, formId)
        return articleItemModelList
    }
    //查找检测记录
    fun findReusltByIds(pointId: String,articleId:String,articleItemId:String): MutableList<ResultListBean> {
        val resultList = SugarRecord.findWithQuery(ResultListBean::class.java,
                "Select * from Result_List_Bean " +
                        "where $comParam and point_id = ? and article_id = ? and article_item_id = ? ", pointId,articleId,articleItemId)
        return resultList
    }
    //查寻楼层测量完善程度
    fun findPointResultCompletePresentById(id:String):Float{
        // The numerator counts the distinct (article_Item_Id, point_id) pairs on this floor that
        // have at least one result.
        val resultList = SugarRecord.findWithQuery(ResultListBean::class.java,
                "Select * from Result_List_Bean where $comParam and floor_id = ? group by article_Item_Id,point_id", id)
        // The denominator counts the article item links of this floor's points. It reaches them by
        // joining links to points on point_Id = service_id, because the link table is filtered by
        // the point's floor_id.
        val dataAll = SugarRecord.findWithQuery(ActualMeasurementsFormPointArticleItemLinkListBean::class.java,
                "Select * from Actual_Measurements_Form_Point_Article_Item_Link_List_Bean " +
                        "left join Actual_Measurements_Form_Point_List_Bean on Actual_Measurements_Form_Point_Article_Item_Link_List_Bean.point_Id = Actual_Measurements_Form_Point_List_Bean.service_id " +
                        "where Actual_Measurements_Form_Point_Article_Item_Link_List_Bean.status != '9' and Actual_Measurements_Form_Point_List_Bean.status != '9' and Actual_Measurements_Form_Point_List_Bean.floor_id = ? ",id)
        // Float division: 6 measured pairs out of 8 links gives 0.75. With no links the divisor is
        // 0, which yields NaN when there are no results and Infinity when there are some.
        return resultList.size.toFloat()/dataAll.size
    }
    //查找选择检测项内容
    fun findArticleListForSelectActivity(modelId: String,pointId:String): ArrayList<ACMSelectPageActivity.ACMSelectPageBean>{
        // Builds a flat two-level list for the selection page. Each article of the mould becomes a
        // level-1 entry with isShow true, followed by its items as level-2 entries with isShow
        // false and parentId set to the article's serviceId. Items already linked to the point are
        // left out. An article is still listed even when all of its items are filtered away.
        val hasArticle = findPointArticleByPointId(pointId)
        // Null articleItemId values are kept, so an item whose serviceId is null also counts as
        // already attached.
        val articleItemIds = mutableListOf<String?>()
        hasArticle.forEach {
            articleItemIds.add(it.articleItemId)
        }
        val articleList = arrayListOf<ACMSelectPageActivity.ACMSelectPageBean>()
        // Fetches the mould's articles through the mould-article link table. Because the WHERE
        // clause tests the link's status and mould_id, only linked articles remain.
        val allArticleList = SugarRecord.findWithQuery(ActualMeasurementsArticlenewBean::class.java,
                "Select Actual_Measurements_Articlenew_Bean.* " +
                        "from Actual_Measurements_Articlenew_Bean " +
                        "left join Actual_Measurements_Mould_Article_List_Bean " +
                        "on Actual_Measurements_Articlenew_Bean.service_id = Actual_Measurements_Mould_Article_List_Bean.article_id " +
                        "where Actual_Measurements_Articlenew_Bean.status != 9 " +
                        "and Actual_Measurements_Mould_Article_List_Bean.status!= 9 " +
                        "and Actual_Measurements_Mould_Article_List_Bean.mould_id = ? ", modelId)
        for(itemArticle in allArticleList){
            val itemBean = ACMSelectPageActivity.ACMSelectPageBean()
            itemBean.id = itemArticle.serviceId?:""
            itemBean.level = 1
            itemBean.name = itemArticle.name?:""
            itemBean.isSelect = false
            itemBean.parentId = ""
            itemBean.isShow = true
            articleList.add(itemBean)
            // Runs one item query per article, filtered by both mould_id and article_id, so the
            // number of queries grows with the number of articles.
            val articleItemList = SugarRecord.findWithQuery(ActualMeasurementsArticleItemnewBean::class.java,
                    "Select Actual_Measurements_Article_Itemnew_Bean.* " +
                            "from Actual_Measurements_Article_Itemnew_Bean " +
                            "left join Actual_Measurements_Mould_Article_Item_List_Bean " +
                            "on Actual_Measurements_Article_Itemnew_Bean.service_id = Actual_Measurements_Mould_Article_Item_List_Bean.article_Item_Id " +
                            "where Actual_Measurements_Article_Itemnew_Bean.status != 9 " +
                            "and Actual_Measurements_Mould_Article_Item_List_Bean.status!= 9 " +
                            "and Actual_Measurements_Mould_Article_Item_List_Bean.mould_id = ? " +
                            "and Actual_Measurements_Mould_Article_Item_List_Bean.article_id = ?", modelId, itemArticle.serviceId)
            articleItemList.forEach {
                if(!articleItemIds.contains(it.serviceId)){
                    val articleBeanForEach = ACMSelectPageActivity.ACMSelectPageBean()
                    articleBeanForEach.id = it.serviceId?:""
                    articleBeanForEach.level = 2
                    articleBeanForEach.name = it.name?:""
                    articleBeanForEach.isSelect = false
                    articleBeanForEach.parentId = itemArticle.serviceId?:""
                    articleBeanForEach.isShow = false
                    articleList.add(articleBeanForEach)
                }
            }
        }
        return articleList
    }
    //查找抽检房间内容
    fun findRoomListForPop(floorId:String): ArrayList<ACMSelectPop.ACMSelectPopBean>{
        // Builds the room section of the pop-up. It holds a title entry (showStatus 1) keyed by
        // ACMContants.roomSelectId, then an 'all' entry, then one entry per room of the floor.
        // Every child points to the title through parentId and titleId and starts out selected and
        // shown.
        val popBeanList = arrayListOf<ACMSelectPop.ACMSelectPopBean>()
        // The rooms are read without the status filter.
        val roomList = SugarRecord.findWithQuery(RoomListBean::class.java,
                "Select * from Room_List_Bean where floor_Id = ? ", floorId)
        popBeanList.add(ACMSelectPop.ACMSelectPopBean().apply {
            id = ACMContants.roomSelectId
            name = ACMContants.roomSelectName
            titleShow = ACMContants.roomSelectName
            showStatus = 1
            parentId = ""
            titleId = ""
            hasChild = true
            show = true
            select = true
        })
        // The 'all' entry has no id or type, which sets it apart from the per-room entries.
        popBeanList.add(ACMSelectPop.ACMSelectPopBean().apply {
            showStatus = 3
            name = ACMSelectPop.ACMSelectPopAdapter.allStr
            parentId = ACMContants.roomSelectId
            titleId = ACMContants.roomSelectId
            select = true
            show = true
        })
        // Each room is labelled by its roomNumber and tagged with roomSelectType. A null serviceId
        // or roomNumber becomes an empty string.
        for (item in roomList){
            popBeanList.add(ACMSelectPop.ACMSelectPopBean().apply {
                id = item.serviceId?:""
                showStatus = 3
                name = item.roomNumber?:""
                parentId = ACMContants.roomSelectId
                titleId = ACMContants.roomSelectId
                select = true
                show = true
                type = ACMContants.roomSelectType
            })
        }
        return popBeanList
    }

    //查找检测项内容
    fun findArticleListForPop(modelId: String,articleItemCheckType:String,otherCondition:String): ArrayList<ACMSelectPop.ACMSelectPopBean>{
        // Builds the article section of the pop-up: a title, an overall 'all' entry, then for each
        // article an entry with hasChild true. If that article has items, an 'all' entry for it
        // follows, then one entry per item tagged articleSelectType. Unlike the article entries,
        // the item entries and their 'all' entries leave show at the bean's default.
        val popBeanList = arrayListOf<ACMSelectPop.ACMSelectPopBean>()
        val articleList = SugarRecord.findWithQuery(ActualMeasurementsArticlenewBean::class.java,
                "Select Actual_Measurements_Articlenew_Bean.* " +
                        "from Actual_Measurements_Articlenew_Bean " +
                        "left join Actual_Measurements_Mould_Article_List_Bean " +
                        "on Actual_Measurements_Articlenew_Bean.service_id = Actual_Measurements_Mould_Article_List_Bean.article_id " +
                        "where Actual_Measurements_Articlenew_Bean.status != 9 " +
                        "and Actual_Measurements_Mould_Article_List_Bean.status!= 9 " +
                        "and Actual_Measurements_Mould_Article_List_Bean.mould_id = ? ", modelId)
        // Title entry with showStatus 1, keyed by ACMContants.articleSelectId. Every later entry
        // refers back to this title through titleId.
        popBeanList.add(ACMSelectPop.ACMSelectPopBean().apply {
            id = ACMContants.articleSelectId
            name = ACMContants.articleSelectName
            titleShow = ACMContants.articleSelectName
            showStatus = 1
            parentId = ""
            titleId = ""
            hasChild = true
            show = true
            select = true
        })
        // The overall 'all' entry sits directly under the title and carries no id.
        popBeanList.add(ACMSelectPop.ACMSelectPopBean().apply {
            showStatus = 3
            name = ACMSelectPop.ACMSelectPopAdapter.allStr
            parentId = ACMContants.articleSelectId
            titleId = ACMContants.articleSelectId
            select = true
            show = true
        })
        for (itemArticle in articleList){
            popBeanList.add(ACMSelectPop.ACMSelectPopBean().apply {
                id = itemArticle.serviceId?:""
                name = itemArticle.name?:""
                parentId = ACMContants.articleSelectId
                titleId = ACMContants.articleSelectId
                showStatus = 3
                hasChild = true
                select = true
                show = true
            })
            // articleItemCheckType and otherCondition are pasted in after the text "status!= 9 "
            // and before the text "and ... mould_id". Each must therefore be empty or a whole
            // fragment that starts with 'and' and ends with a space.
            val articleItemList = SugarRecord.findWithQuery(ActualMeasurementsArticleItemnewBean::class.java,
                    "Select Actual_Measurements_Article_Itemnew_Bean.* " +
                            "from Actual_Measurements_Article_Itemnew_Bean " +
                            "left join Actual_Measurements_Mould_Article_Item_List_Bean " +
                            "on Actual_Measurements_Article_Itemnew_Bean.service_id = Actual_Measurements_Mould_Article_Item_List_Bean.article_Item_Id " +
                            "where Actual_Measurements_Article_Itemnew_Bean.status != 9 " +
                            "and Actual_Measurements_Mould_Article_Item_List_Bean.status!= 9 " + articleItemCheckType+otherCondition +
                            "and Actual_Measurements_Mould_Article_Item_List_Bean.mould_id = ? " +
                            "and Actual_Measurements_Mould_Article_Item_List_Bean.article_id = ?", modelId, itemArticle.serviceId)
            for (i in 0 until articleItemList.size){
                // The article's 'all' entry is added only before its first item, so an article
                // with no items gets no children at all.
                if(i==0){
                    popBeanList.add(ACMSelectPop.ACMSelectPopBean().apply {
                        showStatus = 3
                        name = ACMSelectPop.ACMSelectPopAdapter.allStr
                        parentId = itemArticle.serviceId?:""
                        titleId = ACMContants.articleSelectId
                        select = true
                    })
                }
                // Items are parented by the article's serviceId, while titleId stays the section
                // title. This lets the pop-up group items under their article within the same
                // section.
                popBeanList.add(ACMSelectPop.ACMSelectPopBean().apply {
                    id = articleItemList[i].serviceId?:""
                    showStatus = 3
                    name = articleItemList[i].name?:""
                    parentId = itemArticle.serviceId?:""
                    titleId = ACMContants.articleSelectId
                    select = true
                    type = ACMContants.articleSelectType
                })
            }
        }
        return popBeanList
    }
    //查找楼幢相应内容
    fun findBuildListForPop(formId: String): ArrayList<ACMSelectPop.ACMSelectPopBean>{
        // Builds a three-level area list: buildings named buildingNumber+'栋' (secType 'build'),
        // units unitNumber+'单元' ('unit') and floors floorNumber+'层' ('floor'). Each non-empty
        // child group starts with an 'all' entry for its parent. For example, B1 with unit U1
        // holding F1 and F2 yields: title, all, B1, all(B1), U1, all(U1), F1, F2.
        val popBeanList = arrayListOf<ACMSelectPop.ACMSelectPopBean>()
        // The query starts from the link table and left-joins buildings. The test on
        // Building_List_Bean.status drops links whose building row is missing.
        val buildingList = SugarRecord.findWithQuery(BuildingListBean::class.java,
                "Select Building_List_Bean.* " +
                        "from Actual_Measurements_Form_Building_Link_List_Bean " +
                        "left join Building_List_Bean " +
                        "on Actual_Measurements_Form_Building_Link_List_Bean.building_id = Building_List_Bean.service_id " +
                        "where Actual_Measurements_Form_Building_Link_List_Bean.status != 9 " +
                        "and Building_List_Bean.status!= 9 " +
                        "and Actual_Measurements_Form_Building_Link_List_Bean.measurements_Form_Id = ? ", formId)
        // Unlike the room and article titles, this title sets no select. It uses showStatus 1
        // while all the area entries use 2.
        popBeanList.add(ACMSelectPop.ACMSelectPopBean().apply {
            id = ACMContants.areaSelectId
            name = ACMContants.areaSelectName
            titleShow = ACMContants.areaSelectName
            showStatus = 1
            parentId = ""
            titleId = ""
            hasChild = true
            show = true
        })
        // The area entries, including this 'all' entry, set neither select nor show and so keep
        // the bean's defaults.
        popBeanList.add(ACMSelectPop.ACMSelectPopBean().apply {
            showStatus = 2
            name = ACMSelectPop.ACMSelectPopAdapter.allStr
            parentId = ACMContants.areaSelectId
            titleId = ACMContants.areaSelectId
        })
        for (itemBuild in buildingList){
            popBeanList.add(ACMSelectPop.ACMSelectPopBean().apply {
                id = itemBuild.serviceId?:""
                name = (itemBuild.buildingNumber?:"")+"栋"
                parentId = ACMContants.areaSelectId
                titleId = ACMContants.areaSelectId
                showStatus = 2
                hasChild = true
                type = ACMContants.areaSelectType
                secType = "build"
            })
            // Units and floors come from findUnitByBuildId and findFloorByUnitId, which apply
            // comParam, unlike findUnitForQY and findFloorForQY. A null serviceId is looked up as
            // the empty string.
            val unitList = findUnitByBuildId(itemBuild.serviceId?:"")
            for (i in 0 until unitList.size){
                if(i==0){
                    popBeanList.add(ACMSelectPop.ACMSelectPopBean().apply {
                        showStatus = 2
                        name = ACMSelectPop.ACMSelectPopAdapter.allStr
                        parentId = itemBuild.serviceId?:""
                        titleId = ACMContants.areaSelectId
                    })
                }
                popBeanList.add(ACMSelectPop.ACMSelectPopBean().apply {
                    id = unitList[i].serviceId?:""
                    showStatus = 2
                    name = (unitList[i].unitNumber?:"")+"单元"
                    parentId = itemBuild.serviceId?:""
                    titleId = ACMContants.areaSelectId
                    hasChild = true
                    type = ACMContants.areaSelectType
                    secType = "unit"
                })
                val floorList = findFloorByUnitId(unitList[i].serviceId?:"")
                for (j in 0 until floorList.size){
                    if(j==0){
                        popBeanList.add(ACMSelectPop.ACMSelectPopBean().apply {
                            showStatus = 2
                            name = ACMSelectPop.ACMSelectPopAdapter.allStr
                            parentId = unitList[i].serviceId?:""
                            titleId = ACMContants.areaSelectId
                        })
                    }
                    popBeanList.add(ACMSelectPop.ACMSelectPopBean().apply {
                        id = floorList[j].serviceId?:""
                        showStatus = 2
                        name = (floorList[j].floorNumber?:"")+"层"
                        parentId = unitList[i].serviceId?:""
                        titleId = ACMContants.areaSelectId
                        type = ACMContants.areaSelectType
                        secType = "floor"
                    })
                }
            }
        }
        return popBeanList
    }



    //查找问题包含的点位
    fun findBDGroupList(type: String, pageIndex: Int, formId: String, floorId: String, pointId: String): MutableList<ResultListBean> {
        // Pages failed results (pass_status '1') within one rectification window. Rows sharing a
        // group_Id collapse into one, and rows with a null group_Id fall back to their own
        // service_id and stay separate. Pages hold 20 rows and pageIndex is zero-based, so
        // pageIndex 2 gives limit 40,20.
        var sql = ""
        val timeSql = System.currentTimeMillis()
        val pageSize = 20
        val pageIndexStart = pageIndex * pageSize
        val queryArgs = arrayListOf<String>()

        // Each optional filter is added only when its id is non-empty. Arguments are pushed in the
        // order form, floor, point, the same order the fragments appear in the query, which keeps
        // the placeholders aligned.
        val formIdSql = if (formId == "") {
            ""
        } else {
            queryArgs.add(formId)
            "and form_id = ?"
        }
        val floorIdSql = if (floorId == "") {
            ""
        } else {
            queryArgs.add(floorId)
            "and floor_id = ?"
        }

        val pointIdSql = if (pointId == "") {
            ""
        } else {
            queryArgs.add(pointId)
            "and point_id = ?"
        }
        // Window by type: '0' before now, '1' from now to CommonUtil.getOldDateToLong(2), '2' from
        // now to getOldDateToLong(7), '3' from getOldDateToLong(7) on, '4' no time set. The times
        // are spliced into quotes rather than bound, and any other type leaves sql empty.
        when (type) {
            "0" -> sql = "rectification_time < '" + timeSql + "'"
            "1" -> sql = "rectification_time >= '" + timeSql + "' and rectification_time <= '" + CommonUtil.getOldDateToLong(2) + "'"
            "2" -> sql = "rectification_time >= '" + timeSql + "' and rectification_time <= '" + CommonUtil.getOldDateToLong(7) + "'"
            "3" -> sql = "rectification_time >= '" + CommonUtil.getOldDateToLong(7) + "'"
            "4" -> sql = "rectification_time is null "
        }
        // Within the chosen page, results are ordered by rectification_status with lower values
        // first. Grouping happens before the limit is applied, so the page counts groups rather
        // than raw rows.
        val resultList = SugarRecord.findWithQuery(ResultListBean::class.java,
                "Select * from Result_List_Bean " +
                        "where $comParam and pass_status = '1' " +
                        " and $sql $formIdSql $floorIdSql $pointIdSql "+"GROUP BY ifnull(group_Id, service_id) " +
                        "ORDER BY rectification_status limit " + pageIndexStart + "," + pageSize + "  ",
                *queryArgs.toTypedArray()
        )
        return resultList
    }

    /**
     * Returns every non-deleted member of a group that findBDGroupList collapses into a single
     * row.
     */
    fun findResultByGroupId(groupId: String): MutableList<ResultListBean> {
        val resultList = SugarRecord.findWithQuery(ResultListBean::class.java,
                "Select * from Result_List_Bean " +
                        "where $comParam and group_id = ? ", groupId)
        return resultList
    }




    //根据类型查询不合格问题
    fun findBDList(type: String, pageIndex: Int, formId: String, floorId: String, pointId: String): MutableList<ResultListBean> {
        // Uses the same window, filters and 20-row paging as findBDGroupList but without grouping,
        // so every failed result is its own row.
        var sql = ""
        val timeSql = System.currentTimeMillis()
        val pageSize = 20
        val pageIndexStart = pageIndex * pageSize
        val queryArgs = arrayListOf<String>()

        val formIdSql = if (formId == "") {
            ""
        } else {
            queryArgs.add(formId)
            "and form_id = ?"
        }
        val floorIdSql = if (floorId == "") {
            ""
        } else {
            queryArgs.add(floorId)
            "and floor_id = ?"
        }

        val pointIdSql = if (pointId == "") {
            ""
        } else {
            queryArgs.add(pointId)
            "and point_id = ?"
        }

        when (type) {
            "0" -> sql = "rectification_time < '" + timeSql + "'"
            "1" -> sql = "rectification_time >= '" + timeSql + "' and rectification_time <= '" + CommonUtil.getOldDateToLong(2) + "'"
            "2" -> sql = "rectification_time >= '" + timeSql + "' and rectification_time <= '" + CommonUtil.getOldDateToLong(7) + "'"
            "3" -> sql = "rectification_time >= '" + CommonUtil.getOldDateToLong(7) + "'"
            "4" -> sql = "rectification_time is null "
        }
        val resultList = SugarRecord.findWithQuery(ResultListBean::class.java,
                "Select * from Result_List_Bean " +
                        "where $comParam and pass_status = '1' " +
                        " and $sql $formIdSql $floorIdSql $pointIdSql " +
                        "ORDER BY rectification_status limit " + pageIndexStart + "," + pageSize + "  ",
                *queryArgs.toTypedArray()
        )
        return resultList
    }

    /**
     * Counts the rows that findBDList would page through, across all pages. queryArgs starts with
     * '1' because pass_status is bound here as the first placeholder, ahead of the optional ids.
     */
    fun findBDListCount(type: String, formId: String, floorId: String, pointId: String): Int {
        var sql = ""
        val timeSql = System.currentTimeMillis()
        val queryArgs = arrayListOf("1")

        val formIdSql = if (formId == "") {
            ""
        } else {
            queryArgs.add(formId)
            "and form_id = ?"
        }
        val floorIdSql = if (floorId == "") {
            ""
        } else {
            queryArgs.add(floorId)
            "and floor_id = ?"
        }

        val pointIdSql = if (pointId == "") {
            ""
        } else {
            queryArgs.add(pointId)
            "and point_id = ?"
        }

        when (type) {
            "0" -> sql = "rectification_time < '" + timeSql + "'"
            "1" -> sql = "rectification_time >= '" + timeSql + "' and rectification_time <= '" + CommonUtil.getOldDateToLong(2) + "'"
            "2" -> sql = "rectification_time >= '" + timeSql + "' and rectification_time <= '" + CommonUtil.getOldDateToLong(7) + "'"
            "3" -> sql = "rectification_time >= '" + CommonUtil.getOldDateToLong(7) + "'"
            "4" -> sql = "rectification_time is null "
        }

        // SugarRecord.find is given empty groupBy, orderBy and limit, so all matching rows are
        // loaded and the list size is the count.
        val resultList = SugarRecord.find(ResultListBean::class.java,
                "$comParam and pass_status = ? " +
                        " and $sql $formIdSql $floorIdSql $pointIdSql ", queryArgs.toTypedArray(), "", "", "")

        return resultList.size
    }

    //根据楼幢Id查找
    fun findBuildingById(buildingId: String): BuildingListBean? {
        // Matches on service_id, not the ORM's own id column. It returns the first row or null,
        // and the single-row finders below follow the same pattern.
        val buildList = SugarRecord.findWithQuery(BuildingListBean::class.java,
                "Select * from Building_List_Bean where $comParam and service_id = ? ", buildingId)
        return if (buildList.size == 0) null else buildList[0]
    }

    //根据单元Id查找单元
    fun findUnitById(unitId: String): UnitListBean? {
        // Returns the unit with this service_id, skipping status '9', or null.
        val unitList = SugarRecord.findWithQuery(UnitListBean::class.java,
                "Select * from Unit_List_Bean " +
                        "where $comParam and service_id = ? ", unitId)
        return if (unitList.size == 0) null else unitList[0]
    }

    //根据幢Id查找单元
    fun findUnitByBuildId(buildId: String): MutableList<UnitListBean> {
        val unitList = SugarRecord.findWithQuery(UnitListBean::class.java,
                "Select * from Unit_List_Bean " +
                        "where $comParam and building_Id = ? ", buildId)
        return unitList
    }

    //根据楼层Id查找楼层
    fun findFloorById(floorId: String): FloorListBean? {
        // Returns the floor with this service_id, skipping status '9', or null.
        val floorList = SugarRecord.findWithQuery(FloorListBean::class.java,
                "Select * from Floor_List_Bean " +
                        "where $comParam and service_id = ? ", floorId)
        return if (floorList.size == 0) null else floorList[0]
    }
    //根据Id寻找房间
    fun findRoomById(roomId:String): RoomListBean?{
        // Returns the room with this service_id or null. Unlike findRoomList, it applies comParam.
        val roomList = SugarRecord.findWithQuery(RoomListBean::class.java,
                "Select * from Room_List_Bean " +
                        "where $comParam and service_id = ? ", roomId)
        return if (roomList.size == 0) null else roomList[0]
    }
    //根据单元Id查找楼层
    fun findFloorByUnitId(unitId: String): MutableList<FloorListBean> {
        val floorList = SugarRecord.findWithQuery(FloorListBean::class.java,
                "Select * from Floor_List_Bean " +
                        "where $comParam and unit_Id = ? ", unitId)
        return floorList
    }


    //根据Id查找检测项内容
    fun findArticleById(articleId: String): ActualMeasurementsArticlenewBean? {
        // Returns the article with this service_id, skipping status '9', or null.
        val articleList = SugarRecord.findWithQuery(ActualMeasurementsArticlenewBean::class.java,
                "Select * from Actual_Measurements_Articlenew_Bean " +
                        "where $comParam and service_id = ? ", articleId)

        return if (articleList.size == 0) null else articleList[0]
    }

    //根据Id查找检测内容
    fun findArticleItemById(articleItemId: String): ActualMeasurementsArticleItemnewBean? {
        // Returns the article item with this service_id, skipping status '9', or null.
        val articleItemList = SugarRecord.findWithQuery(ActualMeasurementsArticleItemnewBean::class.java,
                "Select * from Actual_Measurements_Article_Itemnew_Bean " +
                        "where $comParam and service_id = ? ", articleItemId)
        return if (articleItemList.size == 0) null else articleItemList[0]
    }

    //根据点位Id查找点位
    fun findPointById(pointId: String): ActualMeasurementsFormPointListBean? {
        // Returns the point with this service_id, skipping status '9', or null.
        val pointList = SugarRecord.findWithQuery(ActualMeasurementsFormPointListBean::class.java,
                "Select * from Actual_Measurements_Form_Point_List_Bean " +
                        "where $comParam and service_id = ? ", pointId)
        return if (pointList.size == 0) null else pointList[0]
    }


    //通过测量表Id加楼层Id获取DBTABLE

    fun findSyncById(formId: String, floorId: String): DBTable? {
        // The sync table is read without a status filter. This returns the first row for the form
        // and floor pair, or null.
        val tables = SugarRecord.findWithQuery(DBTable::class.java,
                "Select * from DB_Table where form_id = ? and floor_id = ?", formId, floorId)
        return if (tables.size == 0) null else tables[0]
    }
    //通过测量表获取DBTABLE
    fun findSyncById(formId: String): MutableList<DBTable>? {
        // When nothing matches, this overload returns null rather than an empty list, so callers
        // test for null instead of emptiness.
        val tables = SugarRecord.findWithQuery(DBTable::class.java,
                "Select * from DB_Table where form_id = ? ", formId)
        return if (tables.size == 0) null else tables
    }

    //通过楼层Id查找房间
    fun findRoomList(floorId: String): MutableList<RoomListBean> {
        // No status filter is applied, the same as the query used by findRoomListForPop.
        val roomList = SugarRecord.findWithQuery(RoomListBean::class.java,
                "Select * from Room_List_Bean " +
                        "where floor_Id = ? ", floorId)
        return roomList
    }

    //通过测量表Id查找测量表
    fun findFormById(formId: String): ActualMeasurementsFormBean? {
        // The form is looked up by service_id with no status filter.
        val formModelList = SugarRecord.findWithQuery(ActualMeasurementsFormBean::class.java,
                "Select * from Actual_Measurements_Form_Bean where service_id = ? ", formId)
        return if (formModelList.size == 0) null else formModelList[0]
    }

    //查找模板关联中间表
    fun findMouldArticelItem(mouldId: String, articleItemId: String,articleId: String): ActualMeasurementsMouldArticleItemListBean? {
        // Returns the mould link row for one mould, article item and article triple, ignoring
        // status, or null.
        val mouldArticelItemList = SugarRecord.findWithQuery(ActualMeasurementsMouldArticleItemListBean::class.java,
                "Select * from Actual_Measurements_Mould_Article_Item_List_Bean " +
                        "where mould_Id = ? and  article_Item_Id = ? and article_Id = ?", mouldId, articleItemId,articleId)
        return if (mouldArticelItemList.size == 0) null else mouldArticelItemList[0]
    }

    //通过测量表Id查找点位需要上传的内容
    fun findPointForUpDateByformId(formId: String): MutableList<ActualMeasurementsFormPointListBean> {
        // Selects the points still to upload: a non-empty add_Or_Update and upload_status '0'. A
        // null add_Or_Update fails the != '' test in SQL. Status is not filtered, so rows with
        // status '9' are returned too.
        val pointList = SugarRecord.findWithQuery(ActualMeasurementsFormPointListBean::class.java,
                "Select * from Actual_Measurements_Form_Point_List_Bean " +
                        "where form_Id = ? and add_Or_Update != '' and upload_status = '0'", formId)
        return pointList
    }

    //通过楼层Id查找点位需要上传的内容
    fun findPointForUpDateByFloorId(formId: String, floorId: String): MutableList<ActualMeasurementsFormPointListBean> {
        // Applies the same upload condition, limited to one floor of the form.
        val pointList = SugarRecord.findWithQuery(ActualMeasurementsFormPointListBean::class.java,
                "Select * from Actual_Measurements_Form_Point_List_Bean " +
                        "where form_Id = ? and floor_Id = ? and add_Or_Update != '' and upload_status = '0'", formId, floorId)
        return pointList
    }

    //通过测量表Id查找问题大表需要上传的内容
    fun findRectifyForUpDateByformId(formId: String): MutableList<RectifyListBean> {
        // Applies the upload condition to the rectify table for a whole form.
        val recList = SugarRecord.findWithQuery(RectifyListBean::class.java,
                "Select * from Rectify_List_Bean " +
                        "where form_Id = ? and add_Or_Update != '' and upload_status = '0'", formId)
        return recList
    }

    //通过楼层Id查问题大表需要上传的内容
    fun findRectifyForUpDateByFloorId(formId: String, floorId: String): MutableList<RectifyListBean> {
        // Applies the rectify upload condition, limited to one floor of the form.
        val recList = SugarRecord.findWithQuery(RectifyListBean::class.java,
                "Select * from Rectify_List_Bean " +
                        "where form_Id = ? and floor_Id = ? and add_Or_Update != '' and upload_status = '0'", formId, floorId)
        return recList
    }

    //通过Id查找测量检测项关联表需要上传的内容
    fun findArticleItemForUpDateByPointId(pointId: String): MutableList<ActualMeasurementsFormPointArticleItemLinkListBean> {
        // Returns the point's article item links that are still to upload, selected by point only
        // with no form test.
        val articleItemList = SugarRecord.findWithQuery(ActualMeasurementsFormPointArticleItemLinkListBean::class.java,
                "Select * from Actual_Measurements_Form_Point_Article_Item_Link_List_Bean " +
                        "where point_Id = ? and add_Or_Update != '' and upload_status = '0'", pointId)
        return articleItemList
    }

    //通过测量表ID查找测量记录需要上传的内容
    fun findResultForUpDateByFormId(formId: String): MutableList<ResultListBean> {
        // Returns the results of a form that are still to upload, including those with status '9'.
        val resultList = SugarRecord.findWithQuery(ResultListBean::class.java,
                "Select * from Result_List_Bean " +
                        "where form_Id = ? and add_Or_Update != '' and upload_status = '0'", formId)
        return resultList
    }

    //通过楼层Id查找测量记录需要上传的内容
    fun findResultForUpDateByFloorId(formId: String, floorId: String): MutableList<ResultListBean> {
        // Returns the results still to upload for one floor of the form.
        val resultList = SugarRecord.findWithQuery(ResultListBean::class.java,
                "Select * from Result_List_Bean " +
                        "where form_Id = ? and floor_Id = ? and add_Or_Update != '' and upload_status = '0'", formId, floorId)
        return resultList
    }


    //所有自动比较生成的登记
    fun findAutoFloorByFormId(formId: String): MutableList<AutoResultBean> {
        val autoFloorIdList = SugarRecord.findWithQuery(AutoResultBean::class.java,
                "Select * from Auto_Result_Bean " +
                        "where form_Id = ? GROUP BY floor_Id", formId)
        return autoFloorIdList
    }

    //楼层下的自动比较登记，按检测内容分组
    fun findAutoListByFloorId(floorId: String): MutableList<AutoResultBean> {
        // Returns one row per article_Item_Id on the floor, with the other columns taken from one
        // row of each item.
        val autoFloorIdList = SugarRecord.findWithQuery(AutoResultBean::class.java,
                "Select * from Auto_Result_Bean " +
                        "where floor_Id = ? GROUP BY article_Item_Id ", floorId)
        return autoFloorIdList
    }

    //通过id查找测量记录内容
    fun findResultById(resultId: String): MutableList<ResultListBean> {
        // Matches on service_id without a status filter and returns a list rather than a single
        // row or null.
        val resultList = SugarRecord.findWithQuery(ResultListBean::class.java,
                "Select * from Result_List_Bean " +
                        "where service_id = ? ", resultId)
        return resultList
    }



    //分页查找工序管理记录，按组分组
    fun findProcessManagerGroupList(pageIndex: Int): MutableList<ProcessMUpdateBean> {
        // Returns one row per group_Id, 20 groups per zero-based page. There is no ORDER BY, so
        // which groups fall on which page is left to the database.
        val pageSize = 20
        val pageIndexStart = pageIndex * pageSize
        val groupList = SugarRecord.findWithQuery(ProcessMUpdateBean::class.java,
                "Select * from Process_M_Update_Bean " +
                        "GROUP BY group_Id limit " + pageIndexStart + "," + pageSize + "  "
        )
        return groupList
    }

    fun findAllProcessManagerGroupList():MutableList<ProcessMUpdateBean>{
        // Returns one row per group_Id across the whole table, with no paging.
        val list = SugarRecord.findWithQuery(ProcessMUpdateBean::class.java,
                "Select * from Process_M_Update_Bean " +
                        "GROUP BY group_Id  "
        )
        return list
    }

    fun findProcessManagerByGourpId(groupId: String): MutableList<ProcessMUpdateBean> {
        // Returns every row of one group, whatever its status.
        val groupList = SugarRecord.findWithQuery(ProcessMUpdateBean::class.java,
                "Select * from Process_M_Update_Bean " +
                        "where group_id = ?  ", groupId
        )
        return groupList
    }

    fun deleteProcessManagerByGourpId(groupId: String) {
        // Deletes every row of the group with no status or upload condition.
        val deleteSql = "group_Id = ? "
        SugarRecord.deleteAll(ProcessMUpdateBean::class.java, deleteSql, groupId)
    }


}
