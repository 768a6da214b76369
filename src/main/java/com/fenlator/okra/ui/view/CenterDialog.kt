/*
 * Single-choice list built step by step: builder stores the entries, and setOnClickItemListener
 * stores the callback. show builds a new AlertDialog on each call and reports the tapped index and
 * its text. With no listener, a tap only closes the dialog.
 */
package com.fenlator.okra.ui.view

import android.app.AlertDialog
import android.content.Context

/**
 * A centred list to pick one entry from.
 */
class CenterDialog(private val context: Context) {
    private var items: List<String> = emptyList()
    private var listener: OnClickItemListener? = null

    interface OnClickItemListener {
        fun onItemClick(pos: Int, string: String)
    }

    fun builder(list: List<String>): CenterDialog {
        items = list
        return this
    }

    fun setOnClickItemListener(listener: OnClickItemListener): CenterDialog {
        this.listener = listener
        return this
    }

    fun show() {
        AlertDialog.Builder(context).setItems(items.toTypedArray()) { _, which ->
            listener?.onItemClick(which, items[which])
        }.show()
    }
}
