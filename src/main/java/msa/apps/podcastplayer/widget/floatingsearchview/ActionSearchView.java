package msa.apps.podcastplayer.widget.floatingsearchview;

import android.content.Context;
import android.util.AttributeSet;

/** The search bar of the contextual action toolbar. */
public class ActionSearchView extends FloatingSearchView {

    public interface OnQueryChangeListener extends FloatingSearchViewListener {
    }

    public ActionSearchView(Context context) {
        super(context);
    }

    public ActionSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets up the bar when the toolbar shows it: focused when visible; searchOption 1 shows the
     * right action (the search type).
     */
    public void initSearchView(boolean visible, int searchOption) {
        rightAction.setVisibility(searchOption == 0 ? GONE : VISIBLE);
        setSearchFocused(visible);
    }
}
