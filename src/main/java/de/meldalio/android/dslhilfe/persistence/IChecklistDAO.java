/*
 * Contract for picking one checklist of a named module by filter text.
 */
package de.meldalio.android.dslhilfe.persistence;

import de.meldalio.android.dslhilfe.domain.Checklist;

public interface IChecklistDAO {

	Checklist findChecklistByName(String filter, String checklistModuleName);

}
