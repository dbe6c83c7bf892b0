/*
 * Builds a bottom popup for filtering measurement statistics: one list of article items, a
 * four-column grid of buildings and a two-thumb percentage slider. Calling init shows the host
 * activity's loading indicator and passes the handler to two ACMSummaryModel requests. The handler
 * puts each result into the matching adapter, or shows a toast and dismisses the popup on error.
 * Taps flip an item's isSelect flag. Reset clears every flag, and OK collects the ids of the
 * selected items and hands them to listener.
 */
package com.drarotor.artisan.tool.view.ACMSummary

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.guyj.BidirectionalSeekBar
import com.drarotor.artisan.R
import com.drarotor.artisan.tool.bean.ACMSummary.ACMPOPBuildBean
import com.drarotor.artisan.tool.bean.ACMSummary.ACMSummaryArticleBean
import com.drarotor.artisan.tool.model.ActualMeasurement.ACMSummaryModel
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.base.BaseRecyclerAdapter
import com.wusy.wusylibrary.view.FullyGridLayoutManager
import com.wusy.wusylibrary.view.FullyLinearLayoutManager

import java.util.ArrayList

import razerdp.basepopup.BasePopupWindow

class ACMAticleItemSearchPop(activity: BaseActivity) : BasePopupWindow(activity) {
    /**
     * Receives the selected ids when OK is tapped; while it is null, tapping OK does nothing.
     */
    public var listener: OnItemClickListener? = null;
    /**
     * Kotlin runs these initializers after the superclass constructor, so they rely on contentView
     * having been created by then from onCreateContentView.
     */
    var articleRecyclerView = contentView.findViewById<RecyclerView>(R.id.articleRecyclerView)
    var buildRecyclerVIew = contentView.findViewById<RecyclerView>(R.id.buildRecyclerVIew)
    var tvReset = contentView.findViewById<TextView>(R.id.tvReset)
    var tvOk = contentView.findViewById<TextView>(R.id.tvOk)
    var tvPresent = contentView.findViewById<TextView>(R.id.tvPresent)
    /**
     * The host activity, whose loading indicator init shows and the handler hides.
     */
    var mA: BaseActivity
    var seekBar: BidirectionalSeekBar;

