/*
 * Binds the same way as the rights list but with the VIP row layout: content becomes the title,
 * and Glide loads an image from the bean's id into the row's imageView.
 */
package com.fenlator.okra.ui.adapter

import android.widget.ImageView
import com.fenlator.okra.R
import com.fenlator.okra.bean.PublicBean
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class VipRightsAdapter : BaseQuickAdapter<PublicBean, BaseViewHolder>(R.layout.item_rv_rights_vip), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: PublicBean) {
        holder.setText(R.id.tvTitle, item.content)
        Glide.with(context).load(item.id).into(holder.getView<ImageView>(R.id.imageView))
    }

}
