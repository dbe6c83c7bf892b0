/*
 * Works like ImageRecAdapter but uses the small item layout and shows photos only from a local
 * file or a held bitmap. Tapping the add tile shows the activity's loading indicator, tells the
 * listener, then starts capture through CameraUtil. Tapping a photo always sends local paths to
 * ImageViewPagerPop. Delete removes the item, restores the add tile when five photos remain, and
 * only then tells the listener.
 */
package com.drarotor.artisan.tool.presenter

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.drarotor.artisan.R
import com.drarotor.artisan.app.CameraUtil
import com.drarotor.artisan.pop.ImageViewPagerPop
import com.drarotor.artisan.tool.bean.ImageRecBean
import com.drarotor.artisan.tool.view.ImageRecViewHolder
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter

class ImageRecAdapterSmall(context: Context):BaseRecyclerAdapter<ImageRecBean>(context) {

    var util:CameraUtil?=null
    /**
     * Typed as BaseActivity so the add tile can call showLoadImage on it before capture.
     */
    var activity:BaseActivity?=null
    //是否只允许通过相机
    var isOnlyCamera = true
    var listener:onGotoCaptureRawListener?=null

    override fun onMyCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        return ImageRecViewHolder(LayoutInflater.from(context).inflate(R.layout.item_imgrec_small,parent,false))
    }

    override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is ImageRecViewHolder){
            if (list[position].isDefault){
                holder.tvDefault.visibility = View.VISIBLE
                holder.tvDefault2.visibility = View.VISIBLE
                holder.ivDelete.visibility = View.GONE
                holder.ivDefault.setOnClickListener(View.OnClickListener {
                    // Nothing happens unless both activity and util are set; the loading indicator
                    // is shown before the listener call and capture.
                    if (activity != null && util != null){
                        activity!!.showLoadImage()
                        if (listener!=null){
                            listener!!.goto_(this)
                        }
                        util!!.gotoCaptureRaw(activity!!,isOnlyCamera)
                    }
                })
                holder.ivDefault.setImageResource(R.mipmap.btn_add_pic_popup)
            }else{
                holder.tvDefault.visibility = View.GONE
                holder.tvDefault2.visibility = View.GONE
                holder.ivDelete.visibility = View.VISIBLE
                if (list[position].file!=null){
                    val filePicPath = list[position].file?.path?:""
                    holder.ivDefault.setImageBitmap(BitmapFactory.decodeFile(filePicPath))
                }else{
                    list[position].imgBitmap?.run {
                        holder.ivDefault.setImageBitmap(this)
                    }
                }
                // Skips the add tile; a photo with no file adds an empty path, which is still sent
                // to the viewer.
                val fileStrList = ArrayList<String>()
                list.forEach {
                    if (!it.isDefault){
                        fileStrList.add(it.file?.path?:"")
                    }
                }
                holder.ivDefault.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent = Intent()
                        intent.setClass(context, ImageViewPagerPop::class.java)
                        val bundle = Bundle()
                        bundle.putInt("currentCount", position)
                        bundle.putStringArrayList("fileStrList", fileStrList)
                        intent.putExtras(bundle)
                        context.startActivity(intent)
                    }
                })
                holder.ivDelete.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        list.remove(list[position])
                        //删除后不足上限时补回添加按钮
                        if (list.count() == 5 && !list[4].isDefault){
                            val bean = ImageRecBean()
                            bean.isDefault = true
                            list.add(bean)
                        }
                        // The listener sees the list only after the removal and any re-added add
                        // tile, but it still gets the tapped position.
                        if (listener != null) {
                            listener?.remove(position)
                        }
                        notifyDataSetChanged()
                    }
                })
            }
        }
    }

    /**
     * goto_ fires from the add tile after the loading indicator is shown, and remove fires after
     * the list has changed.
     */
    interface onGotoCaptureRawListener{
        fun goto_(adapter: ImageRecAdapterSmall)
        fun remove(index: Int)
    }
}
