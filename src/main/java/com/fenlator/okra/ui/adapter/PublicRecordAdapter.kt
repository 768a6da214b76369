/*
 * Binds one recorded video entry per row: a cover image, title, duration, size and two action
 * buttons whose taps go to listeners set from outside. Tapping the address area opens
 * PlayVideoActivity with the entry's long_link as the "url" extra. The isPublish flag, fixed at
 * construction, decides whether the button row is shown. Duration shows whole minutes unpadded and
 * seconds padded to two digits, so time 125 gives "2:05", 45 gives "00:45" and 600 gives "10:00".
 */
package com.fenlator.okra.ui.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenlator.okra.PlayVideoActivity
import com.fenlator.okra.R
import com.fenlator.okra.bean.VideoListResponse
import com.fenlator.okra.utils.isNotNull
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wudao.supersend.top.click

class PublicRecordAdapter(val isPublish:Boolean) : BaseQuickAdapter<VideoListResponse.DataBean.ListBean, BaseViewHolder>(R.layout.item_rv_recoder_public), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: VideoListResponse.DataBean.ListBean) {
        // Both branches load an image, so a recycled view always gets a new cover; the bundled
        // img_material2 drawable is used when the link fails the isNotNull check.
        if (isNotNull(item.image_long_link)) {
            Glide.with(context).load(item.image_long_link).into(holder.getView<ImageView>(R.id.imageView))
        }
        else {
            Glide.with(context).load(R.drawable.img_material2).into(holder.getView<ImageView>(R.id.imageView))
        }
        // The fixed title text is shown when item.title fails the isNotNull check.
        if (isNotNull(item.title)) {
            holder.setText(R.id.tvTitle, item.title)
        }
        else {
            holder.setText(R.id.tvTitle, "标题")
        }

        // minutes and seconds; seconds are padded to two digits
        holder.setText(R.id.tvTime, (if (item.time / 60 != 0L) "${item.time / 60}:" else "00:") + (if (item.time % 60 != 0L) { if (item.time % 60 < 10L) "0${item.time % 60}" else "${item.time % 60}" } else {"00"}))
        // Size gets an M suffix, and shows "0M" when item.size fails the isNotNull check.
        if (isNotNull(item.size)) { holder.setText(R.id.tvSize, "${item.size}M") }
        else { holder.setText(R.id.tvSize, "0M") }
        // A button handler is attached only if its listener is already set when the row is bound,
        // so listeners should be set before data arrives; holder.layoutPosition is read at tap
        // time, so it matches the row's current place.
        if (mOnItemClickListener!=null) {
            holder.getView<TextView>(R.id.btnUp).click {
                mOnItemClickListener?.onItemClick(holder.layoutPosition,holder.getView(R.id.btnUp))
            }
        }
        if (mOnLayoutListener!=null) {
            holder.getView<TextView>(R.id.btnEdit).click {
                mOnLayoutListener?.onItemClick(holder.layoutPosition,holder.getView(R.id.btnEdit))
            }
        }
        if (isPublish) {
            holder.getView<LinearLayout>(R.id.functionLayout).visibility = View.VISIBLE
        }
        else {
            holder.getView<LinearLayout>(R.id.functionLayout).visibility = View.GONE
        }
        holder.getView<LinearLayout>(R.id.addressView).click {
            context.startActivity(Intent(context,PlayVideoActivity::class.java).putExtra("url",item.long_link))
        }
    }

    /**
     * Public, so callers can assign these directly instead of through the setters; both receive
     * the tapped row's position and the button view.
     */
    var mOnItemClickListener: OnItemClickListener? = null
    var mOnLayoutListener: OnLayoutListener? = null

    interface OnItemClickListener {
        fun onItemClick (pos:Int, view: View)
    }

    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener){
        this.mOnItemClickListener=mOnItemClickListener
    }

    interface OnLayoutListener {
        fun onItemClick (pos:Int, view: View)
    }

    fun setOnLayoutListener(mOnLayoutListener: OnLayoutListener){
        this.mOnLayoutListener=mOnLayoutListener
    }
}
