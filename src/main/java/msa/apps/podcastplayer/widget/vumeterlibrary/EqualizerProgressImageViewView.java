/*
 * Draws a small level-meter animation over an image, chosen by mode: 0 draws only the image, 1
 * draws gradient bars wandering between random heights, 2 draws a rotating, growing arc. Two
 * endless ValueAnimators act as clocks whose listener classes call back here to redraw. Bar motion
 * happens in onDraw, where each EqualizerBar steps toward a target from a shared table of random
 * fractions. onSizeChanged sets the centering offsets, bar width, resting bars and gradient that
 * onDraw uses.
 */
package msa.apps.podcastplayer.widget.vumeterlibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.itunestoppodcastplayer.app.AttrIdTable;

import java.lang.reflect.Array;
import java.util.Random;

import msa.apps.podcastplayer.widget.FixedSizeImageView;

/**
 * A simple "VU" like animation with a bar mode and a rotating arc mode.
 */
public class EqualizerProgressImageViewView extends FixedSizeImageView {
    private final Paint barPaint = new Paint();
    private final Random random = new Random();
    /**
     * Created in onSizeChanged or lazily in onDraw; each bar's value is its top edge measured down
     * from offsetY, so a larger value draws a shorter bar.
     */
    private EqualizerBar[] bars;
    private int barWidth;
    private int barCount;
    private float barSpacing;
    private float barHeightDelta;
    private int maxBarHeight;
    private int contentWidth;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float arcAngle = 0;
    private long lastInvalidateTime;
    /**
     * barCount rows of 10 fractions in [0.1, 1); a fraction times maxBarHeight gives a target top
     * edge, and the column read is the shared frameIndex.
     */
    private float[][] randomHeights;
    private int frameIndex;
    private int speed;
    private int offsetX;
    private int offsetY;
    private ValueAnimator barAnimator;
    private ValueAnimator.AnimatorUpdateListener barUpdateListener;
    private ValueAnimator arcAnimator;
    private ValueAnimator.AnimatorUpdateListener arcUpdateListener;
    //动画模式
    private int mode;
    private LinearGradient gradient;

