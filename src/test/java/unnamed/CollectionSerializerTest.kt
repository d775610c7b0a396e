/*
 * Exercises CollectionSerializer through ListOf, which gives only the building hooks and inherits
 * the reading. A Json round trip must keep element order, and a sequential decoder that reports
 * size -1 must be refused with IllegalArgumentException.
 */
package unnamed

import java.lang.reflect.Proxy
import kotlinx.serialization.CompositeDecoder
import kotlinx.serialization.Decoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class CollectionSerializerTest {
    /** The caller's part: a list, built in an ArrayList. */
    class ListOf<E>(element: KSerializer<E>) : CollectionSerializer<E, List<E>, ArrayList<E>>(element) {
        /**
         * The library's list descriptor makes Json write and read a plain array.
         */
        override val descriptor = ListSerializer(element).descriptor
        override fun builder() = ArrayList<E>()
        override fun builderSize(builder: ArrayList<E>) = builder.size
        override fun toResult(builder: ArrayList<E>) = builder
        override fun collectionSize(value: List<E>) = value.size
        override fun collectionIterator(value: List<E>) = value.iterator()
        /**
         * An index equal to the size appends; an index past the end throws
         * IndexOutOfBoundsException.
         */
        override fun insertElement(builder: ArrayList<E>, index: Int, element: E) {
            builder.add(index, element)
        }
    }

    private val strings = ListOf(String.serializer())
    private val json = Json(JsonConfiguration.Stable)

    @Test
    fun listGoesToJsonAndBackInOrder() {
        // The order b, a, c is neither sorted nor reversed, so a serializer that reorders elements
        // fails here.
        val text = json.stringify(strings, listOf("b", "a", "c"))
        assertEquals("[\"b\",\"a\",\"c\"]", text)
        assertEquals(listOf("b", "a", "c"), json.parse(strings, text))
    }

    @Test
    fun readAllRefusesAnUnknownSize() {
        // A format that hands the elements over in order but cannot tell how many there are.
        val input = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CompositeDecoder::class.java)) { _, method, _ ->
            when (method.name) {
                "decodeSequentially" -> true
                "decodeCollectionSize" -> -1
                else -> null
            }
        }
        // This decoder answers every call, beginStructure included, with that input.
        val decoder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Decoder::class.java)) { _, _, _ -> input }
        assertThrows(IllegalArgumentException::class.java) { strings.deserialize(decoder as Decoder) }
    }
}
