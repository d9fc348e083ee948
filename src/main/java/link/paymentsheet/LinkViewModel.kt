/*
 * Drives a Link screen from account state. Each time the observed lifecycle starts, it either
 * refreshes the published status directly or first resolves a saved link state. That resolved
 * state may navigate to a loading route and fire a launch callback, or it may clear the stored
 * account before the refresh. Status is exposed through a MutableStateFlow that moves from loading
 * to either a default or a with-account value. Navigation uses a NavController property set from
 * outside, so it and the callbacks must be assigned before onStart; while they are null, those
 * steps are skipped.
 */
package link.paymentsheet

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.navOptions

import com.stripe.android.paymentsheet.analytics.EventReporter

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import link.account.AccountManager
import link.account.LinkAccountHolder
import link.interactor.InteractorFactory
import link.launcher.LinkLaunchCallback
import link.model.AccountStatus
import link.repository.LinkRepository
import link.state.LinkStateExpired
import link.state.LinkStateInvalid
import link.state.LinkStateLaunch
import link.state.LinkStateResolver
import link.state.LinkStateUnchanged
import link.ui.LinkUiState

import zc.r0_2

class LinkViewModel(
    val linkRepository: LinkRepository,
    interactorFactory: InteractorFactory,
    val accountManager: AccountManager,
    val analyticsDispatcher: LinkAccountHolder,
    val eventReporter: EventReporter,
    val args: LinkArgs,
    val linkStateFlow: LinkStateResolver,
    val savedStateHandle: SavedStateHandle,
    val isAuthenticated: Boolean,
) : ViewModel(), DefaultLifecycleObserver {

    var linkAccountHolderFlow: r0_2? = null

    /**
     * The interactor is created bound to viewModelScope, so its coroutines are cancelled when this
     * view model is cleared.
     */
    val interactor = interactorFactory.create(viewModelScope)

    val mutableUiState = MutableStateFlow(
        LinkUiState(
            title = 2131165645,
            logo = null,
            loading = true,
            error = false,
        )
    )
    val uiState = mutableUiState

    /**
     * The status starts as LinkStatusLoading and stays so until updateUiState assigns a default or
     * with-account value.
     */
    val mutableLinkStatus = MutableStateFlow<Any>(LinkStatusLoading)
    val linkStatus = mutableLinkStatus

    var logger: NavController? = null
    var onLoadingFinished: LinkLaunchCallback? = null
    var onAccountLinked: LinkLaunchCallback? = null

    /**
     * This runs on every start of the observed owner, not just the first, so the resolver may be
     * consulted again after each return to the foreground.
     */
    override fun onStart(owner: LifecycleOwner) {
        viewModelScope.launch {
            if (isAuthenticated) {
                updateUiState()
            } else {
                when (linkStateFlow.resolve()) {
                    is LinkStateLaunch -> {
                        // A launch state does nothing unless onAccountLinked is set. Showing the
                        // loading route additionally needs logger. launchSingleTop avoids stacking
                        // a second loading entry on repeated starts, and the back stack is kept.
                        onAccountLinked?.let {
                            logger?.let { navController ->
                                navigateTo(
                                    navController,
                                    "loading",
                                    clearBackStack = false,
                                    launchSingleTop = true
                                )
                            }
                            it.invoke(args)
                        }
                    }
                    LinkStateUnchanged -> {
                        updateUiState()
                    }
                    is LinkStateExpired, is LinkStateInvalid -> {
                        // An expired or invalid saved state is discarded, and the status is
                        // rebuilt from scratch.
                        fetchLinkAccountHolder()
                    }
                }
            }
        }
    }

    suspend fun fetchLinkAccountHolder() {
        // Logout and clearing the holder stored under LINK_ACCOUNT_HOLDER_STATE both finish before
        // updateUiState reads account status.
        accountManager.logOut()
        analyticsDispatcher.stateStore.put(null, "LINK_ACCOUNT_HOLDER_STATE")
        updateUiState()
    }

    suspend fun reportLinkStatus() {
        // first() suspends until a value is available, takes only that one, and stops collecting.
        val status = accountManager.accountStatus.first()
        when (status) {
            AccountStatus.Ready -> {
                reportStatus(AccountScreen)
            }
            AccountStatus.VerificationRequired,
            AccountStatus.VerifyingAccount -> {
                reportStatus(VerificationScreen)
            }
            AccountStatus.SignedOut,
            AccountStatus.Failed -> {
                reportStatus(SignInScreen)
            }
        }
    }

    private fun reportStatus(screen: LinkScreen) {
        logger?.let {
            // clearBackStack is true here, so the chosen screen replaces the whole history and
            // back does not return to earlier screens.
            navigateTo(it, screen.state, clearBackStack = true, launchSingleTop = true)
        }
    }

    // Navigates to the route, optionally clearing the whole back stack first.
    private fun navigateTo(
        navController: NavController,
        route: String,
        clearBackStack: Boolean,
        launchSingleTop: Boolean,
    ) {
        navController.navigate(
            route,
            navOptions {
                this.launchSingleTop = launchSingleTop
                if (clearBackStack) {
                    // Popping inclusively up to the graph's own id removes every entry, including
                    // the graph start, before the new route is pushed.
                    popUpTo(navController.graph.id) { inclusive = true }
                }
            }
        )
    }

    suspend fun updateUiState() {
        val accountStatus = accountManager.accountStatus.first()
        // The account is read once as a snapshot and is not observed for later changes.
        val linkAccount =
            accountManager.accountHolder.linkAccount.value

        // Only the two verification states can give LinkStatusWithAccount, and only with a
        // non-null account while authenticated. For example, VerifyingAccount with an account but
        // isAuthenticated false yields LinkStatusDefault.
        when (accountStatus) {
            AccountStatus.Ready,
            AccountStatus.SignedOut,
            AccountStatus.Failed -> {
                mutableLinkStatus.value = LinkStatusDefault
            }
            AccountStatus.VerificationRequired,
            AccountStatus.VerifyingAccount -> {
                if (linkAccount != null && isAuthenticated) {
                    mutableLinkStatus.value = LinkStatusWithAccount(linkAccount)
                } else {
                    mutableLinkStatus.value = LinkStatusDefault
                }
            }
        }
    }

    companion object {
        /**
         * Step names are matched exactly as written, so membership is case-sensitive.
         */
        val ALLOWED_STEPS = setOf(
            "wallet", "signUp", "verification"
        )
    }
}
