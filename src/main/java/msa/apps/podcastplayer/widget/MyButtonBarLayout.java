/*
 * Lays out its children in a row and switches to a vertical stack, with child order reversed, when
 * the row does not fit the width. onMeasure picks the orientation and measures a second time when
 * it changes or when an exact width was loosened for the first pass. It then sets a minimum height
 * from the first visible child.
 */
package msa.apps.podcastplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import androidx.appcompat.R;

public class MyButtonBarLayout extends LinearLayout {
    private final int defaultOffset=0;
    private boolean allowStacking=true;
    /**
     * Width from the previous measure; starting at -1 lets the first measure try a row even if the
     * layout starts stacked.
     */
    private int lastWidth=-1;

    public MyButtonBarLayout(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
    }

    private int findVisibleChildFrom(int childFrom){
        int count=getChildCount();
        for(int i=childFrom;i<count;i++){
            if(getChildAt(i).getVisibility()==View.VISIBLE){
                return i;
            }
        }
        return -1;
    }

    private boolean isVertical(){
        return getOrientation()==VERTICAL;
    }

    private void setStacked(boolean stacked){
        int i;
        int i2=VERTICAL;
        if(stacked){
            i=VERTICAL;
        }else{
            i=HORIZONTAL;
        }
        setOrientation(i);
        if(stacked){
            i2=5;
        }else{
            i2=80;
        }
        setGravity(i2);
        View spacer=findViewById(R.id.spacer);
        if(spacer!=null){
            int i3;
            if(stacked){
                i3=8;
            }else{
                i3=4;
            }
            spacer.setVisibility(i3);
        }
        // reverse the order of the children
        for(int i3=getChildCount()-2;i3>=0;i3--){
            // Moving each child from the second-to-last down to the first to the front turns A, B,
            // C into A, C, B and then C, B, A, so stacking and unstacking restores the order.
            bringChildToFront(getChildAt(i3));
        }
    }

    public int getMinimumHeight(){
        return Math.max(0,super.getMinimumHeight());
    }

    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
        int minHeight=0;
        boolean needsRemeasure=false;
        int widthSize=MeasureSpec.getSize(widthMeasureSpec);
        if(this.allowStacking){
            // A wider width than before gives the row another try; the check below stacks again if
            // it still does not fit.
            if(widthSize>this.lastWidth&&isVertical()){
                setStacked(false);
            }
            this.lastWidth=widthSize;
        }
        int initialWidthMeasureSpec;
        // Stacked layouts and non-exact widths are measured as given. Otherwise the first pass
        // uses the same size in Integer.MIN_VALUE mode, and a second pass with the original spec
        // is forced.
        if(isVertical()||MeasureSpec.getMode(widthMeasureSpec)!=1073741824){
            initialWidthMeasureSpec=widthMeasureSpec;
        }else{
            initialWidthMeasureSpec=MeasureSpec.makeMeasureSpec(widthSize,Integer.MIN_VALUE);
            needsRemeasure=true;
        }
        super.onMeasure(initialWidthMeasureSpec,heightMeasureSpec);
        if(this.allowStacking&&!isVertical()){
            // the buttons don't fit side by side
            if((getMeasuredWidthAndState()&-16777216)==16777216){
                setStacked(true);
                needsRemeasure=true;
            }
        }
        if(needsRemeasure){
            super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        }
        int firstVisible=findVisibleChildFrom(0);
        if(firstVisible>=0){
            View firstButton=getChildAt(firstVisible);
            LayoutParams firstParam=(LayoutParams)firstButton.getLayoutParams();
            // Covers the first visible child with its margins. Stacked layouts add the second
            // child's top padding plus 16 dp (32 px at density 2); rows add the bottom padding.
            int firstMeasuredHeight=getPaddingTop()+(((firstButton.getMeasuredHeight()+firstParam.topMargin)+firstParam.bottomMargin)+0);
            if(isVertical()){
                int secondVisible=findVisibleChildFrom(firstVisible+1);
                if(secondVisible>=0){
                    firstMeasuredHeight+=getChildAt(secondVisible).getPaddingTop()+((int)(16.0f*getResources().getDisplayMetrics().density));
                }
            }else{
                firstMeasuredHeight+=getPaddingBottom();
            }
            minHeight=firstMeasuredHeight;
        }
        if(ViewCompat.getMinimumHeight(this)!=minHeight){
            setMinimumHeight(minHeight);
        }
    }

    public void setAllowStacking(boolean allowStacking){
        if(this.allowStacking!=allowStacking){
            this.allowStacking=allowStacking;
            // Turning stacking off while orientation is 1 returns to a row before the relayout.
            if(!(this.allowStacking||getOrientation()!=1)){
                setStacked(false);
            }
            requestLayout();
        }
    }
}
