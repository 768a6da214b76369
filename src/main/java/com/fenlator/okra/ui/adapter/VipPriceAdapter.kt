/*
 * Formats each VIP plan row from a VipListResponse.DataBean: day_time goes into the plan length
 * label, avg and user_num share one remark line, and money becomes the price, each wrapped in
 * fixed text.
 */
package com.fenlator.okra.ui.adapter

import com.fenlator.okra.R
import com.fenlator.okra.bean.VipListResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class VipPriceAdapter : BaseQuickAdapter<VipListResponse.DataBean, BaseViewHolder>(R.layout.item_rv_vip_price), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: VipListResponse.DataBean) {
        holder.setText(R.id.tvTitle, "${item.day_time}天会员")
        holder.setText(R.id.tvRemark, "${item.avg}元/天 已有${item.user_num}位用户选择")
        holder.setText(R.id.tvPrice, "${item.money}元")
    }

}
