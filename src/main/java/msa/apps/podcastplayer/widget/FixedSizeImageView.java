/*
 * Drops the first layout request raised while setImageDrawable runs, so swapping images does not
 * lay out the parent again through that request.
 */
package msa.apps.podcastplayer.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.google.android.material.imageview.ShapeableImageView;

public class FixedSizeImageView extends ShapeableImageView {
    private boolean skipNextLayout;

    public FixedSizeImageView(Context context){
        super(context);
        this.skipNextLayout=false;
    }

    public FixedSizeImageView(Context context,AttributeSet attrs){
        super(context,attrs);
        this.skipNextLayout=false;
    }

    public FixedSizeImageView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        this.skipNextLayout=false;
    }

    public void requestLayout(){
        // The flag is cleared on every call, so only the first request made during setImageDrawable
        // is dropped.
        if(!this.skipNextLayout){
            super.requestLayout();
        }
        this.skipNextLayout=false;
    }

    public void setImageDrawable(Drawable drawable){
        // Reset after the call as well, so a drawable change that never requests layout leaves no
        // armed flag to swallow a later, unrelated request.
        this.skipNextLayout=true;
        super.setImageDrawable(drawable);
        this.skipNextLayout=false;
    }
}
