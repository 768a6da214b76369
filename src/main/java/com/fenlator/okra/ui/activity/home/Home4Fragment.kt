/*
 * Shows the signed-in user's profile screen: a fixed list of menu rows, shortcut buttons into the
 * video list, and a dialog for renaming the user. initData fills mList, and initView hands it to a
 * RightsAdapter; row clicks are routed by matching each row's label text. Each onResume calls
 * start, which posts the stored token to the user-detail endpoint and fills the avatar, ID, name
 * and membership-expiry views from the reply. Renaming goes through editName, which hides the
 * loading indicator in both callbacks and updates the name view only when the reply's status is 1.
 */
package com.fenlator.okra.ui.activity.home

import android.content.Intent
import android.util.Log
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlator.okra.R
import com.fenlator.okra.base.BaseApplication
import com.fenlator.okra.base.BaseViewModelFragment
import com.fenlator.okra.bean.PublicBean
import com.fenlator.okra.bean.UserDetailBean
import com.fenlator.okra.bean.UserEdit
import com.fenlator.okra.constant.ApiConfig
import com.fenlator.okra.mvvm.view_model.TestViewModel
import com.fenlator.okra.ui.activity.ClauseActivity
import com.fenlator.okra.ui.activity.CustomerServiceActivity
import com.fenlator.okra.ui.activity.LoginActivity
import com.fenlator.okra.ui.activity.PrivateActivity
import com.fenlator.okra.ui.activity.SettingActivity
import com.fenlator.okra.ui.activity.VideoListActivity
import com.fenlator.okra.ui.activity.VipActivity
import com.fenlator.okra.ui.adapter.RightsAdapter
import com.fenlator.okra.ui.view.BaseDialog
import com.fenlator.okra.utils.DateUtil
import com.fenlator.okra.utils.OkHttpUtils
import com.fenlator.okra.utils.SaveUtil
import com.fenlator.okra.utils.isNotNull
import com.fenlator.okra.utils.toast
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.wudao.supersend.top.click
import com.wudao.supersend.utils.Logger
import com.wudao.supersend.viewcustom.ActionConfirmEditTextDialog
import kotlinx.android.synthetic.main.layout_home_4.*
import org.json.JSONObject

class Home4Fragment : BaseViewModelFragment<TestViewModel>() {

    companion object {
        fun newInstance(): Home4Fragment {
            return Home4Fragment()
        }
    }

    /**
     * Menu rows in display order. The click handler reads mList[position], so adapter positions
     * and indexes in this list must stay aligned.
     */
    private val mList: MutableList<PublicBean> = ArrayList()

    /**
     * The label strings added here are the keys matched in the click handler in initView. Changing
     * a label without changing its branch leaves that row doing nothing.
     */
    override fun initData() {
        mList.add(PublicBean(R.drawable.img_mine_vip, "会员专属权益"))
        mList.add(PublicBean(R.drawable.img_mine_setting, "设置"))
        mList.add(PublicBean(R.drawable.img_mine_private, "隐私协议"))
        mList.add(PublicBean(R.drawable.img_mine_register, "注册协议"))
        mList.add(PublicBean(R.drawable.img_mine_phone, "客服"))

        mList.add(PublicBean(R.drawable.img_mine_selete, "删除账户"))
        mList.add(PublicBean(R.drawable.img_mine_exit, "退出账户"))
    }

    /**
     * Reloads the profile each time the fragment becomes visible again, so changes made in other
     * screens show up.
     */
    override fun onResume() {
        super.onResume()
        start()
    }


