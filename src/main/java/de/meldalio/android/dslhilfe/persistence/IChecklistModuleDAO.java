/*
 * Contract for looking up a checklist module by its name or by its id.
 */
package de.meldalio.android.dslhilfe.persistence;

import de.meldalio.android.dslhilfe.domain.ChecklistModule;

public interface IChecklistModuleDAO {
	ChecklistModule getChecklistModuleByName(String checklistModuleName);

	ChecklistModule getChecklistModuleById(int checklistModuleId);
}
