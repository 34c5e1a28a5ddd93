/*
 * Shared id, title and timestamp for the DTOs; Lombok generates their accessors, equals and
 * hashCode.
 */
package de.meldalio.heatmap.domain.dto;

import lombok.Data;

@Data
class BaseDto {
    private long id;
    private String title;
    private long timestamp;

    public BaseDto() {
    }
}
