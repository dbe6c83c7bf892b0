/*
 * Delivers home-screen results to the view on the thread whose Looper was current when the handler
 * was built, because the no-argument Handler constructor binds to that Looper. Senders post a
 * Message with what 0 and a count or summary bean in obj. handleMessage picks the showView
 * overload that matches the bean's runtime type, then hides the loading indicator.
 */
package com.drarotor.artisan.home.presenter

import android.os.Handler
import android.os.Message

import com.drarotor.artisan.home.bean.ActualMeasurementsReportCountBean
import com.drarotor.artisan.home.bean.HealthDayBean
import com.drarotor.artisan.home.bean.InspectionReportCountBean
import com.drarotor.artisan.home.bean.PlanCountBean
import com.drarotor.artisan.home.bean.ProgramAttendanceSummaryBean
import com.drarotor.artisan.home.bean.WorkWarnCountBean
import com.orhanobut.logger.Logger

import java.lang.ref.WeakReference

class HomeHandler(presenter: HomePresenter) : Handler(){

    /**
     * The presenter is held weakly so a queued message does not keep it, and its view, reachable;
     * once the presenter is collected, get() returns null and the message is dropped without
     * hiding loading.
     */
    private val mPresenterReference: WeakReference<HomePresenter> = WeakReference(presenter)


    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val presenter = mPresenterReference.get()
        if (presenter != null){
            val obj = msg.obj
            // Only what == 0 shows data; any other code skips to hideLoading alone.
            when(msg.what){
                0->{
                    // Dispatch is by runtime type so each branch calls its own showView overload;
                    // an obj of any other type, or null, shows nothing but still ends loading.
                    when(obj){
                        is ActualMeasurementsReportCountBean->{
                            // A failing showView is logged instead of thrown out of the Looper, so
                            // hideLoading below still runs.
                            try {
                                presenter.getView().showView(obj)
                            }catch (e:Exception){
                                Logger.e("HomeHandler发生错误",e)
                            }
                        }
                        is InspectionReportCountBean->{
                            try {
                                presenter.getView().showView(obj)
                            }catch (e:Exception){
                                Logger.e("HomeHandler发生错误",e)
                            }
                        }
                        is ProgramAttendanceSummaryBean->{
                            try {
                                presenter.getView().showView(obj)
                            }catch (e:Exception){
                                Logger.e("HomeHandler发生错误",e)
                            }
                        }
                        is PlanCountBean->{
                            try {
                                presenter.getView().showView(obj)
                            }catch (e:Exception){
                                Logger.e("HomeHandler发生错误",e)
                            }
                        }
                        is HealthDayBean->{
                            try {
                                presenter.getView().showView(obj)
                            }catch (e:Exception){
                                Logger.e("HomeHandler发生错误",e)
                            }
                        }
                        is WorkWarnCountBean->{
                            try {
                                presenter.getView().showView(obj)
                            }catch (e:Exception){
                                Logger.e("HomeHandler发生错误",e)
                            }
                        }
                    }
                }
            }
            // This runs after every message that reaches a live presenter, whatever its what code;
            // failures here are ignored without logging.
            try {
                presenter.getView().hideLoading()
            }catch (e:Exception){

            }
        }
    }
}
