/*
 * Shows the user's videos fetched from the server, filtered by the "type" and "release" intent
 * extras, and offers per-item save, delete and rename through a small floating popup placed where
 * the item was tapped. initData reads the extras, sets publish mode and makes the first fetch, and
 * initView wires the adapter listeners and swipe gestures. The title chosen in initView reads
 * type, so it only matches the extras if initData has already run. Every successful rename,
 * publish or delete call re-fetches the whole list through requestData. The popup is tracked by
 * lastTag so that clearDialog can destroy it before another opens or the list reloads, and
 * downloads run on their own thread.
 */
package com.fenlator.okra.ui.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager

import cn.finalteam.okhttpfinal.FileDownloadCallback
import cn.finalteam.okhttpfinal.HttpRequest

import com.fenlator.okra.R
import com.fenlator.okra.base.BaseActivity
import com.fenlator.okra.base.BaseApplication
import com.fenlator.okra.bean.VideoListResponse
import com.fenlator.okra.constant.ApiConfig
import com.fenlator.okra.ui.adapter.VideoListAdapter
import com.fenlator.okra.utils.DensityUtil
import com.fenlator.okra.utils.OkHttpUtils
import com.fenlator.okra.utils.SaveUtil
import com.fenlator.okra.utils.isNotNull
import com.fenlator.okra.utils.toast
import com.google.gson.Gson
import com.wudao.supersend.top.click
import com.wudao.supersend.utils.Logger
import com.wudao.supersend.viewcustom.ActionConfirmEditTextDialog
import com.yhao.floatwindow.FloatWindow

import kotlinx.android.synthetic.main.activity_video_list.*
import kotlinx.android.synthetic.main.layout_view_dialog.view.*

import org.json.JSONException
import org.json.JSONObject

import java.io.File

class VideoListActivity : BaseActivity() {
    /**
     * Set true by initData in two cases and copied onto the adapter, which is the copy the adapter
     * itself reads.
     */
    private var isPublish = false

    /**
     * Each successful fetch clears this list and refills it, so a load-more gesture replaces the
     * list rather than appending to it.
     */
    private var mList: MutableList<VideoListResponse.DataBean> = mutableListOf()
    /**
     * Both values are sent as given in every list request, and each becomes an empty string when
     * its extra is absent.
     */
    private var type = ""
    private var release = ""
    private var mAdapter = VideoListAdapter()

    /**
     * Tag of the most recent popup window; it stays empty until the first popup, and clearDialog
     * skips the destroy call while it is empty.
     */
    private var lastTag = ""



    override fun initData() {
        type = intent.getStringExtra("type") ?: ""
        release = intent.getStringExtra("release") ?: ""

        // For example, release "1" with no type turns publish mode on, while type "3" turns it on
        // whatever release is.
        if ("1" == release && type == "") {
            isPublish = true
            mAdapter.isPublish = true
        }
        if ("3" == type) {
            isPublish = true
            mAdapter.isPublish = true
        }

        requestData()
    }


