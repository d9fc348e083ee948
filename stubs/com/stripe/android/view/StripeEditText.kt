// Stands in for the payment SDK's edit text.
package com.stripe.android.view

import android.content.Context
import android.widget.EditText

class StripeEditText(context: Context) : EditText(context)
