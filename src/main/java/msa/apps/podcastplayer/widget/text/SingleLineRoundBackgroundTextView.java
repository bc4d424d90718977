/*
 * Draws a single line of text on a filled rounded rectangle that is sized to the text and placed
 * at the left, center or right of the view. The constructor reads colors, weight, alignment, text
 * size and auto-shrink from XML attributes. onMeasure records the view size. onDraw measures the
 * text lazily, shrinking it when enabled, and caches its width and baseline until setTextString or
 * onSizeChanged clears that cache. Under an RTL layout, onSizeChanged swaps the left and right
 * alignments.
 */
package msa.apps.podcastplayer.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.itunestoppodcastplayer.app.AttrIdTable;

import app.util3.ScreenUtils;

/**
 * Single-line text view with round background.
 *
 */
public class SingleLineRoundBackgroundTextView extends View {
    private final TextPaint textPaint = new TextPaint();
    /**
     * Scratch rectangle reused by getTextBounds, so no Rect is allocated per measurement.
     */
    private final Rect textBounds = new Rect();
    private int viewWidth;
    private int viewHeight;
    private Paint backgroundPaint;
    /**
     * Defaults that stay in effect when the view is built without XML attributes.
     */
    private int backgroundColor = Color.BLUE;
    private int textColor = Color.WHITE;
    private int textHeight;
    private int horizontalPadding; // left and right

    private float cornerRadius;
    private RectF backgroundRect;

    private String text;
    private final int defaultTextSize = 14;
    private final int defaultMinTextSize = 10;
    private boolean autoShrink = false;
    /**
     * Both sizes are in dp and are converted with dpToPx each time they are applied to the paint.
     */
    private int minTextSize = defaultMinTextSize;
    private int textSize = defaultTextSize;
    /**
     * Zero marks the text as unmeasured, and the next onDraw measures it again.
     */
    private int textWidth = 0;
    private int textBaseline = 0;
    /**
     * 0 is left, 1 is center and 2 is right, so the default draws the text at the right edge.
     */
    private int alignment = 2;

    public SingleLineRoundBackgroundTextView(Context context) {
        this(context, null);
    }

    public SingleLineRoundBackgroundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleLineRoundBackgroundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SingleLineRoundBackgroundTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        boolean bold = false;

        if (attrs != null) {
            // Obtain the styled attributes from the XML, or use the defaults.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AttrIdTable.singleLineRoundBackgroundTextViewAttrs, 0, 0);
            try {
                // Indices into the attribute table as read here: 0 is alignment, 1 background
                // color, 2 bold, 3 minimum size, 4 auto-shrink and 5 text size.
                backgroundColor = a.getInt(1, Color.BLUE);
                bold = a.getBoolean(2, false);
                alignment = a.getInt(0, 2);
                autoShrink = a.getBoolean(4, false);
                minTextSize = a.getInt(3, defaultMinTextSize);
                textSize = a.getInt(5, defaultTextSize);
            } finally {
                // Recycled in finally, so the array is returned even if a read throws.
                a.recycle();
            }
        }

        horizontalPadding = ScreenUtils.INSTANCE.dpToPx(6);
        cornerRadius = ScreenUtils.INSTANCE.dpToPx(8);
        int verticalPadding = ScreenUtils.INSTANCE.dpToPx(8);

