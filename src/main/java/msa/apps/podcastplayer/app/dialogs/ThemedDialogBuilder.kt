package msa.apps.podcastplayer.app.dialogs

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.MaterialShapeDrawable
import com.itunestoppodcastplayer.app.R

/**
 * Dialog builder that fills the dialog background with the theme's surface color when the dialog is created.
 */
class ThemedDialogBuilder(context: Context) : MaterialAlertDialogBuilder(context) {
    /**
     * Only a MaterialShapeDrawable background is recolored. Any other background is passed through
     * unchanged.
     */
    override fun create(): AlertDialog {
        val materialShapeDrawable: MaterialShapeDrawable? =
            background as? MaterialShapeDrawable// background drawable of the builder
        if(materialShapeDrawable != null) {
            // Change the color of the background drawable to themeColorSurface
            val colorSurface : Int = TypedValue().run {
                // The boolean result is ignored. If the attribute does not resolve, data stays 0,
                // which is a transparent fill.
                context.theme.resolveAttribute(
                    R.attr.themeColorSurface, this, true
                )
                data

            }
            materialShapeDrawable.fillColor = ColorStateList.valueOf(
                colorSurface
            )
            // set the updated background back to the builder
            setBackground(materialShapeDrawable)
        }
        return super.create()// return the dialog
    }
}
