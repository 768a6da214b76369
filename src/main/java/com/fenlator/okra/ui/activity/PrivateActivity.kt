package com.fenlator.okra.ui.activity

import com.fenlator.okra.utils.AgreementUtil

class PrivateActivity : ClauseActivity() {
    /**
     * Only the title and page change; layout and toolbar come from ClauseActivity.
     */
    override val label = "隐私协议"

    override fun address() = AgreementUtil.getPrivate(this)
}
