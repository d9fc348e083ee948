/*
 * Tests what LinkViewModel.onStart does for the LinkState its resolver returns, and how
 * reportLinkStatus rewrites the navigation back stack for each account status. One
 * SavedStateHandle, seeded with a holder-state entry, is shared by the holder, the account manager
 * and the view model, so its clearing on expiry is visible. Navigation is observed through the
 * NavController assigned to logger.
 */
package link.paymentsheet

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.stripe.android.paymentsheet.analytics.EventReporter
import kotlinx.coroutines.runBlocking
import link.account.AccountManager
import link.account.LinkAccountHolder
import link.interactor.InteractorFactory
import link.model.AccountStatus
import link.repository.LinkRepository
import link.state.LinkState
import link.state.LinkStateExpired
import link.state.LinkStateLaunch
import link.state.LinkStateResolver
import link.state.LinkStateUnchanged
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LinkViewModelTest {
    private val store = SavedStateHandle(mapOf("LINK_ACCOUNT_HOLDER_STATE" to "saved"))
    private val holder = LinkAccountHolder(store)
    private val accounts = AccountManager(holder)
    private val args = LinkArgs()
    private val owner = object : LifecycleOwner {
        override val lifecycle get() = throw UnsupportedOperationException()
    }
    private val launched = mutableListOf<LinkArgs>()

    /**
     * The resolver returns the given state for any request. The repository and reporter are empty
     * objects, and the interactor factory returns null.
     */
    private fun viewModel(state: LinkState, authenticated: Boolean = false) = LinkViewModel(
        object : LinkRepository {}, InteractorFactory { null }, accounts, holder,
        object : EventReporter {}, args, LinkStateResolver { state }, store, authenticated,
    )

    @Test
    fun startLaunchPushesLoadingAndInvokesCallback() {
        val vm = viewModel(LinkStateLaunch())
        vm.logger = NavController(NavGraph(1))
        vm.onAccountLinked = { launched += it }
        // Launch with both a callback and a NavController pushes "loading", passes the same args
        // to the callback and sets the status to loading.
        vm.onStart(owner)
        assertEquals(listOf("loading"), vm.logger!!.backStack)
        assertEquals(listOf(args), launched)
        assertEquals(LinkStatusLoading, vm.linkStatus.value)
    }

    @Test
    fun launchNeedsCallbackAndNavControllerToNavigate() {
        // Without a callback nothing is pushed, even with a NavController set. Without a
        // NavController the callback still runs.
        val noCallback = viewModel(LinkStateLaunch()).apply { logger = NavController(NavGraph(1)) }
        noCallback.onStart(owner)
        assertEquals(emptyList<String>(), noCallback.logger!!.backStack)
        val noNav = viewModel(LinkStateLaunch()).apply { onAccountLinked = { launched += it } }
        noNav.onStart(owner)
        assertEquals(listOf(args), launched)
    }

    @Test
    fun expiredSignsOutAndClearsStore() {
        accounts.accountStatus.value = AccountStatus.VerificationRequired
        holder.linkAccount.value = "account"
        val vm = viewModel(LinkStateExpired())
        // On expiry the saved holder entry is removed and VerificationRequired becomes SignedOut.
        // An unauthenticated model then shows the default status.
        vm.onStart(owner)
        assertNull(store.get<String>("LINK_ACCOUNT_HOLDER_STATE"))
        assertEquals(AccountStatus.SignedOut, accounts.accountStatus.value)
        assertEquals(LinkStatusDefault, vm.linkStatus.value)
    }

    @Test
    fun reportLinkStatusLeavesOnlyTheStatusScreen() = runBlocking {
        val vm = viewModel(LinkStateUnchanged)
        val nav = NavController(NavGraph(1)).apply { backStack += "loading" }
        vm.logger = nav
        accounts.accountStatus.value = AccountStatus.Ready
        // Each status replaces the whole back stack with one screen: Ready gives wallet,
        // VerifyingAccount gives verification and Failed gives signUp. Calling twice with Failed
        // still leaves a single entry.
        vm.reportLinkStatus()
        assertEquals(listOf("wallet"), nav.backStack)
        accounts.accountStatus.value = AccountStatus.VerifyingAccount
        vm.reportLinkStatus()
        assertEquals(listOf("verification"), nav.backStack)
        accounts.accountStatus.value = AccountStatus.Failed
        vm.reportLinkStatus()
        vm.reportLinkStatus()
        assertEquals(listOf("signUp"), nav.backStack)
    }

    @Test
    fun updateUiStateShowsAccountOnlyWhileVerifyingAndAuthenticated() {
        accounts.accountStatus.value = AccountStatus.VerificationRequired
        holder.linkAccount.value = "account"
        val authenticated = viewModel(LinkStateExpired(), authenticated = true)
        // An authenticated model whose account "account" awaits verification shows a status
        // carrying that account. An unauthenticated model with an unchanged state stays at the
        // default status.
        authenticated.onStart(owner)
        assertEquals(LinkStatusWithAccount("account"), authenticated.linkStatus.value)
        val unauthenticated = viewModel(LinkStateUnchanged)
        unauthenticated.onStart(owner)
        assertEquals(LinkStatusDefault, unauthenticated.linkStatus.value)
    }
}
