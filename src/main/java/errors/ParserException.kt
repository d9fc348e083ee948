/*
 * Declares an IOException subtype that carries no message of its own.
 */
package errors

import java.io.IOException

class ParserException : IOException()
