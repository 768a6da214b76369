/*
 * Maps the app's display name, read through APKVersionCodeUtils.getAppName, to the address of a
 * legal page shown in a WebView. The user, privacy and membership lookups each choose among six
 * addresses by exact name and fall back to a default for any other name. The redemption-code
 * lookup returns one fixed address for every name.
 */
package com.fenlator.okra.utils

import com.fenlator.okra.base.BaseActivity

object AgreementUtil {

    /**
     * 用户协议
     * @param activity 使用该工具类的Activity
     * @return 用户协议地址
     */
    fun getClause(activity: BaseActivity): String {
        // `when` compares with String equality, so a name must match a branch exactly, spaces and
        // punctuation included; a name off by one character, or a new app name, gets the else
        // address. Adding a variant means a new branch here and in the two lookups below.
        return when (APKVersionCodeUtils.getAppName(activity)) {
            "秋葵小视频" -> "https://agreements.example/static/9/ptapp221111224.html"
            "秋葵视频录制-高清手机录屏软件" -> "https://agreements.example/static/9/pqh360221122823.html"
            "秋葵小视频录制" -> "https://agreements.example/static/9/pqh360221111922.html"
            "秋葵视频" -> "https://agreements.example/static/9/poppo221122879.html"
            "小秋葵视频" -> "https://agreements.example/static/9/pmi221111718.html"
            "秋葵视频录制" -> "https://agreements.example/static/9/pvivo221122885.html"
            else -> "https://agreements.example/static/9/phuawei221122815.html"
        }
    }

    /**
     * 隐私协议
     * @param activity 使用该工具类的Activity
     * @return 隐私协议地址
     */
    fun getPrivate(activity: BaseActivity): String {
        // Same six names as the user lookup, each mapped to its own privacy page.
        return when (APKVersionCodeUtils.getAppName(activity)) {
            "秋葵小视频" -> "https://agreements.example/static/9/ptapp121111242.html"
            "秋葵视频录制-高清手机录屏软件" -> "https://agreements.example/static/9/pqh360121122864.html"
            "秋葵小视频录制" -> "https://agreements.example/static/9/pqh360121111970.html"
            "秋葵视频" -> "https://agreements.example/static/9/poppo121122864.html"
            "小秋葵视频" -> "https://agreements.example/static/9/pmi121111727.html"
            "秋葵视频录制" -> "https://agreements.example/static/9/pvivo121122824.html"
            else -> "https://agreements.example/static/9/phuawei121122821.html"
        }
    }

    /**
     * 会员协议
     * @param activity 使用该工具类的Activity
     * @return 会员协议地址
     */
    fun getVipAgreement(activity: BaseActivity): String {
        // A name listed in the other lookups but missing here would fall through to the default
        // membership page.
        return when (APKVersionCodeUtils.getAppName(activity)) {
            "秋葵小视频" -> "https://agreements.example/static/9/pbapp221111259.html"
            "秋葵视频录制-高清手机录屏软件" -> "https://agreements.example/static/9/ppp221122883.html"
            "秋葵小视频录制" -> "https://agreements.example/static/9/ppp221111972.html"
            "秋葵视频" -> "https://agreements.example/static/9/pbapp221122288.html"
            "小秋葵视频" -> "https://agreements.example/static/9/ppp121111778.html"
            "秋葵视频录制" -> "https://agreements.example/static/9/pbapp121110890.html"
            else -> "https://agreements.example/static/17/ppp121103025.html"
        }
    }

    /**
     * 兑换码协议
     * @param activity 使用该工具类的Activity
     * @return 兑换码协议地址
     */
    fun getVipExchangeCode(activity: BaseActivity): String {
        //当前都返回为秋葵视频兑换码协议
        APKVersionCodeUtils.getAppName(activity)

        // Every caller, whatever the activity passed, gets this same address.
        return "https://agreements.example/static/7/poppo121111020.html"
    }

}
