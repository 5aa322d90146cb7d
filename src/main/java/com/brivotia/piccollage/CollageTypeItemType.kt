/*
 * Resolves the collage type at index and returns contentType's result for that type.
 */
package com.brivotia.piccollage

class CollageTypeItemType(
    private val contentType: Function1<CollageType, Any?>,
    private val items: List<CollageType>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
