/*
 * Robolectric tests of the settings screen, run without a server. Toggles must reflect and flip
 * the SaveUtil flags, and list pickers must store the value mapped from the chosen item.
 */
package com.fenlator.okra

import android.os.Looper
import android.widget.ImageView
import com.fenlator.okra.ui.activity.SettingActivity
import com.fenlator.okra.utils.SaveUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SettingTest {

    @Test
    fun togglesShowAndFlipSavedState() {
        // Set before launch so the camera toggle starts selected.
        SaveUtil.camera = true
        val screen = launch(SettingActivity::class.java)
        var posted: String? = null
        // Observes the event-bus channel that flipping the camera toggle is expected to post an
        // empty string to.
        LiveEventBus.get<String>("functionLayout3").observeForever { posted = it }
        val camera = screen.findViewById<ImageView>(R.id.ivCamera)
        assertTrue(camera.isSelected)

        camera.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(SaveUtil.camera)
        assertEquals("", posted)
        // The other toggles start off, so one click must both select them and store true.
        for ((id, saved) in listOf(R.id.ivWindow to { SaveUtil.floatWindow }, R.id.ivLock to { SaveUtil.lockContinue },
                R.id.ivShake to { SaveUtil.shakeStop }, R.id.ivAudio to { SaveUtil.audio })) {
            screen.click(id)
            assertTrue(screen.findViewById<ImageView>(id).isSelected && saved())
        }
    }

    @Test
    fun pickersStoreWhatTheyMap() {
        val screen = launch(SettingActivity::class.java)
        fun pick(id: Int, item: Int): Int {
            screen.click(id)
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item)
            return item
        }

        // Countdown items map to 0, 3, 5 and 9. Frame item 0 stores 60 and items 1 to 5 store 20
        // to 60 in steps of ten, so item 2 gives 30.
        assertEquals(listOf(0, 3, 5, 9), (0..3).map { pick(R.id.tvCountDown, it); SaveUtil.delayTime })
        assertEquals(listOf(60, 20, 30, 40, 50, 60), (0..5).map { pick(R.id.tvFrame, it); SaveUtil.frames })
        assertEquals(2, pick(R.id.tvVideo, 2).let { SaveUtil.video })
        assertEquals(1, pick(R.id.tvOrientation, 1).let { SaveUtil.orientation })
    }
}
