/*
 * Shows one project's details and lets the user edit the project or change its participants. init
 * reads programId from the extras, shows the loading image and asks ProgramModel for details,
 * which come back through handler. initView then fills every label and requests a QR image for the
 * project. Tapping ll_more opens CreateProActivity with request code 618, and an OK result there
 * reloads the details. Tapping tvPerson requests the company's employees, and the reply goes to
 * empHandler.
 */
package com.drarotor.artisan.home.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.drarotor.artisan.app.LoginBeanUtil
import com.drarotor.artisan.home.bean.ProgramDetailMoreBean
import com.drarotor.artisan.home.model.ProgramModel
import com.drarotor.artisan.pop.RightSelectPop
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.OkHttpUtil
import com.wusy.wusylibrary.view.TitleView

import java.text.DecimalFormat

class ProgramDetailMoreActivity:BaseActivity() {

    //项目编号
    var programId = ""
    //model
    lateinit var model: ProgramModel
    //数据bean
    var bean: ProgramDetailMoreBean? = null
    //选人popuwindow
    var popPerson:RightSelectPop? = null
    //选中的人员
    var participantNames:ArrayList<String> = arrayListOf<String>()

    @SuppressLint("SetTextI18n")
    override fun init() {
        // Sets the screen title and enables the back button, which uses this activity.
        findViewById<TitleView>(R.id.titleView).setTitle("项目管理")
                .showBackButton(true,this).build()
        model = ProgramModel()
        // If the extra is missing, the id is an empty string, and it is still sent to the model.
        programId = intent.extras?.getString("programId") ?:""
        // Both branches of handler call hideLoadImage, so every request started here should end
        // with a message to handler.
        showLoadImage()
        model.getProgramDeatilMore(handler,programId)

        findViewById<LinearLayout>(R.id.ll_more).setOnClickListener {
             val intent = Intent()
            intent.setClass(this, CreateProActivity::class.java)
            val bundle = Bundle()
            // Passes the last loaded bean, which is still null if the detail request has not
            // returned yet.
            bundle.putSerializable("bean", bean)
            bundle.putString("programId", programId)
            intent.putExtras(bundle)
            // The request code 618 is matched in onActivityResult to trigger a reload.
            startActivityForResult(intent, 618)
        }

        findViewById<TextView>(R.id.tvPerson).setOnClickListener {
            //查公司人员
            showLoadImage()
            // comId comes from the stored employee login data and is empty when that data or its
            // comId is absent.
            val bean = LoginBeanUtil(this).getEmployeeBean()
            val comId = bean?.comId ?:""
            model.getEmployeeList(empHandler,comId)
        }

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_prodetail_more
    }

    override fun findView() {

    }

