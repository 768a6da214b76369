package com.fenlator.okra

import android.app.AlertDialog
import com.fenlator.okra.ui.activity.LoginActivity
import com.fenlator.okra.ui.activity.SplashActivity
import com.fenlator.okra.utils.SaveUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @Test
    fun agreeingSavesConsentAndOpensLogin() {
        val splash = launch(SplashActivity::class.java)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        press(AlertDialog.BUTTON_POSITIVE)

        assertTrue(SaveUtil.private)
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun cancellingFinishesWithoutSaving() {
        val splash = launch(SplashActivity::class.java)
        press(AlertDialog.BUTTON_NEGATIVE)

        assertFalse(SaveUtil.private)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun laterLaunchGoesStraightToLogin() {
        SaveUtil.private = true
        val splash = launch(SplashActivity::class.java)

        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
