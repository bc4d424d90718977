/*
 * After the normal measure, checks whether the tabs fit side by side. It sums each tab's natural
 * width and compares the total with the width offered. It then switches every tab between sharing
 * the width by equal weight and keeping its own wrap-content width. It measures a second time only
 * if some tab's layout params actually changed.
 */
package msa.apps.podcastplayer.widget.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A {@link SimpleTabLayout} whose tabs share the width when they fit and keep their own width
 * (the strip scrolling) when they don't.
 */
public class AdaptiveTabLayout extends SimpleTabLayout {

    public AdaptiveTabLayout(Context context) {
        super(context);
    }

    public AdaptiveTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() == 0) return;
        // The tab strip is the scroll view's only child, added by the SimpleTabLayout constructor.
        LinearLayout strip = (LinearLayout) getChildAt(0);
        int available = MeasureSpec.getSize(widthMeasureSpec);
        int needed = 0;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            // An UNSPECIFIED width gives each tab its natural width; for example, three 100 px
            // tabs need 300 px, which fits in 411.
            tab.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            needed += tab.getMeasuredWidth();
        }
        boolean fit = needed <= available;
        boolean changed = false;
        for (int i = 0; i < strip.getChildCount(); i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) strip.getChildAt(i).getLayoutParams();
            // Width 0 with weight 1 shares the space equally, while wrap-content with weight 0
            // keeps the natural width and lets the strip scroll.
            int width = fit ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT;
            float weight = fit ? 1f : 0f;
            if (lp.width != width || lp.weight != weight) {
                lp.width = width;
                lp.weight = weight;
                changed = true;
            }
        }
        // A second pass applies the new params; it is skipped when nothing changed, which avoids
        // an extra layout.
        if (changed) super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
