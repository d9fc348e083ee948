/*
 * Declares an interface with no members, for repository types to implement.
 */
package link.repository

interface LinkRepository