    var articleAdapter: ArticleAdapter
    var buildAdapter: BuildAdapter;
    init {
        mA = activity;
        seekBar = contentView.findViewById(R.id.seekBar)
        setBlurBackgroundEnable(true)
        setPopupGravity(Gravity.BOTTOM)

        articleRecyclerView.layoutManager = FullyLinearLayoutManager(context)
        articleAdapter = ArticleAdapter(context)
        articleRecyclerView.adapter = articleAdapter
        // The selection is stored on the bean itself, so it persists in the list until reset or
        // until a new list replaces it.
        articleAdapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                (articleAdapter.getList()[position]).isSelect = !articleAdapter.getList()[position].isSelect
                articleAdapter.notifyDataSetChanged()
            }

            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {
            }

        })

        // Four columns, so for example seven buildings fill one full row and three cells of a
        // second row.
        buildRecyclerVIew.layoutManager = FullyGridLayoutManager(context, 4)
        buildAdapter = BuildAdapter(context)
        buildRecyclerVIew.adapter = buildAdapter
        buildAdapter.setOnRecyclerItemClickLitener(object : BaseRecyclerAdapter.onRecyclerItemClickLitener {
            override fun onRecyclerItemClick(view: RecyclerView.ViewHolder?, position: Int) {
                (buildAdapter.list[position]).isSelect = !buildAdapter.list[position].isSelect
                buildAdapter.notifyDataSetChanged()
            }

            override fun onRecyclerItemLongClick(view: RecyclerView.ViewHolder?, position: Int) {
            }

        })

        seekBar.setOnSeekBarChangeListener(object : BidirectionalSeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(star: Int, end: Int) {
                // The slider reports both ends, so start 20 and end 80 show as 20%~80%; these
                // values are only displayed and are not part of what OK reports.
                tvPresent.text="$star%~$end%"
            }
        })

        tvOk.setOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View) {
                // A selected building with a null buildId is still counted, added as an empty
                // string, so both lists keep one entry per selected item.
                var buildIds: ArrayList<String> = ArrayList<String>();
                for (build in buildAdapter?.list ?: ArrayList<ACMPOPBuildBean.DataBean>()) {
                    if(build.isSelect){
                        buildIds.add(build.buildId ?: "")
                    }
                }

                var articleIds: ArrayList<String> = ArrayList<String>();
                for (article in articleAdapter?.list ?: ArrayList<ACMSummaryArticleBean.DataBean>()) {
                    if(article.isSelect){
                        articleIds.add(article.articleItemId ?: "")
                    }
                }

                // The popup stays open after OK, since nothing here dismisses it.
                if(listener!= null)
                    listener!!.onItemClick(buildIds,articleIds)

            }

        })

        tvReset.setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View) {

                // Clears the flags in place and then redraws, leaving the loaded lists intact.
                for (build in buildAdapter?.list ?: ArrayList<ACMPOPBuildBean.DataBean>()) {
                    build.isSelect = false
                }
                buildAdapter.notifyDataSetChanged()

                for (article in articleAdapter?.list ?: ArrayList<ACMSummaryArticleBean.DataBean>()) {
                    article.isSelect = false
                }
                articleAdapter.notifyDataSetChanged()

            }

        })

    }

    /**
     * Receives the results of both model requests; a Handler created with no Looper argument is
     * bound to the thread that builds the popup.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // A null message is treated as code 1, the error case.
            when (msg?.what ?: 1) {
                0 -> {
                    // Both requests report with code 0, so the payload's type decides which
                    // adapter's list is replaced; a payload of any other type is ignored.
                    when (msg?.obj) {
                        is ACMPOPBuildBean -> {
                            val bean = msg?.obj as ACMPOPBuildBean;
                            buildAdapter.list = bean.data;
                            buildAdapter.notifyDataSetChanged();
                        }

                        is ACMSummaryArticleBean ->{
                            val bean = msg?.obj as ACMSummaryArticleBean;
                            articleAdapter.list = bean.data;
                            articleAdapter.notifyDataSetChanged();
                        }
                    }

                }
                1 -> {
                    // Any error closes the whole popup rather than showing a partial list.
                    Toast.makeText(context, "获取文件夹列表发生错误", Toast.LENGTH_SHORT).show()
                    dismiss()
                }
            }
            // Runs after every message, whatever its code or payload.
            mA.hideLoadImage();
        }
    }


    /**
     * Call after constructing the popup to load both lists; the same three ids are sent to both
     * requests.
     */
    public fun init(programId: String, articleId: String, comId: String) {
        mA.showLoadImage();
        val articleModel = ACMSummaryModel();
        articleModel.getAppActualMeasurementsStatisticGatherBuildList(handler, comId, programId, articleId)
        articleModel.getAppActualMeasurementsStatisticGatherArticle(handler, comId, programId, articleId);
    }

    /**
     * Slides the popup in vertically over 250 ms, which matches the bottom gravity set in the init
     * block.
     */
    override fun onCreateShowAnimation(): Animation {
        return getTranslateVerticalAnimation(1f, 0f, 250)
    }

    /**
     * The reverse of the show animation, again over 250 ms.
     */
    override fun onCreateDismissAnimation(): Animation {
        return getTranslateVerticalAnimation(0f, 1f, 250)
    }

    /**
     * Supplies the layout whose views the properties above look up.
     */
    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_article_item_search)
    }

    inner class ArticleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_name: TextView = itemView.findViewById(R.id.tv_name)
        val ivSelect:ImageView = itemView.findViewById(R.id.ivSelect)
    }

    inner class ArticleAdapter(context: Context) : BaseRecyclerAdapter<ACMSummaryArticleBean.DataBean>(context) {

        override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ArticleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_multiple_choice, parent, false))
        }

        /**
         * Fills a row with the item's name and a selected or normal check icon based on isSelect.
         */
        override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ArticleViewHolder) {
                val thisHolder = holder
                val item = list[position]
                if (item != null) {
                    thisHolder.tv_name.text = item.articleItemName.toString()
                    if (item.isSelect) {
                        thisHolder.ivSelect.setImageResource(R.mipmap.btn_choose_selected_tan);
                    } else {
                        thisHolder.ivSelect.setImageResource(R.mipmap.btn_choose_normal_tan);
                    }
                }
            }
        }

    }

    inner class BuildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv: TextView = itemView.findViewById(R.id.tv)
    }

    inner class BuildAdapter(context: Context) : BaseRecyclerAdapter<ACMPOPBuildBean.DataBean>(context) {

        override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return BuildViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_text_card, parent, false))
        }

        /**
         * Shows a selected building as a filled card with white text and an unselected one as a
         * bordered card with dark text.
         */
        override fun onMyBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is BuildViewHolder) {
                val thisHolder = holder
                val item = list[position]
                if (item != null) {
                    // The building number is written into the text followed by a fixed suffix.
                    thisHolder.tv.text = "${item.buildingNumber}号楼"
                    if (item.isSelect) {
                        thisHolder.tv.setBackgroundResource(R.drawable.border_msg_fill)
                        thisHolder.tv.setTextColor(Color.parseColor("#ffffff"))
                    } else {
                        thisHolder.tv.setBackgroundResource(R.drawable.border)
                        thisHolder.tv.setTextColor(Color.parseColor("#333333"))
                    }
                }
            }
        }

    }

    /**
     * OK passes the building ids first and the article item ids second; either list may be empty
     * when nothing of that kind is selected.
     */
    interface  OnItemClickListener{
        public fun onItemClick(buildIds: ArrayList<String>, articleIds: ArrayList<String>);
    }


}
