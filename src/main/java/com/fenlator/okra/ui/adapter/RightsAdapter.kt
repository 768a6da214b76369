/*
 * Fills each rights row with a PublicBean: content becomes the title text, and Glide loads the row
 * image with the bean's id field as its source; no other field is read.
 */
package com.fenlator.okra.ui.adapter

import android.widget.ImageView
import com.fenlator.okra.R
import com.fenlator.okra.bean.PublicBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class RightsAdapter : BaseQuickAdapter<PublicBean, BaseViewHolder>(R.layout.item_rv_rights), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: PublicBean) {
        holder.setText(R.id.tvTitle, item.content)
        Glide.with(context).load(item.id).into(holder.getView<ImageView>(R.id.imageView))
    }

}
