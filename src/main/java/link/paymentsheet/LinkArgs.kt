/*
 * Declares a class with no members, so its instances carry nothing.
 */
package link.paymentsheet

class LinkArgs
