package com.fenlator.okra.base

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.fenlator.okra.R
import com.wudao.supersend.top.click

/**
 * Sets the layout, then calls initData, initView and start in that order.
 */
abstract class BaseActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before the hooks, so findViewById works in initData, initView and
        // start alike.
        setContentView(layoutId())
        initData()
        initView()
        start()
    }

    abstract fun layoutId(): Int

    abstract fun initData()

    abstract fun initView()

    abstract fun start()

    /**
     * Titles the toolbar and shows its back button, which closes the screen.
     */
    fun setTop(title: String) {
        findViewById<TextView>(R.id.toolbar_title).text = title
        // setTop needs a layout holding toolbar_title and toolbar_left_image_back.
        findViewById<View>(R.id.toolbar_left_image_back).visibility = View.VISIBLE
        findViewById<View>(R.id.toolbar_left_image_back).click { finish() }
    }
}
