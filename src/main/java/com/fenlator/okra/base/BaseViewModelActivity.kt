package com.fenlator.okra.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

abstract class BaseViewModelActivity<VM : ViewModel> : BaseActivity() {

    protected var mViewModel: VM? = null

    /**
     * Return null to skip the view model; mViewModel then stays null.
     */
    abstract fun providerVMClass(): Class<VM>?

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model exists before the base class calls the screen's hooks.
        mViewModel = providerVMClass()?.let { ViewModelProvider(this).get(it) }
        super.onCreate(savedInstanceState)
    }
}
