/*
 * Settings kept in the "save" SharedPreferences file. Each delegated property reads and writes
 * under its own property name, and apply writes in the background. Flags default to false and
 * numbers to their given value, so frames starts at 60. The file is reached through
 * BaseApplication.mContext on every access, so none of this works before the application's
 * onCreate has run.
 */
package com.fenlator.okra.utils

import android.content.Context
import com.fenlator.okra.base.BaseApplication
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Settings and the login token, kept in SharedPreferences under each property's name.
 */
object SaveUtil {
    private val sp get() = BaseApplication.mContext.getSharedPreferences("save", Context.MODE_PRIVATE)

    /** Whether the privacy consent was accepted. */
    var private by flag()
    var floatWindow by flag()
    var lockContinue by flag()
    var shakeStop by flag()
    var camera by flag()
    var audio by flag()
    var delayTime by number(0)
    var video by number(0)
    var frames by number(60)
    var orientation by number(0)

    fun getToken(): String? = sp.getString("token", null)

    /**
     * Storing null removes the token key, so getToken returns null again.
     */
    fun setToken(token: String?) = sp.edit().putString("token", token).apply()

    private fun flag() = object : ReadWriteProperty<Any, Boolean> {
        override fun getValue(thisRef: Any, property: KProperty<*>) = sp.getBoolean(property.name, false)
        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) = sp.edit().putBoolean(property.name, value).apply()
    }

    private fun number(default: Int) = object : ReadWriteProperty<Any, Int> {
        override fun getValue(thisRef: Any, property: KProperty<*>) = sp.getInt(property.name, default)
        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) = sp.edit().putInt(property.name, value).apply()
    }
}
