/*
 * Decides where the app goes from the splash screen. On attach it loads all heat maps. When any
 * exist, it clears the stored intro flag and then checks whether an old heat map should turn the
 * flag back on. It then routes the view to the intro, the main options screen or the management
 * screen. Two preference entries carry state across launches: the intro flag and the timestamp of
 * the last old heat map recorded, while intro results come back through onActivityResult.
 */
package de.meldalio.android.heatmap.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import de.meldalio.android.common.di.scope.ViewScope;
import de.meldalio.android.heatmap.base.BasePresenter;
import de.meldalio.android.heatmap.mvp.DefaultObserver;
import de.meldalio.android.heatmap.mvp.view.SplashView;
import de.meldalio.android.heatmap.ui.activity.MainIntroActivity;
import de.meldalio.heatmap.domain.dto.HeatMapDto;
import de.meldalio.heatmap.domain.interactor.heatmap.GetAllHeatMaps;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

@ViewScope
public class SplashPresenter extends BasePresenter<SplashView> {

    /**
     * Timestamp of the old heat map most recently recorded by updateLastOldTimestamp; read as 0
     * when never written.
     */
    public static final String SP_KEY_LAST_OLD_TIMESTAMP = "sp_key_last_old_timestamp";

    @NonNull
    private final GetAllHeatMaps getAllHeatMaps;

    private final SharedPreferences sharedPreferences;

    @Inject
    SplashPresenter(@NonNull GetAllHeatMaps getAllHeatMaps,
                    SharedPreferences sharedPreferences) {
        this.getAllHeatMaps = getAllHeatMaps;
        this.sharedPreferences = sharedPreferences;
    }

    private void setShouldShowIntro(boolean shouldShow) {
        sharedPreferences.edit().putBoolean("sp_key_should_show_intro", shouldShow).apply();
    }

    private void loadHeatMaps() {
        getAllHeatMaps.execute(new DefaultObserver<List<HeatMapDto>>(view) {
            @Override
            public void onNext(List<HeatMapDto> heatMaps) {
                onHeatMapsLoaded(heatMaps);
            }

            public void onHeatMapsLoaded(List<HeatMapDto> heatMapDtos) {
                super.onNext(heatMapDtos);

                // The flag is cleared before updateLastOldTimestamp runs so that method can set it
                // back to true; in the reverse order the clear would undo its result.
                if (heatMapDtos != null && heatMapDtos.isEmpty() == false) {
                    setShouldShowIntro(false);
                    updateLastOldTimestamp(heatMapDtos);
                }

                // apply updates the in-memory value at once, so this read sees the writes above;
                // with no heat maps and the flag never written, the default true sends the user to
                // the intro.
                if (shouldShowIntro()) {
                    view.navigateToIntroSequence();
                } else if (heatMapDtos == null || heatMapDtos.isEmpty()) {
                    Timber.d("onNext(): no heat maps available");
                    view.navigateToMainOptionsScreen();
                } else {
                    Timber.d("onNext(): found " + heatMapDtos.size() + " heat maps!");
                    // Only this branch also finishes the splash activity after navigating.
                    view.navigateToManagementScreen();
                    view.finishActivity();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed load navigates nowhere; the splash activity just finishes.
                super.onError(e);
                Timber.w(e, "onError(): failed to fetch heat maps!");
                view.finishActivity();
            }
        });
    }

    /**
     * Scans in list order and acts only on the first heat map older than 30 days. Example: now is
     * day 100 and the timestamps are day 90 then day 50. Day 90 is skipped, while day 50 is 50
     * days old and newer than the stored 0, so the flag is set and day 50 is stored. With the same
     * list next time, day 50 is not newer, so the flag stays cleared.
     */
    private void updateLastOldTimestamp(List<HeatMapDto> heatMapDtos) {
        long now = Calendar.getInstance().getTimeInMillis();
        for (HeatMapDto heatMapDto : heatMapDtos) {
            long timestamp = heatMapDto.getTimestamp();
            // The threshold is 30 days expressed in milliseconds.
            long DAY_IN_MILLIS = TimeUnit.DAYS.toMillis(30);
            if (now - timestamp > DAY_IN_MILLIS) {
                long lastOldTimeStamp = sharedPreferences.getLong(SP_KEY_LAST_OLD_TIMESTAMP, 0L);
                if (lastOldTimeStamp < timestamp) {
                    setShouldShowIntro(true);
                }
                // The timestamp is stored whether or not the flag was set, and the scan ends at
                // this first old heat map.
                sharedPreferences.edit().putLong(SP_KEY_LAST_OLD_TIMESTAMP, timestamp).apply();
                break;
            }
        }
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        // Loading starts on every attach, so each reattach repeats the routing decision.
        loadHeatMaps();
    }

    @Override
    protected void onViewDetached() {
        super.onViewDetached();
        getAllHeatMaps.dispose();
    }

    @Override
    public void refreshData() {

    }

    /**
     * Any request code other than the intro's is ignored. For the intro, OK continues to plan
     * creation, canceled closes the splash, and any other result does nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MainIntroActivity.REQUEST_MAIN_INTRO) {
            if (resultCode == Activity.RESULT_OK) {
                view.navigateToCreatePlan();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                view.finishActivity();
            }
        }
    }

    private boolean shouldShowIntro() {
        return sharedPreferences.getBoolean("sp_key_should_show_intro", true);
    }

}
