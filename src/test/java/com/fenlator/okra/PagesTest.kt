/*
 * Robolectric checks of the simple screens. They cover toolbar titles from setTop, the address
 * each agreement WebView loads, and where the back button leads. They also check the VIP screen's
 * lists filled from the ApiServer. Only the VIP tests use the server: the first signs in to have a
 * token, and the second runs without one.
 */
package com.fenlator.okra

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.okra.ui.activity.ClauseActivity
import com.fenlator.okra.ui.activity.CustomerServiceActivity
import com.fenlator.okra.ui.activity.HelpShowActivity
import com.fenlator.okra.ui.activity.HomeActivity
import com.fenlator.okra.ui.activity.PrivateActivity
import com.fenlator.okra.ui.activity.VipActivity
import com.fenlator.okra.ui.activity.VipAgreementActivity
import com.fenlator.okra.ui.activity.VipExchangeCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The agreement pages, help, customer service and the VIP screen. */
class PagesTest : ServerTest() {

    private fun Activity.title() = findViewById<TextView>(R.id.toolbar_title).text.toString()

    /**
     * Reads the last address given to loadUrl, as recorded by Robolectric's WebView shadow.
     */
    private fun Activity.page() = shadowOf(findViewById<WebView>(R.id.webview)).lastLoadedUrl

    @Test
    fun agreementPagesLoadTheAddressForAnUnlistedLabel() {
        val clause = launch(ClauseActivity::class.java)
        assertEquals("注册协议", clause.title())
        assertEquals("https://agreements.example/static/9/phuawei221122815.html", clause.page())
        // The back button set up by setTop must finish the screen.
        clause.click(R.id.toolbar_left_image_back)
        assertTrue(clause.isFinishing)

        val private = launch(PrivateActivity::class.java)
        assertEquals("隐私协议", private.title())
        assertEquals("https://agreements.example/static/9/phuawei121122821.html", private.page())
        assertEquals("https://agreements.example/static/17/ppp121103025.html", launch(VipAgreementActivity::class.java).page())
        assertEquals("https://agreements.example/static/7/poppo121111020.html", launch(VipExchangeCodeActivity::class.java).page())
    }

    @Test
    fun helpBackOpensHome() {
        val help = launch(HelpShowActivity::class.java)
        assertEquals("使用帮助", help.title())
        help.click(R.id.toolbar_left_image_back)
        // Unlike the other pages, back on the help page is expected to start the home screen.
        assertEquals(HomeActivity::class.java.name, shadowOf(help).nextStartedActivity.component!!.className)
    }

    @Test
    fun customerServiceBackCloses() {
        val service = launch(CustomerServiceActivity::class.java)
        assertEquals("客服", service.title())
        service.click(R.id.toolbar_left_image_back)
        assertTrue(service.isFinishing)
    }

    private fun Activity.rowText(list: Int, position: Int, id: Int) =
        findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()

    @Test
    fun vipListsPlansAndLinksAgreement() {
        signIn()
        val vip = launch(VipActivity::class.java)
        // Polls until the three plans reach the adapter, then idles once more so the rows are laid
        // out.
        waitUntil { vip.findViewById<RecyclerView>(R.id.rvPrice).adapter!!.itemCount == 3 }
        shadowOf(Looper.getMainLooper()).idle()

        // Reads the title, remark and price texts of the first plan row.
        assertEquals(listOf("30天会员", "0.5元/天 已有1200位用户选择", "15元"), listOf(R.id.tvTitle, R.id.tvRemark, R.id.tvPrice).map { vip.rowText(R.id.rvPrice, 0, it) })
        assertEquals("高清录制", vip.rowText(R.id.rvRights, 0, R.id.tvTitle))
        vip.click(R.id.tvAgreement)
        assertEquals(VipAgreementActivity::class.java.name, shadowOf(vip).nextStartedActivity.component!!.className)
    }

    @Test
    fun vipWithoutPlansStaysEmpty() {
        // Without signing in no token is stored, so the plan list is expected to stay empty.
        val vip = launch(VipActivity::class.java)
        // A fixed wait is used, since there is nothing to poll for when the list must stay empty.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, vip.findViewById<RecyclerView>(R.id.rvPrice).adapter!!.itemCount)
    }
}
