/*
 * An IOException whose message carries the offending text, as DashUtil passes it.
 */
package media

import java.io.IOException

class MalformedContentException(message: String?) : IOException(message)
