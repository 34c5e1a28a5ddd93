/*
 * Sets the fileUtils field of a ShareHeatMapBottomSheet from a FileUtils Provider;
 * ShareHeatMapBottomSheet.inflateView builds one through create and calls injectMembers on itself.
 */
package de.meldalio.android.heatmap.view;

import dagger.MembersInjector;

import de.meldalio.android.heatmap.common.utils.FileUtils;

import javax.inject.Provider;

public final class ShareHeatMapBottomSheet_MembersInjector implements MembersInjector<ShareHeatMapBottomSheet> {
  private final Provider<FileUtils> fileUtilsProvider;

  public ShareHeatMapBottomSheet_MembersInjector(Provider<FileUtils> fileUtilsProvider) {
    assert fileUtilsProvider != null;
    this.fileUtilsProvider = fileUtilsProvider;
  }

  public static MembersInjector<ShareHeatMapBottomSheet> create(
      Provider<FileUtils> fileUtilsProvider) {
    return new ShareHeatMapBottomSheet_MembersInjector(fileUtilsProvider);
  }

  @Override
  public void injectMembers(ShareHeatMapBottomSheet instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each call, so whether instances share one FileUtils depends on that
    // provider.
    instance.fileUtils = fileUtilsProvider.get();
  }

  /**
   * Static variant that assigns the field without the null check on the instance.
   */
  public static void injectFileUtils(
      ShareHeatMapBottomSheet instance, Provider<FileUtils> fileUtilsProvider) {
    instance.fileUtils = fileUtilsProvider.get();
  }
}
