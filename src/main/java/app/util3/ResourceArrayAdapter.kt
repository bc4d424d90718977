package app.util3

import android.content.Context
import android.widget.ArrayAdapter

/** An ArrayAdapter over a list or an array, laid out by the given item layout. */
open class ResourceArrayAdapter<T>(context: Context, resource: Int, items: List<T>) :
    ArrayAdapter<T>(context, resource, items) {

    constructor(context: Context, resource: Int, items: Array<T>) : this(context, resource, items.toList())
}
