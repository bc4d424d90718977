/*
 * Builds a horizontal search bar in code from five child views and sends the query field's events
 * to whichever listeners are set. Each text edit runs through a TextWatcher that sets the clear
 * button's visibility and reports the query only when it differs from the last one reported, which
 * is kept in oldQuery. The IME search key or Enter reports the submitted query and then drops
 * focus. Focus changes are filtered through the focused flag before they reach the focus listener.
 * Most public methods store a listener or toggle a child's visibility, and they can be called in
 * any order after construction.
 */
package msa.apps.podcastplayer.widget.floatingsearchview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.itunestoppodcastplayer.app.R;

/**
 * A search bar: a home (back) action on the left, the query field, a right text action (showing
 * what the search looks in), a clear button and an optional menu action. Query changes, submits,
 * focus changes and home clicks go to the listeners set.
 */
public class FloatingSearchView extends LinearLayout {

    /** Told of each change of the query, with the query before and after. */
    public interface FloatingSearchViewListener {
        void onSearchTextChanged(String oldQuery, String newQuery);
    }

    public interface OnSearchListener {
        void onSearchAction(String currentQuery);
    }

    public interface OnHomeActionClickListener {
        void onHomeClicked();
    }

    public interface OnFocusChangeListener {
        void onFocus();

        void onFocusCleared();
    }

    protected final ImageView homeAction;
    protected final EditText searchInput;
    protected final TextView rightAction;
    protected final ImageView clearButton;
    protected final ImageView menuAction;
    /**
     * Last query reported to the query listener. It starts equal to the empty field, so setting
     * the field to empty text before any typing reports nothing.
     */
    private String oldQuery = "";
    private FloatingSearchViewListener queryChangeListener;
    private OnSearchListener searchListener;
    private OnHomeActionClickListener homeActionClickListener;
    private OnFocusChangeListener focusChangeListener;
    private boolean closeSearchOnKeyboardDismiss = true;
    /**
     * Checked on each text change before the clear button is shown. Turning it off hides the
     * button at once.
     */
    private boolean clearButtonVisible = true;
    /**
     * Focus state last passed to the focus listener, so a repeated callback with the same state is
     * ignored.
     */
    private boolean focused;

    public FloatingSearchView(Context context) {
        this(context, null);
    }

