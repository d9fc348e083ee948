/*
 * A single-method callback that receives the Link launch arguments.
 */
package link.launcher

import link.paymentsheet.LinkArgs

fun interface LinkLaunchCallback {
    fun invoke(args: LinkArgs)
}
