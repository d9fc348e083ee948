/*
 * Each screen object passes a fixed state string to the sealed base class.
 */
package link.paymentsheet

sealed class LinkScreen(val state: String)

object AccountScreen : LinkScreen("wallet")

object VerificationScreen : LinkScreen("verification")

object SignInScreen : LinkScreen("signUp")
