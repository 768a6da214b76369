/*
 * Parsed reply carrying only the status of a user edit.
 */
package com.fenlator.okra.bean

data class UserEdit(val status: Int)
