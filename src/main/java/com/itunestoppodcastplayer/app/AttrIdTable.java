/*
 * Each array is handed by its view to obtainStyledAttributes. Index i of the resulting typed array
 * holds the value of the i-th attribute listed, so the views read values by position. Reordering,
 * inserting or removing an entry shifts every later index the view reads.
 */
package com.itunestoppodcastplayer.app;

/**
 * Attribute tables of the app's styled views, read with obtainStyledAttributes. Each table lists
 * its attributes in the order of the indexes its view reads; their ids ascend in that order
 * (pinned in res/values/public.xml), as obtainStyledAttributes requires.
 */
public final class AttrIdTable {
    /**
     * The picker reads decimalPlaces at index 0 through value at index 6.
     */
    public static final int[] ClickNumberPickerView = {R.attr.cnp_decimalPlaces, R.attr.cnp_integerOnly,
            R.attr.cnp_maxValue, R.attr.cnp_minValue, R.attr.cnp_step, R.attr.cnp_unit, R.attr.cnp_value};
    /** ActionToolbar */
    public static final int[] attrIdSet012 = {R.attr.at_toolbarColor};
    /** DragGripView */
    public static final int[] attrIdSet078 = {R.attr.dgv_ridgeColor};
    /** CircularImageProgressBar */
    public static final int[] attrIdSet049 = {R.attr.cipb_animateProgress, R.attr.cipb_borderColor,
            R.attr.cipb_borderWidth, R.attr.cipb_radiusRatio, R.attr.cipb_drawable, R.attr.cipb_drawableColor,
            R.attr.cipb_drawableScale, R.attr.cipb_fillColor, R.attr.cipb_max, R.attr.cipb_progressColor,
            R.attr.cipb_rotation, R.attr.cipb_progressWidth};
    /** EqualizerProgressImageViewView */
    public static final int[] attrIdSet081 = {R.attr.eq_maxBarHeight, R.attr.eq_barCount, R.attr.eq_barSpacing,
            R.attr.eq_contentWidth, R.attr.eq_color, R.attr.eq_strokeSize, R.attr.eq_speed, R.attr.eq_barHeightDelta};
    /**
     * Six entries: showValue at index 0 through rightUnits at index 5.
     */
    public static final int[] MySeekBarPreference = {R.attr.msb_showValue, R.attr.msb_stepSize,
            R.attr.msb_maxValue, R.attr.msb_minValue, R.attr.msb_leftUnits, R.attr.msb_rightUnits};
    /** TintDrawableButton */
    public static final int[] attrIdSet204 = {R.attr.tdv_tintColor};
    /** TintDrawableTextView */
    public static final int[] attrIdSet205 = {R.attr.tdv_tintColor};
    /** NumberPadView */
    public static final int[] attrIdSet148 = {R.attr.np_showZero, R.attr.np_emptyText, R.attr.np_maxDigits,
            R.attr.np_unitText};
    /**
     * Six entries, alignment at index 0 through textSize at index 5. autoShrink sits at index 4,
     * between minTextSize and textSize.
     */
    public static final int[] singleLineRoundBackgroundTextViewAttrs = {R.attr.slr_alignment,
            R.attr.slr_backgroundColor, R.attr.slr_bold, R.attr.slr_minTextSize, R.attr.slr_autoShrink,
            R.attr.slr_textSize};
    /**
     * Five entries: columns at index 0 through colors at index 4.
     */
    public static final int[] ColorPickerView = {R.attr.cpv_columns, R.attr.cpv_outlineColors,
            R.attr.cpv_checkColors, R.attr.cpv_circleSize, R.attr.cpv_colors};
    /**
     * borderColor at index 0, color at index 1.
     */
    public static final int[] ColorPreference = {R.attr.cp_borderColor, R.attr.cp_color};

    /**
     * A private constructor, so the class only holds static tables and cannot be instantiated.
     */
    private AttrIdTable() {
    }
}
