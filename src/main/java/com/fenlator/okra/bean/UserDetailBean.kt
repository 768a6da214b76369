/*
 * Parsed reply of the user-detail request, with nullable profile fields.
 */
package com.fenlator.okra.bean

data class UserDetailBean(val data: DataBean?) {
    data class DataBean(val avatar: String?, val id: Int, val name: String?, val member_time: String?)
}
