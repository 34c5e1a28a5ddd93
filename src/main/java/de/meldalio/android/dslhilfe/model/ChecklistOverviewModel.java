/*
 * Guides the user through the steps of one or more checklists as one flattened sequence and
 * answers the screen's questions about the current step. setCurrentChecklists must run first: it
 * concatenates every checklist's steps into combinedStepList and resets the position to 0, and the
 * getters then read the step at currentCombinedStep. Text getters pass the raw value through
 * StringUtil.removeLineBreaksAndQuotes and StringUtil.tryToLoadStringRessource, while image and
 * help ids are found by reflection on R.drawable or R.string field names. The position moves with
 * nextStep and prevStep and can be pushed to and popped from a history stack.
 */
package de.meldalio.android.dslhilfe.model;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Checklist;
import de.meldalio.android.dslhilfe.domain.ChecklistStep;
import de.meldalio.android.dslhilfe.model.interfaces.IChecklistAware;
import de.meldalio.android.dslhilfe.model.interfaces.IChecklistOverviewModel;
import de.meldalio.android.dslhilfe.model.interfaces.IConnectionCheckModel;
import de.meldalio.android.dslhilfe.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.EBean;
import org.apache.log4j.Logger;

@EBean(scope = EBean.Scope.Singleton)
public class ChecklistOverviewModel
		implements IChecklistOverviewModel, IChecklistAware, IConnectionCheckModel {

	// -------------------------------------------------------------------------
	// PRIVATE INSTANCE VARIABLES
	// -------------------------------------------------------------------------

	private static final Logger logger = Logger.getLogger(ChecklistOverviewModel.class);
	/**
	 * Zero-based index into combinedStepList; nextStep and prevStep change it with no bounds
	 * check, so it must lie within 0 to size-1 before a step getter is called.
	 */
	private int currentCombinedStep;
	private List<ChecklistStep> combinedStepList;

	private List<Checklist> checklists;
	/**
	 * Stack of saved step indices: saveHistoryState pushes the current index, and rollback pops
	 * the latest one back into currentCombinedStep.
	 */
	private List<Integer> history = new ArrayList<Integer>(8);
	private boolean connectionAvailable;
	private boolean connectionCheckEnabled = false;
	private String ssidToCheck = "";

	// -------------------------------------------------------------------------
	// PUBLIC IMPLEMENTATION
	// -------------------------------------------------------------------------

	@Override
	public String getInfoTitle() {
		return StringUtil.tryToLoadStringRessource(
				StringUtil.removeLineBreaksAndQuotes(combinedStepList.get(currentCombinedStep).getInfotitle()));
	}

	@Override
	public String getDescription() {
		return StringUtil.tryToLoadStringRessource(
				StringUtil.removeLineBreaksAndQuotes(combinedStepList.get(currentCombinedStep).getDescription()));
	}

	@Override
	public int getDescriptionId() {
		return StringUtil.tryToLoadStringRessourceId(
				StringUtil.removeLineBreaksAndQuotes(combinedStepList.get(currentCombinedStep).getDescription()));
	}

	@Override
	public String getHeadline() {
		return StringUtil.tryToLoadStringRessource(
				StringUtil.removeLineBreaksAndQuotes(combinedStepList.get(currentCombinedStep).getTitle()));
	}

	@Override
	public String getButtonText() {
		return StringUtil.tryToLoadStringRessource(
				StringUtil.removeLineBreaksAndQuotes(combinedStepList.get(currentCombinedStep).getButtonText1()));
	}

	@Override
	public String getSecondButtonText() {
		return StringUtil.tryToLoadStringRessource(
				StringUtil.removeLineBreaksAndQuotes(combinedStepList.get(currentCombinedStep).getButtonText2()));
	}

	@Override
	public String getHelpButtonText() {
		return StringUtil.tryToLoadStringRessource(
				StringUtil.removeLineBreaksAndQuotes(combinedStepList.get(currentCombinedStep).getHelpButtonText()));
	}

	@Override
	public String getActivityName() {
		return combinedStepList.get(currentCombinedStep).getActivity();
	}

	public String getChecklistTitle(int checklistIndex) {
		String checklistTitle = "";
		// Returns an empty string instead of throwing when checklists is null or the index is out
		// of range, because any exception is caught.
		try {
			checklistTitle = checklists.get(checklistIndex).getName();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return checklistTitle;
	}

	@Override
	public void setCurrentChecklists(List<Checklist> lists) {
		// Restarting at 0 makes a new set of checklists begin at its first step; the history stack
		// is not cleared here.
		currentCombinedStep = 0;

		checklists = lists;
		combinedStepList = new ArrayList<ChecklistStep>();

		// Steps keep checklist order: with lists of 3 and 2 steps the combined list has 5 entries,
		// and index 3 is the second list's first step.
		for (Checklist list : checklists) {
			combinedStepList.addAll(list.getSteps());
		}
	}

	@Override
	public List<Checklist> getCurrentChecklists() {
		return checklists;
	}

	@Override
	public int getIlluRessourceId() {
		String imageName = "";

		if (combinedStepList.get(currentCombinedStep) != null
				&& combinedStepList.get(currentCombinedStep).getImage() != null
				&& combinedStepList.size() >= currentCombinedStep
				&& currentCombinedStep >= 0 && combinedStepList.size() > 0) {
			// Lower-cases with a fixed German locale so the result does not depend on the device's
			// default locale.
			imageName = combinedStepList.get(currentCombinedStep).getImage().toLowerCase(Locale.GERMAN);
		} else {
			// A single space matches no drawable field, so a step without an image yields -1.
			imageName = " ";
		}

		// Here a check to avoid IDs beginning with a number.
		if (Character.isDigit(imageName.charAt(0))) {
			// Resource field names cannot start with a digit, so such names get a prefix: an image
			// named 3Router becomes 3router and is looked up as illu_3router.
			String imgResID = "illu_" + imageName;
			return tryToLoadIlluRessourceId(imgResID);
		} else {
			return tryToLoadIlluRessourceId(imageName);
		}
	}

	/**
	 * Reads the int value of the static R.drawable field with the given name; returns -1 and logs
	 * the name when no such field exists or the lookup fails.
	 */
	private int tryToLoadIlluRessourceId(String imageName) {
		int result = -1;
		try {
			result = R.drawable.class.getField(imageName).getInt(null);
		} catch (Exception e) {
			logger.info("could NOT load imageName: " + imageName);
		}

		return result;
	}

	/**
	 * Same reflective lookup on R.string, but returns 0 both for a null or empty name and for a
	 * failed lookup, so 0 means no text.
	 */
	private int tryToLoadStringRessourceId(String stringName){
		int result = 0;
		if(TextUtils.isEmpty(stringName)){
			return result;
		}

		try {
			result = R.string.class.getField(stringName).getInt(null);
		} catch (Exception e) {
			logger.info("could NOT load string with id: " + stringName);
		}

		return result;
	}

	@Override
	public int getCurrentStepNumberInHumanCountSystem() {
		// Converts the zero-based index to the number shown to the user: index 0 is step 1 of
		// getOverallStepNumber.
		return currentCombinedStep + 1;
	}

	@Override
	public int getOverallStepNumber() {
		return combinedStepList.size();
	}

	public boolean isCombinedStepListValid() {
		// False until setCurrentChecklists has run; the step getters need it to be true.
		return combinedStepList != null;
	}

	@Override
	public void nextStep() {
		logger.info(currentCombinedStep + " --[nextStep]--> " + (currentCombinedStep + 1));
		currentCombinedStep++;

	}

	@Override
	public void prevStep() {
		logger.info(currentCombinedStep + " --[prevStep]--> " + (currentCombinedStep - 1));
		currentCombinedStep--;

	}

	@Override
	public void rollback() {
		logger.info("rollback()");
		// Needs a prior saveHistoryState that has not been rolled back yet; on an empty history,
		// get(-1) throws IndexOutOfBoundsException.
		currentCombinedStep = history.get(history.size() - 1);
		history.remove(history.size() - 1);

	}

	@Override
	public void saveHistoryState() {
		logger.info("saveHistoryState()");
		history.add(currentCombinedStep);

	}

	@Override
	public String getHTMLHelpFileName() {
		return combinedStepList.get(currentCombinedStep).getHelpPage();
	}

	@Override
	public int getHelpContentResID1() {
		return tryToLoadStringRessourceId(combinedStepList.get(currentCombinedStep).getHelpContentResID1());
	}

	@Override
	public int getHelpContentResID2() {
		return tryToLoadStringRessourceId(combinedStepList.get(currentCombinedStep).getHelpContentResID2());
	}

	@Override
	public int getHelpContentResID3() {
		return tryToLoadStringRessourceId(combinedStepList.get(currentCombinedStep).getHelpContentResID3());
	}

	@Override
	public String getTrackingCodeView() {
		String trackingCode = null;

		// Returns null instead of throwing when the step list or the current step is null.
		try {
			trackingCode = combinedStepList.get(currentCombinedStep).getTrackingCodeView();
		} catch (NullPointerException npe) {
			return null;
		}

		return trackingCode;
	}

	@Override
	public int getHelpContentDrawableID1() {
		String imageName = " ";
		// Reads the step only when the index lies inside the list; otherwise, or when the step has
		// no first help image, the placeholder space makes the lookup return -1.
		if (combinedStepList.size() > currentCombinedStep && currentCombinedStep >= 0 && combinedStepList.size() > 0) {
			if (combinedStepList.get(currentCombinedStep).getHelpImageResID1() != null) {
				imageName = combinedStepList.get(currentCombinedStep).getHelpImageResID1()
						.toLowerCase(Locale.GERMAN);
			}
		} else {
			imageName = " ";
		}

		return tryToLoadIlluRessourceId(imageName);
	}

	@Override
	public int getHelpContentDrawableID2() {
		String imageName = " ";
		// Same as getHelpContentDrawableID1, but for the step's second help image.
		if (combinedStepList.size() > currentCombinedStep && currentCombinedStep >= 0 && combinedStepList.size() > 0) {
			if (combinedStepList.get(currentCombinedStep).getHelpImageResID2() != null) {
				imageName = combinedStepList.get(currentCombinedStep).getHelpImageResID2()
						.toLowerCase(Locale.GERMAN);
			}

		} else {
			imageName = " ";
		}

		return tryToLoadIlluRessourceId(imageName);
	}

	@Override
	public void setConnectionAvailable(boolean connectionAvailable) {
		this.connectionAvailable = connectionAvailable;
	}

	@Override
	public boolean isConnectionAvailable() {
		return connectionAvailable;
	}

	@Override
	public String getSSIDToCheck() {
		return ssidToCheck;
	}

	@Override
	public void setSSIDToCheck(String ssidToCheck) {
		// A null SSID is stored as an empty string, so getSSIDToCheck never returns null.
		if (ssidToCheck == null) {
			this.ssidToCheck = "";
			return;
		}

		this.ssidToCheck = ssidToCheck;
	}

	@Override
	public void setConnectionCheckEnabled(boolean enableCheck) {
		this.connectionCheckEnabled = enableCheck;
	}

	@Override
	public boolean isConnectionCheckEnabled() {
		return connectionCheckEnabled;
	}

	public boolean hasHeadline() {
		// False for an empty list or an index past the end; a null or empty title also counts as
		// no headline.
		if (combinedStepList.size() > 0 && currentCombinedStep < combinedStepList.size()) {
			String title = combinedStepList.get(currentCombinedStep).getTitle();

			return !(title == null || title.isEmpty());
		} else {
			return false;
		}

	}

	public boolean hasInfoTitle() {
		if (combinedStepList.size() > 0 && currentCombinedStep < combinedStepList.size()) {
			String infoTitle = combinedStepList.get(currentCombinedStep).getInfotitle();

			return !(infoTitle == null || infoTitle.isEmpty());
		} else {
			return false;
		}
	}

	public boolean hasDescription() {
		if (combinedStepList.size() > 0 && currentCombinedStep < combinedStepList.size()) {
			String description = combinedStepList.get(currentCombinedStep).getDescription();

			return !(description == null || description.isEmpty());
		} else {
			return false;
		}
	}

	@Override
	public String getTatId() {
		// Only strips line breaks and quotes; unlike the text getters, the value is not looked up
		// as a string resource.
		return StringUtil.removeLineBreaksAndQuotes(combinedStepList.get(currentCombinedStep).getTatId());
	}

}