    public FloatingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        homeAction = new ImageView(context);
        homeAction.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        homeAction.setVisibility(GONE);
        homeAction.setOnClickListener(v -> {
            if (homeActionClickListener != null) homeActionClickListener.onHomeClicked();
        });
        searchInput = new EditText(context);
        searchInput.setSingleLine(true);
        searchInput.setHint(R.string.search);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Drops the field's default background so it blends into the bar.
        searchInput.setBackground(null);
        rightAction = new TextView(context);
        rightAction.setVisibility(GONE);
        clearButton = new ImageView(context);
        clearButton.setImageResource(androidx.appcompat.R.drawable.abc_ic_clear_material);
        clearButton.setVisibility(GONE);
        // Clearing goes through setSearchText, so the watcher then hides this button and reports
        // the cleared query just as it would for a typed change.
        clearButton.setOnClickListener(v -> setSearchText(null));
        menuAction = new ImageView(context);
        menuAction.setVisibility(GONE);
        // Children are placed left to right in the order added. The field has width 0 and weight
        // 1, so it takes whatever width the other children leave.
        addView(homeAction, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(searchInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(rightAction, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(menuAction, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newQuery = s.toString();
                // Visibility is updated before the duplicate check, so it follows the text even
                // when the query is not reported.
                clearButton.setVisibility(clearButtonVisible && !newQuery.isEmpty() ? VISIBLE : GONE);
                // Setting "news" when the field already reported "news" still fires the watcher
                // but reports nothing. Typing "a" into an empty field reports ("", "a").
                if (newQuery.equals(oldQuery)) return;
                String previous = oldQuery;
                // The baseline is updated before the listener runs, so a listener that changes the
                // text again is compared against the newer query.
                oldQuery = newQuery;
                if (queryChangeListener != null) queryChangeListener.onSearchTextChanged(previous, newQuery);
            }
        });
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // The query is read when the action fires and is reported before focus is cleared.
                if (searchListener != null) searchListener.onSearchAction(getQuery());
                // Clearing focus also hides the keyboard. Returning true consumes the action so
                // the IME does not handle it further.
                clearSearchFocus();
                return true;
            }
            return false;
        });
        searchInput.setOnFocusChangeListener((v, hasFocus) -> {
            // The listener hears a change only when the focus state actually flips.
            if (hasFocus == focused) return;
            focused = hasFocus;
            if (focusChangeListener != null) {
                if (hasFocus) focusChangeListener.onFocus();
                else focusChangeListener.onFocusCleared();
            }
        });
    }

    /** The text in the query field. */
    public String getQuery() {
        return searchInput.getText().toString();
    }

    public void setSearchText(CharSequence text) {
        // A null value becomes empty text, so clearing follows the same watcher path as any edit.
        searchInput.setText(text == null ? "" : text);
        // Puts the cursor after the last character, so "abc" leaves it at 3 and further typing
        // appends.
        searchInput.setSelection(searchInput.getText().length());
    }

    public void setSearchHint(CharSequence hint) {
        searchInput.setHint(hint);
    }

    /**
     * Focuses the field and shows the keyboard, or clears the focus and hides it. Focusing makes the
     * field focusable again (by touch too), undoing an earlier setSearchFocusable(false).
     */
    public void setSearchFocused(boolean focused) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focused) {
            setSearchFocusable(true);
            searchInput.requestFocus();
            // The InputMethodManager is checked for null before use, as the focus-clearing path
            // does too.
            if (imm != null) imm.showSoftInput(searchInput, 0);
        } else {
            clearSearchFocus();
        }
    }

    public void clearSearchFocus() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the field's window token before focus is dropped.
        if (imm != null) imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        // Losing focus runs the focus handler, which calls onFocusCleared only if the field was
        // focused.
        searchInput.clearFocus();
    }

    public boolean isSearchBarFocused() {
        return searchInput.hasFocus();
    }

    public void setSearchFocusable(boolean focusable) {
        // Both flags are set, so the field can be focused by touch and by keyboard navigation
        // alike, or by neither.
        searchInput.setFocusableInTouchMode(focusable);
        searchInput.setFocusable(focusable);
    }

    public void setOnQueryChangeListener(FloatingSearchViewListener listener) {
        queryChangeListener = listener;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }

    public void setOnHomeActionClickListener(OnHomeActionClickListener listener) {
        homeActionClickListener = listener;
        // The home icon shows only while a listener is set, so passing null hides it.
        setLeftActionIconVisible(listener != null);
    }

    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        focusChangeListener = listener;
    }

    public void setLeftActionIconVisible(boolean visible) {
        homeAction.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        setLeftActionIconVisible(enabled);
    }

    public void setCloseSearchOnKeyboardDismiss(boolean close) {
        closeSearchOnKeyboardDismiss = close;
    }

    public void setClearButtonVisible(boolean visible) {
        clearButtonVisible = visible;
        // Turning the button back on shows nothing until the next text change, because its
        // visibility is recomputed only in the watcher.
        if (!visible) clearButton.setVisibility(GONE);
    }

    /** The text of the right action, telling what the query is matched against. */
    public void setRightActionText(int textRes) {
        rightAction.setText(textRes);
        // Setting the text always makes the right action visible, even if it was hidden earlier.
        rightAction.setVisibility(VISIBLE);
    }

    public void setRightTextActionBackground(Drawable background) {
        rightAction.setBackground(background);
    }

    /** Shows the menu action with the icon given; a click on it goes to the listener. */
    public void setMenuAction(int iconRes, View.OnClickListener listener) {
        menuAction.setImageResource(iconRes);
        menuAction.setOnClickListener(listener);
        // Each call replaces the icon and click listener set before.
        menuAction.setVisibility(VISIBLE);
    }

    // The same call under the names the screens use.
    public void setOverflowMenu(int iconRes, View.OnClickListener listener) {
        setMenuAction(iconRes, listener);
    }

    public void setActionMenu(int iconRes, View.OnClickListener listener) {
        setMenuAction(iconRes, listener);
    }

    public void setMenuVisible(boolean visible) {
        // Only visibility changes; the icon and listener stay as they were.
        menuAction.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setActionMenuIcon(int iconRes, View.OnClickListener listener) {
        setMenuAction(iconRes, listener);
    }

    public void setShowRightTextAction(boolean show) {
        rightAction.setVisibility(show ? VISIBLE : GONE);
    }
}
