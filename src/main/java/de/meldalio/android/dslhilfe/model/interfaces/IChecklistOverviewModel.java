/*
 * Declares what a step-by-step checklist screen reads from its model. That covers moving forward,
 * back or rolling back with a saved history state, and the texts for each step. It also covers int
 * ids for the illustration, help texts and help drawables, the step position and total, and
 * tracking and activity identifiers. No getter takes an argument, so each result depends on
 * whichever step the implementation currently holds.
 */
package de.meldalio.android.dslhilfe.model.interfaces;

public interface IChecklistOverviewModel {
	public abstract void saveHistoryState();
	public abstract void nextStep();
	public abstract void rollback();
	public abstract void prevStep();
	public abstract String getHeadline();
	public abstract String getDescription();
	public abstract String getHelpButtonText();
	public abstract String getButtonText();
	public abstract String getSecondButtonText();
	public abstract int getIlluRessourceId();
	public abstract int getHelpContentResID1();
	public abstract int getHelpContentResID2();
	public abstract int getHelpContentResID3();
	public abstract int getHelpContentDrawableID1();
	public abstract int getHelpContentDrawableID2();
	public abstract int getCurrentStepNumberInHumanCountSystem();
	public abstract int getOverallStepNumber();
	public abstract String getInfoTitle();
	public abstract String getHTMLHelpFileName();
	public abstract String getTrackingCodeView();
	public abstract int getDescriptionId();
	public abstract String getTatId();
	public abstract String getActivityName();
}
