/*
 * Writes a collection as its size followed by each element encoded with the one element
 * serializer, and reads it back element by element into a builder. Subclasses supply the
 * descriptor and `insertElement`. `serialize` relies on `collectionSize` and `collectionIterator`
 * agreeing on the same count. When decoding, every element is read at its index and handed
 * straight to `insertElement`.
 */
package unnamed

import kotlinx.serialization.CompositeDecoder
import kotlinx.serialization.CompositeEncoder
import kotlinx.serialization.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialDescriptor

abstract class CollectionSerializer<Element, Collection, Builder>(
    private val elementSerializer: KSerializer<Element>
) : ArraySerializerBase<Element, Collection, Builder>() {

    private val typeSerializers: Array<KSerializer<*>> = arrayOf(elementSerializer)

    abstract override val descriptor: SerialDescriptor

    override final fun childSerializers(): Array<KSerializer<*>> {
        return typeSerializers
    }

    abstract fun insertElement(builder: Builder, index: Int, element: Element)

    protected final override fun readAll(decoder: CompositeDecoder, builder: Builder, startIndex: Int, size: Int) {
        // A negative size stands for an unknown length, which this bulk path rejects with an
        // IllegalArgumentException. For example, startIndex 3 and size 2 read indices 3 and 4.
        require(size >= 0) { "Size must be known in advance when using READ_ALL" }
        for (i in 0 until size) {
            readElement(decoder, startIndex + i, builder, false)
        }
    }

    override fun serialize(encoder: Encoder, value: Collection) {
        val size = collectionSize(value)
        val collectionEncoder: CompositeEncoder = encoder.beginCollection(descriptor, size, *typeSerializers)
        val iterator = collectionIterator(value)
        // The loop calls `next()` exactly `size` times, so an iterator that yields fewer elements
        // than `collectionSize` reported fails partway through.
        for (index in 0 until size) {
            collectionEncoder.encodeSerializableElement(descriptor, index, elementSerializer, iterator.next())
        }
        collectionEncoder.endStructure(descriptor)
    }

    protected override fun readElement(decoder: CompositeDecoder, index: Int, builder: Builder, checkIndex: Boolean) {
        // `checkIndex` is ignored, and the same index is used both for decoding and for insertion.
        insertElement(builder, index, decoder.decodeSerializableElement(descriptor, index, elementSerializer))
    }
}
