// Stand-in for com.aspsine.swipetoloadlayout, which no registry serves: only the members the app
// calls. Holds its target view; turning refreshing or loading-more on calls that listener.
package com.aspsine.swipetoloadlayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SwipeToLoadLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var onRefreshListener: OnRefreshListener? = null
    private var onLoadMoreListener: OnLoadMoreListener? = null

    fun interface OnRefreshListener {
        fun onRefresh()
    }

    fun interface OnLoadMoreListener {
        fun onLoadMore()
    }

    var isRefreshing = false
        set(value) {
            field = value
            if (value) onRefreshListener?.onRefresh()
        }

    var isLoadingMore = false
        set(value) {
            field = value
            if (value) onLoadMoreListener?.onLoadMore()
        }

    fun setOnRefreshListener(listener: OnRefreshListener) {
        onRefreshListener = listener
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        onLoadMoreListener = listener
    }
}
