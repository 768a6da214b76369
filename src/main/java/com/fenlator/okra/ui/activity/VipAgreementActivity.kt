/*
 * Shows the membership agreement in a WebView. initView styles the toolbar, makes back call
 * finish() and configures the WebView; start then loads the address AgreementUtil.getVipAgreement
 * picks from the app's name. VipExchangeCodeActivity repeats this setup with another title and
 * address.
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
class VipAgreementActivity : BaseActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_clause
    }

    override fun initView() {
        findViewById<TextView>(R.id.toolbar_title).text = "会员协议"
        findViewById<ImageButton>(R.id.toolbar_left_image_back)?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.black_back2))
        findViewById<TextView>(R.id.toolbar_title).setTextColor(ContextCompat.getColor(this,R.color.black))
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        findViewById<ImageButton>(R.id.toolbar_left_image_back).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.toolbar_left_image_back).click {
            finish()
        }
        // The page is laid out at its own viewport width and zoomed out to fit; pinch zoom works
        // but no on-screen zoom buttons are drawn.
        val webSettings: WebSettings = findViewById<WebView>(R.id.webview).settings
        webSettings.domStorageEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(true);
        webSettings.builtInZoomControls = true;
        webSettings.displayZoomControls = false;
        // A cached copy is used even when expired, and the network only when nothing is cached, so
        // an edited agreement page can stay out of view until the cache is cleared.
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webSettings.allowFileAccess = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.loadsImagesAutomatically = true
        webSettings.defaultTextEncodingName = "utf-8"
        // From here several settings are assigned again with the same values as above; when
        // changing one, change both, since the later assignment is the one that holds.
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.javaScriptEnabled = true; // 设置使用够执行JS脚本
        webSettings.setSupportZoom(true);
        webSettings.builtInZoomControls = true;
        webSettings.useWideViewPort = true;
        webSettings.loadWithOverviewMode = true;  // 缩放至屏幕的大小
        webSettings.setAppCacheEnabled(true);// 设置出现缓存
        webSettings.domStorageEnabled = true;   // 设置DOM storage API的使用
        webSettings.loadsImagesAutomatically = true;  // 加载图片
        webSettings.mediaPlaybackRequiresUserGesture = false;
    }

    override fun initData() {
    }

    override fun start() {
        // WebView settings affect only loads made after they are set, so this load relies on
        // initView having configured the view; an unmatched app name still yields the default
        // address.
        findViewById<WebView>(R.id.webview).loadUrl(AgreementUtil.getVipAgreement(this));
    }
}