        // Initialize the paint for the background.
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);

        // Initialize the paint for the text.
        textPaint.setColor(textColor);
        textPaint.setTextSize(ScreenUtils.INSTANCE.dpToPx(textSize));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setAntiAlias(true);
        if (bold) {
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        } else {
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        }

        // Measure the height of the text.
        textPaint.getTextBounds("A", 0, 1, textBounds);
        // Desired height is the height of a capital letter plus vertical padding, and onMeasure
        // requests it; a 10 px glyph plus 8 dp gives the view's preferred height.
        textHeight = textBounds.height() + verticalPadding;

        // Initialize Rect for background.
        backgroundRect = new RectF();
    }

    /**
     * A null argument leaves the current text and cache untouched.
     */
    public SingleLineRoundBackgroundTextView setText(CharSequence s) {
        if (s != null) {
            return setTextString(s.toString());
        }
        return this;
    }

    public SingleLineRoundBackgroundTextView setTextString(String s) {
        this.text = s;
        // Clearing the cached width forces onDraw to measure the new string.
        textWidth = 0;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn, not even the background, until some text is set.
        if (this.text == null)
            return;

        if (textWidth == 0) {
            int size = textSize;
            int px = ScreenUtils.INSTANCE.dpToPx(size);
            textPaint.setTextSize(px);
            textPaint.getTextBounds(this.text, 0, this.text.length(), textBounds);
            textWidth = (int) textPaint.measureText(this.text);
            if (autoShrink) {
                // Steps down 1 dp at a time until the text fits inside the padded width or the
                // minimum size is reached. With viewWidth 200 and 12 px padding, the limit is 176
                // px, so a 190 px string at 14 dp is measured again at 13 dp, then 12 dp, and so
                // on.
                while (textWidth > viewWidth - (horizontalPadding * 2) && size > minTextSize) {
                    size--;
                    px = ScreenUtils.INSTANCE.dpToPx(size);
                    textPaint.setTextSize(px);
                    textWidth = (int) textPaint.measureText(this.text);
                }
            }
            // Centers the glyphs vertically; ascent is negative, so with viewHeight 40, ascent -30
            // and descent 8 the baseline is 20 + 11 = 31.
            textBaseline = (int) (viewHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2f);
        }

        if (alignment == 0) {
            // left
            // Draw the background for the text.
            backgroundRect.left = 0;
            // The background hugs the text with horizontal padding on both sides, starting at the
            // left edge.
            backgroundRect.right = textWidth + (horizontalPadding * 2);
            backgroundRect.top = 0;
            backgroundRect.bottom = viewHeight;
            canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);
            // Draw text
            canvas.drawText(this.text, horizontalPadding, textBaseline, textPaint);
        } else if (alignment == 1) {
            // center
            // Draw the background for the text.
            backgroundRect.left = (viewWidth - textWidth) / 2 - horizontalPadding;
            // Clamped so that text wider than the view does not push the background past either
            // edge.
            if (backgroundRect.left < 0) {
                backgroundRect.left = 0;
            }
            backgroundRect.right = (viewWidth + textWidth) / 2 + horizontalPadding;
            if (backgroundRect.right > viewWidth) {
                backgroundRect.right = viewWidth;
            }
            backgroundRect.top = 0;
            backgroundRect.bottom = viewHeight;
            canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);

            // Draw the text centered horizontally
            int textStart = (viewWidth - textWidth) / 2;
            // When the text is wider than the view it starts at x = 0 with no left padding.
            if (textStart < 0) {
                textStart = 0;
            }
            canvas.drawText(text, textStart, textBaseline, textPaint);

        } else if (alignment == 2) {
            // right
            // Draw the background for the text.
            backgroundRect.left = viewWidth - textWidth - (horizontalPadding * 2);
            if (backgroundRect.left < 0) {
                backgroundRect.left = 0;
            }
            backgroundRect.right = viewWidth;
            backgroundRect.top = 0;
            backgroundRect.bottom = viewHeight;
            canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);
            // Draw the text inside the background, right-aligned with padding
            canvas.drawText(text, viewWidth - textWidth - (horizontalPadding), textBaseline, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For a wrap_content width, resolveSize caps the request at 32 px; an exact width is used
        // as given.
        viewWidth = resolveSize(32, widthMeasureSpec);
        viewHeight = resolveSize(textHeight, heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size can change whether the text fits and where the baseline falls, so both cached
        // values are recomputed on the next draw.
        textWidth = 0;
        textBaseline = 0;
        // Mirrors the alignment for right-to-left layouts; center alignment is left as it is.
        boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            if (alignment == 2) {
                alignment = 0;
            } else if (alignment == 0) {
                alignment = 2;
            }
        }
    }

}
