/*
 * Contract for loading all steps that belong to one checklist id.
 */
package de.meldalio.android.dslhilfe.persistence;

import de.meldalio.android.dslhilfe.domain.ChecklistStep;

import java.util.List;

public interface IChecklistStepDAO {

	List<ChecklistStep> getChecklistStepsByChecklistId(int id);

}
