/*
 * Looks up the collage type at index and returns key applied to it.
 */
package com.brivotia.piccollage

class CollageTypeItemKey(
    private val key: Function1<CollageType, Any?>,
    private val items: List<CollageType>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
