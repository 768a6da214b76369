/*
 * Shows an agreement in a WebView under a titled toolbar. initView reads label and start reads
 * address, so PrivateActivity reuses the whole screen by overriding only those two.
 */
package com.fenlator.okra.ui.activity

import android.webkit.WebView
import com.fenlator.okra.R
import com.fenlator.okra.base.BaseActivity
import com.fenlator.okra.utils.AgreementUtil

/**
 * 注册协议 in a WebView; PrivateActivity shows 隐私协议 the same way.
 */
open class ClauseActivity : BaseActivity() {
    open val label = "注册协议"

    open fun address() = AgreementUtil.getClause(this)

    override fun layoutId(): Int = R.layout.activity_clause

    override fun initData() {
    }

    override fun initView() {
        setTop(label)
    }

    override fun start() {
        findViewById<WebView>(R.id.webview).loadUrl(address())
    }
}
