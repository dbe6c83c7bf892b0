/*
 * Runs as an activity that pages through zoomable PhotoView images with a ViewPager, and shows
 * "(current/total)" in the title bar. It reads a start index and one or both path lists from the
 * intent extras: imageList entries are turned into network URLs and loaded through
 * ImageLoaderUtil, while fileStrList entries are decoded from local files. Every page view is
 * built up front in init and kept in pageview, and the PagerAdapter only attaches and detaches
 * those stored views. A page-change listener keeps the title in step with the visible page.
 */
package com.drarotor.artisan.pop

import android.graphics.BitmapFactory
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.LinearLayout
import com.bm.library.PhotoView
import com.zaltarix.pad.data.net.http.UrlForOkhttp
import com.drarotor.artisan.R
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.util.ImageLoaderUtil
import com.wusy.wusylibrary.view.TitleView
import java.util.ArrayList

/**
 * description：放大查看的图片pop，支持两种类型，一种请求网络，一种加载本地
 */
class ImageViewPagerPop : BaseActivity() {
    /**
     * Zero-based index of the page to open first. The title shows it plus one.
     */
    private var currentCount: Int = 0
    /**
     * Holds every page view, built once in init. The adapter indexes into it by position.
     */
    private var pageview: ArrayList<View> = ArrayList()
    private var imgList: ArrayList<String>? = null
    private var fileStrList: ArrayList<String>? = null
    override fun getContentViewId(): Int {
        return R.layout.activity_imagesearch
    }

    override fun findView() {

    }

    override fun init() {
        // If the extra is missing, this falls back to the first page.
        currentCount = intent.extras?.getInt("currentCount") ?: 0
        imgList = intent.extras?.getStringArrayList("imageList")
        fileStrList = intent.extras?.getStringArrayList("fileStrList")
        imgList?.let {
            // The total comes from imageList when it is present, and otherwise from fileStrList.
            // For example, currentCount 2 with five images gives "(3/5)".
            findViewById<TitleView>(R.id.titleView).setTitle("(${currentCount + 1}/${it.size})").showBackButton(true, this).build()
        } ?: fileStrList?.let {
            findViewById<TitleView>(R.id.titleView).setTitle("(${currentCount + 1}/${it.size})").showBackButton(true, this).build()
        }
        // When both lists are supplied, the network pages are added before the local ones.
        imgList?.forEach { list ->
            val imageView = PhotoView(this)
            imageView.enable()
            // Each stored string is passed through UrlForOkhttp.getImageURL before loading, so the
            // extra holds paths or keys, not ready URLs.
            ImageLoaderUtil.getInstance(this).loadingImage(UrlForOkhttp.getImageURL(list), imageView)
            pageview.add(imageView)
        }
        fileStrList?.forEach {
            val imageView = PhotoView(this)
            imageView.enable()
            imageView.setImageBitmap(BitmapFactory.decodeFile(it))
            pageview.add(imageView)
        }
        // The page object is the view itself, so isViewFromObject compares references,
        // instantiateItem adds the stored view, and destroyItem removes it. No views are
        // recreated.
        val mPagerAdapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return pageview.size
            }

            override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
                return arg0 === arg1
            }

            override fun destroyItem(arg0: View, arg1: Int, arg2: Any) {
                (arg0 as ViewPager).removeView(pageview[arg1])
            }

            override fun instantiateItem(arg0: View, arg1: Int): Any {
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                (arg0 as ViewPager).addView(pageview[arg1], params)
                return pageview[arg1]
            }
        }
        findViewById<ViewPager>(R.id.viewPager).adapter = mPagerAdapter
        // The start page is set after the adapter, because ViewPager ignores setCurrentItem while
        // it has no adapter.
        findViewById<ViewPager>(R.id.viewPager).currentItem = currentCount
        //监听ViewPager里图片的切换
        findViewById<ViewPager>(R.id.viewPager).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            // p0 is zero-based, so it is shown plus one, using the same list choice as the initial
            // title.
            override fun onPageSelected(p0: Int) {
                imgList?.let {
                    findViewById<TitleView>(R.id.titleView).setTitle("(${p0 + 1}/${it.size})")
                } ?: fileStrList?.let {
                    findViewById<TitleView>(R.id.titleView).setTitle("(${p0 + 1}/${it.size})")
                }

            }
        })
    }

}
