/*
 * Three status values: loading, default, or one carrying an account.
 */
package link.paymentsheet

data object LinkStatusLoading

data object LinkStatusDefault

data class LinkStatusWithAccount(val account: Any)
