/*
 * Draws a circular progress ring around an optional tinted icon: a border circle, a progress arc
 * that is either a share of max or a spinning segment, an optional filled circle, and the icon on
 * top. The constructor reads colours, widths, max, rotation and drawable settings from attributes.
 * updateDrawing turns them into paints and the outer and inner bounds, and onDraw only reads that
 * cached state. Setters that change geometry, and size or padding changes, go through
 * updateDrawing; colour-only setters update a paint and invalidate. Two ValueAnimators drive
 * progress and the spinner angle, and their listeners are attached only between onAttachedToWindow
 * and onDetachedFromWindow.
 */
package msa.apps.podcastplayer.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.itunestoppodcastplayer.app.AttrIdTable;
import app.util3.MenuIconUtils;

public class CircularImageProgressBar extends View {
    private final Paint borderPaint;
    /**
     * Outer bounds inset by the border width. Its centre is the rotation pivot and the centre of
     * the fill circle, and the drawable is stretched to it.
     */
    private final RectF innerBounds;
    private final Paint progressPaint;
    /**
     * Square from computeBounds; the border ring and the progress arc are both stroked on this
     * same oval.
     */
    private final RectF outerBounds;
    private final Paint fillPaint;
    private int borderColor;
    private int borderWidth;
    private int fillColor;
    private int borderProgressColor;
    private int progressWidth;
    private boolean indeterminate;
    private int drawableColor;
    /**
     * In the same units as max. During animation it holds the last animated value, not the target.
     */
    private float progress;
    /**
     * Degrees from 0 to 360, set by indeterminateAnimator. It is used as both start offset and
     * sweep of the spinning arc.
     */
    private float indeterminateAngle;
    /**
     * The constructor replaces values of zero or below with 100, since onDraw divides progress by
     * it.
     */
    private int max;
    private float drawableScale;
    private boolean animateProgress;
    private ValueAnimator progressAnimator;
    private ValueAnimator indeterminateAnimator;
    private Animator.AnimatorListener indeterminateListener;
    private ValueAnimator.AnimatorUpdateListener progressUpdateListener;
    private ValueAnimator.AnimatorUpdateListener rotationUpdateListener;
    /**
     * Degrees by which the border and progress arc are turned around the inner centre; the fill
     * and drawable are not rotated.
     */
    private float rotation;
    private float fillRadius;
    /**
     * Fraction of the inner radius used for the fill circle; updateDrawing caps it at 1.
     */
    private float radiusRatio;
    private Drawable drawable;
    private int drawableResId;
    /**
     * Until markInitialized sets initialized, updateDrawing only records pendingSetup.
     */
    private boolean initialized;
    private boolean pendingSetup;

    public CircularImageProgressBar(Context context){
        this(context,null);
    }

    public CircularImageProgressBar(Context context,AttributeSet attrs){
        this(context,attrs,0);
    }

    public CircularImageProgressBar(Context context,AttributeSet attrs,int styleAttr){
        super(context,attrs,styleAttr);
        this.innerBounds=new RectF();
        this.outerBounds=new RectF();
        this.borderPaint=new Paint(1);
        this.progressPaint=new Paint(1);
        this.fillPaint=new Paint(1);
        this.borderColor=Color.BLACK;
        this.borderWidth=0;
        this.fillColor=0;
        this.borderProgressColor=Color.BLUE;
        this.progressWidth=0;
        this.indeterminate=false;
        this.drawableColor=Color.BLUE;
        this.progress=0.0f;
        this.indeterminateAngle=0.0f;
        this.max=100;
        this.drawableScale=1.0f;
        this.animateProgress=true;
        this.rotation=0.0f;
        // The indices in the reads below are positions in this attribute set, per TypedArray
        // indexing.
        TypedArray a=context.obtainStyledAttributes(attrs,AttrIdTable.attrIdSet049,styleAttr,0);
        this.borderWidth=a.getDimensionPixelSize(2,0);
        this.borderColor=a.getColor(1,Color.BLACK);
        this.fillColor=a.getColor(7,0);
        this.radiusRatio=a.getFloat(3,0.805f);
        this.borderProgressColor=a.getColor(9,Color.BLUE);
        this.progressWidth=a.getDimensionPixelSize(11,0);
        this.rotation=a.getFloat(10,0.0f);
        this.animateProgress=a.getBoolean(0,true);
        this.max=a.getInteger(8,100);
        this.drawableScale=a.getFloat(6,1.0f);
        this.drawableResId=a.getResourceId(4,0);
        this.drawableColor=a.getColor(5,Color.BLUE);
        if(this.max<=0){
            this.max=100;
        }
        // This range is only a starting one; setProgress sets fresh from and to values before each
        // start.
        this.progressAnimator=ValueAnimator.ofFloat(0.0f,this.progress);
        this.progressAnimator.setDuration(800);
        // One full turn every 2000 ms at a constant rate, restarting from 0 indefinitely, so the
        // arc grows from nothing to a full circle and starts over.
        this.indeterminateAnimator=ValueAnimator.ofFloat(0.0f,360.0f);
        this.indeterminateAnimator.setDuration(2000);
        this.indeterminateAnimator.setInterpolator(new LinearInterpolator());
        this.indeterminateAnimator.setRepeatCount(-1);
        this.indeterminateAnimator.setRepeatMode(ValueAnimator.RESTART);
        a.recycle();
        // Called last so a setup requested earlier runs with every field assigned.
        markInitialized();
    }

