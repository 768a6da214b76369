/*
 * Member plans from the VIP list reply, which VipActivity parses with Gson.
 */
package com.fenlator.okra.bean

data class VipListResponse(val data: List<DataBean>?) {
    data class DataBean(val day_time: Int, val avg: String?, val user_num: Int, val money: String?)
}
