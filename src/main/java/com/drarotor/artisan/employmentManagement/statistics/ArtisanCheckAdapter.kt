/*
 * Binds LabourerBean.Row items to item_artisan_check rows, showing the avatar, audit-status icon,
 * work types, name, team, phone and project. curCheckStatus, set from outside through
 * setCurCheckStatus, decides whether the right-hand icon follows each row's isSelect flag or shows
 * a fixed spot-check icon. Rows whose labourer is null are not bound, and binding errors are
 * logged rather than thrown.
 */
package com.drarotor.artisan.employmentManagement.statistics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.employmentManagement.bean.LabourerBean
import com.drarotor.artisan.employmentManagement.view.ArtisanCheckViewHolder
import com.drarotor.artisan.pop.ImageViewPagerPop
import com.orhanobut.logger.Logger
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.ImageLoaderUtil

class ArtisanCheckAdapter(context: Context) : BaseRecyclerAdapter<LabourerBean.Row>(context) {
    /**
     * "0" is selection mode. Any other value switches every row to the spot-check icon.
     */
    var curCheckStatus = "0"
    /**
     * The JvmName keeps this from clashing with the property's generated setter on the JVM.
     * Setting it does not notify the adapter, so callers must refresh the list themselves.
     */
    @JvmName("setCurCheckStatusFun") fun setCurCheckStatus(status: String) { curCheckStatus = status }

    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // Passing false inflates with the parent's layout params without attaching, because
        // RecyclerView adds the view itself.
        var view: View = LayoutInflater.from(context).inflate(R.layout.item_artisan_check, parent, false)
        return ArtisanCheckViewHolder(view)
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        try {
            if (holder is ArtisanCheckViewHolder) {
                // With a null labourer nothing in the row is set, so a recycled holder keeps what
                // it last showed.
                if (list[position].labourer != null) {
                    //设置头像
                    try {
                        // This inner try keeps a failed image load, including a null faceImg
                        // hitting !!, from stopping the text fields below.
                        ImageLoaderUtil.getInstance(context).loadingImage(
                                UrlForOkhttp.getImageURL(list[position].labourer.faceImg!!)
                                , holder.img_hd_labourer)
                        //查看大图
                        holder.img_hd_labourer.setOnClickListener(object : View.OnClickListener {
                            // Opens ImageViewPagerPop on a one-item list starting at index 0. The
                            // position is the one captured when this row was bound.
                            override fun onClick(v: View?) {
                                val bundle = Bundle()
                                bundle.putInt("currentCount", 0)
                                val imageList = ArrayList<String>()
                                imageList.add(list[position].labourer.faceImg!!)
                                bundle.putStringArrayList("imageList", imageList)

                                val intent = Intent(context, ImageViewPagerPop::class.java)
                                intent.putExtras(bundle)
                                context.startActivity(intent)
                            }
                        })
                    } catch (e: Exception) {
                        Logger.e(e, "ImageLoaderUtil Exception")
                    }

                    //设置状态图片
                    if (list[position].checkStatus == "0") {//待审核
                        // A checkStatus other than "0", "1" or "2" sets no icon.
                        holder.img_audit_status.setImageResource(R.mipmap.icon_wait)
                    } else if (list[position].checkStatus == "1") {//通过
                        holder.img_audit_status.setImageResource(R.mipmap.icon_pass)
                    } else if (list[position].checkStatus == "2") {//未通过
                        holder.img_audit_status.setImageResource(R.mipmap.icon_refuse)
                    }
                    //设置工种
                    var works = ""
                    if (list[position].labourer?.workType != null && list[position].labourer?.workType.isNullOrEmpty().not()) {
                        // Names are joined with no separator, so types "A" and "B" give "工种：AB".
                        // With no work types, only the label is shown.
                        for (i in 0..((list[position].labourer?.workType?.size ?: 0) - 1)) {
                            works += list[position].labourer.workType[i].name
                        }
                    }
                    holder.tv_gongzhong_labourer.text = "工种：" + works
                    //姓名
                    holder.tv_name_labourer.text = "姓名：" + (if (TextUtils.isEmpty(list[position].labourer?.name)) "" else list[position].labourer?.name)
                    //班组
                    if (list[position].ganger != null) {
                        //班组
                        holder.tv_banzhu_labourer.text="班组：${list[position].ganger?.name}"
                    }else{
                        // A row without a ganger shows "-" as its team.
                        holder.tv_banzhu_labourer.text="班组：-"
                    }
                    //电话
                    holder.tv_phone_labourer.text = "电话：" + (if (!TextUtils.isEmpty(list[position].labourer?.phone)) list[position].labourer?.phone else "")
                    //项目
                    holder.tvPro.text="项目：${list[position].program.programName}"
                    //选中按钮
                    if(curCheckStatus.equals("0")){
                        if(list[position].isSelect)
                            // isSelect is only reflected while curCheckStatus is "0".
                            holder.ivSelect.setImageResource(R.mipmap.choose_selected_quality)
                        else
                            holder.ivSelect.setImageResource(R.mipmap.choose_normal_quality)
                    }else{//抽检
                        // This icon ignores isSelect.
                        holder.ivSelect.setImageResource(R.mipmap.gengduo_spotcheck)
                    }





                }
            }
        } catch (e: Exception) {
            // The row is left partly bound up to the step that failed.
            Logger.e(e, "onMyBindViewHolder Exception")
        }

    }
}
