package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonElement

/** 12..16: the descriptors of the JsonPrimitive, JsonNull, JsonLiteral, JsonObject and JsonArray serializers. */
class DescriptorLambdas(private val caseIndex: Int) : () -> SerialDescriptor {
    // The JsonElement descriptor lists them in that order; JsonLiteral's serializer is not public otherwise.
    override fun invoke() = JsonElement.serializer().descriptor.getElementDescriptor(caseIndex - 12)
}
