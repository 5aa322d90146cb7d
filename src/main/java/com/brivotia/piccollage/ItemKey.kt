/*
 * Maps an index to the key function's result for the item there.
 */
package com.brivotia.piccollage

class ItemKey(private val key: (Any?) -> Any?, private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
