package com.fenlator.okra

import android.app.AlertDialog
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.fenlator.okra.ui.activity.VideoListActivity
import com.fenlator.okra.ui.adapter.VideoListAdapter
import com.yhao.floatwindow.FloatWindow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The four video lists of the home screen, the floating window's actions and playback. */
class VideoListTest : ServerTest() {

    private fun open(entry: Int): VideoListActivity {
        val home = signIn()
        waitUntil { home.findViewById<View>(entry) != null }
        home.click(entry)
        return (home.next() as VideoListActivity).apply { waitUntil { adapter().data.isNotEmpty() } }
    }

    private fun VideoListActivity.adapter() = findViewById<RecyclerView>(R.id.swipe_target).adapter as VideoListAdapter

    private fun VideoListActivity.ids() = adapter().data.flatMap { group -> group.list.map { it.id } }

    private fun VideoListActivity.row(group: Int, position: Int): View {
        val outer = findViewById<RecyclerView>(R.id.swipe_target).findViewHolderForAdapterPosition(group)!!.itemView
        return outer.findViewById<RecyclerView>(R.id.rv).findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Opens the floating window beside a row and returns its tag. */
    private fun VideoListActivity.openWindow(group: Int, position: Int): String {
        val button = row(group, position).findViewById<View>(R.id.btnUp)
        button.performClick()
        val location = IntArray(2)
        button.getLocationOnScreen(location)
        return "dialog" + location[1]
    }

    @Test
    fun manageListGroupsVideosByDate() {
        val list = open(R.id.tvPublish)

        assertEquals("视频管理", list.findViewById<TextView>(R.id.toolbar_title).text)
        assertEquals(listOf("2026-12-01", "2026-11-28"), list.adapter().data.map { it.time })
        val first = list.row(0, 0)
        assertEquals(listOf("会议录屏", "1:05", "12.5M"), listOf(first.text(R.id.tvTitle), first.text(R.id.tvTime), first.text(R.id.tvSize)))
        assertEquals("10:00", list.row(0, 1).text(R.id.tvTime))
        assertEquals(listOf("标题", "00:09"), listOf(list.row(1, 0).text(R.id.tvTitle), list.row(1, 0).text(R.id.tvTime)))
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.functionLayout).visibility)
    }

    @Test
    fun otherListsShowTheirKindWithoutManaging() {
        val bin = open(R.id.deleteLayout)
        assertEquals("回收站", bin.findViewById<TextView>(R.id.toolbar_title).text)
        assertEquals(listOf(7), bin.ids())
        assertEquals(View.GONE, bin.row(0, 0).findViewById<View>(R.id.functionLayout).visibility)

        assertEquals(listOf(6, 5), open(R.id.publishLayout).ids())
        assertEquals(listOf(4), open(R.id.auditLayout).ids())
    }

    @Test
    fun refreshAndLoadMoreReload() {
        val list = open(R.id.auditLayout)
        val layout = list.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)
        for (reload in listOf<() -> Unit>({ layout.isRefreshing = true }, { layout.isLoadingMore = true })) {
            list.adapter().setList(null)
            reload()
            waitUntil { list.ids() == listOf(4) && !layout.isRefreshing && !layout.isLoadingMore }
        }
    }

    @Test
    fun saveDownloadsIntoPublicFolder() {
        val list = open(R.id.tvPublish)
        val tag = list.openWindow(0, 1)
        FloatWindow.get(tag).view.findViewById<View>(R.id.tvSave).performClick()
        assertNull(FloatWindow.get(tag))
        waitUntil { ShadowToast.getTextOfLatestToast() == "下载成功" }

        val saved = Environment.getExternalStoragePublicDirectory("screenrecoder").listFiles()!!.single()
        assertTrue(saved.name, saved.name.matches(Regex("a_b\\d+video\\.mp4")))
        assertTrue(saved.readText().startsWith("okra video video2.mp4"))

        val again = list.openWindow(0, 1)
        stopServer()
        FloatWindow.get(again).view.findViewById<View>(R.id.tvSave).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "下载失败" }
    }

    @Test
    fun deleteAndRenameGoThroughServer() {
        val list = open(R.id.tvPublish)
        FloatWindow.get(list.openWindow(0, 0)).view.findViewById<View>(R.id.tvDelete).performClick()
        waitUntil { list.ids() == listOf(2, 3) }

        list.row(1, 0).findViewById<View>(R.id.btnEdit).performClick()
        waitUntil { list.ids() == listOf(2) }

        FloatWindow.get(list.openWindow(0, 0)).view.findViewById<View>(R.id.tvRename).performClick()
        (shadowOf(ShadowAlertDialog.getLatestAlertDialog()).view as EditText).setText("新标题")
        press(AlertDialog.BUTTON_POSITIVE)
        waitUntil { ShadowToast.getTextOfLatestToast() == "重命名成功" && list.adapter().data[0].list[0].title == "新标题" }
    }

    @Test
    fun tappingGroupClosesWindow() {
        val list = open(R.id.tvPublish)
        val tag = list.openWindow(0, 0)
        list.findViewById<RecyclerView>(R.id.swipe_target).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertNull(FloatWindow.get(tag))
    }

    @Test
    fun rowPlaysItsVideo() {
        val list = open(R.id.publishLayout)
        list.row(0, 0).findViewById<View>(R.id.addressView).performClick()
        val player = list.next()
        val url = list.adapter().data[0].list[0].long_link

        assertEquals(url, shadowOf(player.findViewById<VideoView>(R.id.videoView)).videoURIString)
    }
}
