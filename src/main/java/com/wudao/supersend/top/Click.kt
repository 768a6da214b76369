/*
 * Click-listener shorthand that passes the view, keeping its own type.
 */
package com.wudao.supersend.top

import android.view.View

fun <T : View> T.click(block: (T) -> Unit) = setOnClickListener { block(this) }
