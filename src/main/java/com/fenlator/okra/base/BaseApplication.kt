/*
 * Stores the application in mContext at startup, and SaveUtil reaches its preferences through that
 * context.
 */
package com.fenlator.okra.base

import android.app.Application
import android.content.Context

class BaseApplication : Application() {

    companion object {
        lateinit var mContext: Context
    }

    override fun onCreate() {
        super.onCreate()
        mContext = this
    }
}
