/*
 * Member screen: initData fills fixed rights and remark rows, and initView binds three vertical
 * lists and the agreement link. start posts the stored token to the VIP list endpoint. The reply
 * is parsed with Gson and handed to the price adapter on the main thread. On failure only a log
 * line is written and the price list stays empty. initData runs before initView, so the rows
 * already exist when the adapters receive them.
 */
package com.fenlator.okra.ui.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlator.okra.R
import com.fenlator.okra.base.BaseActivity
import com.fenlator.okra.bean.PublicBean
import com.fenlator.okra.bean.VipListResponse
import com.fenlator.okra.constant.ApiConfig
import com.fenlator.okra.ui.adapter.VipPriceAdapter
import com.fenlator.okra.ui.adapter.VipRemarkAdapter
import com.fenlator.okra.ui.adapter.VipRightsAdapter
import com.fenlator.okra.utils.OkHttpUtils
import com.fenlator.okra.utils.SaveUtil
import com.google.gson.Gson
import com.wudao.supersend.top.click
import com.wudao.supersend.utils.Logger
import kotlinx.android.synthetic.main.activity_vip.*
import org.json.JSONObject

/**
 * The member plans from the server, the member rights and remarks, and the member agreement.
 */
class VipActivity : BaseActivity() {
    private val mPriceAdapter = VipPriceAdapter()
    private val mRights: MutableList<PublicBean> = ArrayList()
    private val mRemarks: MutableList<PublicBean> = ArrayList()

    override fun layoutId(): Int = R.layout.activity_vip

    override fun initData() {
        // The first field of each row is the drawable shown as its icon.
        mRights.add(PublicBean(R.drawable.img_mine_vip, "高清录制"))
        mRights.add(PublicBean(R.drawable.img_mine_setting, "无限时长"))
        mRights.add(PublicBean(R.drawable.img_material2, "无水印"))

        // Remark rows pass 0 for the image id.
        mRemarks.add(PublicBean(0, "会员自开通之日起生效"))
        mRemarks.add(PublicBean(0, "会员到期后不自动续费"))
    }

    override fun initView() {
        setTop("会员专属权益")
        rvPrice.layoutManager = LinearLayoutManager(this)
        rvPrice.adapter = mPriceAdapter
        rvRights.layoutManager = LinearLayoutManager(this)
        rvRights.adapter = VipRightsAdapter().apply { setList(mRights) }
        rvRemark.layoutManager = LinearLayoutManager(this)
        rvRemark.adapter = VipRemarkAdapter().apply { setList(mRemarks) }
        tvAgreement.click {
            startActivity(Intent(this, VipAgreementActivity::class.java))
        }
    }

    override fun start() {
        val json = JSONObject()
        // With no stored token the value is null, and JSONObject.put with null removes the key, so
        // the request then carries an empty object.
        json.put("token", SaveUtil.getToken())
        OkHttpUtils.getInstance().postJson(ApiConfig.requestVipList, json.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                val response = Gson().fromJson(data.toString(), VipListResponse::class.java)
                // response.data is null when the reply has no data array.
                mPriceAdapter.setList(response.data)
            }

            override fun onError(meg: String?) {
                Logger.d("test", "会员 meg:$meg")
            }
        })
    }
}
