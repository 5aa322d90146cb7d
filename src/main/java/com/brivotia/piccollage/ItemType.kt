/*
 * Like ItemKey, maps an index to contentType's result for the item there.
 */
package com.brivotia.piccollage

class ItemType(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
