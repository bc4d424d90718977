package app.util3

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ArrayAdapter

/** An ArrayAdapter over a list or an array, laid out by the given item layout. */
open class ResourceArrayAdapter<T>(context: Context, resource: Int, items: List<T>) :
    ArrayAdapter<T>(context, resource, items) {

    constructor(context: Context, resource: Int, items: Array<T>) : this(context, resource, items.toList())

    /** Shows the item's text in its row; subclasses add to it (e.g. a checked state). */
    open fun bindItemText(position: Int, convertView: View?, text: TextView) {
        text.text = getItem(position)?.toString()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        (view as? TextView)?.let { bindItemText(position, convertView, it) }
        return view
    }
}
