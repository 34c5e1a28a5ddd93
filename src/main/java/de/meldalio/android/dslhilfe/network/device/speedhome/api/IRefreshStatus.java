/*
 * Callback for a finished fetch, passing a success flag and the parsed object or null.
 */
package de.meldalio.android.dslhilfe.network.device.speedhome.api;

public interface IRefreshStatus
{
	void refreshFinished(Boolean result, Object data);
}
