/*
 * Shows groups of recordings, each row holding a time label and a nested RecyclerView whose
 * PublicRecordAdapter lists that group's entries. Taps on the nested up and edit buttons are
 * relayed to this adapter's own listeners with both the outer group position and the inner entry
 * position. A tap on the video_bg area goes to a separate listener that takes no arguments.
 */
package com.fenlator.okra.ui.adapter

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.okra.R
import com.fenlator.okra.bean.VideoListResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class VideoListAdapter : BaseQuickAdapter<VideoListResponse.DataBean, BaseViewHolder>(R.layout.item_rv_video_list), LoadMoreModule {

    /**
     * Read each time a row is bound and handed to a new inner adapter, so a change affects only
     * rows bound afterwards.
     */
    var isPublish = false

    override fun convert(holder: BaseViewHolder, item: VideoListResponse.DataBean) {
        holder.setText(R.id.tvTime, item.time)

        holder.getView<RecyclerView>(R.id.rv).run {
            layoutManager = LinearLayoutManager(this@VideoListAdapter.context)
            // A fresh inner adapter is built on every bind, so scrolling back to a group rebuilds
            // its list instead of reusing one.
            PublicRecordAdapter(isPublish).apply {
                setList(item.list)
                adapter = this
                setOnItemClickListener(object : PublicRecordAdapter.OnItemClickListener {
                    override fun onItemClick(pos: Int, view: View) {
                        // The outer listener is looked up at tap time, so it may be set after
                        // binding; group position 2 with inner pos 0 means the first entry of the
                        // third group.
                        this@VideoListAdapter.mOnItemClickListener?.onItemClick(holder.layoutPosition, pos, view)
                    }
                })
                setOnLayoutListener(object : PublicRecordAdapter.OnLayoutListener {
                    override fun onItemClick(pos: Int, view: View) {
                        this@VideoListAdapter.mOnLayoutListener?.onItemClick(holder.layoutPosition, pos, view)
                    }
                })
            }
        }

        // Unlike the relays above, this handler is attached only if the listener was set before
        // the row was bound.
        mOnDClickListener?.apply {
            holder.getView<LinearLayout>(R.id.video_bg).setOnClickListener {
                mOnDClickListener!!.onItemClick()
            }
        }
    }

    private var mOnItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int, pos: Int, view: View)
    }

    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    private var mOnLayoutListener: OnLayoutListener? = null

    interface OnLayoutListener {
        fun onItemClick(position: Int, pos: Int, view: View)
    }

    fun setOnLayoutListener(mOnLayoutListener: OnLayoutListener) {
        this.mOnLayoutListener = mOnLayoutListener
    }

    private var mOnDClickListener: OnDClickListener? = null

    interface OnDClickListener {
        fun onItemClick()
    }

    fun setOnDListener(mOnDClickListener: OnDClickListener) {
        this.mOnDClickListener = mOnDClickListener
    }

}
