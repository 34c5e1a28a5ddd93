/*
 * Declares a run counter for router checks: the count can be set, added to, reduced, read and
 * reset, and compared against a maximum.
 */
package de.meldalio.android.dslhilfe.model.interfaces;

public interface ICheckRouterUseCaseModel {
	public int getMaximumNumberOfRuns();
	public boolean isMaximumNumberOfCheckRuns();
	public void setNumberOfRuns(int numberOfRuns);
	public int addRun();
	public int deductRun();
	public int getCurrentNumberOfRuns();
	public void reset();
}
