// Stands in for the payment library's sheet view model.
package com.stripe.android.paymentsheet

class PaymentSheetViewModel
