package msa.apps.podcastplayer.widget.tint;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.graphics.drawable.DrawableCompat;

import com.itunestoppodcastplayer.app.AttrIdTable;

/**
 * AppCompatButton with support for tinting compound drawables using compat methods.
 */
public class TintDrawableButton extends AppCompatButton {

    /**
     * Default tint, kept when no attribute set is given, when reading fails, and always on API 24
     * and above, where nothing is read.
     */
    private int tintColor = Color.WHITE;

    public TintDrawableButton(Context context) {
        super(context);
        // Tinting runs after super so that compound drawables set from XML are already attached.
        readAttributes(context, null);
        tintCompoundDrawables();
    }

    public TintDrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        tintCompoundDrawables();
    }

    public TintDrawableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        tintCompoundDrawables();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Nothing is read on API 24 and above, so tintColor stays at its default there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return;

        if (attrs == null)
            return;

        // Any failure is printed and the previous color kept.
        try {
            TypedArray t = context.obtainStyledAttributes(attrs, AttrIdTable.attrIdSet204);
            // Drawable tint color.
            tintColor = t.getColor(0, tintColor);
            // Recycle TypedArray.
            t.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Drawable applyTint(Drawable drawable, int tintColor) {
        // check if drawable exists.
        if (drawable == null)
            return null;
        // tint drawable
		Drawable wrapDrawable = DrawableCompat.wrap(drawable);
		DrawableCompat.setTint(wrapDrawable, tintColor);
		return wrapDrawable;
    }

    /**
     * Method used to tint only compound drawables. This method is used only if
     * device api level is below api level 24.
     */
    public void tintCompoundDrawables() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return;

        // Relative order is start, top, end, bottom; absent slots are null and applyTint skips
        // them.
        Drawable[] drawables = getCompoundDrawablesRelative();
        drawables[0] = applyTint(drawables[0], tintColor);
        drawables[1] = applyTint(drawables[1], tintColor);
        drawables[2] = applyTint(drawables[2], tintColor);
        drawables[3] = applyTint(drawables[3], tintColor);
        // Below API 23 wrap returns a new wrapper, so the tinted wrappers are set back on the view.
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

}