    private fun requestData() {

        val param = JSONObject()
        param.put("token", SaveUtil.getToken())
        param.put("type", type)
        param.put("release", release)
        // The log line builds a copy of param and strips the token from it, so only the logged
        // JSON leaves the token out.
        Logger.d("test", "获取视频 json:" + JSONObject(param.toString()).apply { remove("token") })
        OkHttpUtils.getInstance().postJson(ApiConfig.requestVideoListByToken, param.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                Logger.d("test", "获取视频 data:" + data)
                val response = Gson().fromJson(data.toString(), VideoListResponse::class.java)
                // The list is cleared before the null check, so a response with no data empties
                // the list and the adapter is still refreshed.
                mList.clear()
                if (response.data != null) {
                    mList.addAll(response.data)
                }
                mAdapter.setList(mList)
                mAdapter.notifyDataSetChanged()
                // Both spinners are reset whichever gesture started the fetch, and the ?. skips
                // the reset if the synthetic view lookup gives null.
                swipeToLoadLayout?.isLoadingMore = false
                swipeToLoadLayout?.isRefreshing = false
            }

            override fun onError(meg: String?) {
                Logger.d("test", "获取视频 meg:" + meg)
                // On error the spinners stop but mList and the adapter keep the previous contents.
                swipeToLoadLayout?.isLoadingMore = false
                swipeToLoadLayout?.isRefreshing = false
            }

        })
    }

    override fun initView() {
        if (type == "3") {
            setTop("视频管理")
        } else if (type == "-1") {
            setTop("回收站")
        }
        swipe_target.layoutManager = LinearLayoutManager(this)
        swipe_target.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : VideoListAdapter.OnItemClickListener {
            // position indexes the outer group and pos the entry inside that group's list, as the
            // lookup in showDialogs shows.
            override fun onItemClick(position: Int, pos: Int, view: View) {
                clearDialog()
                //弹出悬浮窗
                val location = IntArray(2)
                // These screen coordinates serve as the popup's origin and also feed its tag.
                view.getLocationOnScreen(location)
                Log.d("location", "x:" + location[0] + " y: " + location[1])

                showDialogs(location, mAdapter.data[position].list[pos])
            }
        })

        mAdapter.setOnLayoutListener(object : VideoListAdapter.OnLayoutListener {
            override fun onItemClick(position: Int, pos: Int, view: View) {
                // Unlike the popup's delete button, this listener deletes the entry at once,
                // without showing a popup.
                clearDialog()
                requestDelete(mAdapter.data[position].list[pos].id)
            }
        })

        mAdapter.setOnDListener(object : VideoListAdapter.OnDClickListener {
            override fun onItemClick() {
                clearDialog()
            }
        })

        // Refresh and load-more both run the same full fetch and close any open popup.
        swipeToLoadLayout.setOnRefreshListener {
            requestData()
            clearDialog()
        }
        swipeToLoadLayout.setOnLoadMoreListener {
            requestData()
            clearDialog()
        }
    }

    private fun showDialogs(location: IntArray, bean: VideoListResponse.DataBean.ListBean?) {

        // The tag comes from the tapped view's y coordinate, so an item at y=540 gets "dialog540";
        // a new window is built only when no window with that tag exists.
        val dialogTag = "dialog" + location[1]
        val view: View = LayoutInflater.from(this).inflate(R.layout.layout_view_dialog, null)
        if (FloatWindow.get(dialogTag) == null) {
            // Built on the application context with a 110 by 122 dp size converted to pixels, and
            // kept inside the app because desktop display is off.
            FloatWindow.with(BaseApplication.mContext).setView(view)
                    .setWidth(DensityUtil.dip2px(BaseApplication.mContext, 110)) //设置控件宽高
                    .setHeight(DensityUtil.dip2px(BaseApplication.mContext, 122))
                    .setX(location[0]).setY(location[1]) //设置控件初始位置
                    .setDesktopShow(false)
                    .setTag(dialogTag)
                    .setMoveType(1)
                    .build()
        }

        FloatWindow.get(dialogTag).show()
        // Recorded so the next clearDialog call can destroy this window.
        lastTag = dialogTag
        view.tvSave.click {
            // The true flag is handed to DownloadRunnable as isOpen, which run never reads.
            requestDownload(bean!!.long_link, true, bean.title)
            clearDialog()
        }

        // bean!! throws if the adapter handed over a null entry.
        view.tvDelete.click {
            requestDelete(bean!!.id)
            clearDialog()
        }
        view.tvRename.click {
            clearDialog()
            // The popup is closed first, then the dialog's trimmed text is sent as the new title.
            ActionConfirmEditTextDialog(this).setTitle("重命名")
                    .setConfirmText("确定").setCancelText("取消")
                    .setOnClickListener(object : ActionConfirmEditTextDialog.OnClickListener {
                        override fun onClick(etContent: EditText) {
                            requestRename(etContent.text.toString().trim(), bean!!.id)
                        }

                    }).show()
        }

    }

    /**
     * lastTag is not reset here, so later calls pass the same tag again; any exception from
     * FloatWindow is caught and ignored.
     */
    fun clearDialog() {
        try {
            if (isNotNull(lastTag)) FloatWindow.destroy(lastTag)
        } catch (e: Exception) {
        }
    }


    //重命名
    private fun requestRename(content: String, fileId: Int){
        val param = JSONObject()
        param.put("file_id", fileId)
        param.put("title", content)
        param.put("token", SaveUtil.getToken())
        Logger.d("test", "重命名 json:" + JSONObject(param.toString()).apply { remove("token") })
        OkHttpUtils.getInstance().postJson(ApiConfig.requestRename, param.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                Logger.d("test", "重命名 data:" + data)
                toast(this@VideoListActivity, "重命名成功")
                requestData()
            }
            override fun onError(meg: String?) {
                Logger.d("test", "重命名 meg:" + meg)
            }
        })
    }

    //下载
    private fun requestDownload(longLink: String?, isOpen: Boolean, title: String) {
        // A null or empty link returns at once, so the second check inside the try repeats this
        // one.
        if (!isNotNull(longLink)) return
        try {
            Logger.d("Download","requestDownload")

            if (isNotNull(longLink)) {
                val runnable = DownloadRunnable(longLink!!, isOpen, title)
                // The download runs on a plain thread, which keeps it off the UI thread and ties
                // it to no lifecycle.
                Thread(runnable).start()
            }
        } catch (e: Exception) {
            Logger.e("error", "e:" + e)
        }
    }

    inner class DownloadRunnable(private val url: String, private val isOpen: Boolean, title: String) : Runnable {
        /**
         * Slashes and backslashes become underscores so the title cannot add path levels; for
         * example, title "a/b" at 123 ms gives "a_b123video.mp4".
         */
        private val fileName = title.replace('/', '_').replace('\\', '_') + System.currentTimeMillis() + "video.mp4"
        override fun run() {
            // The file is written to a "screenrecoder" folder under public external storage, and
            // this code does not create that folder.
            val mFilePath = Environment.getExternalStoragePublicDirectory("screenrecoder").absolutePath + "/$fileName"
            val file = File(mFilePath)
            HttpRequest.download(url, file, object : FileDownloadCallback() {
                override fun onStart() {
                    super.onStart()
                    Logger.d("Download", "开始下载")
                }

                override fun onProgress(progress: Int, networkSpeed: Long) {
                    super.onProgress(progress, networkSpeed)
                }

                override fun onDone() {
                    super.onDone()
                    toast(this@VideoListActivity, "下载成功")
                    Logger.d("Download", "下载成功 ${file.length()}")
                    // The finished file is decoded as a bitmap, inserted into the image store, and
                    // then announced to the media scanner.
                    MediaStore.Images.Media.insertImage(contentResolver, BitmapFactory.decodeFile(file.absolutePath), file.name, null)
                    //最后通知图库更新
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    intent.data = Uri.fromFile(file)
                    sendBroadcast(intent)
                }

                override fun onFailure() {
                    super.onFailure()
                    toast(this@VideoListActivity, "下载失败")
                    Logger.d("Download", "下载失败")
                }
            })
        }

    }

    /**
     * Posts release "1" for one file id and reloads the list on success; JSONException comes from
     * JSONObject.put.
     */
    @Throws(JSONException::class)
    private fun requestPublish(fileId: Int) {
        val param = JSONObject()
        param.put("token", SaveUtil.getToken())
        param.put("release", "1")
        param.put("file_id", fileId)
        Logger.d("test", "发布 json:" + JSONObject(param.toString()).apply { remove("token") })
        OkHttpUtils.getInstance().postJson(ApiConfig.requestPublishVideo, param.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                Logger.d("test", "发布 data:" + data)
                toast(this@VideoListActivity, "发布成功")
                requestData()
            }

            override fun onError(meg: String?) {
                Logger.d("test", "发布 meg:" + meg)
            }

        })
    }

    /**
     * Sends only the token and file id, and reloads the list when the server reports success.
     */
    private fun requestDelete(fileId: Int) {
        val param = JSONObject()
        param.put("token", SaveUtil.getToken())
        param.put("file_id", fileId)
        Logger.d("test", "删除 json:" + JSONObject(param.toString()).apply { remove("token") })
        OkHttpUtils.getInstance().postJson(ApiConfig.requestPublishVideo, param.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                Logger.d("test", "删除 data:" + data)
                toast(this@VideoListActivity, "删除成功")
                requestData()
            }

            override fun onError(meg: String?) {
                Logger.d("test", "发布 meg:" + meg)
            }

        })
    }

    /**
     * Supplies the layout that holds swipeToLoadLayout and swipe_target, which the synthetic
     * accessors in this class look up.
     */
    override fun layoutId(): Int {
        return R.layout.activity_video_list
    }

    override fun start() {
    }

}