    /**
     * Centres a square of side min(width, height) in the padded area, then pulls it in by the
     * border width on each side. Example: a 100x60 view with no padding and border 4 gives dim 60,
     * sX 20, sY 0 and the result (24, 4, 76, 56).
     */
    private RectF computeBounds(){
        int w=(getWidth()-getPaddingLeft())-getPaddingRight();
        int h=(getHeight()-getPaddingTop())-getPaddingBottom();
        int dim=Math.min(w,h);
        float sX=(float)getPaddingLeft()+(((float)(w-dim))/2.0f);
        float sY=(float)getPaddingTop()+(((float)(h-dim))/2.0f);
        return new RectF(((float)getBorderWidth())+sX,((float)getBorderWidth())+sY,(sX+((float)dim))-((float)getBorderWidth()),(sY+((float)dim))-((float)getBorderWidth()));
    }

    // runs a setup that was requested before construction finished
    private void markInitialized(){
        this.initialized=true;
        if(this.pendingSetup){
            updateDrawing();
            this.pendingSetup=false;
        }
    }

    private void updateProgress(ValueAnimator animation){
        this.progress=((Float)animation.getAnimatedValue()).floatValue();
        invalidate();
    }

    private void updateIndeterminateAngle(ValueAnimator animation){
        this.indeterminateAngle=((Float)animation.getAnimatedValue()).floatValue();
        invalidate();
    }

    private int getBorderWidth(){
        return this.borderWidth;
    }

    /**
     * Rebuilds the drawable, the three paints and both bounds from the fields. It does nothing
     * while width and height are both zero, so onSizeChanged repeats it once the view has a size.
     */
    private void updateDrawing(){
        if(!this.initialized){
            this.pendingSetup=true;
        }else if(getWidth()!=0||getHeight()!=0){
            if(this.drawableResId!=0){
                // The drawable is recreated from drawableResId with drawableColor each time, which
                // is how setDrawableColor retints it.
                this.drawable=MenuIconUtils.getTintedDrawable(this.drawableResId,this.drawableColor);
                if(this.drawableScale<1.0f){
                    // A ScaleDrawable draws nothing at level 0, so its level is set to
                    // drawableScale times 10000; a scale of 0.5 gives 5000.
                    this.drawable=new ScaleDrawable(this.drawable,17,this.drawableScale,this.drawableScale);
                    ((ScaleDrawable)this.drawable).setLevel((int)(this.drawableScale*10000.0f));
                }
            }
            this.borderPaint.setStyle(Style.STROKE);
            this.borderPaint.setAntiAlias(true);
            this.borderPaint.setColor(this.borderColor);
            this.borderPaint.setStrokeWidth((float)this.borderWidth);
            this.borderPaint.setStrokeCap(Cap.ROUND);
            this.borderPaint.setStyle(Style.STROKE);
            this.progressPaint.setStyle(Style.STROKE);
            this.progressPaint.setAntiAlias(true);
            this.progressPaint.setColor(this.borderProgressColor);
            this.progressPaint.setStrokeWidth((float)this.progressWidth);
            this.progressPaint.setStrokeCap(Cap.ROUND);
            this.fillPaint.setStyle(Style.FILL);
            this.fillPaint.setAntiAlias(true);
            this.fillPaint.setColor(this.fillColor);
            // Continuing the computeBounds example, outer (24, 4, 76, 56) with border 4 gives
            // inner (28, 8, 72, 52).
            this.outerBounds.set(computeBounds());
            this.innerBounds.set(this.outerBounds);
            if(this.borderWidth>0){
                this.innerBounds.inset((float)this.borderWidth,(float)this.borderWidth);
            }
            // Half the smaller inner side, times radiusRatio: 22 in the example, times the default
            // 0.805, is about 17.7.
            this.fillRadius=Math.min(this.innerBounds.height()/2.0f,this.innerBounds.width()/2.0f);
            if(this.radiusRatio>1.0f){
                this.radiusRatio=1.0f;
            }
            this.fillRadius*=this.radiusRatio;
            invalidate();
        }
    }

