/*
 * Declares an interface with no members, which types can implement as a marker.
 */
package audio

interface AudioAttributesBuilder
