package com.drarotor.artisan.web

import android.webkit.WebView
import android.webkit.WebViewClient
import com.drarotor.artisan.R
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.TitleView

/**
 * H5页面：extras url（页面地址）、title（标题）
 */
class WebViewActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_webview
    }

    override fun findView() {
    }

    override fun init() {
        findViewById<TitleView>(R.id.titleView).setTitle(intent.extras?.getString("title") ?: "").showBackButton(true, this).build()
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.extras?.getString("url") ?: "")
    }
}
