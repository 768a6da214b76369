/*
 * Routes the app's entry screen. When the data-init step runs, it checks the stored consent flag
 * and goes straight to LoginActivity if the flag is already set. If it is not set, it shows a
 * consent dialog that cannot be cancelled. Accepting the dialog saves the flag and continues to
 * login, and the cancel listener closes the splash screen.
 */
package com.fenlator.okra.ui.activity

import android.content.Intent
import com.fenlator.okra.base.BaseViewModelActivity
import com.fenlator.okra.mvvm.view_model.TestViewModel
import com.fenlator.okra.utils.SaveUtil
import com.fenlator.okra.R
import com.wudao.supersend.viewcustom.ActionServicePrivateDialog

class SplashActivity : BaseViewModelActivity<TestViewModel>() {


    override fun start() {
    }

    override fun providerVMClass(): Class<TestViewModel>? {
        return TestViewModel::class.java
    }

    override fun layoutId(): Int {
        return R.layout.activity_splash
    }


    override fun initView() {
    }

    override fun initData() {
        checkServicePrivate()
    }

    /**
     * 判断是否第一次进入
     */
    private fun checkServicePrivate() {
        // A true value means the dialog was accepted earlier, so no prompt is shown.
        if (SaveUtil.private) {
            gotoHome()
        } else {
            val privateDialog = ActionServicePrivateDialog()
            // With setCancelable(false), the dialog cannot be dismissed without going through its
            // own listeners.
            privateDialog.build(this)
                .setCancelable(false)
                .setOnClickListener(object : ActionServicePrivateDialog.OnClickListener {
                    override fun onClick() {
                        // The flag is set before navigating, so every later launch skips the
                        // dialog.
                        SaveUtil.private = true
                        gotoHome()
                    }
                })
                .setOnCancelListener(object : ActionServicePrivateDialog.OnCancelListener {
                    override fun onClick() {
                        finish()
                    }
                }).show()
        }
    }

    private fun gotoHome() {
        startActivity(Intent(this, LoginActivity::class.java))
        // Finishing after the start keeps the splash screen out of the back stack, so pressing
        // back from LoginActivity does not return here.
        finish()
    }

}
