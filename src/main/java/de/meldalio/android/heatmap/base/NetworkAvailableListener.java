/*
 * NetworkManager listener that calls refreshData on its stored presenter each time
 * onNetworkAvailable fires; instances are built only through create.
 */
package de.meldalio.android.heatmap.base;

import de.meldalio.heatmap.data.manager.NetworkManager;

final class NetworkAvailableListener implements NetworkManager.Listener {
  private final BasePresenter presenter;

  private NetworkAvailableListener(BasePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onNetworkAvailable() {
     presenter.refreshData();
  }

  public static NetworkManager.Listener create(BasePresenter presenter) {
    return new NetworkAvailableListener(presenter);
  }
}
