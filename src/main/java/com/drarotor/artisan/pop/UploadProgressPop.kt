/*
 * Shows a centred popup with a blurred background that counts an upload percentage and then
 * switches to a complete or failure panel. startAnim runs a background loop that advances count
 * every 100 ms on the UI thread. setProgressCount ends that loop by pushing count to 100 or more,
 * or below 0. When the loop ends, the matching panel appears and, 500 ms later, the listener hears
 * success or faild.
 */
package com.drarotor.artisan.pop

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.drarotor.artisan.R
import razerdp.basepopup.BasePopupWindow

class UploadProgressPop(var mA: Activity) : BasePopupWindow(mA) {

    private lateinit var llLoading: LinearLayout // 加载中
    private lateinit var llComplete: LinearLayout// 加载完成
    private lateinit var llFailure: LinearLayout// 加载失败
    private lateinit var tvProgress: TextView
    private lateinit var progressBar: ProgressBar// 进度条
    var count = 0 // 进度
    var isLoading = true// 是否加载中
    var isSelect = false// 是否选中
    var listener: OnProgressListener? = null// 进度回调
    /**
     * The JvmName stops this from clashing on the JVM with the setter generated for the listener
     * property, which has the same signature.
     */
    @JvmName("setListenerFun") fun setListener(listener: OnProgressListener?) { this.listener = listener }
    var disListener: OnDismissListener? = null
    init {
        tvProgress = contentView.findViewById(R.id.tvProgress)
        progressBar = contentView.findViewById(R.id.upgrade_progressbar)
        llComplete = contentView.findViewById(R.id.ll_complete)
        llLoading = contentView.findViewById(R.id.llLoading)
        llFailure = contentView.findViewById(R.id.ll_failure)
        setBlurBackgroundEnable(true)
        setPopupGravity(Gravity.CENTER)
    }
    interface OnProgressListener{
        fun success()
        fun faild()
    }
    interface OnDismissListener{
        fun onDismiss()
    }
    fun startAnim(){
        val thread = Thread(Runnable {
            // 加载中循环执行
            while (isLoading) {
                Thread.sleep(100)// 延时0.1秒
                mA.runOnUiThread {
                    // 进度条进度变化
                    tvProgress.text = "${if (count == 99) count else count++}%"
                    progressBar.progress = count
                }
                // 进度达到100停止标识
                if (count >= 100) {
                    isLoading = false
                }
                // A negative count, set through setProgressCount, ends the loop and leads to the
                // failure panel and the faild callback.
                if (count < 0){
                    isLoading = false
                }
            }
            // 进度完毕 or 异常 更新UI
            mA.runOnUiThread {
                // After setProgressCount(100), one more tick may raise count to 101, which still
                // counts as complete.
                if (count>=100){
                    llComplete.visibility = View.VISIBLE
                    llLoading.visibility = View.GONE
                    llFailure.visibility = View.GONE
                }else{
                    llFailure.visibility = View.VISIBLE
                    llLoading.visibility = View.GONE
                    llComplete.visibility = View.GONE
                }
            }

            Thread.sleep(500)// 延时0.5秒
            mA.runOnUiThread {
                if (count >= 100) {
                    listener?.success()
                } else {
                    listener?.faild()
                }
            }
        })
        thread.start()
    }

    /**
     * 根据百分比设置进度
     */
    fun setProgressCount(count:Int){
        // Values of 100 or more end a running loop as success and negatives end it as failure.
        // Values in between move the point the automatic count continues from.
        this.count = count
    }

    override fun onCreateShowAnimation(): Animation {
        return getDefaultAlphaAnimation(true)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getDefaultAlphaAnimation(false)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_upload_progress)
    }

    override fun onOutSideTouch(): Boolean {
        return false
    }

    override fun dismiss() {
        super.dismiss()
        // disListener is notified after the base class dismiss has run.
        disListener?.onDismiss()
    }


}
