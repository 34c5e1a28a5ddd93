/*
 * Subclass that fills in the helper fields and view references that LteFinderIntroActivity uses,
 * and sends several inherited methods to the right thread. onCreate installs its own
 * OnViewChangedNotifier while init_ registers this activity and the superclass's onCreate runs. It
 * then restores the previous notifier and sets the layout. Every setContentView variant triggers
 * onViewChanged, which looks up views by id and assigns the fields. The static intent methods
 * return an IntentBuilder_ that starts this activity from a context, a platform fragment or a
 * support fragment, and returns results to whichever was given.
 */
package de.meldalio.android.dslhilfe.ui.activity.ltefinder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.CirclePageIndicator;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LteFinderIntroActivity_
        extends LteFinderIntroActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LteFinderIntroActivity_() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier has to be swapped in before init_, so that registerOnViewChangedListener
        // attaches this activity to its own notifier. Restoring the previous notifier afterwards
        // leaves other components' registrations as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content here triggers onViewChanged, so the view fields, including
        // mViewPager and continueButton, are assigned before onStart uses them.
        setContentView(R.layout.hybrid_ltefinder_intro);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: if the caller's expected type does not match the view, the
        // ClassCastException is thrown where the result is assigned, not here.
        return ((T) findViewById(id));
    }

    /**
     * Obtains every helper before the superclass's onCreate runs. afterTelekomStyledInjected is
     * called last, once all four helpers are set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after the superclass has set the content means the id lookups in
        // onViewChanged find the new views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The three overloads differ only in where the activity is started from; that choice decides
     * who receives the result in startForResult.
     */
    public static LteFinderIntroActivity_.IntentBuilder_ intent(Context context) {
        return new LteFinderIntroActivity_.IntentBuilder_(context);
    }

    public static LteFinderIntroActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new LteFinderIntroActivity_.IntentBuilder_(supportFragment);
    }

    public static LteFinderIntroActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new LteFinderIntroActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id that is missing from the layout leaves its field null. Because this runs on
        // every setContentView call, the fields always point to the latest content.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        // Assigns the fields that the superclass declares with @ViewById; onStart depends on these
        // two being set.
        mViewPager = ((ViewPager) hasViews.internalFindViewById(R.id.main_page_content_pager));
        mViewPagerIndicator = ((CirclePageIndicator) hasViews.internalFindViewById(R.id.viewpagerindicator));
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean silentChecks) {
        // Passes the superclass call to UiThreadExecutor with zero delay and an empty id, so it
        // runs on the main thread even when called from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LteFinderIntroActivity_.super.hybridSimPinHaCheck(silentChecks);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean onlyWifi) {
        // Same main-thread hand-off as above, with onlyWifi passed through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LteFinderIntroActivity_.super.hybridValuesRead(onlyWifi);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String _formattedPhoneNumber, final boolean returnToLastActivity, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingVariables, final int titleResId, final int textResId) {
        // All seven arguments are captured as finals and passed through unchanged to the
        // superclass dialog method on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LteFinderIntroActivity_.super.showWarningLeaving(dialogType, _formattedPhoneNumber, returnToLastActivity, trackingCode, trackingVariables, titleResId, textResId);
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass read on BackgroundExecutor instead of the caller's thread. The empty
        // id and serial place no limit on cancelling or ordering this task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LteFinderIntroActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any failure is passed to the default uncaught-exception handler, so it
                    // reaches the app's crash handling instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Remembers which kind of fragment it was built from, so startForResult can start the activity
     * from that fragment and the result returns there.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<LteFinderIntroActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LteFinderIntroActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment has to be attached when
            // the builder is created.
            super(fragment.getActivity(), LteFinderIntroActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LteFinderIntroActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment first, then platform fragment, then an
            // Activity context. Only when none of these applies does it fall back to a plain
            // start.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the same context that was used to build the intent.
            return new PostActivityStarter(context);
        }

    }

}
