/*
 * Moves the last child vertically between an expanded, a collapsed and a hidden top position.
 * These are computed from the layout's height, its padding, the bottom view's height and
 * panelHeight. A ViewDragHelper drives both finger drags and the animated moves started by
 * setPanelState. panelState is the shared state: onLayout places the panel at topFor(panelState),
 * the drawing order depends on it, and setStateInternal reports every change to the listeners.
 * During a drag or an animation the state is DRAGGING and slideOffset follows each new top. When
 * the helper goes idle, the state becomes the pending target, or it is inferred from where the
 * panel stopped.
 */
package msa.apps.podcastplayer.widget.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A layout whose last child is a panel that slides up over the other children: collapsed it shows
 * its top panel height at the bottom (above the bottom view, when one is attached), expanded it
 * covers the layout, hidden it is off the screen. The panel is dragged by its drag view (the whole
 * panel when none is set).
 */
public class SlidingUpPanelLayout extends FrameLayout {

    /**
     * ANCHORED has no position of its own: topFor places it at the collapsed top. DRAGGING covers
     * both finger drags and animated settling.
     */
    public enum PanelState { EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING }

    public interface PanelSlideListener {
        void onPanelSlide(@NonNull View panel, float slideOffset);

        void onPanelStateChanged(@NonNull View panel, @NonNull PanelState previousState, @NonNull PanelState newState);
    }

