/*
 * Shows the help layout under a "客服" toolbar whose back button closes the screen; nothing is
 * loaded.
 */
package com.fenlator.okra.ui.activity

import com.fenlator.okra.R
import com.fenlator.okra.base.BaseActivity

class CustomerServiceActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.activity_help_show

    override fun initData() {
    }

    override fun initView() {
        setTop("客服")
    }

    override fun start() {
    }
}