    public int getBorderColor(){
        return this.borderColor;
    }

    public int getProgressWidth(){
        return this.progressWidth;
    }

    /**
     * Returns early when the id is unchanged, even if color differs. The color tints this drawable
     * but is not stored, so a later updateDrawing retints with drawableColor.
     */
    public void setDrawableResource(int imageResId,int color){
        if(this.drawableResId!=imageResId){
            this.drawableResId=imageResId;
            this.drawable=MenuIconUtils.getTintedDrawable(this.drawableResId,color);
            if(this.drawableScale<1.0f){
                this.drawable=new ScaleDrawable(this.drawable,17,this.drawableScale,this.drawableScale);
                ((ScaleDrawable)this.drawable).setLevel((int)(this.drawableScale*10000.0f));
            }
            invalidate();
        }
    }

    /**
     * Listeners are created lazily, and the null checks stop a second registration. Detaching
     * nulls them, so the next attach registers fresh ones.
     */
    protected void onAttachedToWindow(){
        super.onAttachedToWindow();
        if(this.progressUpdateListener==null){
            this.progressUpdateListener=this::updateProgress;
            this.progressAnimator.addUpdateListener(this.progressUpdateListener);
        }
        if(this.rotationUpdateListener==null){
            this.rotationUpdateListener=this::updateIndeterminateAngle;
            this.indeterminateAnimator.addUpdateListener(this.rotationUpdateListener);
        }
        if(this.indeterminateListener==null){
            // Ending and cancelling both put the angle back to 0, so the next start begins from an
            // empty arc.
            this.indeterminateListener=new Animator.AnimatorListener(){
                public void onAnimationStart(Animator animation){
                }

                public void onAnimationEnd(Animator animation){
                    CircularImageProgressBar.this.indeterminateAngle=0.0f;
                    CircularImageProgressBar.this.invalidate();
                }

                public void onAnimationCancel(Animator animation){
                    CircularImageProgressBar.this.indeterminateAngle=0.0f;
                    CircularImageProgressBar.this.invalidate();
                }

                public void onAnimationRepeat(Animator animation){
                }
            };
            this.indeterminateAnimator.addListener(this.indeterminateListener);
        }
    }