    /**
     * Copy-on-write, so a listener can be added, or the list cleared, while a callback loop is
     * iterating.
     */
    private final CopyOnWriteArrayList<PanelSlideListener> listeners = new CopyOnWriteArrayList<>();
    private PanelState panelState = PanelState.COLLAPSED;
    /**
     * Target of an animated setPanelState. It is read and cleared when the drag helper goes idle.
     */
    private PanelState pendingState;
    private int panelHeight;
    /**
     * 0 at the collapsed top and 1 at the expanded top. It also sets the panel's position for
     * DRAGGING in topFor.
     */
    private float slideOffset;
    private boolean touchEnabled = true;
    private View dragView;
    private View scrollableView;
    /**
     * Held weakly, so get() may return null once the view is collected; isTouchOn treats that as
     * no touch.
     */
    private WeakReference<View> swipeViewRef;
    private View bottomView;
    private int bottomViewHeight;
    private boolean layoutHiddenPanel;
    private final ViewDragHelper dragHelper;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Converts a default of 68 dp to pixels, so a density of 2.0 gives 136 px.
        panelHeight = (int) (68 * getResources().getDisplayMetrics().density);
        dragHelper = ViewDragHelper.create(this, 0.5f, new DragCallback());
        // Needed for getChildDrawingOrder below to be consulted.
        setChildrenDrawingOrderEnabled(true);
    }

    /** The bottom view is drawn, and takes touches, over the panel's lower part unless the panel is expanded. */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        int bottom = bottomView != null && panelState != PanelState.EXPANDED ? indexOfChild(bottomView) : -1;
        if (bottom < 0) return drawingPosition;
        // With 4 children, the bottom view at index 1 and the panel at index 3, positions 0 to 3
        // map to 0, 2, 3, 1, so the bottom view comes last.
        return drawingPosition == childCount - 1 ? bottom : drawingPosition < bottom ? drawingPosition : drawingPosition + 1;
    }

    private View getPanel() {
        // A panel needs at least two children. With fewer, getPanel returns null and the touch and
        // layout code below do nothing.
        return getChildCount() >= 2 ? getChildAt(getChildCount() - 1) : null;
    }

    private int expandedTop() {
        return getPaddingTop();
    }

    private int collapsedTop() {
        // With height 1000, no padding, a bottom view of 112 and a panel height of 136, the
        // collapsed top is 752.
        return getHeight() - getPaddingBottom() - bottomViewHeight - panelHeight;
    }

    private int topFor(PanelState state) {
        switch (state) {
            case EXPANDED:
                return expandedTop();
            case HIDDEN:
                return getHeight() - getPaddingBottom();
            case DRAGGING:
                // With a collapsed top of 752, an expanded top of 0 and an offset of 0.25, this
                // gives 752 - 188 = 564. A layout pass in the middle of a drag therefore keeps the
                // panel where it is.
                return collapsedTop() - (int) ((collapsedTop() - expandedTop()) * slideOffset);
            default:
                return collapsedTop();
        }
    }

    public PanelState getPanelState() {
        return panelState;
    }

    /** Moves the panel to the state given (DRAGGING is not a state one can ask for). */
    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING || state == panelState) return;
        View panel = getPanel();
        // Before the first layout, or with no panel, nothing can animate. The state and offset are
        // set directly, and the next onLayout places the panel.
        if (panel == null || !isLaidOut()) {
            slideOffset = state == PanelState.EXPANDED ? 1f : 0f;
            setStateInternal(state);
            requestLayout();
            return;
        }
        // A hidden panel may be GONE (see onLayout), so it is made visible first for the slide to
        // show.
        if (panelState == PanelState.HIDDEN) panel.setVisibility(VISIBLE);
        // smoothSlideViewTo returns true when the panel has to move, and computeScroll then
        // animates it frame by frame. False means the panel is already at the target top.
        if (dragHelper.smoothSlideViewTo(panel, panel.getLeft(), topFor(state))) {
            pendingState = state;
            // Listeners hear DRAGGING first, then the pending state once the helper is idle.
            setStateInternal(PanelState.DRAGGING);
            postInvalidateOnAnimation();
        } else {
            setStateInternal(state);
        }
    }

    private void setStateInternal(PanelState state) {
        // Listeners never hear a change to the state already held.
        if (panelState == state) return;
        PanelState previous = panelState;
        panelState = state;
        View panel = getPanel();
        // Before a panel exists, listeners get this layout in its place, which keeps the NonNull
        // contract.
        for (PanelSlideListener l : listeners) l.onPanelStateChanged(panel != null ? panel : this, previous, state);
    }

    private void onPanelMoved(int top) {
        int range = collapsedTop() - expandedTop();
        // This inverts topFor(DRAGGING): a top of 564 over a range of 752 gives 0.25. Tops below
        // the collapsed one give a negative value, so a top of 1000 gives about -0.33. A range of
        // 0 yields 0 instead of dividing by zero.
        slideOffset = range > 0 ? (float) (collapsedTop() - top) / range : 0f;
        View panel = getPanel();
        if (panel == null) return;
        for (PanelSlideListener l : listeners) l.onPanelSlide(panel, slideOffset);
    }

    @Override
    public void computeScroll() {
        // Returns true while the settle is still moving the panel, so another frame is scheduled.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        // Duplicates are kept, so a listener added twice hears each event twice.
        listeners.add(listener);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragView(View view) {
        dragView = view;
    }

    /** The view inside the panel that scrolls; while it can scroll up, a drag scrolls it. */
    public void setScrollableView(View view) {
        scrollableView = view;
    }

    /** A view that takes horizontal swipes; touches on it are not dragged. */
    public void setSwipeViewRef(WeakReference<View> ref) {
        swipeViewRef = ref;
    }

    /** A view at the bottom (e.g. a navigation bar) the collapsed panel stays above. */
    public void setBottomView(View view, int height) {
        bottomView = view;
        // The height is ignored when the view is null, so the collapsed top no longer leaves room
        // for a bottom view.
        bottomViewHeight = view == null ? 0 : height;
        requestLayout();
    }

    public boolean isBottomViewAttached() {
        return bottomView != null;
    }

    /** When true, a hidden panel is laid out off the screen instead of being gone. */
    public void setLayoutHiddenPanel(boolean layoutHidden) {
        // Takes effect at the next layout, since no layout is requested here.
        layoutHiddenPanel = layoutHidden;
    }

    /** Drops the listeners and the views held, for when the owner's view is destroyed. */
    public void release() {
        // panelState and bottomViewHeight are kept, so the collapsed top still leaves room for the
        // bottom view until setBottomView is called again.
        listeners.clear();
        dragView = null;
        scrollableView = null;
        swipeViewRef = null;
        bottomView = null;
    }

    public void dispose() {
        release();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View panel = getPanel();
        if (panel == null) return;
        if (panelState == PanelState.HIDDEN && !layoutHiddenPanel) {
            panel.setVisibility(GONE);
        } else if (panelState != PanelState.HIDDEN && panel.getVisibility() == GONE) {
            panel.setVisibility(VISIBLE);
        }
        // super places the panel at its FrameLayout position, and it is then shifted to the
        // state's top. A panel at 0 with a collapsed top of 752 moves down by 752.
        panel.offsetTopAndBottom(topFor(panelState) - panel.getTop());
    }

    private static boolean isTouchOn(View view, MotionEvent ev) {
        if (view == null || !view.isShown()) return false;
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        float x = ev.getRawX(), y = ev.getRawY();
        // Compares raw pointer coordinates with the view's on-screen rectangle, so the check works
        // for views nested at any depth. The right and bottom edges are excluded.
        return x >= loc[0] && x < loc[0] + view.getWidth() && y >= loc[1] && y < loc[1] + view.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEnabled || getPanel() == null) return false;
        if (swipeViewRef != null && isTouchOn(swipeViewRef.get(), ev)) return false;
        // While the scrollable view is not at its top, the gesture scrolls it. Once it is at the
        // top, drags go to the panel.
        if (isTouchOn(scrollableView, ev) && scrollableView.canScrollVertically(-1)) return false;
        // Only a collapsed panel limits drags to its drag view; in other states a touch anywhere
        // on the panel may start one.
        if (dragView != null && panelState == PanelState.COLLAPSED && !isTouchOn(dragView, ev)) return false;
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || getPanel() == null) return super.onTouchEvent(ev);
        dragHelper.processTouchEvent(ev);
        // Returning true keeps the rest of the gesture coming to the helper.
        return true;
    }

    private final class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // A hidden panel cannot be grabbed.
            return touchEnabled && child == getPanel() && panelState != PanelState.HIDDEN;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            View panel = getPanel();
            if (panel == null) return;
            if (state == ViewDragHelper.STATE_IDLE) {
                PanelState target = pendingState != null ? pendingState
                        : panel.getTop() <= expandedTop() ? PanelState.EXPANDED : PanelState.COLLAPSED;
                pendingState = null;
                setStateInternal(target);
            } else if (state == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(PanelState.DRAGGING);
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            onPanelMoved(top);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // An upward fling (negative yvel) expands the panel, and any downward fling collapses
            // it. With no velocity the panel expands only when past halfway: an offset of 0.6
            // expands, 0.4 collapses.
            int target = (yvel < 0 || (yvel == 0 && slideOffset > 0.5f)) ? expandedTop() : collapsedTop();
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), target);
            // Starts the frames that computeScroll continues until the settle ends.
            invalidate();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // A non-zero range lets the helper recognise vertical drags at all.
            return collapsedTop() - expandedTop();
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // A drag to -50 gives the expanded top of 0, and a drag to 900 gives the collapsed top
            // of 752.
            return Math.min(Math.max(top, expandedTop()), collapsedTop());
        }
    }
}
