/*
 * Builder for a dialog holding one EditText: each setter configures the shared
 * AlertDialog.Builder, and show builds and shows the dialog. The confirm button looks up
 * onClickListener only when pressed, so the listener may be set before or after setConfirmText.
 * Without setConfirmText there is no confirm button, and cancel only closes the dialog.
 */
package com.wudao.supersend.viewcustom

import android.app.AlertDialog
import android.content.Context
import android.widget.EditText

/**
 * A dialog with one text field; confirm hands the field to the listener.
 */
class ActionConfirmEditTextDialog(context: Context) {
    private val etContent = EditText(context)
    private val builder = AlertDialog.Builder(context).setView(etContent)
    private var onClickListener: OnClickListener? = null

    interface OnClickListener {
        fun onClick(etContent: EditText)
    }

    fun setTitle(title: String): ActionConfirmEditTextDialog {
        builder.setTitle(title)
        return this
    }

    fun setConfirmText(text: String): ActionConfirmEditTextDialog {
        builder.setPositiveButton(text) { _, _ -> onClickListener?.onClick(etContent) }
        return this
    }

    fun setCancelText(text: String): ActionConfirmEditTextDialog {
        builder.setNegativeButton(text, null)
        return this
    }

    fun setOnClickListener(listener: OnClickListener): ActionConfirmEditTextDialog {
        onClickListener = listener
        return this
    }

    fun show() {
        builder.show()
    }
}
