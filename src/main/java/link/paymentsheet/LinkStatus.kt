package link.paymentsheet

object LinkStatusLoading

object LinkStatusDefault

data class LinkStatusWithAccount(val account: Any)