    override fun initView() {
        rvMine.layoutManager = LinearLayoutManager(context)
        val adapter = RightsAdapter()
        adapter.setList(mList)
        rvMine.adapter = adapter

        // The type extra selects what VideoListActivity lists. This button passes "3"; the three
        // layouts below pass "2", "1" and "-1", each with release set to "1".
        tvPublish.click {
            val intent = Intent(activity, VideoListActivity::class.java)
            intent.putExtra("type", "3")
            startActivity(intent)
        }
        publishLayout.click {
            val intent = Intent(activity, VideoListActivity::class.java)
            intent.putExtra("type", "2")
            intent.putExtra("release", "1")
            startActivity(intent)
        }
        auditLayout.click {
            val intent = Intent(activity, VideoListActivity::class.java)
            intent.putExtra("type", "1")
            intent.putExtra("release", "1")
            startActivity(intent)
        }
        deleteLayout.click {
            val intent = Intent(activity, VideoListActivity::class.java)
            intent.putExtra("type", "-1")
            intent.putExtra("release", "1")
            startActivity(intent)
        }
        tvName_layout.click {
            // Loading is shown before the request so that editName's callbacks can hide it. The
            // entered text is trimmed, so an entry of only spaces is sent as an empty name.
            ActionConfirmEditTextDialog(requireContext()).setTitle("修改用户名称").setConfirmText("确定").setCancelText("取消").setOnClickListener(object : ActionConfirmEditTextDialog.OnClickListener{
                override fun onClick(etContent: EditText) {
                    showLoading(activity)
                    editName(etContent.text.toString().trim())
                }

            }
            ).show()
        }
        adapter.setOnItemClickListener { _, _, position ->
            Log.d("test", "click position" + position)
            // Dispatch goes by the row's label, not its position, so reordering rows in initData
            // needs no change here.
            when (mList[position].content) {
                "客服" -> {
                    startActivity(
                        Intent(
                            activity,
                            CustomerServiceActivity::class.java
                        )
                    )
                }
                "注册协议" -> {
                    startActivity(Intent(activity, ClauseActivity::class.java))
                }

                "隐私协议" -> {
                    startActivity(Intent(activity, PrivateActivity::class.java))
                }

                "设置" -> {
                    startActivity(Intent(activity, SettingActivity::class.java))
                }

                "版本号" -> {
                    toast(this, "1.0.0")
                }
                "会员专属权益" -> {
                    startActivity(Intent(activity, VipActivity::class.java))
                }
                "删除账户" -> {
                    // Both account branches do nothing when no token is stored. Confirming clears
                    // the token and opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears
                    // any activities above an existing LoginActivity in the task.
                    if (isNotNull(SaveUtil.getToken())) {

                        BaseDialog.create(
                            activity,
                            "是否注销当前帐户", "", "确定",
                            {
                                SaveUtil.setToken(null)
                                startActivity(Intent(activity, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                            }, "取消", null, true, true, false).show()
                    }
                }
                "退出账户" -> {
                    if (isNotNull(SaveUtil.getToken())) {
                        BaseDialog.create(
                            activity,
                            "是否退出当前帐户", "", "确定",
                            { SaveUtil.setToken(null)
                                startActivity(Intent(activity, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                            }, "取消", null, true, true, false).show()

                    }
                }
            }
        }
    }

    /**
     * Sends the token, the new name and an avatar entry to the user-edit endpoint, then writes the
     * name into tvName on success.
     */
    fun editName(content: String){
        // 发送网路请求
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        json.put("name", content)
        json.put("avatar", null)
        // token is left out of the logged copy
        Logger.d("test", "用户详情 json:" + JSONObject(json.toString()).apply { remove("token") })

        OkHttpUtils.getInstance().postJson(ApiConfig.requestUserEdit, json.toString(), object :
            OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                Logger.d("test", "用户详情 data:$data")
                val bean = Gson().fromJson(data.toString(), UserEdit::class.java)
                // The indicator is hidden before the status check, so it goes away on failed
                // replies as well.
                hideLoading1()
                // Any status other than 1 counts as failure and leaves the displayed name
                // unchanged.
                if (bean.status != 1) {
                    return
                }
                // The view is updated only while a token is still stored, so logging out during
                // the request leaves the screen as it is.
                if (isNotNull(SaveUtil.getToken())) {
                    //加载数据
                    view?.findViewById<TextView>(R.id.tvName)?.setText("用户名称：$content")
                }
            }
            override fun onError(meg: String?) {
                Logger.d("test", "用户详情 meg:$meg")
                // Only logs and clears loading; the user gets no message when the rename fails.
                hideLoading1()
            }
        })
    }

    /**
     * Posts only the token. The reply's data object drives every view update, and a null data
     * object leaves all views untouched.
     */
    override fun start() {
        val json = JSONObject()
        json.put("token", SaveUtil.getToken())
        // token is left out of the logged copy
        Logger.d("test", "用户详情 json:" + JSONObject(json.toString()).apply { remove("token") })

        OkHttpUtils.getInstance().postJson(ApiConfig.requestUserDetail, json.toString(), object :
            OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                Logger.d("test", "用户详情 data:$data")
                val bean = Gson().fromJson(data.toString(), UserDetailBean::class.java)
                if (bean.data == null) {
                    return
                }
                // Without a stored token the reply is ignored, so a logged-out user keeps whatever
                // the views last showed.
                if (isNotNull(SaveUtil.getToken())) {
                    //加载数据
                    head_view?.let { Glide.with(BaseApplication.mContext).load(bean.data.avatar).into(it) }
                    // view is null once the fragment's view has been destroyed, and the safe calls
                    // turn a late reply into a no-op.
                    view?.findViewById<TextView>(R.id.tvID)?.setText("用户ID：" + bean.data.id)
                    view?.findViewById<TextView>(R.id.tvName)?.setText("用户名称：" + bean.data.name)
                    // member_time is treated as seconds and scaled to milliseconds before
                    // formatting, e.g. 1700000000 becomes "1700000000000". The expiry line is
                    // skipped when member_time is null.
                    if (bean.data.member_time != null) {
                        view?.findViewById<TextView>(R.id.tvTime)?.setText(
                            "会员有效期：" + DateUtil.TimeYMDHM(
                                (bean.data.member_time.toInt() * 1000L).toString()
                            )
                        )
                    }
                }
            }
            // A failed request leaves the previous profile values on screen.
            override fun onError(meg: String?) {
                Logger.d("test", "用户详情 meg:$meg")
            }
        })
    }

    /**
     * Supplies the layout whose synthetic view properties (rvMine, tvPublish, head_view and the
     * others) are used above.
     */
    override fun layoutId(): Int {
        return R.layout.layout_home_4
    }

    /**
     * Names the view model class for the base fragment to create.
     */
    override fun providerVMClass(): Class<TestViewModel>? {
        return TestViewModel::class.java
    }

}
