/*
 * Shows a grid of picked images in which a tile flagged isDefault is the add button and every
 * other tile shows a photo from a local file, an in-memory bitmap or a remote image id. Tapping
 * the add tile tells the listener and then asks CameraUtil to start capture on the held activity,
 * so util and activity must be set first. Tapping a photo opens ImageViewPagerPop on it. Tapping
 * delete tells the listener, removes the item, may restore the add tile and refreshes the whole
 * grid.
 */
package com.drarotor.artisan.tool.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.app.CameraUtil
import com.drarotor.artisan.pop.ImageViewPagerPop
import com.drarotor.artisan.tool.bean.ImageRecBean
import com.drarotor.artisan.tool.view.ImageRecViewHolder
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.util.ImageLoaderUtil

class ImageRecAdapter(context: Context):BaseRecyclerAdapter<ImageRecBean>(context) {

    var util:CameraUtil?=null
    var activity:Activity?=null
    //是否只允许通过相机
    var isOnlyCamera = true
    //是否允许删除
    var isCanDelete = true
    var listener:onGotoCaptureRawListener?=null
    /**
     * Each setter has its own JVM name because the var above already compiles to a setter with the
     * same signature; Kotlin callers still write setUtil(...).
     */
    @JvmName("setUtilFun") fun setUtil(util: CameraUtil?) { this.util = util }
    @JvmName("setActivityFun") fun setActivity(activity: Activity?) { this.activity = activity }
    @JvmName("setOnlyCameraFun") fun setOnlyCamera(isOnlyCamera: Boolean) { this.isOnlyCamera = isOnlyCamera }
    @JvmName("setListenerFun") fun setListener(listener: onGotoCaptureRawListener?) { this.listener = listener }

    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        return ImageRecViewHolder(LayoutInflater.from(context).inflate(R.layout.item_imgrec,parent,false))
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is ImageRecViewHolder){
            // The add tile hides the delete icon, and a tap on it does nothing unless both
            // activity and util are set.
            if (list[position].isDefault){
                holder.tvDefault.visibility = View.VISIBLE
                holder.tvDefault2.visibility = View.VISIBLE
                holder.ivDelete.visibility = View.GONE
                holder.ivDefault.setOnClickListener(View.OnClickListener {
                    if (activity != null && util != null){
                        if (listener!=null){
                            listener!!.goto_(this)
                        }
                        util!!.gotoCaptureRaw(activity!!,isOnlyCamera)
                    }
                })
                holder.ivDefault.setImageResource(R.mipmap.icon_camera_material1)
            }else{
                holder.tvDefault.visibility = View.GONE
                holder.tvDefault2.visibility = View.GONE
                holder.ivDelete.visibility = View.VISIBLE
                // Sources are tried in order: the file is decoded from disk, else the held bitmap
                // is shown, else imgId is loaded over the network through UrlForOkhttp.
                if (list[position].file!=null){
                    val filePicPath = list[position].file?.path?:""
                    holder.ivDefault.setImageBitmap(BitmapFactory.decodeFile(filePicPath))
                }else if (list[position].imgBitmap != null){
                    list[position].imgBitmap?.run {
                        holder.ivDefault.setImageBitmap(this)
                    }
                }else{
                    ImageLoaderUtil.getInstance(context).loadingImage(UrlForOkhttp.getImageURL(list[position].imgId),holder.ivDefault)
                }
                // Both lists skip the add tile and hold one entry per photo, in list order; a
                // photo with no file adds an empty path.
                val fileStrList = ArrayList<String>()
                list.forEach {
                    if (!it.isDefault){
                        fileStrList.add(it.file?.path?:"")
                    }
                }
                val imageList = ArrayList<String>()
                list.forEach {
                    if (!it.isDefault){
                        imageList.add(it.imgId)
                    }
                }
                holder.ivDefault.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent = Intent()
                        intent.setClass(context, ImageViewPagerPop::class.java)
                        val bundle = Bundle()
                        bundle.putInt("currentCount", position)
                        // The viewer gets image ids when there are no photos or the first photo
                        // has no file, and local paths otherwise; for example [remote, local]
                        // sends imageList.
                        if (fileStrList.isEmpty()||fileStrList[0]==""){
                            bundle.putStringArrayList("imageList", imageList)
                        }else {
                            bundle.putStringArrayList("fileStrList", fileStrList)
                        }
                        intent.putExtras(bundle)
                        context.startActivity(intent)
                    }
                })
                holder.ivDelete.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Here the listener gets the index before the item leaves the list.
                        if (listener != null) {
                            listener?.remove(position)
                        }
                        list.remove(list[position])
                        //删除后不足上限时补回添加按钮
                        if (list.count() == 19 && !list[18].isDefault){
                            val bean = ImageRecBean()
                            bean.isDefault = true
                            list.add(bean)
                        }
                        notifyDataSetChanged()
                    }
                })
            }
            // Runs after both branches and overrides the delete icon visibility set there, hiding
            // it for the add tile or whenever isCanDelete is false.
            if (!isCanDelete||list[position].isDefault){
                holder.ivDelete.visibility = View.GONE
            }else{
                holder.ivDelete.visibility = View.VISIBLE
            }
        }
    }

    /**
     * goto_ fires from the add tile before capture starts, and remove fires with the tapped
     * position on delete.
     */
    interface onGotoCaptureRawListener{
        fun goto_(adapter: ImageRecAdapter)
        fun remove(index: Int)
    }
}
