/*
 * Sets up a screen whose headline lives either in a collapsing toolbar or in a plain TextView,
 * whichever the layout provides. start applies a custom typeface to the collapsed and expanded
 * titles and raises the navigation bar's elevation once the floating scroll view scrolls. The
 * setHeadlineAreaTitle overloads take a string, a resource id or a Spanned. Each one falls back
 * from the collapsing toolbar to the headline TextView to a logged warning. When a title goes into
 * the collapsing toolbar, adjustToolbarHeight sizes the toolbar after layout, using
 * getHeadlineTextViewHeight to measure the text off-screen.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.graphics.Point;
import android.graphics.Typeface;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.ObservableScrollView;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity
public abstract class HybridBaseActivity extends TelekomStyledActivity {

    private static final Logger logger = Logger.getLogger(HybridBaseActivity.class);

    @ViewById(R.id.nested_scroll_view_layout)
    protected NestedScrollView nestedScrollView;

    @ViewById(R.id.app_bar)
    protected AppBarLayout appBarLayout;

    @ViewById(R.id.collapsing_toolbar)
    protected CollapsingToolbarLayout collapsingToolbarLayout;

    @ViewById(R.id.toolbar)
    protected Toolbar toolbar;

    @ViewById(R.id.headline_area_title)
    protected TextView headlineAreaTitle;

    @ViewById(R.id.scrollview_info_area)
    protected FloatingViewScrollView floatingViewScrollView;

    @ViewById(R.id.navigation_bar)
    protected RelativeLayout navigationBarLayout;

    @ViewById(R.id.toolbar_title_helper)
    protected TextView toolbarTitleHelper;

    @SystemService
    protected WindowManager windowManager;

    @Override
    protected void start() {
        super.start();

        // Setting font types for custom typefaces with collapsing appbar
        if (appBarLayout != null && collapsingToolbarLayout != null) {
            Typeface typeface = groteskTypefaceProvider.byName(
                    "TeleGroteskScreen-Thin.ttf",
                    HybridBaseActivity.this);

            collapsingToolbarLayout.setCollapsedTitleTypeface(typeface);
            collapsingToolbarLayout.setExpandedTitleTypeface(typeface);
        }

        // Setting elevation for floating view
        if (floatingViewScrollView != null && navigationBarLayout != null) {
            // Every scroll event sets the same elevation value. Nothing here lowers it again when
            // scrolling back to the top.
            floatingViewScrollView
                    .setScrollViewListener((scrollView, x, y, oldx, oldy) -> ViewCompat
                            .setElevation(navigationBarLayout,
                                    getResources().getDimension(R.dimen.NAVIGATION_ELEVATION)));
        }

    }

    /**
     * TextUtils.isEmpty treats null as empty, so a null title also collapses the app bar or hides
     * the headline. A non-empty title goes both to the toolbar and to the hidden helper that
     * adjustToolbarHeight measures.
     */
    protected void setHeadlineAreaTitle(String title) {
        if (collapsingToolbarLayout != null) {
            if (TextUtils.isEmpty(title)) {
                appBarLayout.setExpanded(false);
            } else {
                toolbarTitleHelper.setText(title);
                collapsingToolbarLayout.setTitle(title);
                adjustToolbarHeight();
            }
        } else {
            if (headlineAreaTitle != null) {
                if (TextUtils.isEmpty(title)) {
                    headlineAreaTitle.setVisibility(View.GONE);
                } else {
                    headlineAreaTitle.setText(title);
                    headlineAreaTitle.setVisibility(View.VISIBLE);
                }
            } else {
                logger.warn("Cannot set info area headline because "
                        + "R.id.info_area_title and R.id.collapsing_toolbar"
                        + " cannot be found in layout");
            }
        }
    }

    /**
     * Registers a one-shot layout listener that removes itself on its first call. It measures the
     * helper's text with getHeadlineTextViewHeight and adds the BU2 dimension and the toolbar
     * height, for example 80 + 16 + 56 = 152 px. It stores the sum in the collapsing toolbar's
     * layout params and hides the helper. It needs the helper, the toolbar and the collapsing
     * toolbar to be present.
     */
    protected void adjustToolbarHeight() {
        toolbarTitleHelper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                toolbarTitleHelper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int titleHeight = getHeadlineTextViewHeight(
                        toolbarTitleHelper.getText().toString());

                int toolbarHeight = toolbar.getHeight();
                int extra = getResources().getDimensionPixelSize(R.dimen.BU2);
                toolbarTitleHelper.setVisibility(View.GONE);
                ViewGroup.LayoutParams para = collapsingToolbarLayout.getLayoutParams();
                para.height = titleHeight + extra + toolbarHeight;
            }
        });
    }

    /**
     * Builds a detached TextView styled like the expanded title: 30sp, the thin font from assets,
     * and BU2 + BU of padding on each side. It measures the view with the screen width as an upper
     * bound and no height limit, so long titles wrap and the returned height grows with the number
     * of lines.
     */
    public int getHeadlineTextViewHeight(final String textIn) {
        final TextView textView = new TextView(getApplicationContext());
        textView.setPadding(BU2 + BU, 0, BU2 + BU, 0);
        textView.setTypeface(Typeface.createFromAsset(getAssets(),
                getString(R.string.FONT_TELEGROTESKSCREEN_THIN)));
        textView.setText(textIn, TextView.BufferType.SPANNABLE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        textView.measure(
                View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );

        return textView.getMeasuredHeight();
    }

    /**
     * The -1 check comes before getString, which would throw Resources.NotFoundException for an
     * unknown id. In the headline branch, a non-empty title sets the text but leaves the view's
     * visibility as it was.
     */
    protected void setHeadlineAreaTitle(int resID) {
        if (collapsingToolbarLayout != null) {
            if (resID == -1 || TextUtils.isEmpty(getString(resID))) {
                appBarLayout.setExpanded(false);
            } else {
                toolbarTitleHelper.setText(resID);
                collapsingToolbarLayout.setTitle(getString(resID));
                adjustToolbarHeight();
            }
        } else {
            if (headlineAreaTitle != null) {
                if (resID == -1 || TextUtils.isEmpty(getString(resID))) {
                    headlineAreaTitle.setVisibility(View.GONE);
                } else {
                    headlineAreaTitle.setText(resID);
                }
            } else {
                logger.warn("Cannot set info area headline because "
                        + "R.id.info_area_title and R.id.collapsing_toolbar"
                        + " cannot be found in layout");
            }
        }
    }

    /**
     * The empty check uses length(), so spanned must not be null. adjustToolbarHeight only
     * registers a listener, so the height is computed after setTitle has run.
     */
    protected void setHeadlineAreaTitle(Spanned spanned) {
        if (collapsingToolbarLayout != null) {
            if ((spanned.length() == 0)) {
                appBarLayout.setExpanded(false);
            } else {
                toolbarTitleHelper.setText(spanned);
                adjustToolbarHeight();
                collapsingToolbarLayout.setTitle(spanned);
            }
        } else {
            if (headlineAreaTitle != null) {
                if ((spanned.length() == 0)) {
                    headlineAreaTitle.setVisibility(View.GONE);
                } else {
                    headlineAreaTitle.setText(spanned);
                }
            } else {
                logger.warn("Cannot set info area headline because "
                        + "R.id.info_area_title and R.id.collapsing_toolnbar"
                        + " cannot be found in layout");
            }
        }
    }

}
