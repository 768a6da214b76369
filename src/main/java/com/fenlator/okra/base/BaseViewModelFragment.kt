/*
 * Base fragment that inflates layoutId, builds the optional view model in onViewCreated, and then
 * runs initData, initView and start. It also offers a spinner dialog that cannot be cancelled.
 * showLoading first closes any earlier dialog through hideLoading1, so at most one is held in
 * loading.
 */
package com.fenlator.okra.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Inflates layoutId, then calls initData, initView and start in that order.
 */
abstract class BaseViewModelFragment<VM : ViewModel> : Fragment() {

    protected var mViewModel: VM? = null
    private var loading: Dialog? = null

    abstract fun providerVMClass(): Class<VM>?

    abstract fun layoutId(): Int

    abstract fun initData()

    abstract fun initView()

    abstract fun start()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null class leaves mViewModel null. The provider is scoped to this fragment, so a
        // recreated view gets the same model back.
        mViewModel = providerVMClass()?.let { ViewModelProvider(this).get(it) }
        initData()
        initView()
        start()
    }

    fun showLoading(activity: FragmentActivity?) {
        hideLoading1()
        // With a null activity it returns right after dismissing, so no dialog is shown and
        // loading stays null.
        loading = Dialog(activity ?: return).apply {
            setContentView(ProgressBar(activity))
            setCancelable(false)
            show()
        }
    }

    fun hideLoading1() {
        loading?.dismiss()
        loading = null
    }
}
