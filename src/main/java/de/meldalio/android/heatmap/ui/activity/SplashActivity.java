/*
 * Hosts the splash screen. It gives BaseDaggerActivity its layout, its injection step, a lazily
 * built SplashPresenter and a SplashView whose navigation methods delegate to the injected
 * Navigator with slide transitions. Activity results, including the one from the intro sequence,
 * are forwarded to the presenter after the base class has handled them.
 */
package de.meldalio.android.heatmap.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import dagger.Lazy;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.base.BaseDaggerActivity;
import de.meldalio.android.heatmap.databinding.ActivitySplashBinding;
import de.meldalio.android.heatmap.di.components.ActivityComponent;
import de.meldalio.android.heatmap.mvp.impl.SplashViewImpl;
import de.meldalio.android.heatmap.mvp.presenter.SplashPresenter;
import de.meldalio.android.heatmap.mvp.view.SplashView;
import de.meldalio.android.heatmap.navigation.Navigator;

import javax.inject.Inject;

public class SplashActivity extends BaseDaggerActivity<SplashView, SplashPresenter, ActivitySplashBinding> {
    /**
     * SplashActivity_MembersInjector fills this through DoubleCheck.lazy, so the presenter is
     * built on the first get() only and then reused.
     */
    @Inject
    Lazy<SplashPresenter> splashPresenter;

    /**
     * Builds a plain explicit intent with no extras, which starts this screen from any context.
     */
    public static Intent getCallingIntent(@NonNull Context context) {
        return new Intent(context, SplashActivity.class);
    }

    /**
     * Resolved at injection, so injectViewComponent must have run before any of the view's
     * navigation methods uses it.
     */
    @Inject
    Navigator navigator;

    @Override
    @NonNull
    protected SplashView initView() {
        return new SplashViewImpl(this) {
            @Override
            public void navigateToMainOptionsScreen() {
                // finish() only schedules the close, so the activity is still a valid context for
                // the Navigator call that follows; afterwards the splash screen leaves the back
                // stack.
                finish();
                navigator.toMainOptions(SplashActivity.this, getSlideBottomToTopBundleOptions());
            }

            @Override
            public void navigateToManagementScreen() {
                // No finish() runs here, so the splash screen stays in the back stack beneath the
                // management screen.
                navigator.toManagementScreen(SplashActivity.this, getSlideRightToLeftBundleOptions());
            }

            @Override
            public void navigateToCreatePlan() {
                finish();
                navigator.toCreateFloorPlan(SplashActivity.this, getSlideRightToLeftBundleOptions());
            }

            @Override
            public void navigateToIntroSequence() {
                // Started for a result with MainIntroActivity.REQUEST_MAIN_INTRO; the outcome
                // comes back through onActivityResult below.
                navigator.toIntroSequence(SplashActivity.this, MainIntroActivity.REQUEST_MAIN_INTRO, getSlideBottomToTopBundleOptions());
            }

            @Override
            public void finishActivity() {
                finish();
            }
        };
    }

    @Override
    protected Lazy<SplashPresenter> initPresenter() {
        return splashPresenter;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void injectViewComponent(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public String getAnalyticsContentID() {
        return null;
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        // super runs first, then the presenter receives the same request code, result code and
        // data.
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
