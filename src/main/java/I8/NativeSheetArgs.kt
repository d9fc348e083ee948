/*
 * Carries native sheet launch arguments: a configuration, an optional launch context, and a
 * session payload of visual and manifest flags.
 */
package I8

class NativeSheetArgs(val configuration: String, val sessionPayload: SessionPayload, val launchContext: String?)

class SessionPayload(val visuals: Visuals, val manifest: Manifest)

class Visuals(val compact: Boolean)

class Manifest(
    val skipOnboarding: Boolean,
    val theme: String?,
    val darkModeEnabled: Boolean?,
    val nextPane: String,
    val customManualEntry: Boolean
)
