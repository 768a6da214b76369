/*
 * Hosts the home screen by putting a new Home4Fragment into the container in initView; the
 * activity keeps no state of its own.
 */
package com.fenlator.okra.ui.activity

import com.fenlator.okra.R
import com.fenlator.okra.base.BaseActivity
import com.fenlator.okra.ui.activity.home.Home4Fragment

class HomeActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.activity_home

    override fun initData() {
    }

    override fun initView() {
        supportFragmentManager.beginTransaction().replace(R.id.container, Home4Fragment.newInstance()).commit()
    }

    override fun start() {
    }
}
