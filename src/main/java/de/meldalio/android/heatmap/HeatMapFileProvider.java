/*
 * Subclass of the support FileProvider that adds no members of its own.
 */
package de.meldalio.android.heatmap;

import android.support.v4.content.FileProvider;

public class HeatMapFileProvider extends FileProvider {
}
