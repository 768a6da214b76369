// Stand-in for the floating-window library com.yhao.floatwindow, which no registry serves: only
// the members the app calls. Each window is a view added through the WindowManager at the given
// place and size, found and destroyed by its tag.
package com.yhao.floatwindow

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import java.util.Optional

class FloatWindow private constructor(private val windowManager: WindowManager, val view: View, private val params: WindowManager.LayoutParams) {

    fun show() {
        if (view.parent == null) windowManager.addView(view, params)
        view.visibility = View.VISIBLE
    }

    class B(private val context: Context) {
        private lateinit var view: View
        private var tag = "default"
        private val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888
        ).apply { gravity = Gravity.START or Gravity.TOP }

        fun setView(view: View) = apply { this.view = view }
        fun setWidth(width: Int) = apply { params.width = width }
        fun setHeight(height: Int) = apply { params.height = height }
        fun setX(x: Int) = apply { params.x = x }
        fun setY(y: Int) = apply { params.y = y }
        fun setTag(tag: String) = apply { this.tag = tag }

        /** Whether the window stays over other apps; this stand-in shows it over this app only. */
        fun setDesktopShow(show: Boolean) = this

        /** How the window may be dragged; this stand-in keeps it where it was placed. */
        fun setMoveType(type: Int) = this

        fun build() {
            windows[tag] = FloatWindow(context.getSystemService(Context.WINDOW_SERVICE) as WindowManager, view, params)
        }
    }

    companion object {
        private val windows = HashMap<String, FloatWindow>()

        fun with(context: Context) = B(context)

        /** The window with that tag, or null; typed like the Java library's (callers may skip the null check). */
        fun get(tag: String) = Optional.ofNullable(windows[tag]).orElse(null)

        fun destroy(tag: String) {
            val window = windows.remove(tag) ?: return
            if (window.view.parent != null) window.windowManager.removeView(window.view)
        }
    }
}
