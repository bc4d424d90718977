/*
 * Draws a grip of small filled circles in two columns, with as many rows as fit in the padded
 * height, centred vertically. The measured width fits exactly two columns plus horizontal padding,
 * and the height saved in onSizeChanged sets the row count in onDraw.
 */
package msa.apps.podcastplayer.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.itunestoppodcastplayer.app.R;
import com.itunestoppodcastplayer.app.AttrIdTable;

public class DragGripView extends View {
    private final RectF ridgeBounds;
    private final float ridgeGap;
    private final Paint ridgePaint;
    private final float ridgeSize;
    private int height;

    public DragGripView(Context context){
        this(context,null,0);
    }

    public DragGripView(Context context,AttributeSet attrs){
        this(context,attrs,0);
    }

    public DragGripView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        this.ridgeBounds=new RectF();
        TypedArray a=context.obtainStyledAttributes(attrs,AttrIdTable.attrIdSet078);
        // The colour falls back to this fixed ARGB value when the attribute is absent.
        int color=a.getColor(0,858993459);
        a.recycle();
        Resources res=getResources();
        this.ridgeSize=(float)res.getDimensionPixelSize(R.dimen.drag_grip_ridge_size);
        this.ridgeGap=(float)res.getDimensionPixelSize(R.dimen.drag_grip_ridge_gap);
        this.ridgePaint=new Paint();
        this.ridgePaint.setColor(color);
    }

    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        float startX=(float)getPaddingLeft();
        // Rows that fit, counting one gap fewer than circles: a padded height of 40 with size 4
        // and gap 4 gives (40 + 4) / 8 = 5. A count of zero or less draws nothing, as happens
        // before onSizeChanged sets height.
        int count=(int)((((float)((this.height-getPaddingTop())-getPaddingBottom()))+this.ridgeGap)/(this.ridgeSize+this.ridgeGap));
        // Centres the rows: 5 rows take 5 * 8 - 4 = 36 of the 40, so startY is the top padding
        // plus 2.
        float startY=(((float)getPaddingTop())+(((float)(((this.height-getPaddingTop())-getPaddingBottom())-((((float)count)*(this.ridgeSize+this.ridgeGap))-this.ridgeGap)))/2.0f));
        for(int i=0;i<count;i++){
            for(int j=0;j<2;j++){
                this.ridgeBounds.set((((float)j)*(this.ridgeSize+this.ridgeGap))+startX,(((float)i)*(this.ridgeSize+this.ridgeGap))+startY,((((float)j)*(this.ridgeSize+this.ridgeGap))+startX)+this.ridgeSize,(((((float)i)*(this.ridgeSize+this.ridgeGap))+startY)+this.ridgeSize));
                canvas.drawOval(this.ridgeBounds,this.ridgePaint);
            }
        }
    }

    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
        // Width holds two circles and one gap plus horizontal padding; the preferred height is one
        // circle.
        setMeasuredDimension(resolveSize((int)((((float)2)*(this.ridgeSize+this.ridgeGap))-this.ridgeGap)+(getPaddingLeft()+getPaddingRight()),widthMeasureSpec),resolveSize((int)this.ridgeSize,heightMeasureSpec));
    }

    protected void onSizeChanged(int w,int h,int oldw,int oldh){
        super.onSizeChanged(w,h,oldw,oldh);
        this.height=h;
    }
}
