/*
 * Like KeyedItemLambda, maps an index to that item's key.
 */
package com.brivotia.piccollage

class KeyedItemLambdaTwo(private val key: (Any?) -> Any?, private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? {
        return key(items[i])
    }
}
