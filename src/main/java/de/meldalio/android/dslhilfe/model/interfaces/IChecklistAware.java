/*
 * Declares a getter and setter pair for passing around the current list of Checklist objects.
 */
package de.meldalio.android.dslhilfe.model.interfaces;

import de.meldalio.android.dslhilfe.domain.Checklist;

import java.util.List;

public interface IChecklistAware {
	public List<Checklist> getCurrentChecklists();
	public void setCurrentChecklists(List<Checklist> checklists);
}
