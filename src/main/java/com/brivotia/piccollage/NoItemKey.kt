/*
 * Key function that returns null for every item it receives.
 */
package com.brivotia.piccollage

object NoItemKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