    /* 加载子页面 */
    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message is treated like what 1, so it shows a toast reading "null".
            when(msg?.what ?: 1){
                0->{
                    hideLoadImage()
                    // Assumes a what-0 message carries a ProgramDetailMoreBean; any other payload
                    // makes the cast throw.
                    bean = msg?.obj as ProgramDetailMoreBean
                    initView(bean!!)
                }
                1->{
                    hideLoadImage()
                    showToast(msg?.obj.toString())
                }
            }
        }
    }

    /**
     * Fills each label from bean.data, showing an empty value for each missing field. Status codes
     * "0" to "2" show a matching icon. Code "3", code "4" and unknown codes hide the icon.
     */
    @SuppressLint("SetTextI18n")
    private fun initView(bean: ProgramDetailMoreBean) {
        //标题
        findViewById<TextView>(R.id.tvTitle).setText((bean?.data?.locationName ?:"")+"-"+(bean?.data?.programName ?:""))
        //状态
        when(bean?.data?.programStatus){
            "0"->{
                findViewById<TextView>(R.id.tvStatus).setText("状态：待建")
                findViewById<ImageView>(R.id.ivStatus).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivStatus).setImageResource(R.mipmap.icon_state_prepare)
            }
            "1"->{
                findViewById<TextView>(R.id.tvStatus).setText("状态：进行中")
                findViewById<ImageView>(R.id.ivStatus).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivStatus).setImageResource(R.mipmap.icon_state_ongoing)
            }
            "2"->{
                findViewById<TextView>(R.id.tvStatus).setText("状态：完成")
                findViewById<ImageView>(R.id.ivStatus).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivStatus).setImageResource(R.mipmap.icon_state_over)
            }
            "3"->{
                findViewById<TextView>(R.id.tvStatus).setText("状态：竣工待结算")
                // For this status and the ones after it, the icon is hidden rather than left
                // showing the image set earlier.
                findViewById<ImageView>(R.id.ivStatus).visibility = View.GONE
            }
            "4"->{
                findViewById<TextView>(R.id.tvStatus).setText("状态：延期")
                findViewById<ImageView>(R.id.ivStatus).visibility = View.GONE
            }
            else ->{
                findViewById<TextView>(R.id.tvStatus).setText("状态：未知")
                findViewById<ImageView>(R.id.ivStatus).visibility = View.GONE
            }
        }
        //甲方
        findViewById<TextView>(R.id.tvJF).setText("甲方："+(bean?.data?.partyaName ?:""))
        //项目面积
        findViewById<TextView>(R.id.tvArea).setText("项目面积："+(bean?.data?.area ?: ""))
        //项目地点
        findViewById<TextView>(R.id.tvLocation).setText("项目地点："+(bean?.data?.locationName ?: "")+" - "+(bean?.data?.address ?:""))
        //其他参与人
        findViewById<TextView>(R.id.tvPerson).setText(Html.fromHtml("其他参与人："+bean?.data?.participantNames.toString().replace("[","").replace("]","") +"   <font color='#56D7BE'>+</font>"))
        // Keeps the loaded names as the current selection. A null list becomes empty, and a list
        // of any other type makes the cast fail.
        participantNames = (bean?.data?.participantNames as ArrayList<String>?) ?: arrayListOf<String>()
        //项目金额
        findViewById<TextView>(R.id.tvMoney).setText("项目金额："+ formatMoney(bean?.data?.money?.toDouble() ?:0.00))
        //预算总成本
        findViewById<TextView>(R.id.tvBudget).setText("预算总成本："+(bean?.data?.totalBudgetCost ?: ""))
        //计税方法
        findViewById<TextView>(R.id.tvMethod).setText("计税方法："+when(bean?.data?.rateType ?:"0"){
            "1" -> "简易计税(3%)"
            else -> "一般计税(10%)"
        })
        //开工时间
        findViewById<TextView>(R.id.tvStartTime).setText("开始时间："+(bean?.data?.startTime ?:""))
        //竣工时间
        findViewById<TextView>(R.id.tvEndTime).setText("竣工时间："+(bean?.data?.endTime ?:""))
        //项目管理方式
        findViewById<TextView>(R.id.tvProManagerMethod).setText("项目管理方式："+when(bean?.data?.signType ?: "0"){
            "1" -> "人脸"
            "2" -> "身份证"
            else -> "人脸身份证同刷"
        })

        //生成二维码
        OkHttpUtil.getInstance().asynGet(UrlForOkhttp.getQRData("programId"+intent.extras?.getString("programId")),ProgramDetailMoreActivityInitViewClosure(this))

    }


    /**
     * 将double转换为string 带千分位
     */
    fun formatMoney(data: Double): String {
        // The pattern has no required integer digit, so zero would format as ".00". This branch
        // returns "0.00" instead.
        if (data == 0.00) {
            return "0.00"
        }
        // For example, 1234567.5 becomes "1,234,567.50" and 0.5 becomes ".50".
        val df = DecimalFormat("#,###.00")
        return df.format(data)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled edit leaves the shown data unchanged.
        when(resultCode){
            Activity.RESULT_OK ->{
                when(requestCode){
                    618 ->{
                        //重新刷新
                        showLoadImage()
                        // Reads the id from the launching intent again instead of from the field.
                        // Both come from the same extra.
                        val programId = intent.extras?.getString("programId") ?:""
                        model.getProgramDeatilMore(handler,programId)
                    }
                }
            }
        }
    }

    /**
     * 查询本公司人员
     */
    val empHandler: Handler = ProgramDetailMoreActivityEmpHandlerClosure(this)
}
