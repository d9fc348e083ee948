/*
 * Tracks the Link account and its status as state flows; logOut resets both to signed out with no
 * account.
 */
package link.account

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.MutableStateFlow
import link.model.AccountStatus

class LinkAccountHolder(val stateStore: SavedStateHandle) {
    val linkAccount = MutableStateFlow<Any?>(null)
}

class AccountManager(val accountHolder: LinkAccountHolder) {
    /**
     * Starts at SignedOut, the same value that logOut sets.
     */
    val accountStatus = MutableStateFlow(AccountStatus.SignedOut)

    // The sign-in service can't be had here, so logging out only signs out locally.
    fun logOut() {
        accountStatus.value = AccountStatus.SignedOut
        accountHolder.linkAccount.value = null
    }
}
