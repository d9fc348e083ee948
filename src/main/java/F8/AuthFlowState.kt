/*
 * Data types for an authentication flow's status, its view effect and an authenticating payload.
 */
package F8

data class AuthFlowState(val authenticationStatus: Any?, val viewEffect: Any?)

data class AuthenticatingPayload(val status: AuthFlowStatus)

enum class AuthFlowStatus { AUTHENTICATING }
