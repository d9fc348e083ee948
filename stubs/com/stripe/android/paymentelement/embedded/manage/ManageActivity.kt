// Stands in for the payment library's manage activity.
package com.stripe.android.paymentelement.embedded.manage

class ManageActivity
