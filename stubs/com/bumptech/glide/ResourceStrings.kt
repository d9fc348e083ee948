// Stands in for glide's resolvable string resource: keeps the resource id.
package com.bumptech.glide

data class ResourceStrings(val id: Int) {
    companion object {
        fun resolvable(id: Int) = ResourceStrings(id)
    }
}
