/*
 * Robolectric tests of the signed-in account flow, run against the ApiServer that ServerTest
 * starts for each test. Most tests sign in through the login screen and wait until the home
 * fragment shows the loaded profile. They then drive clicks and dialogs and check views,
 * preferences and started intents. Replies arrive on the main looper, so every check after a
 * request first idles or polls it.
 */
package com.fenlator.okra

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.fenlator.okra.ui.activity.ClauseActivity
import com.fenlator.okra.ui.activity.CustomerServiceActivity
import com.fenlator.okra.ui.activity.HomeActivity
import com.fenlator.okra.ui.activity.LoginActivity
import com.fenlator.okra.ui.activity.PrivateActivity
import com.fenlator.okra.ui.activity.SettingActivity
import com.fenlator.okra.ui.activity.VipActivity
import com.fenlator.okra.ui.activity.home.Home4Fragment
import com.fenlator.okra.utils.SaveUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** Sign-in, the profile on the home screen, the name edit, the menu rows and leaving the account. */
class AccountTest : ServerTest() {

    private fun HomeActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Polls until the name row has its loaded prefix, so all profile fields are filled before any
     * assertion.
     */
    private fun loadedHome() = (signIn() as HomeActivity).apply { waitUntil { text(R.id.tvName).startsWith("用户名称：") } }

    @Test
    fun signInStoresTokenAndShowsProfile() {
        val home = loadedHome()

        assertTrue(SaveUtil.getToken()!!.isNotEmpty())
        assertEquals("用户ID：10001", home.text(R.id.tvID))
        assertEquals("用户名称：小录", home.text(R.id.tvName))
        // Only the date must match exactly; hours and minutes are matched by pattern.
        assertTrue(home.text(R.id.tvTime).matches(Regex("会员有效期：2027-01-01 \\d\\d:\\d\\d")))
    }

    /** The profile is asked for again, as on resume, and the user leaves before the reply. */
    @Test
    fun profileReplyAfterLeavingIsDropped() {
        val home = loadedHome()
        val fragment = home.supportFragmentManager.findFragmentById(R.id.container) as Home4Fragment
        ShadowLog.clear()
        // Starting the fragment again sends a fresh profile request. Removing it at once makes the
        // reply arrive after its view is gone.
        fragment.start()
        home.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        // The log line shows the reply reached the fragment. The test passes if that happens
        // without touching the removed view.
        waitUntil { ShadowLog.getLogsForTag("test").any { it.msg.startsWith("用户详情 data") } }

        assertNull(fragment.view)
    }

    @Test
    fun failedSignInStaysOnLogin() {
        stopServer()
        val login = launch(LoginActivity::class.java)
        login.click(R.id.btnLogin)
        // A fixed wait is used because success here means nothing changes.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(login.isFinishing)
        assertNull(SaveUtil.getToken())
    }

    /** Types the name into the edit dialog, confirms, and waits for the loading dialog to close. */
    private fun HomeActivity.editName(name: String) {
        click(R.id.tvName_layout)
        val edit = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(edit).view as EditText).setText(name)
        // Confirm should start the edit request and show a loading dialog distinct from the edit
        // dialog.
        press(AlertDialog.BUTTON_POSITIVE)
        val loading = ShadowDialog.getLatestDialog()
        assertNotSame(edit, loading)
        waitUntil { !loading.isShowing }
    }

    @Test
    fun editNameUpdatesOnlyWhenAccepted() {
        val home = loadedHome()
        // Surrounding spaces are expected to be trimmed before the name is shown.
        home.editName("  新名字 ")
        assertEquals("用户名称：新名字", home.text(R.id.tvName))

        // A blank name must leave the previous name in place.
        home.editName(" ")
        assertEquals("用户名称：新名字", home.text(R.id.tvName))
    }

    private fun HomeActivity.clickRow(position: Int) = click(R.id.rvMine, position)

    @Test
    fun menuRowsOpenTheirScreens() {
        val home = loadedHome()
        // Rows 0 to 4, in this order, open these screens.
        val screens = listOf(VipActivity::class.java, SettingActivity::class.java, PrivateActivity::class.java, ClauseActivity::class.java, CustomerServiceActivity::class.java)
        screens.forEachIndexed { row, screen ->
            home.clickRow(row)
            assertEquals(screen.name, shadowOf(home).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun leavingAccountAsksThenClearsToken() {
        val home = loadedHome()
        // Rows 5 and 6 both ask first, and declining keeps the token.
        for ((row, title) in listOf(5 to "是否注销当前帐户", 6 to "是否退出当前帐户")) {
            home.clickRow(row)
            assertEquals(title, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
            press(AlertDialog.BUTTON_NEGATIVE)
            assertTrue(SaveUtil.getToken() != null)
        }
        // Accepts the dialog from row 6, the last one shown.
        press(AlertDialog.BUTTON_POSITIVE)
        assertNull(SaveUtil.getToken())
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        // The flag is checked by masking, since other flags may be set too.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)

        // After signing out, row 6 must open no further dialog, counted through Robolectric's list
        // of shown dialogs.
        val shown = ShadowAlertDialog.getShownDialogs().size
        home.clickRow(6)
        assertEquals(shown, ShadowAlertDialog.getShownDialogs().size)
    }
}
