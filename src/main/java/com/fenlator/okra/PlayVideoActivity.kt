/*
 * Plays the video whose address comes in the "url" extra: initView gives the parsed address to the
 * view, and start then begins playback.
 */
package com.fenlator.okra

import android.net.Uri
import com.fenlator.okra.base.BaseActivity
import kotlinx.android.synthetic.main.activity_play_video.*

/**
 * Plays the address in the "url" extra.
 */
class PlayVideoActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.activity_play_video

    override fun initData() {
    }

    override fun initView() {
        videoView.setVideoURI(Uri.parse(intent.getStringExtra("url")))
    }

    override fun start() {
        videoView.start()
    }
}
