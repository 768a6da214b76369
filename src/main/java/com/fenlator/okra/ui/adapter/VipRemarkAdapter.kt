/*
 * Shows each PublicBean's content as the title text of a VIP remark row; no other bean field is
 * read, and rows get no click handling here.
 */
package com.fenlator.okra.ui.adapter

import com.fenlator.okra.R
import com.fenlator.okra.bean.PublicBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class VipRemarkAdapter : BaseQuickAdapter<PublicBean, BaseViewHolder>(R.layout.item_rv_vip_remark), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: PublicBean) {
        holder.setText(R.id.tvTitle, item.content)
    }

}
