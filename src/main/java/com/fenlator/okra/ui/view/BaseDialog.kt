/*
 * Builds an AlertDialog from plain parameters but does not show it. Button presses go to
 * View.OnClickListener callbacks, with the pressed button as the view. An empty message leaves the
 * message unset. confirmOnly drops the cancel button, and cancelText and onCancel then go unused.
 */
package com.fenlator.okra.ui.view

import android.app.AlertDialog
import android.content.Context
import android.view.View

/**
 * A confirmation dialog: title, optional message, a confirm and a cancel button.
 */
object BaseDialog {

    fun create(
        context: Context?, title: String, message: String, confirmText: String, onConfirm: View.OnClickListener?,
        cancelText: String, onCancel: View.OnClickListener?, cancelable: Boolean, cancelOnTouchOutside: Boolean, confirmOnly: Boolean
    ): AlertDialog {
        val dialog = AlertDialog.Builder(context).setTitle(title).setCancelable(cancelable).create()
        if (message.isNotEmpty()) dialog.setMessage(message)
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, confirmText) { _, _ -> onConfirm?.onClick(dialog.getButton(AlertDialog.BUTTON_POSITIVE)) }
        if (!confirmOnly) {
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, cancelText) { _, _ -> onCancel?.onClick(dialog.getButton(AlertDialog.BUTTON_NEGATIVE)) }
        }
        return dialog
    }
}
