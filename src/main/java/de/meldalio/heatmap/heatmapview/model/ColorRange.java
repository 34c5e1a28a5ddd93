package de.meldalio.heatmap.heatmapview.model;

import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;

/**
 * Color range for entity values ranging from 0 to 100.
 * <p>
 * for example: let an instance has min=60, max=80, color=RED;
 * Every point equals or bigger than 60 but smaller than 80
 * will be drawn with this RED color.
 */

public class ColorRange {

    /**
     * minimum value of current range
     */
    @FloatRange(from = 0, to = 100)
    public final double min;

    /**
     * maximum value of current range
     */
    @FloatRange(from = 0, to = 100)
    public final double max;

    /**
     * color to be drawn for signal values inside min and max range
     */
    @ColorInt
    public final int color;

    /**
     * The bounds are annotated 0..100, but only their order is checked here.
     */
    public ColorRange(@FloatRange(from = 0, to = 100) double min,
                      @FloatRange(from = 0, to = 100) double max,
                      @ColorInt int color) {
        this.min = min;
        this.max = max;
        this.color = color;

        // Equal min and max pass this check. Under the half-open rule in the class comment, such a
        // range holds no value.
        if (max < min) {
            throw new IllegalArgumentException("[max] value must be greater than [min] value");
        }
    }
}
