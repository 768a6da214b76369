package com.fenlator.okra

import android.app.AlertDialog
import android.content.Intent
import android.widget.TextView
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Starts the app as Android does: the manifest's Application (made by Robolectric), then the
 * activity the launcher intent resolves to; prints what the first screen shows. Run by the
 * README's start command, not by the test run (its name is not a test's).
 */
class StartApp : ServerTest() {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
        println("${app.javaClass.simpleName} started; ${info.loadLabel(app.packageManager)} opens ${info.name}")

        val activity = launch(Class.forName(info.name) as Class<android.app.Activity>, launcher.setClassName(app, info.name))
        val dialog = ShadowAlertDialog.getLatestAlertDialog() ?: return println("opened ${shadowOf(activity).nextStartedActivity.component!!.className}")
        println("title:   ${shadowOf(dialog).title}")
        println("message: ${dialog.findViewById<TextView>(android.R.id.message).text}")
        println("buttons: ${dialog.getButton(AlertDialog.BUTTON_POSITIVE).text} / ${dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text}")
    }
}
