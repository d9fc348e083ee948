/*
 * Declares an interface with no members that types may implement.
 */
package input

interface BackspaceHandler
