/*
 * A horizontally scrolling strip of tabs. A LinearLayout inside the scroll view holds each Tab's
 * view and paints the selection line after its children. Taps and selectTab both go through
 * select, which updates the views' selected state, redraws the line and notifies the listeners.
 * The userSelection flag is true only while a tap-style select runs, so listeners must read it
 * inside their callbacks. Many listener methods are aliases over the one listener list.
 */
package msa.apps.podcastplayer.widget.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A strip of tabs (text, icon or a custom view of a layout holding android:id/text1 and
 * android:id/icon) with a line under the selected one. Listeners hear of selections made by a tap
 * and by {@link #selectTab}; while a tap (or a smooth-scrolled selectTab) is handled the layout
 * reports a user selection ({@link #isUserSelection()}), so listeners can tell the two apart.
 */
public class SimpleTabLayout extends HorizontalScrollView {

    public interface TabListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public interface OnTabSelectedListener extends TabListener {
    }

    /**
     * One tab's text, tag and view. It keeps a reference to its layout, which its click handler
     * and isSelected use.
     */
    public static class Tab {
        private final SimpleTabLayout parent;
        private final View view;
        private final TextView textView;
        private final ImageView iconView;
        private final View customView;
        private Object tag;
        private CharSequence text;
        /**
         * Set by addTab to the tab's index at the time it is added; stays -1 for a tab that was
         * never added.
         */
        int position = -1;

        Tab(SimpleTabLayout parent, int layoutId) {
            this.parent = parent;
            Context context = parent.getContext();
            // A non-zero layout id inflates a custom view. Its text1 and icon children, when
            // present, receive the text and icon; an absent child leaves the matching field null,
            // and the setters check for that.
            if (layoutId != 0) {
                customView = LayoutInflater.from(context).inflate(layoutId, parent.strip, false);
                view = customView;
                textView = customView.findViewById(android.R.id.text1);
                iconView = customView.findViewById(android.R.id.icon);
            } else {
                customView = null;
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                // 12 dp of padding converted to pixels, for example 36 px at density 3.
                int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
                tv.setPadding(pad, pad, pad, pad);
                view = tv;
                textView = tv;
                iconView = null;
            }
            // Taps go through onTabClicked, so listeners see them as user selections.
            view.setOnClickListener(v -> parent.onTabClicked(this));
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Object getTag() {
            return tag;
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            // The text is kept even when the view has no text1 child, so setCustomView can carry
            // it over.
            if (textView != null) textView.setText(text);
            return this;
        }

        public Tab setText(int resId) {
            return setText(parent.getContext().getText(resId));
        }

        public CharSequence getText() {
            return text;
        }

        public Tab setIcon(int resId) {
            if (iconView != null) iconView.setImageResource(resId);
            return this;
        }

        public Tab setTintedIcon(int resId, ColorStateList tint) {
            Drawable d = ContextCompat.getDrawable(parent.getContext(), resId);
            if (d != null && iconView != null) {
                // mutate stops the tint from reaching other users of the same drawable resource.
                d = DrawableCompat.wrap(d.mutate());
                DrawableCompat.setTintList(d, tint);
                iconView.setImageDrawable(d);
            }
            return this;
        }

        public Tab setContentDescription(int resId) {
            view.setContentDescription(parent.getContext().getText(resId));
            return this;
        }

        /** A tab made with newTab() gets the layout given as its view instead. */
        public Tab setCustomView(int layoutId) {
            // Returns a new Tab and does not change this one, so the caller must add the returned
            // tab. It copies the tag and any non-null text, but not the icon or content
            // description.
            Tab tab = new Tab(parent, layoutId);
            tab.tag = tag;
            if (text != null) tab.setText(text);
            return tab;
        }

        public View getCustomView() {
            return customView;
        }

        public int getPosition() {
            return position;
        }

        public boolean isSelected() {
            return parent.selected == this;
        }
    }

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    /**
     * Iteration works on a snapshot, so a listener may add or remove listeners during a
     * notification.
     */
    private final CopyOnWriteArrayList<TabListener> listeners = new CopyOnWriteArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private Tab selected;
    private boolean userSelection;
    private boolean indicatorEnabled = true;

    public SimpleTabLayout(Context context) {
        this(context, null);
    }

    public SimpleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport plus the MATCH_PARENT strip stretches the tabs to the full width when
        // their content is narrower.
        setFillViewport(true);
        // The strip draws the indicator after its children, so the line lies on top of the tab
        // views.
        strip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawIndicator(canvas);
            }
        };
        strip.setOrientation(LinearLayout.HORIZONTAL);
        strip.setWillNotDraw(false);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xFF2196F3);
    }

    private void drawIndicator(Canvas canvas) {
        if (!indicatorEnabled || selected == null) return;
        View v = selected.view;
        // A 2 dp line along the strip's bottom, spanning the selected tab's left to right edge; it
        // is 6 px tall at density 3.
        int h = (int) (2 * getResources().getDisplayMetrics().density);
        canvas.drawRect(v.getLeft(), strip.getHeight() - h, v.getRight(), strip.getHeight(), indicatorPaint);
    }

    public Tab newTab() {
        return new Tab(this, 0);
    }

    /** A tab whose view is the layout given. */
    public Tab newTab(int layoutId) {
        return new Tab(this, layoutId);
    }

    public void addTab(Tab tab, boolean setSelected) {
        // The position is the count before adding, so indices stay contiguous as long as tabs are
        // only appended or all cleared.
        tab.position = tabs.size();
        tabs.add(tab);
        // Width 0 with weight 1 shares the width equally; AdaptiveTabLayout may replace these
        // params during measure.
        strip.addView(tab.view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        // Selecting on add goes through selectTab without smooth scroll, so listeners are told
        // with the user flag off.
        if (setSelected) selectTab(tab.position, false);
    }

    public void removeAllTabs() {
        tabs.clear();
        strip.removeAllViews();
        // Listeners are not told that the selection was cleared.
        selected = null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        // An out-of-range index gives null rather than throwing; selectTab relies on this to
        // ignore bad indices.
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public View getTabView(int index) {
        Tab tab = getTabAt(index);
        return tab == null ? null : tab.view;
    }

    public Tab getSelectedTab() {
        return selected;
    }

    public int getSelectedTabPosition() {
        return selected == null ? -1 : selected.position;
    }

    /**
     * Selects the tab at index; smoothScroll scrolls the strip smoothly and tells the listeners as
     * a tap does, otherwise it selects as code, not as a tap.
     */
    public void selectTab(int index, boolean smoothScroll) {
        Tab tab = getTabAt(index);
        if (tab == null) return;
        // With smoothScroll, the selection is reported as user-made. Both branches scroll to the
        // tab's left edge, which may still be 0 before the first layout.
        if (smoothScroll) {
            onTabClicked(tab);
            smoothScrollTo(tab.view.getLeft(), 0);
        } else {
            select(tab);
            scrollTo(tab.view.getLeft(), 0);
        }
    }

    private void onTabClicked(Tab tab) {
        // The flag is cleared in finally, so a listener that throws cannot leave it set.
        userSelection = true;
        try {
            select(tab);
        } finally {
            userSelection = false;
        }
    }

    private void select(Tab tab) {
        Tab previous = selected;
        // Selecting the current tab again only fires onTabReselected; the views' state and the
        // indicator stay as they are.
        if (previous == tab) {
            for (TabListener l : listeners) l.onTabReselected(tab);
            return;
        }
        selected = tab;
        if (previous != null) previous.view.setSelected(false);
        tab.view.setSelected(true);
        // Invalidating the strip repaints the indicator under the new tab.
        strip.invalidate();
        // onTabUnselected fires before onTabSelected, and by then getSelectedTab already returns
        // the new tab.
        if (previous != null) {
            for (TabListener l : listeners) l.onTabUnselected(previous);
        }
        for (TabListener l : listeners) l.onTabSelected(tab);
    }

    /** True while the selection being told to listeners comes from a tap on a tab. */
    public boolean isUserSelection() {
        return userSelection;
    }

    // The same flag under the names the screens use.
    public boolean isSmoothScrolling() {
        return userSelection;
    }

    public boolean isSelectable() {
        return userSelection;
    }

    public boolean isReady() {
        return userSelection;
    }

    public boolean isTabSelectionEnabled() {
        return userSelection;
    }

    public void setEnableSelectedIndicator(boolean enabled) {
        indicatorEnabled = enabled;
        strip.invalidate();
    }

    public void addOnTabSelectedListener(TabListener listener) {
        // Adding a listener that is already registered does nothing, so it hears each event once.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeOnTabSelectedListener(TabListener listener) {
        listeners.remove(listener);
    }

    // The same calls under the names the screens use.
    public void addTabSelectedListener(TabListener listener) {
        addOnTabSelectedListener(listener);
    }

    public void addOnTabReselectedListener(TabListener listener) {
        addOnTabSelectedListener(listener);
    }

    public void addTabListener(TabListener listener) {
        addOnTabSelectedListener(listener);
    }

    public void removeTabSelectedListener(TabListener listener) {
        removeOnTabSelectedListener(listener);
    }

    public void removeTabListener(TabListener listener) {
        removeOnTabSelectedListener(listener);
    }

    public void clearTabSelectedListeners() {
        listeners.clear();
    }

    /** Drops the listeners and the tabs, for when the owner's view is destroyed. */
    public void release() {
        listeners.clear();
        removeAllTabs();
    }
}
