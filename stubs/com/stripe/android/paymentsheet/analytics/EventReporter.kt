// Stands in for the payment sheet's analytics event reporter.
package com.stripe.android.paymentsheet.analytics

interface EventReporter
