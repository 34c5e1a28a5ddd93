/*
 * Keeps the list of checklists for the introduction screen in one singleton bean, so every place
 * that injects it reads the same list set through setCurrentChecklists.
 */
package de.meldalio.android.dslhilfe.model;

import de.meldalio.android.dslhilfe.domain.Checklist;
import de.meldalio.android.dslhilfe.model.interfaces.IChecklistAware;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class ChecklistIntroductionModel implements IChecklistAware {

	private List<Checklist> checklists;

	@Override
	public void setCurrentChecklists(List<Checklist> lists) {
		checklists = lists;
	}

	@Override
	public List<Checklist> getCurrentChecklists() {
		return checklists;
	}

}
