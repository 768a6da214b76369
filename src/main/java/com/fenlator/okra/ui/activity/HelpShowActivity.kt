/*
 * Shows a static help screen whose content comes from its layout. initView restyles the shared
 * toolbar with a white background, black title and dark back icon, and wires the back button;
 * initData and start are empty.
 */
package com.fenlator.okra.ui.activity

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toolbar

import androidx.core.content.ContextCompat

import com.fenlator.okra.R
import com.fenlator.okra.base.BaseActivity
import com.fenlator.okra.utils.IntentUtil
import com.wudao.supersend.top.click

class HelpShowActivity : BaseActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_help_show
    }

    override fun initView() {


        // Safe calls here mean a layout lacking these toolbar views is skipped rather than failing
        // on these lines.
        findViewById<ImageButton>(R.id.toolbar_left_image_back)?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.black_back2))
        findViewById<Toolbar>(R.id.toolbar)?.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        findViewById<TextView>(R.id.toolbar_title)?.text = "使用帮助"
        findViewById<TextView>(R.id.toolbar_title)?.setTextColor(ContextCompat.getColor(this, R.color.black))
        findViewById<ImageButton>(R.id.toolbar_left_image_back)?.visibility = View.VISIBLE
        // Back hands navigation to IntentUtil.goActivity with HomeActivity as the target instead
        // of calling finish(), so where the user lands is decided there.
        findViewById<ImageButton>(R.id.toolbar_left_image_back).click {
            IntentUtil.get().goActivity(this, HomeActivity::class.java)
        }

    }

    override fun initData() {

    }

    override fun start() {
    }
}
