/*
 * An empty view model with no state or behaviour of its own.
 */
package com.fenlator.okra.mvvm.view_model

import androidx.lifecycle.ViewModel

class TestViewModel : ViewModel()
