/*
 * Builds the settings screen: it styles the shared toolbar, shows five on/off switches whose state
 * comes from SaveUtil, and opens picker dialogs for the countdown, video quality, frame rate and
 * orientation. initView must run first, because it loads each switch's selected state from
 * SaveUtil before executeClick attaches the handlers. Each switch handler flips its view and then
 * copies the new state back to SaveUtil. Each dialog handler turns the chosen list position into a
 * SaveUtil value. Some dialogs map the position to a number first, and others store the position
 * itself.
 */
package com.fenlator.okra.ui.activity

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toolbar
import androidx.core.content.ContextCompat
import com.fenlator.okra.R
import com.fenlator.okra.base.BaseActivity
import com.fenlator.okra.ui.view.CenterDialog
import com.fenlator.okra.utils.SaveUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.wudao.supersend.top.click

class SettingActivity : BaseActivity() {
    override fun start() {
    }

    override fun layoutId(): Int = R.layout.activity_setting

    override fun initData() {
    }

    /**
     * Styles the toolbar, sets the switches from SaveUtil, and only then calls executeClick, so
     * that the first tap toggles away from the stored value and not from a default.
     */
    override fun initView() {
        setTop("设置")
        findViewById<ImageButton>(R.id.toolbar_left_image_back)?.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.black_back2
            )
        )
        findViewById<Toolbar>(R.id.toolbar)?.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        findViewById<ImageButton>(R.id.toolbar_left_image_back)?.visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.toolbar_left_image_back).click {
            onBackPressed()
        }
        // The selected state of each ImageView stands for one SaveUtil boolean, and the handlers
        // below read it back as the value to save.
        findViewById<ImageView>(R.id.ivWindow).isSelected = SaveUtil.floatWindow
        findViewById<ImageView>(R.id.ivLock).isSelected = SaveUtil.lockContinue
        findViewById<ImageView>(R.id.ivShake).isSelected = SaveUtil.shakeStop
        findViewById<ImageView>(R.id.ivCamera).isSelected = SaveUtil.camera
        findViewById<ImageView>(R.id.ivAudio).isSelected = SaveUtil.audio
        executeClick()
    }

    /**
     * Attaches every tap handler. A switch handler inverts its view's isSelected and then writes
     * that same flag to SaveUtil. A dialog handler writes from the position of the picked item.
     */
    private fun executeClick() {
        findViewById<ImageView>(R.id.tvCountDown).click {
            // Maps list positions to delay seconds: 0→0, 1→3, 2→5, 3→9. A position outside 0..3
            // matches no branch and leaves delayTime unchanged.
            CenterDialog(this).builder(mutableListOf<String>("关闭", "3秒", "5秒", "9秒"))
                .setOnClickItemListener(object : CenterDialog.OnClickItemListener {
                    override fun onItemClick(pos: Int, string: String) {
                        when (pos) {
                            0 -> {
                                SaveUtil.delayTime = 0
                            }
                            1 -> {
                                SaveUtil.delayTime = 3
                            }
                            2 -> {
                                SaveUtil.delayTime = 5
                            }
                            3 -> {
                                SaveUtil.delayTime = 9
                            }
                        }
                    }
                }).show()
        }
        findViewById<ImageView>(R.id.ivWindow).click {
            // The flip happens before the value is read back. This order makes the stored flag
            // equal the new on-screen state, for example false→true on the first tap after a false
            // load.
            findViewById<ImageView>(R.id.ivWindow).isSelected =
                !findViewById<ImageView>(R.id.ivWindow).isSelected
            SaveUtil.floatWindow = findViewById<ImageView>(R.id.ivWindow).isSelected
        }
        findViewById<ImageView>(R.id.ivLock).click {
            findViewById<ImageView>(R.id.ivLock).isSelected =
                !findViewById<ImageView>(R.id.ivLock).isSelected
            SaveUtil.lockContinue = findViewById<ImageView>(R.id.ivLock).isSelected
        }
        findViewById<ImageView>(R.id.ivShake).click {
            findViewById<ImageView>(R.id.ivShake).isSelected =
                !findViewById<ImageView>(R.id.ivShake).isSelected
            SaveUtil.shakeStop = findViewById<ImageView>(R.id.ivShake).isSelected
        }
        findViewById<ImageView>(R.id.ivCamera).click {
            findViewById<ImageView>(R.id.ivCamera).isSelected =
                !findViewById<ImageView>(R.id.ivCamera).isSelected
            SaveUtil.camera = findViewById<ImageView>(R.id.ivCamera).isSelected
            // Runs after the camera flag is saved. It posts an empty string under
            // "functionLayout3", so observers of that key are told about the change but get no
            // value in the payload. They can only learn the new state by reading SaveUtil.camera.
            LiveEventBus.get<String>("functionLayout3").post("")
        }
        findViewById<ImageView>(R.id.ivAudio).click {
            findViewById<ImageView>(R.id.ivAudio).isSelected =
                !findViewById<ImageView>(R.id.ivAudio).isSelected
            SaveUtil.audio = findViewById<ImageView>(R.id.ivAudio).isSelected
        }
        findViewById<ImageView>(R.id.tvVideo).click {
            CenterDialog(this).builder(mutableListOf<String>("自动", "低画质", "标准画质", "高清画质"))
                .setOnClickItemListener(object : CenterDialog.OnClickItemListener {
                    override fun onItemClick(pos: Int, string: String) {
                        // Stores the raw position, 0..3 for the four quality entries, with no
                        // mapping. Whatever reads SaveUtil.video has to treat it as a list index.
                        SaveUtil.video = pos
                    }
                }).show()
        }
        findViewById<ImageView>(R.id.tvFrame).click {
            CenterDialog(this).builder(
                mutableListOf<String>(
                    "自动",
                    "20帧",
                    "30帧",
                    "40帧",
                    "50帧",
                    "60帧",
                )
            )
                .setOnClickItemListener(object : CenterDialog.OnClickItemListener {
                    override fun onItemClick(pos: Int, string: String) {
                        // Maps positions to frames per second: 1→20, 2→30, 3→40, 4→50, 5→60.
                        // Position 0 ("auto") also stores 60, so later a stored 60 cannot tell
                        // auto apart from an explicit 60.
                        when (pos) {
                            0 -> {
                                SaveUtil.frames = 60
                            }
                            1 -> {
                                SaveUtil.frames = 20
                            }
                            2 -> {
                                SaveUtil.frames = 30
                            }
                            3 -> {
                                SaveUtil.frames = 40
                            }
                            4 -> {
                                SaveUtil.frames = 50
                            }
                            5 -> {
                                SaveUtil.frames = 60
                            }
                        }
                    }
                }).show()
        }
        findViewById<ImageView>(R.id.tvOrientation).click {
            CenterDialog(this).builder(mutableListOf<String>("自动", "横屏模式", "竖屏模式"))
                .setOnClickItemListener(object : CenterDialog.OnClickItemListener {
                    override fun onItemClick(pos: Int, string: String) {
                        // Stores the raw position: 0 for auto, 1 for landscape, 2 for portrait.
                        SaveUtil.orientation = pos
                    }
                }).show()
        }
    }
}
