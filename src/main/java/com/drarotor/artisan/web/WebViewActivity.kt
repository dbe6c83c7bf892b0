/*
 * Screen that takes its title from the title extra and loads the url extra in a JavaScript-enabled
 * WebView; missing extras fall back to empty strings.
 */
package com.drarotor.artisan.web

import android.webkit.WebView
import android.webkit.WebViewClient
import com.drarotor.artisan.R
import com.wusy.wusylibrary.base.BaseActivity
import com.wusy.wusylibrary.view.TitleView

/**
 * 显示H5页面：extra url与title
 */
class WebViewActivity : BaseActivity() {
    override fun getContentViewId(): Int = R.layout.activity_webview

    override fun findView() {
    }

    override fun init() {
        findViewById<TitleView>(R.id.titleView).setTitle(intent.getStringExtra("title") ?: "").showBackButton(true, this).build()
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // a browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
