/*
 * Lists the account statuses, from ready through verification to signed out or failed.
 */
package link.model

enum class AccountStatus { Ready, VerificationRequired, VerifyingAccount, SignedOut, Failed }
