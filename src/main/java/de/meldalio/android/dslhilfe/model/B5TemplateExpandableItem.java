/*
 * Holds the Android resource ids for one expandable entry (a group title, a description, an image,
 * and a link's text and target), plus an optional ListItemType from
 * ErrorAssistantNoSolutionActivity. Values are set only through the constructors and read back
 * through getters, so an item does not change after construction.
 */
package de.meldalio.android.dslhilfe.model;

import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistantNoSolutionActivity;

public class B5TemplateExpandableItem {
    private int groupTitleResId;
    private int descriptionResId;
    private int imageResId;
    private int linkTextResId;
    private int linkUrlResId;
    /**
     * Stays null when the five-argument constructor is used, so code calling getListItemType has
     * to handle null.
     */
    private ErrorAssistantNoSolutionActivity.ListItemType listItemType;

    /**
     * Leaves listItemType unset; use the six-argument form when the entry needs a type.
     */
    public B5TemplateExpandableItem(final int groupTitleResId, final int descriptionResId, final int imageResId, final int linkTextResId, final int linkUrlResId) {
        this.groupTitleResId = groupTitleResId;
        this.descriptionResId = descriptionResId;
        this.imageResId = imageResId;
        this.linkTextResId = linkTextResId;
        this.linkUrlResId = linkUrlResId;
    }

    public B5TemplateExpandableItem(final int groupTitleResId, final int descriptionResId, final int imageResId, final int linkTextResId, final int linkUrlResId, final ErrorAssistantNoSolutionActivity.ListItemType listItemType) {
        this.groupTitleResId = groupTitleResId;
        this.descriptionResId = descriptionResId;
        this.imageResId = imageResId;
        this.linkTextResId = linkTextResId;
        this.linkUrlResId = linkUrlResId;
        this.listItemType = listItemType;
    }

    public int getGroupTitleResId() {
        return groupTitleResId;
    }

    public int getDescriptionResId() {
        return descriptionResId;
    }

    public int getImageResId() {
        return imageResId;
    }

    public int getLinkTextResId() {
        return linkTextResId;
    }

    public int getLinkUrlResId() {
        return linkUrlResId;
    }

    public ErrorAssistantNoSolutionActivity.ListItemType getListItemType() {
        return listItemType;
    }
}
