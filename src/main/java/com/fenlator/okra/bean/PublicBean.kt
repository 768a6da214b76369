package com.fenlator.okra.bean

/**
 * A list row: id is the row's image resource, content its label.
 */
data class PublicBean(val id: Int, val content: String)
