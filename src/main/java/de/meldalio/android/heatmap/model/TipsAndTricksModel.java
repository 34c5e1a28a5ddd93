/*
 * Declares an empty class with no fields, methods or annotations.
 */
package de.meldalio.android.heatmap.model;

public class TipsAndTricksModel {
}
