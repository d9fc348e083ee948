/*
 * Wraps a descriptor that is built only when first needed, so one descriptor can be named before
 * the parts it refers to exist; every member asks the lazily built original.
 */
package Oc

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

/** A descriptor that defers to the one [deferred] returns, asked for on first use. */
@OptIn(ExperimentalSerializationApi::class, SealedSerializationApi::class)
class JsonDescriptorBuilder(deferred: () -> SerialDescriptor) : SerialDescriptor {
    /**
     * lazy keeps its synchronized default, so deferred runs once even across threads; if deferred
     * throws, the next access calls it again.
     */
    private val original by lazy(deferred)

    override val serialName get() = original.serialName
    override val kind get() = original.kind
    override val elementsCount get() = original.elementsCount
    override fun getElementName(index: Int) = original.getElementName(index)
    override fun getElementIndex(name: String) = original.getElementIndex(name)
    override fun getElementAnnotations(index: Int) = original.getElementAnnotations(index)
    override fun getElementDescriptor(index: Int) = original.getElementDescriptor(index)
    override fun isElementOptional(index: Int) = original.isElementOptional(index)
}
