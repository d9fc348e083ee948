/*
 * Declares an interface with no members.
 */
package zc

interface r0_2
