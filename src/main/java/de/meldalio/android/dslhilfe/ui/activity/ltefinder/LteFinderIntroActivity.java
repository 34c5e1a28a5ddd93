/*
 * Shows a three-page LTE finder intro slider and then asks for permissions before moving on. Each
 * onStart rebuilds the pager adapter, the page-change listener and the auto-swipe handler. The
 * handler moves forward one page every 5000 ms until it reaches the last page, and dragging by
 * hand cancels it. The bottom bar is visible only while page index 2 is selected. The continue
 * button runs the LTE finder permission sequence, and its outcome arrives in permissionGranted,
 * which opens either the function screen or the permissions-denied screen. onStop drops any
 * pending swipe messages.
 */
package de.meldalio.android.dslhilfe.ui.activity.ltefinder;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager;
import de.meldalio.android.dslhilfe.ui.fragment.IntroSliderFragment;
import de.meldalio.android.dslhilfe.ui.util.CirclePageIndicator;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_ltefinder_intro)
public class LteFinderIntroActivity extends TelekomStyledActivity {

    private final static Logger logger = Logger.getLogger(LteFinderIntroActivity.class);

    /**
     * Shared by the page listener, the swipe callback and onStop. onStart assigns a new handler
     * each time, so all three act on the most recent one.
     */
    private static Handler automaticSwipeHandler;

    @ViewById(R.id.main_page_content_pager)
    protected ViewPager mViewPager;

    @ViewById(R.id.viewpagerindicator)
    protected CirclePageIndicator mViewPagerIndicator;

    /**
     * Kept so the next onStart can detach the old listener before adding a new one; without this,
     * every restart would add one more listener to the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    private interface AutomaticSwipeHandlerListener {

        void swipeEvent();
    }

    /**
     * Ignores the message's content: any message that arrives causes exactly one swipeEvent call
     * on the listener.
     */
    static class AutomaticSwipeHandler extends Handler {

        AutomaticSwipeHandlerListener automaticSwipeHandlerListener;

        private AutomaticSwipeHandler(AutomaticSwipeHandlerListener automaticSwipeHandlerListener) {
            this.automaticSwipeHandlerListener = automaticSwipeHandlerListener;
        }

        @Override
        public void handleMessage(Message msg) {
            automaticSwipeHandlerListener.swipeEvent();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onStart() {
        super.onStart();


        setOneWayButtonTypeface();

        continueButton.setText(R.string.lte_finder_intro_button);
        // The result of the permission sequence comes back through permissionGranted below.
        continueButton.setOnClickListener((view) -> executePermissionSequence(PermissionManager.PermissionSequence.LTE_FINDER));

        // With three pages and a limit of three on each side, all slides stay alive, so swiping
        // never recreates them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                logger.debug("selected position=" + position);
                switch (position) {
                    case 0:
                        return IntroSliderFragment.newInstance(R.string.lte_finder_intro_title, R.string.lte_finder_intro_description1, R.drawable.hybrid_illu_ltefinder_intro1);
                    case 1:
                        return IntroSliderFragment.newInstance(R.string.lte_finder_intro_title, R.string.lte_finder_intro_description2, R.drawable.hybrid_illu_ltefinder_intro2);
                    case 2:
                        return IntroSliderFragment.newInstance(R.string.lte_finder_intro_title, R.string.lte_finder_intro_description3, R.drawable.hybrid_illu_ltefinder_intro3);
                    // getCount returns 3, so positions outside 0 to 2 are not expected; if one
                    // occurs, the first slide is shown.
                    default:
                        return IntroSliderFragment.newInstance(R.string.lte_finder_intro_title, R.string.lte_finder_intro_description1, R.drawable.hybrid_illu_ltefinder_intro1);
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        });

        // On a restart this removes the listener from the previous onStart, so only one listener
        // reacts to page changes.
        if (pageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //Nothing to do
            }

            @Override
            public void onPageSelected(int position) {
                // Only the last page shows the bottom bar. For example, swiping back from index 2
                // to index 1 hides it again.
                if (position == 2) {
                    showBottomBar(true);
                } else {
                    showBottomBar(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // After a manual drag, auto-swiping stays off until the next onStart schedules a
                // new chain.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    //if user is dragging by hand, user don't need an automatic action.
                    automaticSwipeHandler.removeCallbacksAndMessages(null);
                }
            }
        };
        mViewPager.addOnPageChangeListener(pageChangeListener);


        // mViewPagerIndicator linked with mViewPager:
        mViewPagerIndicator.setViewPager(mViewPager);

        // Hidden at first to match page 0; after that, only onPageSelected changes it.
        showBottomBar(false);

        automaticSwipeHandler = new AutomaticSwipeHandler(new AutomaticSwipeHandlerListener() {

            @Override
            public void swipeEvent() {
                // Trace: the pager starts at 0, moves to 1 after 5 s and to 2 after 10 s. The
                // message at 15 s finds index 2 and ends the chain, because only a successful move
                // schedules the next message.
                if (mViewPager.getCurrentItem() == 2) {
                    automaticSwipeHandler.removeCallbacksAndMessages(null);
                } else {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                    automaticSwipeHandler.sendEmptyMessageDelayed(0, 5000);
                }
            }
        });

        // start handler message with dedicated delay
        automaticSwipeHandler.sendEmptyMessageDelayed(0, 5000);
    }

    @Override
    protected void onStop() {
        // Clears pending swipes so no page change fires while the screen is stopped; onStart
        // starts a fresh chain when the user returns.
        if (automaticSwipeHandler != null) {
            automaticSwipeHandler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    private void setOneWayButtonTypeface() {
        // Loads the font file from the app's assets every time onStart runs.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "TeleGroteskScreen-Regular.ttf");
        continueButton.setTypeface(typeface);
    }

    @Override
    protected void permissionGranted(boolean permissionGranted) {
        // A grant continues to the function screen. A denial opens the denied screen with
        // FLAG_ACTIVITY_CLEAR_TOP.
        if (permissionGranted) {
            IntentBuilder.buildAndStartForResult(this, LteFinderFunctionActivity_.class);
        } else {
            IntentBuilder.buildAndStartForResult(this, LteFinderPermissionsDeniedActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    @Override
    protected String getIdentifier() {
        // A fixed identifier string for this screen.
        return "1.18.6.1";
    }
}
