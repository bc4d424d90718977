package msa.apps.podcastplayer.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.util3.ScreenUtils;

/**
 * A custom view that can display a segment of text, colored arc, icon drawable, and rating drawables.
 *
 */
public class SegmentTextView extends View {
    private final List<SegmentItem> items = new ArrayList<>(7);
    private int itemSpacing;
    private int arcDiameter;
    private int arcGap;
    private int textHeight;
    private int textGap;
    private int viewWidth;
    private int viewHeight;
    private TextPaint textPaint;
    private Paint fillPaint;
    private Paint strokePaint;
    private RectF arcBounds;
    private final Rect textBounds = new Rect();
    private boolean isRtl;
    private final int maxPercent = 100;
    private final int arcStartAngle = -90;
    private final float strokeWidth = 3f;

    public SegmentTextView(Context context) {
        this(context, null);
    }

    public SegmentTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SegmentTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        textPaint = new TextPaint();
        initAttributes(context, attrs);
    }

    private int drawItemText(Canvas canvas, SegmentItem item, int startX, String text, int textGap) {
        return drawItemTextColored(canvas, item, startX, text, textGap, 0);
    }

    /**
     * Draws one text run at the cursor and returns the next cursor position. Width and baseline
     * are measured once and cached on the item; a width of 0 means "not measured yet", so reset()
     * forces a remeasure. A color of 0 leaves the shared paint color as it is, and a nonzero color
     * stays on the paint for any later text drawn with color 0.
     */
    private int drawItemTextColored(Canvas canvas, SegmentItem item, int startX, String text, int textGap, int color) {
        if (item.width == 0) {
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            item.width = textBounds.width();
            // Centers the glyphs vertically; ascent is negative. For example, viewHeight 40,
            // ascent -30 and descent 8 give 20 - (-22 / 2) = 31.
            item.baseline = (int) (viewHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2f);
        }
        // A negative gap means the view's default text gap.
        if (textGap < 0) {
            textGap = this.textGap;
        }

        if (color != 0) {
            textPaint.setColor(color);
        }

        // In RTL the cursor is the right edge, so the text starts one width to its left.
        canvas.drawText(text, isRtl ? startX - item.width : startX, item.baseline, textPaint);
        // The cursor moves right in LTR and left in RTL, always past the text plus the gap.
        if (isRtl) {
            return startX - item.width - textGap;
        } else {
            return startX + item.width + textGap;
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        int textColor = Color.BLACK;

        if (attrs != null) {
            // Obtain the text color attribute from the XML, or use the default.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
            textColor = a.getColor(0, Color.BLACK);
            a.recycle();
        }

        itemSpacing = ScreenUtils.INSTANCE.dpToPx(2);
        arcDiameter = ScreenUtils.INSTANCE.dpToPx(12);
        arcGap = ScreenUtils.INSTANCE.dpToPx(2);
        int textSize = ScreenUtils.INSTANCE.dpToPx(14);
        textGap = ScreenUtils.INSTANCE.dpToPx(8);

        // Initialize the paint for the text.
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setAntiAlias(true);

        // Initialize the paint for the arc.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        arcBounds = new RectF();

        // Measure the height of the text.
        textPaint.getTextBounds("A", 0, 1, textBounds);
        // Cap height of "A" plus the text gap; onMeasure uses this as the wanted height.
        textHeight = textBounds.height() + textGap;
    }

    public void setTextSize(int unit, float size) {
        textPaint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
        // The text height and the items' cached widths and baselines follow the new size.
        textPaint.getTextBounds("A", 0, 1, textBounds);
        textHeight = textBounds.height() + textGap;
        for (SegmentItem item : items) {
            item.reset();
        }
        requestLayout();
        invalidate();
    }

    public float getTextSize() {
        return textPaint.getTextSize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The cursor starts at the leading edge: the right edge in RTL, 0 in LTR. Each item moves
        // it in the reading direction.
        int startX = isRtl ? viewWidth : 0;
        for (SegmentItem item : items) {
            if (item instanceof DrawableItem) {
                DrawableItem driller = (DrawableItem) item;
                // Draw a drawable on the Canvas.
                if (driller.drawable != null) {
                    int width = driller.drawable.getIntrinsicWidth();
                    int height = driller.drawable.getIntrinsicHeight();
                    int gap = driller.spacing < 0 ? itemSpacing : driller.spacing;
                    // In RTL the cursor is moved left first, so the bounds below still run from
                    // left to right.
                    if (isRtl) {
                        startX -= width;
                    }
                    int endX = startX + width;
                    // Drawn at its intrinsic size and centered vertically.
                    int top = (viewHeight - height) / 2;
                    driller.drawable.setBounds(startX, top, endX, top + height);
                    driller.drawable.draw(canvas);
                    if (isRtl) {
                        startX -= gap;
                    } else {
                        startX = endX + gap;
                    }
                }

                // Draw text next to the drawable.
                if (!TextUtils.isEmpty(driller.text)) {
                    startX = drawItemTextColored(canvas, driller, startX, driller.text, driller.textGap, driller.textColor);
                } else if (isRtl) {
                    startX -= textGap;
                } else {
                    startX += textGap;
                }

            } else if (item instanceof ArcItem) {
                ArcItem piechart = (ArcItem) item;
                // A negative diameter means the default arc diameter.
                int diameter = piechart.diameter < 0 ? arcDiameter : piechart.diameter;
                int arcTop = (viewHeight - diameter) / 2;

                // Use the arcGap property to add a gap between the arc and the text.
                // Set the bounds of the arc, and use the drawOval() and drawArc() methods
                // of the Canvas to draw the circle and sector respectively.
                arcBounds.set(0, arcTop, diameter, arcTop + diameter);
                arcBounds.offset(isRtl ? startX - diameter : startX, 0);
                // Half the stroke width, rounded, keeps the outline inside the diameter. With a 3
                // px stroke, (int)(1.5 + 0.5) = 2 px on each side.
                int inset = (int) (strokePaint.getStrokeWidth() / 2.0f + 0.5f);
                arcBounds.inset(inset, inset);
                float mStartAngle = arcStartAngle;
                // Integer arithmetic: 25 gives 90 degrees, and 33 gives 11880 / 100 = 118. The
                // sweep starts at -90, which is 12 o'clock, and runs clockwise.
                float sweepAngle = piechart.percent * 360 / maxPercent;

                fillPaint.setColor(piechart.color);
                // useCenter = true fills a pie sector; the outline below draws the full circle in
                // the same color.
                canvas.drawArc(arcBounds, mStartAngle, sweepAngle, true, fillPaint);

                strokePaint.setColor(piechart.color);
                canvas.drawOval(arcBounds, strokePaint);

                if (isRtl) {
                    startX = startX - diameter - arcGap;
                } else {
                    startX += diameter + arcGap;
                }

                // Draw text next to the sector.
                if (!TextUtils.isEmpty(piechart.text)) {
                    startX = drawItemText(canvas, piechart, startX, piechart.text, piechart.textGap);
                } else if (isRtl) {
                    startX -= textGap;
                } else {
                    startX += textGap;
                }
            } else if (item instanceof RatingItem) {
                RatingItem rating = (RatingItem) item;
                // Every star uses the full drawable's size, so the full, half and empty drawables
                // are laid out as if they were the same size.
                int width = rating.fullDrawable.getIntrinsicWidth();
                int height = rating.fullDrawable.getIntrinsicHeight();
                int gap = rating.spacing < 0 ? itemSpacing : rating.spacing;
                if (isRtl) {
                    startX -= width;
                }

                int endX = startX + width;
                int top = (viewHeight - height) / 2;
                int bottom = top + height;
                // draw full star
                int full = (int) rating.rating;
                float half = rating.rating - full;
                int count;
                for (count = 0; count < full; count++) {
                    rating.fullDrawable.setBounds(startX, top, endX, bottom);
                    rating.fullDrawable.draw(canvas);
                    if (isRtl) {
                        startX -= width;
                    } else {
                        startX += width;
                    }
                    // In RTL the cursor already moved left, so endX is recomputed from the new
                    // left edge.
                    endX = startX + width;
                }
                if (half > 0.49f) {
                    rating.halfDrawable.setBounds(startX, top, endX, bottom);
                    rating.halfDrawable.draw(canvas);
                    if (isRtl) {
                        startX -= width;
                    } else {
                        startX += width;
                    }
                    endX = startX + width;
                    count++;
                }
                // Fill up to five stars with empty ones.
                for (; count < 5; count++) {
                    rating.emptyDrawable.setBounds(startX, top, endX, bottom);
                    rating.emptyDrawable.draw(canvas);
                    if (isRtl) {
                        startX -= width;
                    } else {
                        startX += width;
                    }
                    endX = startX + width;
                }
                if (isRtl) {
                    startX -= gap;
                } else {
                    startX += gap;
                }
                // Draw text after the stars.
                if (!TextUtils.isEmpty(rating.text)) {
                    startX = drawItemTextColored(canvas, rating, startX, rating.text, rating.textGap, rating.textColor);
                } else if (isRtl) {
                    startX -= textGap;
                } else {
                    startX += textGap;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Wants 32 px of width and the text height. The resolved sizes are kept for onDraw, which
        // lays out from them.
        viewWidth = View.resolveSize(32, widthMeasureSpec);
        viewHeight = resolveSize(textHeight, heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached baselines depend on viewHeight, so every item is remeasured on its next draw.
        for (SegmentItem item : items) {
            item.reset();
        }
        // The layout direction is read here, so onDraw uses the direction set at the last size
        // change.
        isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    public void setContentItem(SegmentItem content) {
        items.clear();
        items.add(content);
    }

    public void setContentItems(List<SegmentItem> items) {
        this.items.clear();
        // Copies the entries into this view's own list; items measured before keep their cached
        // width until reset.
        this.items.addAll(items);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    /**
     * Base class for a segment item.
     */
    public static class SegmentItem {
        int baseline = 0;
        int width = 0;

        void reset() {
            baseline = 0;
            width = 0;
        }
    }

    /**
     * Class for defining a sector segment item.
     */
    public static class ArcItem extends SegmentItem {
        private int percent;
        private int color;
        private int diameter = -1;
        private int textGap = -1;
        private String text;

        /**
         * Sets the percentage and color of a sector shape.
         *
         * @param percent the percentage of the sector
         * @param color   the color of the sector
         */
        public ArcItem withPercentAndColor(int percent, int color) {
            return withPercentColorDiameter(percent, color, -1);
        }

        /**
         * Sets the percentage, color, and diameter of a sector shape.
         *
         * @param percent  the percentage of the sector
         * @param color    the color of the sector
         * @param diameter the diameter of the sector, use default value if it is negative.
         */
        public ArcItem withPercentColorDiameter(int percent, int color, int diameter) {
            this.percent = percent;
            this.color = color;
            this.diameter = diameter;
            return this;
        }

        /**
         * Sets the text of a sector shape with the default gap between the sector shape and the text.
         *
         * @param text the text of the sector
         */
        public ArcItem withText(String text) {
            return withTextGap(text, -1);
        }

        /**
         * Sets the text of a sector shape and the gap between the sector shape and the text.
         *
         * @param text the text of the sector
         */
        public ArcItem withTextGap(String text, int textGap) {
            this.text = text;
            this.textGap = textGap;
            // The text changed, so the cached width must be measured again.
            reset();
            return this;
        }
    }

    /**
     * Class for defining a drawable segment item.
     */
    public static class DrawableItem extends SegmentItem {
        private String text;
        private Drawable drawable;
        private int spacing;
        private int textGap = -1;
        private int textColor = 0;

        /**
         * Sets the drawable of this segment item.
         *
         * @param drawable the drawable of this segment item
         */
        public DrawableItem withDrawable(Drawable drawable) {
            return withDrawableSpacing(drawable, -1);
        }

        /**
         * Sets the drawable and spacing of this segment item.
         *
         * @param drawable the drawable of this segment item
         * @param spacing  the spacing between the drawable and text. Use default spacing if it is negative.
         */
        public DrawableItem withDrawableSpacing(Drawable drawable, int spacing) {
            this.drawable = drawable;
            this.spacing = spacing;
            return this;
        }

        /**
         * Sets the text of this segment item with the default gap between the drawable and the text.
         *
         * @param text the text of this segment item
         */
        public DrawableItem withText(String text) {
            return withTextGap(text, -1);
        }

        /**
         * Sets the text of this segment item and the gap between the drawable and the text.
         *
         * @param text the text of this segment item
         */
        public DrawableItem withTextGap(String text, int textGap) {
            this.text = text;
            this.textGap = textGap;
            reset();
            return this;
        }

        public DrawableItem withTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }
    }

    public static class RatingItem extends SegmentItem {
        private float rating;
        private String text;
        private int starCount = -1;
        private int spacing;
        private Drawable fullDrawable;
        private Drawable halfDrawable;
        private Drawable emptyDrawable;
        private int textGap = -1;
        private int textColor = 0;

        public RatingItem withRating(float rating, int starCount, Drawable full, Drawable half, Drawable empty,
                                     int spacing) {
            this.rating = rating;
            this.starCount = starCount;
            this.fullDrawable = full;
            this.halfDrawable = half;
            this.emptyDrawable = empty;
            this.spacing = spacing;
            return this;
        }

        public RatingItem withRatingDrawables(float rating, Drawable full, Drawable half, Drawable empty) {
            return withRating(rating, -1, full, half, empty, -1);
        }

        public RatingItem withText(String text) {
            return withTextGap(text, -1);
        }

        public RatingItem withTextGap(String text, int textGap) {
            this.text = text;
            this.textGap = textGap;
            reset();
            return this;
        }

        /**
         * Returns the base type, so chained RatingItem setters must come before this call.
         */
        public SegmentItem withTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }
    }
}
