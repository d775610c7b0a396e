package unnamed

import kotlinx.serialization.CompositeDecoder
import kotlinx.serialization.Decoder
import kotlinx.serialization.KSerializer

/**
 * Base of the collection serializers: a subclass says how to build the collection and how to read
 * and write its elements; this class drives the decoding.
 */
abstract class ArraySerializerBase<Element, Collection, Builder> : KSerializer<Collection> {

    abstract fun childSerializers(): Array<KSerializer<*>>

    protected abstract fun builder(): Builder

    protected abstract fun builderSize(builder: Builder): Int

    protected abstract fun toResult(builder: Builder): Collection

    protected abstract fun collectionSize(value: Collection): Int

    protected abstract fun collectionIterator(value: Collection): Iterator<Element>

    protected abstract fun readAll(decoder: CompositeDecoder, builder: Builder, startIndex: Int, size: Int)

    protected abstract fun readElement(decoder: CompositeDecoder, index: Int, builder: Builder, checkIndex: Boolean = true)

    override fun deserialize(decoder: Decoder): Collection {
        val builder = builder()
        val input = decoder.beginStructure(descriptor, *childSerializers())
        if (input.decodeSequentially()) {
            // The format knows the size up front and hands the elements over in order.
            readAll(input, builder, builderSize(builder), input.decodeCollectionSize(descriptor))
        } else {
            while (true) {
                val index = input.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.READ_DONE) break
                readElement(input, index, builder)
            }
        }
        input.endStructure(descriptor)
        return toResult(builder)
    }
}
