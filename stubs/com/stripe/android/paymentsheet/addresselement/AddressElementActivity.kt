// Stands in for the payment library's address activity and its view model accessor.
package com.stripe.android.paymentsheet.addresselement

class AddressElementActivity(private val viewModel: ba.l) {
    companion object { @JvmStatic fun g(activity: AddressElementActivity) = activity.viewModel }
}
