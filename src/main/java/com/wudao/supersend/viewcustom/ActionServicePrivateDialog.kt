/*
 * Consent dialog whose agree and disagree buttons call two separate listeners. build must come
 * before setCancelable or show, because builder is lateinit and those calls throw without it. The
 * listeners are read only when a button is pressed, so they may be set in any order after build.
 * What disagree does is left entirely to the cancel listener.
 */
package com.wudao.supersend.viewcustom

import android.app.Activity
import android.app.AlertDialog

/**
 * The first-launch consent to the user agreement and privacy policy: agree or leave.
 */
class ActionServicePrivateDialog {
    private lateinit var builder: AlertDialog.Builder
    private var onClickListener: OnClickListener? = null
    private var onCancelListener: OnCancelListener? = null

    interface OnClickListener {
        fun onClick()
    }

    interface OnCancelListener {
        fun onClick()
    }

    fun build(activity: Activity): ActionServicePrivateDialog {
        builder = AlertDialog.Builder(activity).setTitle("用户协议与隐私政策")
            .setMessage("欢迎使用！请您仔细阅读《用户协议》和《隐私政策》，同意后开始使用我们的服务。")
            .setPositiveButton("同意") { _, _ -> onClickListener?.onClick() }
            .setNegativeButton("不同意") { _, _ -> onCancelListener?.onClick() }
        return this
    }

    fun setCancelable(cancelable: Boolean): ActionServicePrivateDialog {
        builder.setCancelable(cancelable)
        return this
    }

    fun setOnClickListener(listener: OnClickListener): ActionServicePrivateDialog {
        onClickListener = listener
        return this
    }

    fun setOnCancelListener(listener: OnCancelListener): ActionServicePrivateDialog {
        onCancelListener = listener
        return this
    }

    fun show() {
        builder.show()
    }
}
