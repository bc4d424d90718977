package msa.apps.podcastplayer.widget.discreteseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import msa.apps.podcastplayer.widget.discreteseekbar.internal.progress.ProgressNotifier;

/**
 * A seek bar that shows, while it is dragged, the value under the thumb as its numeric
 * transformer gives it (e.g. a time or "10 dB"), and draws marks at given positions (e.g. the
 * chapters of an episode).
 */
public class DiscreteSeekBar extends AppCompatSeekBar {

    public interface ProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    /** Turns the bar's value into the value or text the indicator shows. */
    public abstract static class NumericTransformer {
        public int transform(int value) {
            return value;
        }

        public String transformToString(int value) {
            return String.valueOf(value);
        }

        /** True when the indicator shows transformToString rather than transform. */
        public boolean shouldTransform() {
            return false;
        }
    }

    private ProgressChangeListener listener;
    private NumericTransformer transformer;
    private int[] markPositions;
    private boolean inScrollingContainer;
    private boolean tracking;
    private float indicatorProgress;
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ProgressNotifier.ProgressChangeListener indicatorListener = new SeekBarProgressListener(this);

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        initialize();
    }

    /** Hooks the bar's own events to the progress listener and the indicator. */
    public void initialize() {
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                indicatorListener.onProgressChanged(progress);
                if (listener != null) listener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
                if (listener != null) listener.onStartTrackingTouch(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                post(new ProgressUpdater(DiscreteSeekBar.this));
                if (listener != null) listener.onStopTrackingTouch(DiscreteSeekBar.this);
            }
        });
    }

    public void setOnProgressChangeListener(ProgressChangeListener listener) {
        this.listener = listener;
    }

    public void setNumericTransformer(NumericTransformer transformer) {
        this.transformer = transformer;
        invalidate();
    }

    public void setIsInScrollingContainer(boolean inScrollingContainer) {
        this.inScrollingContainer = inScrollingContainer;
    }

    /** Marks (in the bar's 0..max units) drawn on the track; null for none. */
    public void setMarkPositions(int[] positions) {
        markPositions = positions;
        invalidate();
    }

    public void setScrubberColors(int backgroundColor, int progressColor) {
        setProgressBackgroundTintList(ColorStateList.valueOf(backgroundColor));
        setProgressTintList(ColorStateList.valueOf(progressColor));
        setThumbTintList(ColorStateList.valueOf(progressColor));
        setProgressTintMode(PorterDuff.Mode.SRC_IN);
    }

    /** Hides the value indicator. */
    public void resetIndicator() {
        tracking = false;
        invalidate();
    }

    /** Drops the listeners, for when the owner's view is destroyed. */
    public void release() {
        listener = null;
        transformer = null;
    }

    /** Redraws the bar after the indicator's value changed. */
    public static void updateProgress(DiscreteSeekBar seekBar) {
        seekBar.invalidate();
    }

    /** The indicator follows the progress given. */
    public static void handleProgressChange(DiscreteSeekBar seekBar, float progress) {
        seekBar.indicatorProgress = progress;
        seekBar.invalidate();
    }

    private String indicatorText(int value) {
        NumericTransformer t = transformer;
        if (t == null) return String.valueOf(value);
        return t.shouldTransform() ? t.transformToString(value) : String.valueOf(t.transform(value));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int max = getMax();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (max <= 0 || width <= 0) return;
        float cy = getHeight() / 2f;
        if (markPositions != null) {
            float r = 2 * getResources().getDisplayMetrics().density;
            for (int p : markPositions) {
                canvas.drawCircle(getPaddingLeft() + width * (p / (float) max), cy, r, markPaint);
            }
        }
        if (tracking) {
            float x = getPaddingLeft() + width * (indicatorProgress / max);
            canvas.drawText(indicatorText((int) indicatorProgress), x, textPaint.getTextSize(), textPaint);
        }
    }
}
