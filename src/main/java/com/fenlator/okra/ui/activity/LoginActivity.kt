/*
 * Login screen: the button posts an empty JSON object to the login endpoint. On a reply with a
 * non-empty data.token, the token is saved and the home screen replaces this one. A failed call or
 * a missing token only writes a log line and leaves the user here.
 */
package com.fenlator.okra.ui.activity

import android.content.Intent
import android.widget.Button
import com.fenlator.okra.R
import com.fenlator.okra.base.BaseActivity
import com.fenlator.okra.constant.ApiConfig
import com.fenlator.okra.utils.OkHttpUtils
import com.fenlator.okra.utils.SaveUtil
import com.fenlator.okra.utils.isNotNull
import com.wudao.supersend.top.click
import com.wudao.supersend.utils.Logger
import org.json.JSONObject

class LoginActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.activity_login

    override fun initData() {
    }

    override fun initView() {
        findViewById<Button>(R.id.btnLogin).click { requestLogin() }
    }

    /**
     * Signs in; the token in the reply is stored and home opens. Without one the screen stays.
     */
    private fun requestLogin() {
        OkHttpUtils.getInstance().postJson(ApiConfig.requestLogin, JSONObject().toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                val token = data.optJSONObject("data")?.optString("token")
                // optString gives an empty string for a missing token, and isNotNull rejects that
                // as well as a missing data object.
                if (!isNotNull(token)) return
                SaveUtil.setToken(token)
                startActivity(Intent(this@LoginActivity, HomeActivity::class.java))
                finish()
            }

            override fun onError(meg: String?) {
                Logger.d("test", "登录 meg:$meg")
            }
        })
    }

    override fun start() {
    }
}
