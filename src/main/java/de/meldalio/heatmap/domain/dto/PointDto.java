/*
 * A mutable x/y pair whose no-argument constructor is usable only inside this package.
 */
package de.meldalio.heatmap.domain.dto;

import lombok.Data;

@Data
public class PointDto {
    float x;
    float y;

    PointDto() {
    }

    public PointDto(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
