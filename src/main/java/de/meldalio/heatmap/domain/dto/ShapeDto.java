/*
 * A shape given by a start point and an end point.
 */
package de.meldalio.heatmap.domain.dto;

import lombok.Data;

@Data
public class ShapeDto {
    PointDto startPointDto;
    PointDto endPointDto;
}
