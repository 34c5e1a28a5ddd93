/*
 * A point that adds a signal value, download and upload speeds, an icon, a point type, and edit
 * and animation flags. Its equals and hashCode also compare the inherited x and y.
 */
package de.meldalio.heatmap.domain.dto;

import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;

import de.meldalio.android.common.enums.PointType;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WeightedPointDto extends PointDto {
    private int rssiValue;
    private double downloadSpeed;
    private double uploadSpeed;
    private int iconResId;
    private int iconSize;
    private PointType pointType;
    private boolean editMode;
    boolean isAnimated = false;

    {
        // Sets iconResId to -1 for the no-argument constructor. The initializer runs after super()
        // and before the constructor body, so the full constructor replaces the value.
        iconResId = -1;
    }

    /**
     * This constructor leaves the download and upload speeds at 0.0 until their setters are
     * called.
     */
    public WeightedPointDto(float x, float y, int rssiValue, @DrawableRes int iconResId,
                            @DrawableRes int iconResIdAlt1, @DrawableRes int iconResIdAlt2,
                            @DimenRes int iconSize, PointType pointType, boolean editMode) {
        super(x, y);
        this.rssiValue = rssiValue;
        this.iconResId = iconResId;
        this.iconSize = iconSize;
        this.pointType = pointType;
        this.editMode = editMode;
    }

    public WeightedPointDto() {
    }
}
