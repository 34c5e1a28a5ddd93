package de.meldalio.android.heatmap.base;

/**
 * A toolbar interface which allows the setting of a title and subtitle
 */
public interface ToolbarTitleAndSubtitle {

    /**
     * @param subtitle The subtitle for the toolbar
     */
    void setToolbarSubtitle(String subtitle);

    /**
     * @param title The title for the toolbar
     */
    void setToolbarTitle(String title);
}
