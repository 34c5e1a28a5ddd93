/*
 * Reports only whether a refresh request succeeded.
 */
package de.meldalio.android.dslhilfe.network.interfaces;

public interface IRefreshFinished
{
	void requestFinished(boolean success);
}