    /**
     * Once the update listeners are removed, the animators no longer change progress or the angle.
     */
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        if(this.progressAnimator!=null){
            this.progressAnimator.removeAllUpdateListeners();
        }
        this.progressUpdateListener=null;
        if(this.indeterminateAnimator!=null){
            this.indeterminateAnimator.removeAllUpdateListeners();
            this.indeterminateAnimator.removeAllListeners();
        }
        this.rotationUpdateListener=null;
        this.indeterminateListener=null;
    }

    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        canvas.save();
        // Rotation applies only until restore, so only the border and progress arc are turned.
        canvas.rotate(this.rotation,this.innerBounds.centerX(),this.innerBounds.centerY());
        if(this.borderWidth>0){
            canvas.drawArc(this.outerBounds,0.0f,360.0f,false,this.borderPaint);
        }
        if(this.indeterminate){
            // The start angle is the angle minus 30, and the sweep is the angle itself; at 120 the
            // arc runs from 90 to 210 degrees.
            canvas.drawArc(this.outerBounds,this.indeterminateAngle-30.0f,this.indeterminateAngle,false,this.progressPaint);
        }else{
            // The sweep is progress as a share of max; progress 25 with max 100 draws 90 degrees
            // from angle 0.
            canvas.drawArc(this.outerBounds,0.0f,(this.progress/((float)this.max))*360.0f,false,this.progressPaint);
        }
        canvas.restore();
        if(this.fillColor!=0){
            canvas.drawCircle(this.innerBounds.centerX(),this.innerBounds.centerY(),this.fillRadius,this.fillPaint);
        }
        if(this.drawable!=null){
            // The drawable is stretched to innerBounds on every draw; a ScaleDrawable then shrinks
            // the icon inside it.
            this.drawable.setBounds((int)this.innerBounds.left,(int)this.innerBounds.top,(int)this.innerBounds.right,(int)this.innerBounds.bottom);
            this.drawable.draw(canvas);
        }
    }

    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        // Overwrites the superclass result, preferring 48 px per side within the limits of the
        // parent's spec.
        setMeasuredDimension(resolveSize(48,widthMeasureSpec),resolveSize(48,heightMeasureSpec));
    }

    protected void onSizeChanged(int w,int h,int oldw,int oldh){
        super.onSizeChanged(w,h,oldw,oldh);
        // Usually the first point where the view has a size, so the bounds and paints built from
        // attributes are made here.
        updateDrawing();
    }

    public void setAnimateProgress(boolean animate){
        this.animateProgress=animate;
    }

    /**
     * Colour-only setters change the paint and redraw without recomputing geometry.
     */
    public void setBorderColor(int borderColor){
        if(borderColor!=this.borderColor){
            this.borderColor=borderColor;
            this.borderPaint.setColor(this.borderColor);
            invalidate();
        }
    }

    public void setBorderProgressColor(int color){
        if(color!=this.borderProgressColor){
            this.borderProgressColor=color;
            this.progressPaint.setColor(this.borderProgressColor);
            invalidate();
        }
    }

    /**
     * A width change goes through updateDrawing because both bounds depend on the border inset.
     */
    public void setBorderWidth(int borderWidth){
        if(borderWidth!=this.borderWidth){
            this.borderWidth=borderWidth;
            updateDrawing();
        }
    }

    public void setDrawableColor(int drawableColor){
        if(this.drawableColor!=drawableColor){
            this.drawableColor=drawableColor;
            updateDrawing();
        }
    }

    /**
     * A fill colour of 0 turns off the fill circle in onDraw.
     */
    public void setFillColor(int fillColor){
        this.fillColor=fillColor;
        this.fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setImageResource(int imageResId){
        setDrawableResource(imageResId,this.drawableColor);
    }

    /**
     * Switching on cancels any progress animation and starts the spinner if it is idle. Switching
     * off cancels the spinner, and the attached listener resets the angle.
     */
    public void setIndeterminateMode(boolean indeterminate){
        this.indeterminate=indeterminate;
        if(indeterminate){
            if(this.progressAnimator.isRunning()){
                this.progressAnimator.cancel();
            }
            if(!this.indeterminateAnimator.isRunning()){
                this.indeterminateAnimator.start();
                return;
            }
            return;
        }
        if(this.indeterminateAnimator.isRunning()){
            this.indeterminateAnimator.cancel();
        }
    }

    /**
     * Padding moves the centred square, so the bounds are recomputed.
     */
    public void setPadding(int paddingLeft,int paddingTop,int paddingRight,int paddingBottom){
        super.setPadding(paddingLeft,paddingTop,paddingRight,paddingBottom);
        updateDrawing();
    }

    public void setPaddingRelative(int start,int top,int end,int bottom){
        super.setPaddingRelative(start,top,end,bottom);
        updateDrawing();
    }

    /**
     * An animated update runs 800 ms from the progress now shown to the new value. Cancelling
     * first leaves progress at the last frame, so the new run starts where the old one stopped.
     */
    public void setProgress(float progress){
        if(this.animateProgress){
            if(this.progressAnimator.isRunning()){
                this.progressAnimator.cancel();
            }
            this.progressAnimator.setFloatValues(new float[]{this.progress,progress});
            this.progressAnimator.start();
            return;
        }
        // Cancelling stops a running animation from overwriting the value set directly below.
        if(this.progressAnimator.isRunning()){
            this.progressAnimator.cancel();
        }
        this.progress=progress;
        invalidate();
    }

    public void setProgressWidth(int progressWidth){
        if(progressWidth!=this.progressWidth){
            this.progressWidth=progressWidth;
            updateDrawing();
        }
    }
}
