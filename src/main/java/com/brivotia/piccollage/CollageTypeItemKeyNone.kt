/*
 * Returns null for every collage type, giving no per-item key.
 */
package com.brivotia.piccollage

object CollageTypeItemKeyNone : Function1<CollageType, Any?> {
    override fun invoke(value: CollageType): Any? = null
}