    public EqualizerProgressImageViewView(Context context) {
        super(context);
        initView(null, 0);
    }
    public EqualizerProgressImageViewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }
    public EqualizerProgressImageViewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }
    private void updateBar(int paramInt, float paramFloat)
    {
        // The caller's argument was already read at the old frameIndex, so this advance only moves
        // the column used by the next bar that settles or is created.
        advanceFrame();
        this.bars[paramInt].setTarget(paramFloat);
    }
    private int advanceFrame()
    {
        // Example: 9 becomes 10, which wraps to 0, keeping the index within the 10 columns of
        // randomHeights.
        this.frameIndex = (1 + this.frameIndex);
        int i = this.frameIndex;
        if (i >= 10)
            this.frameIndex = 0;
        return this.frameIndex;
    }
    private void initView(AttributeSet attrs, int defStyle) {
        //属性解析器  去xml中获取值赋值到自定义控件的成员变量上去
        TypedArray a = getContext().obtainStyledAttributes(attrs, AttrIdTable.attrIdSet081, defStyle, 0);

        // Attribute indexes map to fields as written; when an attribute is absent the dimension
        // defaults come back unchanged as pixel values, so 24 means 24 px.
        this.barCount = a.getInt(1, 3);
        this.barSpacing = a.getDimension(2, 20);
        float maxBarHeight = a.getDimension(0, Float.valueOf(24));
        float contentWidth = a.getDimension(3, Float.valueOf(24));
        this.speed = a.getInt(6, 10);
        this.barHeightDelta = a.getDimension(7, Float.valueOf(30));
        int color = a.getColor(4, Color.WHITE);
        int size = a.getDimensionPixelSize(5, 4);
        a.recycle();

        initBars();
        this.mode = 0;
        this.offsetX = 0;
        this.offsetY = 0;
        this.contentWidth = 0;
        this.maxBarHeight = 0;
        this.contentWidth = ((int)contentWidth);
        this.maxBarHeight = ((int)maxBarHeight);
        this.frameIndex = 0;

        this.barUpdateListener = new BarUpdateListener(EqualizerProgressImageViewView.this);
        // Its animated value is never read; the bar animator only serves as an endless 2-second
        // clock whose frames request throttled redraws.
        this.barAnimator = ValueAnimator.ofInt(0, 10);
        this.barAnimator.setDuration(2000L);
        this.barAnimator.setInterpolator(new LinearInterpolator());
        this.barAnimator.setRepeatCount(-1);
        this.barAnimator.setRepeatMode(1);

        arcUpdateListener = new ArcUpdateListener(EqualizerProgressImageViewView.this);
        // Sweeps 0 to 360 every 2 seconds and restarts forever; each frame stores the value in
        // arcAngle and redraws without throttling.
        arcAnimator = ValueAnimator.ofFloat(0.0F, 360.0F);
        arcAnimator.setDuration(2000L);
        arcAnimator.setInterpolator(new LinearInterpolator());
        arcAnimator.setRepeatCount(-1);
        arcAnimator.setRepeatMode(1);

        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(color);
        arcPaint.setStrokeWidth(size);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);


    }
    private void initBars() {
        randomHeights = (float[][]) Array.newInstance(float.class, barCount, 10);
        bars = new EqualizerBar[barCount];
        fillRandomHeights();
    }

    private void invalidateThrottled(ValueAnimator paramValueAnimator) {
        long currentTimeMillis = System.currentTimeMillis();
        // Caps bar redraws to one per 30 ms; since bars move during onDraw, this cap also sets how
        // fast they travel.
        if (currentTimeMillis - this.lastInvalidateTime > 30L){
            this.lastInvalidateTime = currentTimeMillis;
            invalidate();
        }
    }

    private void onArcAnimationTick(ValueAnimator paramValueAnimator) {
        this.arcAngle = ((Float)paramValueAnimator.getAnimatedValue()).floatValue();
        invalidate();
    }

    private void createBar(int paramInt, int paramInt1, float paramFloat2) {
        // The bar starts at paramFloat2, then the frame advances so its first target uses the next
        // column, scaled by paramInt1.
        this.bars[paramInt] = new EqualizerBar(this.speed, paramFloat2);
        advanceFrame();
        this.bars[paramInt].setTarget(paramInt1 * this.randomHeights[paramInt][frameIndex]);
    }

    private void stopBarAnimation() {
        if (this.barAnimator.isRunning()){
            this.barAnimator.cancel();
            this.barAnimator.removeAllUpdateListeners();
            this.barAnimator.removeAllListeners();
        }
        if (this.bars == null)
            initBars();
        // Resting top edge; example: maxBarHeight 48 and barHeightDelta 30 give 18, so each bar
        // shows 30 px from offsetY + 18 to the bottom.
        int delta = (int) (this.maxBarHeight - this.barHeightDelta);
        if (this.bars.length <= 0)
            return;
        for (int i = 0; i < this.barCount; i++) {
            if (this.bars[i] == null)
                continue;
            this.bars[i].snapTo(delta);
        }
    }

    private void stopArcAnimation() {
        if (this.arcAnimator.isRunning()) {
            this.arcAnimator.cancel();
            this.arcAnimator.removeAllUpdateListeners();
            this.arcAnimator.removeAllListeners();
        }
    }

    private void fillRandomHeights() {
        for (int i = 0; i < this.barCount; i++)
            for (int j = 0; j < 10; j++) {
                this.randomHeights[i][j] = this.random.nextFloat();
                // The floor of 0.1 keeps every target top edge at least a tenth of maxBarHeight
                // below the top, so bars never reach full height.
                if (this.randomHeights[i][j] < 0.1D)
                    this.randomHeights[i][j] = 0.1F;
            }
    }

    public int getSpeed() {
        return this.speed;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if ((this.mode == 1) && (!this.barAnimator.isRunning())) {
            this.barAnimator.addUpdateListener(this.barUpdateListener);
            this.barAnimator.start();
        }
        if ((this.mode == 2) && (!this.arcAnimator.isRunning())) {
            this.arcAnimator.addUpdateListener(this.arcUpdateListener);
            this.arcAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.barAnimator.isRunning()){
            this.barAnimator.cancel();
            this.barAnimator.removeAllUpdateListeners();
            this.barAnimator.removeAllListeners();
        }
        if (this.arcAnimator.isRunning()){
            this.arcAnimator.cancel();
            this.arcAnimator.removeAllUpdateListeners();
            this.arcAnimator.removeAllListeners();
        }
    }

    @Override
    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        if (this.mode == 1) {
            paramCanvas.save();
            int i = 0;
            while (i < this.barCount) {
                // Example: offsetX 10, barWidth 16, barSpacing 6 put bar 2 at x 54 to 70.
                int j = (int) (this.offsetX
                        + i * this.barWidth + i * this.barSpacing);
                int k = j + this.barWidth;
                if (this.bars[i] == null)
                    createBar(i, this.maxBarHeight, this.maxBarHeight * this.randomHeights[i][frameIndex]);
                // A settled bar gets a new random target, otherwise it moves one step, so each
                // onDraw moves every bar by at most speed pixels.
                if (this.bars[i].isSettled())
                    updateBar(i, this.maxBarHeight * this.randomHeights[i][frameIndex]);
                else
                    this.bars[i].step();
                paramCanvas.drawRect(j, this.offsetY + (int) bars[i].getCurrent(), k, this.offsetY + this.maxBarHeight, barPaint);
                i += 1;
            }
            paramCanvas.restore();
        } else if (this.mode == 2) {
            paramCanvas.save();
            //跑马灯
            float left = arcAngle;
            // Sweep equals arcAngle and start trails it by 30 degrees, so the arc grows to a full
            // ring while rotating; at arcAngle 90 it starts at 60 and sweeps 90.
            paramCanvas.drawArc(this.offsetX,
                    this.offsetY, this.offsetX + this.contentWidth,
                    this.offsetY + this.maxBarHeight, left - 30.0F, left, false, arcPaint);
            paramCanvas.restore();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.offsetX = ((getWidth() - this.contentWidth) / 2);
        this.offsetY = ((getHeight() - this.maxBarHeight) / 2);
        if (this.barWidth == 0) {
            // Computed only while barWidth is 0, so later resizes keep width and bars; example:
            // contentWidth 60, 3 bars, spacing 6 give (60 - 12) / 3 = 16.
            this.barWidth = ((int) ((this.contentWidth - (this.barCount - 1) * this.barSpacing) / this.barCount));
            int k = (int) (this.maxBarHeight - this.barHeightDelta);
            for (int i = 0; i < this.barCount; i++) {
                this.bars[i] = new EqualizerBar(this.speed, k);
                this.bars[i].setSettled(true);
            }
        }
        if (this.gradient == null) {
            // Built once, spanning y 0 to maxBarHeight in view coordinates rather than from
            // offsetY, and repeating beyond that span.
            this.gradient = new LinearGradient(0.0f, 0.0f, 0.0f, this.maxBarHeight, new int[]{-65536, -256, -16711936, -16711681, -16776961}, null, Shader.TileMode.REPEAT);
            this.barPaint.setDither(true);
            this.barPaint.setShader(this.gradient);
        }
    }

    public void onBarAnimationUpdate(ValueAnimator paramValueAnimator) {
        invalidateThrottled(paramValueAnimator);
    }

    public void onArcAnimationUpdate(ValueAnimator paramValueAnimator) {
        onArcAnimationTick(paramValueAnimator);
    }

    /**
     * Each EqualizerBar copies speed when constructed, so a new value affects only bars created
     * afterwards.
     */
    public void setSpeed(int paramInt) {
        this.speed = paramInt;
    }

    //开始第一种动画模式
    public void startBarAnimation() {
        if (this.mode == 1)
            return;
        if (this.mode == 2) {
            stopArcAnimation();
        }
        this.mode = 1;
        if (this.barAnimator.isRunning()) {
            return;
        }
        this.barAnimator.addUpdateListener(this.barUpdateListener);
        this.barAnimator.start();
    }

    //开始第二种动画模式
    public void startArcAnimation() {
        if (this.mode == 2)
            return;
        // Leaving bar mode cancels the bar animator and snaps every bar to its resting top edge
        // before the arc starts.
        if (this.mode == 1) {
            stopBarAnimation();
        }
        this.mode = 2;
        if (this.arcAnimator.isRunning()) {
            return;
        }
        this.arcAnimator.addUpdateListener(this.arcUpdateListener);
        this.arcAnimator.start();
    }

    public void stop()
    {
        this.mode = 0;
        stopArcAnimation();
        stopBarAnimation();
        invalidate();
    }
}
