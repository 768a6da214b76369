/*
 * Shows the redemption-code agreement in a WebView, with the same back-to-finish button and
 * WebView settings as VipAgreementActivity, then start loads AgreementUtil.getVipExchangeCode.
 * Unlike that screen, the title colour is never set, so it keeps whatever the layout gives it.
 */
package com.fenlator.okra.ui.activity

import android.view.View
import android.webkit.WebSettings
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toolbar
import android.webkit.WebView

import androidx.core.content.ContextCompat

import com.fenlator.okra.R
import com.fenlator.okra.base.BaseActivity
import com.fenlator.okra.utils.AgreementUtil
import com.wudao.supersend.top.click

@Suppress("DEPRECATION")
class VipExchangeCodeActivity : BaseActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_clause
    }

    override fun initView() {
        findViewById<TextView>(R.id.toolbar_title).text = "兑换码协议"
        findViewById<ImageButton>(R.id.toolbar_left_image_back)?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.black_back2))
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        findViewById<ImageButton>(R.id.toolbar_left_image_back).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.toolbar_left_image_back).click {
            finish()
        }
        // These settings govern only loads started after they are applied, so they must stay ahead
        // of the loadUrl call in start.
        val webSettings: WebSettings = findViewById<WebView>(R.id.webview).settings
        webSettings.domStorageEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(true);
        webSettings.builtInZoomControls = true;
        webSettings.displayZoomControls = false;
        // Stale cached pages win over fetching; the network is reached only on a cache miss.
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webSettings.allowFileAccess = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.loadsImagesAutomatically = true
        webSettings.defaultTextEncodingName = "utf-8"
        // Several of the following lines reassign values already set above, so an edit to one of a
        // pair is overridden by the later line.
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.javaScriptEnabled = true; // 设置使用够执行JS脚本
        webSettings.setSupportZoom(true);
        webSettings.builtInZoomControls = true;
        webSettings.useWideViewPort = true;
        webSettings.loadWithOverviewMode = true;  // 缩放至屏幕的大小
        webSettings.setAppCacheEnabled(true);// 设置出现缓存
        webSettings.domStorageEnabled = true;   // 设置DOM storage API的使用
        webSettings.loadsImagesAutomatically = true;  // 加载图片
        // Media in the page may begin playing without a tap.
        webSettings.mediaPlaybackRequiresUserGesture = false;
    }

    override fun initData() {
    }

    override fun start() {
        findViewById<WebView>(R.id.webview).loadUrl(AgreementUtil.getVipExchangeCode(this));
    }
}
