package com.fenlator.okra

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenlator.okra.ui.activity.LoginActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stub.ApiServer

/** Runs the main looper until the condition holds: replies from the network arrive there. */
fun waitUntil(condition: () -> Boolean) {
    // Up to 300 tries 20 ms apart, about six seconds, before failing.
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("condition not met in time")
}

/** Presses one of the latest dialog's buttons; dialogs hand clicks on through the main looper. */
fun press(which: Int) {
    // The click is handed on through the main looper, hence the idle after it.
    ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(cls, intent).setup().get()

/** The activity that this one started last, launched with the same intent. */
fun Activity.next(): Activity {
    val intent = shadowOf(this).nextStartedActivity
    // Launched with the same intent so extras reach the next screen.
    return launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
}

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

/** Clicks a row of a list, scrolling to it first. */
fun Activity.click(list: Int, position: Int) {
    val rv = findViewById<RecyclerView>(list)
    // Only rows on screen have view holders, hence the scroll and the idle for layout.
    rv.scrollToPosition(position)
    shadowOf(Looper.getMainLooper()).idle()
    rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

/** Each test gets a fresh API stand-in, seeded anew. */
@RunWith(RobolectricTestRunner::class)
abstract class ServerTest {
    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        // A new server per test keeps seeded data from leaking between tests.
        server = ApiServer().start()
    }

    @After
    fun stopServer() = server.stop()

    /** Signs in through the login screen and returns the home screen it opens. */
    fun signIn(): Activity {
        val login = launch(LoginActivity::class.java)
        login.click(R.id.btnLogin)
        // Login finishes only once a token is stored.
        waitUntil { login.isFinishing }
        return login.next()
    }
}
