/*
 * Pairs a flag with a sign-up state, either inputting the remaining fields or verifying email.
 */
package o9

class c_2(@JvmField val c: Boolean, @JvmField val signUpState: SignUpState)
enum class SignUpState { InputtingRemainingFields, VerifyingEmail }
