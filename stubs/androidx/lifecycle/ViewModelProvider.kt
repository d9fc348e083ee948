// Stands in for androidx.lifecycle's ViewModelProvider: the application key of its factory.
package androidx.lifecycle

import android.app.Application
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelProvider {
    class AndroidViewModelFactory {
        companion object {
            val APPLICATION_KEY = object : CreationExtras.Key<Application> {}
        }
    }
}
