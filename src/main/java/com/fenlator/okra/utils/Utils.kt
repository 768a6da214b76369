package com.fenlator.okra.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** False for null and for a value whose text is empty. */
fun <T> isNotNull(value: T?): Boolean = value != null && value.toString().isNotEmpty()

fun toast(context: Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()

fun toast(fragment: Fragment, text: String) = toast(fragment.requireContext(), text)

class IntentUtil {
    fun goActivity(activity: Activity, cls: Class<*>) = activity.startActivity(Intent(activity, cls))

    companion object {
        // Each get returns a new, stateless IntentUtil.
        fun get() = IntentUtil()
    }
}

object APKVersionCodeUtils {
    /** The app's label, as the launcher shows it. */
    fun getAppName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()
}

object DensityUtil {
    /**
     * Rounds to nearest: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28 px.
     */
    fun dip2px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}

/**
 * TimeYMDHM throws NumberFormatException for text that is not a whole number.
 */
object DateUtil {
    /** Milliseconds, as text, to "yyyy-MM-dd HH:mm". */
    fun TimeYMDHM(millis: String): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(millis.toLong()))
}
