/*
 * Runs library calls under Robolectric and prints their results instead of asserting them. The
 * output shows what TypedDelegate's keyed removal, the native override, lambda case 11 and a
 * started LinkViewModel's status return.
 */
package example

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import app.connections.TypedDelegate
import com.stripe.android.paymentsheet.analytics.EventReporter
import link.account.AccountManager
import link.account.LinkAccountHolder
import link.paymentsheet.LinkArgs
import link.paymentsheet.LinkViewModel
import link.repository.LinkRepository
import link.state.LinkStateUnchanged
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import paymentsheet.compose.FinancialConnectionsLambdas

// Uses the library in its host and prints what it returns: mvn -B -q test -Dtest=Example
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val scopes = TypedDelegate(0)
        // Two values go in under one key before "first" is removed twice. The prints show what
        // each remove call returns for that pair.
        scopes.put("key", "first")
        scopes.put("key", "second")
        println("remove first: " + scopes.remove("key", "first"))
        println("remove first again: " + scopes.remove("key", "first"))

        val application: Application = RuntimeEnvironment.getApplication()
        // commit completes the write before readNativeOverride reads it.
        application.getSharedPreferences("FINANCIAL_CONNECTIONS_DEBUG", 0).edit()
            .putString("json", """{"financial_connections_override_native":"native"}""").commit()
        println("native override: " + TypedDelegate(application).readNativeOverride())

        println("case 11: " + FinancialConnectionsLambdas(11).invoke("a" to "b"))

        val holder = LinkAccountHolder(SavedStateHandle())
        val viewModel = LinkViewModel(
            object : LinkRepository {}, { null }, AccountManager(holder), holder, object : EventReporter {},
            LinkArgs(), { LinkStateUnchanged }, SavedStateHandle(), isAuthenticated = false,
        )
        // Reading the owner's lifecycle throws, so reaching the print shows that onStart did not
        // read it.
        viewModel.onStart(object : LifecycleOwner { override val lifecycle get() = throw UnsupportedOperationException() })
        println("link status: " + viewModel.linkStatus.value)
    }
}
