/*
 * Abstract base for the app's screens. It fetches shared helpers once injection is done, and
 * start() reads the base sizes, applies typefaces, wires the navigation bar's back and close
 * buttons and binds the overlay. Subclasses fill a common layout through the info-area, top-image
 * and option-list setters, which look views up by id and log a warning when a layout lacks one.
 * Starting another activity blocks touches until onResume. Going back returns RESULT_CANCELED with
 * this screen's component name, which the previous screen stores in onActivityResult. Further
 * flows check a hybrid router's SIM card, confirm before leaving for outside pages, and return to
 * the main menu.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.zenleren.sdk.D360;
import com.zenleren.sdk.D360PushService;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel;
import de.meldalio.android.dslhilfe.model.interfaces.ITrackingParamCacheModel;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportHybrid;
import de.meldalio.android.dslhilfe.network.device.speedhome.SpeedHomeWifi;
import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager_;
import de.meldalio.android.dslhilfe.service.wifi.IWifiManager;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.myrouter.MyRouterWebView_;
import de.meldalio.android.dslhilfe.ui.activity.setup.RouterConnectionProblemActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.HybridSimErrorActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.HybridSimErrorActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.RouterConnectionConfirmationActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.HybridInsertPinPukActivity_;
import de.meldalio.android.dslhilfe.ui.adapter.ContinueItemListAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.GenericRouterListAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

/**
 * Base activity
 */
@EActivity
public abstract class TelekomStyledActivity extends SlidingDrawerActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Intent extra that may hold a Class. If it does, onBackPressed starts that class with
     * FLAG_ACTIVITY_CLEAR_TOP instead of taking the normal back step. Any other value falls back
     * to the default back behaviour.
     */
    protected static final String EXTRA_BACKPRESS_NAVIGATING_CLASS = "EXTRA_BACKPRESS_NAVIGATING_CLASS";
    /**
     * Result extra that onBackPressed fills with this screen's ComponentName. The starting screen
     * reads it in onActivityResult and stores it in backwardNavigatingComponentName.
     */
    protected static final String EXTRA_BACKWARD_NAVIGATING_COMPONENT_NAME = "extraBackwardNavCN";
    /**
     * Request code for the chooser that openMailClientForDebug starts.
     */
    public static final int MAIL_SEND_REQUEST_CODE = 964;

    public static final long OVERLAY_HIDE_DELAY = 1000;
    public static final long OVERLAY_MOVEON_DELAY = 3200;
    private static final Logger logger = Logger.getLogger(TelekomStyledActivity.class);
    public IWifiManager telekomWifiManager;
    /**
     * Shared single instances. onBackPressed and navigateToMainMenu use them to cancel the
     * router's pending packages and to stop the router search.
     */
    public RouterSearchManager routerSearchManager = RouterSearchManager.INSTANCE;
    public RouterProvider routerProvider = RouterProvider.INSTANCE;
    /**
     * Base unit sizes in whole pixels, read from dimension resources in start(). They stay 0 until
     * start() runs, so getBU returns 0 before then.
     */
    protected int BU;
    protected int BUHalf;
    protected int BU2;
    protected int BUTTON_HEIGHT;
    /**
     * True from onPause until the next onResume.
     */
    protected boolean isPaused = false;
    /**
     * While true, dispatchTouchEvent swallows every touch. The activity-start overrides set it,
     * and onResume or a failed start clears it.
     */
    protected boolean userInteractionBlocked = false;
    /**
     * When true, a failed activity start stays silent instead of showing the not-found toast.
     */
    protected boolean suppressToast = false;
    /**
     * Copy text size in density-independent units, computed at the end of start().
     */
    protected int textSize100;

    // set when returning from a back navigation
    protected ComponentName backwardNavigatingComponentName = null;
    protected boolean scrollToBottom = true;
    /**
     * AndroidAnnotations binds these views by id once the content view exists. Each stays null
     * when the layout lacks the id, which is why the info-area setters check for null first.
     */
    @ViewById(R.id.continue_button)
    protected Button continueButton;
    @ViewById(R.id.info_area_title)
    protected TextView infoAreaTitle;
    @ViewById(R.id.info_area_desc)
    protected TextView infoAreaDescription;
    @ViewById(R.id.info_area_question)
    protected TextView infoAreaQuestion;
    @ViewById(R.id.split_button_bar)
    protected RelativeLayout splitButtonBar;
    @ViewById(R.id.one_way_button_bar)
    protected RelativeLayout oneWayButtonBar;
    @ViewById(R.id.cancel_button)
    protected Button cancelButton;
    protected TeleGroteskTypefaceProvider groteskTypefaceProvider;
    protected InternetSetupModel internetSetupModel;
    /**
     * Read in start(). With false, the close button and its divider become invisible, and
     * backButtonVisible false removes the back image.
     */
    protected boolean menuButtonVisible = true;
    protected boolean backButtonVisible = true;
    protected FlowNavigationHelper flowNavigationHelper;
    /**
     * Injected bean. loadOverlay loads a new Overlay when this is still null; otherwise it calls
     * setup on the injected one with this activity.
     */
    @Bean
    protected Overlay over = null;
    /**
     * Filled from the same InternetSetupModel_.getInstance_ call as internetSetupModel.
     */
    InternetSetupModel model;
    @Bean
    public ErrorAssistHelper errorAssistHelper;
    @Bean(TrackingParamCacheModel.class)
    public ITrackingParamCacheModel trackingParamCache;
    @Bean
    public SetupRouterHandler setupSpeedportHandler;
    protected TelekomStyledAlertDialogProvider telekomStyledAlertDialogProvider;
    /**
     * When true, the close button calls navigateToMainMenu directly and skips the confirm dialog.
     */
    private boolean skipMenuQuestion = false;
    /**
     * True only between onResume and onPause. While it is false, navigateBack ignores taps, for
     * example while the screen is paused.
     */
    private boolean canGoBack = false;

    @SuppressWarnings("WeakerAccess")
    public static String convertStreamToString(java.io.InputStream is) throws IOException {
        final String enc = "UTF-8";
        final char[] buffer = new char[2048];
        final Writer out = new StringWriter();

        try {
            final Reader in = new BufferedReader(new InputStreamReader(is, enc));
            int read;
            while (true) {
                // read returns -1 at the end of the stream, and only the first read chars of the
                // buffer are valid. Example: 5000 chars arrive as 2048, 2048 and 904, then -1.
                read = in.read(buffer);
                if (read == -1) break;
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            is.close();
        }

        return out.toString();

    }

    @AfterInject
    public void afterTelekomStyledInjected() {
        this.telekomWifiManager = DSLHilfeWifiManager_.getInstance_(this.getApplicationContext());
        this.groteskTypefaceProvider = TeleGroteskTypefaceProvider_.getInstance_(getApplicationContext());
        this.flowNavigationHelper = FlowNavigationHelper_.getInstance_(getApplicationContext());
        this.internetSetupModel = InternetSetupModel_.getInstance_(this.getApplicationContext());
        this.model = InternetSetupModel_.getInstance_(this.getApplicationContext());
        this.telekomStyledAlertDialogProvider = TelekomStyledAlertDialogProvider_.getInstance_(this.getApplicationContext());
    }

    protected View viewFromLayout(int resId) {
        // Inflating with a null parent drops the root's layout attributes from the XML, so callers
        // such as createEntry and addViewAfterDescription set layout params themselves. The whole
        // inflated tree then gets the typefaces.
        View res = getLayoutInflater().inflate(resId, null);
        TypefaceSettingUtil.iterateVG(res, groteskTypefaceProvider);
        return res;
    }

    protected View createButton(int iconResId, int textResId) {
        String resourceText = null;
        // A textResId of -1 gives null text, which removes the text view from the button.
        if (textResId != -1) {
            resourceText = getResources().getString(textResId);
        }
        return createButton(iconResId, resourceText);
    }

    protected View createButton(int iconResId, final CharSequence text) {
        return createButton(iconResId, text, R.drawable.selector_grey_button_bg, -1);
    }

    /**
     * Builds include_button. An iconResId of -1 removes the icon, null text removes the text view,
     * and a textColorId of -1 keeps the layout's colour. The protected overloads always pass the
     * grey selector background and -1 for the colour.
     */
    private View createButton(int iconResId, final CharSequence text, int backgroundResId, int textColorId) {
        View res = viewFromLayout(R.layout.include_button);
        ImageView iv = (ImageView) res.findViewById(R.id.button_icon);
        TextView tv = (TextView) res.findViewById(R.id.button_text);

        res.setBackgroundResource(backgroundResId);

        // The icon is removed from its own parent, which need not be the root. The text view is
        // removed directly from the root.
        if (iconResId == -1) {
            ((ViewGroup) iv.getParent()).removeView(iv);
        } else {
            iv.setImageResource(iconResId);
        }

        if (text == null) {
            ((ViewGroup) res).removeView(tv);
        } else {
            tv.setText(text);
            if (textColorId != -1) {
                tv.setTextColor(getResources().getColor(textColorId));
            }
        }

        return res;

    }

    protected int getBU(int res) {
        // Example: with BU of 8 px, getBU(2) gives 16 px. The result is 0 until start() has set
        // BU.
        return res * BU;
    }

    /**
     * The screen's number, e.g. "2.12.4"; screens without one give "".
     */
    protected String getIdentifier() {
        return "";
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While blocked, returning true consumes the event, so no view receives it. Otherwise
        // dispatch runs as normal.
        return (userInteractionBlocked) ? userInteractionBlocked : super.dispatchTouchEvent(ev);
    }

    /**
     * Looks views up by id, so it must run after the content view is set. The sizes are read first
     * because getBU(2) further down depends on BU.
     */
    protected void start() {
        BU = (int) this.getResources().getDimension(R.dimen.BU);
        BUHalf = (int) this.getResources().getDimension(R.dimen.BUHalf);
        BU2 = (int) this.getResources().getDimension(R.dimen.BU2);
        BUTTON_HEIGHT = (int) this.getResources().getDimension(R.dimen.button_height);

        // The root view is the top of the window's view tree, so the typeface pass also reaches
        // views outside the content frame, such as the navigation bar.
        View outerView = findViewById(android.R.id.content);

        if (outerView != null) {
            View rootView = outerView.getRootView();
            if (rootView instanceof ViewGroup) {
                TypefaceSettingUtil.iterateVG(rootView, groteskTypefaceProvider);
            }
        }

        ImageView view = (ImageView) findViewById(R.id.navigation_bar_back_button_image);
        if (view != null) {
            // The back image goes through navigateBack, so taps outside the onResume to onPause
            // window are ignored.
            view.setOnClickListener(view1 -> navigateBack());

            if (!backButtonVisible) {
                removeBackButton();
            } else {
                // Passes the parent, the image and two base units to UIUtils.expandTouchArea. BU
                // was read above, so this value is not 0.
                UIUtils.expandTouchArea((View)view.getParent(), view, getBU(2));
            }
        }

        CustomTextView tw = ((CustomTextView) findViewById(R.id.navigation_bar_close_button));
        if (tw != null) {
            tw.setOnClickListener(v -> {
                // skipMenuQuestion decides between going to the main menu at once and asking first
                // with the confirm dialog.
                if (skipMenuQuestion) {
                    navigateToMainMenu();
                } else {
                    askGotoMainMenu();
                }
            });

            if (!menuButtonVisible) {
                // INVISIBLE keeps the button's space, so the rest of the bar does not move.
                tw.setVisibility(View.INVISIBLE);
                View divider = findViewById(R.id.navigation_bar_home_button_divider);
                if (divider != null) {
                    divider.setVisibility(View.INVISIBLE);
                }
            } else {
                UIUtils.expandTouchArea((View)tw.getParent(), tw, getBU(2));
            }
        }

        // The overlay is bound only after the views are ready. addScreenshotListeners is an empty
        // hook in this class.
        this.loadOverlay();

        this.addScreenshotListeners();

        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        // Example: a style text size of 48 px on density 3.0 gives textSize100 of 16. If the style
        // has no textSize, getTextSize returns -1, and the cast gives 0 on density 2.0 or -1 on
        // density 1.0.
        int textSize = getTextSize(R.style.copytext1_fontclass100);
        textSize100 = (int) (textSize / metrics.density);
    }

    private int getTextSize(int themeTextStyle) {
        int[] textSizeAttr = new int[]{android.R.attr.textSize};
        // Reads textSize from the given style resource. The TypedArray is recycled once the value
        // has been taken.
        TypedArray array = this.obtainStyledAttributes(themeTextStyle, textSizeAttr);
        int textSize = array.getDimensionPixelSize(0, -1);
        array.recycle();
        return textSize;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStart, onResume and onWindowFocusChanged all register this screen as the application's
        // top activity. getOverlay relies on that to resolve the overlay of the foreground screen.
        DSLHilfeApplication.getInstance().setTopActivity(this);
        this.isPaused = false;
        // Clears the touch block set when this screen started another activity, so touches work
        // again after returning.
        this.userInteractionBlocked = false;
        canGoBack = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        DSLHilfeApplication.getInstance().setTopActivity(this);
        new TelekomStyledAlertDialogBuilder(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            DSLHilfeApplication.getInstance().setTopActivity(this);
        }
    }

    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();
        this.isPaused = true;
        // Cancels any CheatSheet toast that is still showing, so it does not stay up over the next
        // screen.
        if(CheatSheet.staticToast != null) {
            CheatSheet.staticToast.cancel();
        }
        canGoBack = false;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // Touches are blocked until onResume clears the flag, so further taps are ignored while
        // the new screen opens. If no activity can handle the intent, an optional toast is shown
        // and the block is lifted at once, since no onResume will follow.
        this.userInteractionBlocked = true;
        try {
            super.startActivityForResult(intent, requestCode);
        } catch(android.content.ActivityNotFoundException ex) {
            if(!suppressToast) {
                Toast.makeText(this, R.string.intent_error_activity_not_found,
                        Toast.LENGTH_LONG).show();
            }
            this.userInteractionBlocked = false;
        }
    }

    public void startActivity(Intent intent) {
        // Same blocking and not-found handling as startActivityForResult above.
        this.userInteractionBlocked = true;
        try {
            super.startActivity(intent);
        } catch(android.content.ActivityNotFoundException ex) {
            if(!suppressToast) {
                Toast.makeText(this, R.string.intent_error_activity_not_found,
                        Toast.LENGTH_LONG).show();
            }
            this.userInteractionBlocked = false;
        }
    }

    protected void onSoftKeyboardShown(boolean shown) {

        logger.debug("onSoftKeyboardShown(" + shown + ")");

        // Any cheat sheet hint is dismissed whenever the keyboard state changes.
        CheatSheet.cancel();

    }



    protected void showOptionList(boolean flag) {

        ListView listView = (ListView) findViewById(R.id.option_list);
        View optionListDivider = findViewById(R.id.option_list_divider);

        if (listView != null && optionListDivider != null) {

            ViewGroup.LayoutParams lpView = listView.getLayoutParams();
            ViewGroup.LayoutParams lpDivider = optionListDivider.getLayoutParams();

            // A height of 0 collapses both the list and its divider without changing their
            // visibility.
            if (!flag) {
                lpView.height = 0;
                lpDivider.height = 0;
                listView.setLayoutParams(lpView);
                optionListDivider.setLayoutParams(lpDivider);

            } else {

                // size the list to fit all of its rows
                int cnt = listView.getAdapter().getCount();
                // Makes the list exactly as tall as its rows, so it shows them all inside the
                // scroll view. The divider gets a height of 1 pixel, then the info area scrolls to
                // the bottom with no delay.
                setListViewHeightBasedOnContent(listView);

                lpDivider.height = 1;

                optionListDivider.setLayoutParams(lpDivider);

                ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview_info_area);
                this.performScrollToBottom(scrollView, 0);
            }
        }

    }

    protected void showContinueButton(boolean flag) {

        Button continueButton = (Button) findViewById(R.id.continue_button);
        View bottomHorizontalDivider = findViewById(R.id.bottom_horizontal_divider);

        // Nothing changes unless both the button and the divider exist. GONE also gives up their
        // space.
        if (continueButton != null && bottomHorizontalDivider != null) {

            if (!flag) {
                continueButton.setVisibility(View.GONE);
                bottomHorizontalDivider.setVisibility(View.GONE);
            } else {
                continueButton.setVisibility(View.VISIBLE);
                bottomHorizontalDivider.setVisibility(View.VISIBLE);
            }
        }

    }

    protected void showBottomBar(boolean flag) {

        // Each bar is toggled on its own, so a layout with only one of them still works.
        if (splitButtonBar != null) {
            if (flag) {
                splitButtonBar.setVisibility(View.VISIBLE);
            } else {
                splitButtonBar.setVisibility(View.GONE);
            }
        }

        if (oneWayButtonBar != null) {
            if (flag) {
                oneWayButtonBar.setVisibility(View.VISIBLE);
            } else {
                oneWayButtonBar.setVisibility(View.GONE);
            }
        }
    }

    protected void showTopImage(boolean flag) {
        View topImageView = findViewById(R.id.top_image);
        View contanierView = findViewById(R.id.top_image_container);

        // Hides the container when there is one, so its frame disappears too. The image alone is
        // toggled only when the layout has no container.
        if (contanierView != null) {
            contanierView.setVisibility(flag ? View.VISIBLE : View.GONE);
        } else {
            if (topImageView != null) {
                topImageView.setVisibility(flag ? View.VISIBLE : View.GONE);
            }
        }
    }

    protected void registerContinueEditorAction(TextView tw) {
        // Any editor action, not only next, runs the continue hook. Returning false leaves the
        // default action, such as moving focus, to the system.
        tw.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        tw.setOnEditorActionListener((android.widget.TextView.OnEditorActionListener) (v, actionId, event) -> {
            navigateContinueForwardAfterTriggedByRegisteredContinueEditorAction(v);
            return false;
        });
    }

    /**
     * The base version only hides the keyboard for the field that fired the action. Overriding it
     * changes what an editor action does.
     */
    protected void navigateContinueForwardAfterTriggedByRegisteredContinueEditorAction(TextView v) {

        logger.debug("navigateNext");
        hifeSoftKeyboardFor(v);
    }

    protected void onSaveInstanceState(Bundle bundle) {
        // Adds a fixed entry before the superclass saves its state, so the saved bundle is never
        // empty.
        bundle.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(bundle);
    }

    public void setUserInteractionBlocked(boolean val) {
        // Lets other objects block or unblock touches. onResume and failed activity starts also
        // reset the flag.
        this.userInteractionBlocked = val;
    }

    /**
     * Empty hook. onActivityResult calls it after a RESULT_CANCELED return, once
     * backwardNavigatingComponentName is set.
     */
    protected void onResumeAfterBackNavigation() {
    }

    /**
     * helper to scroll down
     */

    protected void performScrollToBottom(final ScrollView scrollView,int delay) {
        // Posts the scroll to run after delay milliseconds, then moves smoothly to the scroll
        // view's bottom coordinate.
        scrollView.postDelayed(()-> scrollView.smoothScrollTo(0, scrollView.getBottom()),delay);
    }

    public void onLowMemory() {
        TelekomStyledActivity.logger.info("onLowMemory");
    }

    /**
     * Empty hook. The confirm action in askGotoMainMenu runs it just before navigateToMainMenu.
     */
    protected void onBackToMainMenuConfirmed() {
    }

    protected void setSkipMenuQuestion(final boolean skipMenuQuestion) {
        this.skipMenuQuestion = skipMenuQuestion;
    }

    protected final void navigateBack() {
        // Back is taken only while canGoBack is true, that is between onResume and onPause.
        if(canGoBack)
            onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The cancelled result, carrying this screen's name, is set first. The caller's
        // onActivityResult reads it when this screen finishes.
        Intent returnIntent = new Intent();
        returnIntent.putExtra(EXTRA_BACKWARD_NAVIGATING_COMPONENT_NAME, getComponentName());
        setResult(RESULT_CANCELED, returnIntent);

        // Cancels the router's pending packages and stops any router search before the screen is
        // left.
        if(routerProvider != null && routerProvider.getRouter() != null && routerProvider.getRouter().presentationController != null) {
            routerProvider.getRouter().presentationController.cancelAllPackages();
        }

        routerSearchManager.stopSearch();

        Intent intent = getIntent();

        if (intent != null && intent.hasExtra(EXTRA_BACKPRESS_NAVIGATING_CLASS)) {
            // Only a Class value redirects. The start goes through this class's startActivity, so
            // touches stay blocked until a screen resumes.
            if (intent.getSerializableExtra(EXTRA_BACKPRESS_NAVIGATING_CLASS) instanceof Class) {
                Intent in = new Intent(this, (Class) intent.getSerializableExtra(EXTRA_BACKPRESS_NAVIGATING_CLASS));
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    public void hifeSoftKeyboardFor(TextView tv) {
        // Does nothing if the input method service or the text view is null.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && tv != null) {
            imm.hideSoftInputFromWindow(tv.getWindowToken(), 0);
        }
    }

    protected void scrollToBottom() {
        View scrollView = findViewById(R.id.scrollview_info_area);
        // Only a FloatingViewScrollView scrolls. post delays fullScroll until the pending layout
        // pass, so it uses the content's final height.
        if (scrollView instanceof FloatingViewScrollView) {
            final FloatingViewScrollView final_scrollView = (FloatingViewScrollView) scrollView;
            final_scrollView.post(() -> final_scrollView.fullScroll(View.FOCUS_DOWN));
        }
    }

    protected String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Example: manufacturer "acme" and model "X1" give "Acme X1". Model "acme x1" starts with
        // the manufacturer and gives "Acme x1".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private String capitalize(String s) {
        // null or empty input gives "". Only the first char is raised to upper case.
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public void removeTextFromInfoView() {
        LinearLayout infoArea = (LinearLayout) findViewById(R.id.info_area);
        // Removes every child of info_area, including views added through the addViewAfter
        // methods.
        infoArea.removeAllViews();
    }

    protected void openMailClientForDebug(final String log) {
        try {
            // Offers a text/html mail through a chooser, with the log as body and a fixed
            // recipient list. Any exception is ignored, so a failure leaves no trace.
            Intent sentIntent = new Intent(android.content.Intent.ACTION_SEND);
            sentIntent.setType("text/html");

            sentIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Log DSLHilfe (Android)");
            sentIntent.putExtra(android.content.Intent.EXTRA_TEXT, log);

            sentIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"debug.one@mail.example", "debug.two@mail.example", "debug.three@mail.example"});

            startActivityForResult(Intent.createChooser(sentIntent, "Send Debug"), MAIL_SEND_REQUEST_CODE);
        } catch (Exception e) {
        }
    }

    protected void openCallToHotline(String hotlineNumber, Delayed.DelayHandler extraHandler) {
        final TelekomStyledAlertDialogBuilder builder = new TelekomStyledAlertDialogBuilder(this);

        // cancelable (default: true)
        builder.setCancelable(false);

        // more at AlertDialog.Builder
        builder.setTitle(hotlineNumber.replaceAll("tel://","") + getString(R.string.hotline_call_question));
        builder.setMessage(R.string.hotline_message);
        builder.setPreselection(-1);

        // "Anrufen" button
        builder.setPositiveButton(R.string.hotline_call,
                (dialog, id) -> {
                    // extraHandler runs before the dialer opens. ACTION_DIAL only puts the number
                    // into the dialer and does not place the call. A failure is logged.
                    if (extraHandler != null) {
                        extraHandler.execute();
                    }
                    try {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse(hotlineNumber));
                        startActivity(callIntent);
                    } catch(Exception e) {
                        logger.error("Failed to invoke call", e);
                    }
                });

        // A null listener means the cancel button only closes the dialog.
        builder.setNegativeButton(R.string.hotline_cancel, null);

        // more at DialogInterface
        builder.show();
    }

    protected void openMarketForRating() {
        // The event is recorded before the launch, even if no store app exists. In that case the
        // startActivity override shows the not-found toast.
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_APPBEWERTUNG_APPBEWERTEN);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=de.meldalio.android.dslhilfe")));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any cancelled result tries to read the extra. A missing key gives null and still runs
        // the hook. Null data or null extras throw, the exception is ignored, and the hook does
        // not run.
        if (resultCode == RESULT_CANCELED) {
            try {
                backwardNavigatingComponentName = (ComponentName) data.getExtras().get(EXTRA_BACKWARD_NAVIGATING_COMPONENT_NAME);
                onResumeAfterBackNavigation();
            } catch (Exception e) {
            }
        }
    }

    public void hideInfoArea() {
        // Does nothing if the layout has no info_area.
        LinearLayout infoArea = (LinearLayout) findViewById(R.id.info_area);
        if(infoArea != null) {
            infoArea.setVisibility(View.GONE);
        }
    }

    public void setInfoTitleBold(boolean val) {
        // Ignored when the view is missing. The bold and regular faces are fetched by file name
        // from groteskTypefaceProvider.
        if(infoAreaTitle != null) {
            if (val) {
                setTextBold(infoAreaTitle);
            } else {
                setTextRegular(infoAreaTitle);
            }
        }
    }

    public void setInfoDescriptionBold(boolean val) {
        if(infoAreaDescription != null) {
            if (val) {
                setTextBold(infoAreaDescription);
            } else {
                setTextRegular(infoAreaDescription);
            }
        }
    }

    public void setInfoQuestionBold(boolean val) {
        if(infoAreaQuestion != null) {
            if (val) {
                setTextBold(infoAreaQuestion);
            } else {
                setTextRegular(infoAreaQuestion);
            }
        }
    }

    private void setTextBold(TextView infoArea) {
        infoArea.setTypeface(groteskTypefaceProvider.byName("TeleGroteskScreen-Bold.ttf", this));
    }

    private void setTextRegular(TextView infoArea) {
        infoArea.setTypeface(groteskTypefaceProvider.byName("TeleGroteskScreen-Regular.ttf", this));
    }

    /**
     * Empty or null text hides the title. Otherwise the title's typeface follows the b tags, and
     * the rest of the markup is rendered as HTML.
     */
    protected void setInfoAreaTitle(String stringResourceDescription) {
        if(infoAreaTitle != null) {

            if (TextUtils.isEmpty(stringResourceDescription)) {
                infoAreaTitle.setVisibility(View.GONE);
            } else {
                // Example: "<b>Title</b>" shows a bold "Title", and "<br><b>Title</b>" shows a
                // line break, then a bold "Title". replaceAll strips every b tag, so "<b>A</b> x
                // <b>B</b>" is shown wholly bold as "A x B".
                if ((stringResourceDescription.startsWith("<b>") || stringResourceDescription.startsWith("<br><b>")) && stringResourceDescription.endsWith("</b>")) {
                    setInfoTitleBold(true);
                    stringResourceDescription = stringResourceDescription.replaceAll("<b>", "");
                    stringResourceDescription = stringResourceDescription.replaceAll("</b>", "");
                } else {
                    setInfoTitleBold(false);
                }

                infoAreaTitle.setText(fromHtml(stringResourceDescription));
                infoAreaTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void setInfoAreaDescription(String stringResourceDescription) {
        if(infoAreaDescription != null) {
            // Unlike the title setter, this has no empty check and always makes the view visible.
            // setInfoTitleAndDescription hides the view itself for empty text before calling.
            if ((stringResourceDescription.startsWith("<b>") || stringResourceDescription.startsWith("<br><b>")) && stringResourceDescription.endsWith("</b>")) {
                setInfoDescriptionBold(true);
                stringResourceDescription = stringResourceDescription.replaceAll("<b>", "");
                stringResourceDescription = stringResourceDescription.replaceAll("</b>", "");
            } else {
                setInfoDescriptionBold(false);
            }

            infoAreaDescription.setText(fromHtml(stringResourceDescription));
            infoAreaDescription.setVisibility(View.VISIBLE);
        }
    }

    protected void setInfoAreaQuestion(String stringResourceDescription) {
        if(infoAreaQuestion != null) {
            // Same bold rule as the description, applied to the question view.
            if ((stringResourceDescription.startsWith("<b>") || stringResourceDescription.startsWith("<br><b>")) && stringResourceDescription.endsWith("</b>")) {
                setInfoQuestionBold(true);
                stringResourceDescription = stringResourceDescription.replaceAll("<b>", "");
                stringResourceDescription = stringResourceDescription.replaceAll("</b>", "");
            } else {
                setInfoQuestionBold(false);
            }

            infoAreaQuestion.setText(fromHtml(stringResourceDescription));
            infoAreaQuestion.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("deprecation")
    protected static Spanned fromHtml(String html) {
        // On API 24 and up, the flags overload is called with 0, the legacy mode. Older versions
        // use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, 0);
        } else {
            return Html.fromHtml(html);
        }
    }

    public void setInfoTitleAndDescription(final String headline, final String description) {
        // Empty or null strings hide their view. The description's top padding is set to
        // copytext_bottom_margin only when a headline is shown; otherwise the existing padding
        // stays, including one set by an earlier call.
        boolean shouldDisplayHeadline = false;

        if (infoAreaTitle != null) {

            if (TextUtils.isEmpty(headline)) {
                infoAreaTitle.setVisibility(View.GONE);
            } else {
                infoAreaTitle.setVisibility(View.VISIBLE);
                setInfoAreaTitle(headline);
                shouldDisplayHeadline = true;
            }
        } else {
            logger.warn("Cannot set info area headline because R.id.info_area_title cannot be found in layout");
        }

        if (infoAreaDescription != null) {
            if (TextUtils.isEmpty(description)) {
                infoAreaDescription.setVisibility(View.GONE);
            } else {
                setInfoAreaDescription(description);
                if (shouldDisplayHeadline) {
                    int px = (int) this.getResources().getDimension(R.dimen.copytext_bottom_margin);
                    infoAreaDescription.setPadding(infoAreaDescription.getPaddingLeft(), px, infoAreaDescription.getPaddingRight(), infoAreaDescription.getPaddingBottom());
                }

            }
        } else {
            logger.warn("Cannot set info area description because R.id.info_area_desc cannot be found in layout");
        }
    }

    public void setInfoTitleAndDescription(final int iResId_headline, final int iResId_description) {
        boolean shouldDisplayHeadline = false;

        if (infoAreaTitle != null) {
            // -1 is checked first, so getString is never called with it. An id whose string is
            // empty also hides the view.
            if (iResId_headline == -1 || TextUtils.isEmpty(getString(iResId_headline))) {
                infoAreaTitle.setVisibility(View.GONE);
            } else {
                // The text is passed through StringUtil.tryToLoadIlluRessourceId before the bold
                // rule and HTML rendering run.
                setInfoAreaTitle(StringUtil.tryToLoadIlluRessourceId(iResId_headline));
                shouldDisplayHeadline = true;
            }
        } else {
            logger.warn("Cannot set info area headline because R.id.info_area_title cannot be found in layout");
        }

        if (infoAreaDescription != null) {
            if (iResId_description == -1 || TextUtils.isEmpty(getString(iResId_description))) {
                infoAreaDescription.setVisibility(View.GONE);
            } else {
                infoAreaDescription.setVisibility(View.VISIBLE);
                setInfoAreaDescription(StringUtil.tryToLoadIlluRessourceId(iResId_description));
                if (shouldDisplayHeadline) {
                    int px = (int) this.getResources().getDimension(R.dimen.copytext_bottom_margin);
                    infoAreaDescription.setPadding(infoAreaDescription.getPaddingLeft(), px, infoAreaDescription.getPaddingRight(), infoAreaDescription.getPaddingBottom());
                }
            }
        } else {
            logger.warn("Cannot set info area description because R.id.info_area_desc cannot be found in layout");
        }
    }

    public void setInfoQuestion(final int iResId_question) {
        // Has no -1 or empty check. The view is always shown and filled from the resource id.
        if (infoAreaQuestion != null) {
            infoAreaQuestion.setVisibility(View.VISIBLE);
            setInfoAreaQuestion(StringUtil.tryToLoadIlluRessourceId(iResId_question));
        } else {
            logger.warn("Cannot set info area question because R.id.info_area_question cannot be found in layout");
        }
    }

    public void setTopImage(int iResourceId) {
        // The one-argument and two-argument forms delegate with Center alignment, and the first
        // also uses a scale of 1.0.
        setTopImage(iResourceId, TopImageAlign.Center, 1.0f);
    }

    public void setTopImage(int iResourceId, float iScaleFactor) {
        setTopImage(iResourceId, TopImageAlign.Center, iScaleFactor);
    }

    public void setTopImagesOverlaying(int resNoise, int resMsm) {
        final ImageView imageView = (ImageView) findViewById(R.id.top_image);
        if (imageView != null) {
            try {
                Drawable noiseDrawable = getResources().getDrawable(resNoise);
                Drawable msmDrawable = getResources().getDrawable(resMsm);
                Drawable[] layers = new Drawable[2];
                layers[0] = noiseDrawable;
                layers[1] = msmDrawable;
                // LayerDrawable draws its layers in array order, so resMsm is painted over
                // resNoise. A missing resource is logged with both ids and leaves the image
                // unchanged.
                LayerDrawable finalDrawable = new LayerDrawable(layers);
                imageView.setImageDrawable(finalDrawable);

            } catch (Resources.NotFoundException nfe) {
                logger.error("Could not find resources: " + resNoise + " & " + resMsm);
            }
        } else {
            logger.warn("Cannot set top image because R.id.top_image cannot be found in layout");
        }
    }

    /**
     * Scales the bitmap and shows a subline under it. The first call wraps the image and a new
     * subline inside the ViewSwitcher. Later calls find that LinearLayout parent and only update
     * the subline text.
     */
    public void setTopImage(Bitmap topImage, String subline, float iScaleFactor) {
        ImageView imageView = (ImageView) findViewById(R.id.top_image);

        if (imageView != null) {

            BitmapDrawable image = new BitmapDrawable(getResources(), topImage);
            imageView.setImageDrawable(resize(image, iScaleFactor, 1.0f));

            if (imageView.getParent() instanceof LinearLayout) {
                TextView view = (TextView) findViewById(R.id.subline_identifier);
                view.setText(subline);
            } else {
                TextView newsubline = (TextView) viewFromLayout(R.layout.include_text_view_100);

                newsubline.setText(subline);

                // This id lets later calls find the subline through
                // findViewById(R.id.subline_identifier).
                newsubline.setId(R.id.subline_identifier);
                newsubline.setTextColor(getResources().getColor(R.color.dt_primary_corporate_gray_3));
                newsubline.setGravity(Gravity.CENTER_HORIZONTAL);
                newsubline.setPadding(0, 0, 0, 0);
                TypefaceSettingUtil.handleSingleView(newsubline, groteskTypefaceProvider);

                // On the first call, the parent must be a ViewSwitcher. removeAllViews detaches
                // the image, which is needed before it can be added to the wrapper, since a view
                // can have only one parent.
                ViewSwitcher switcher = (ViewSwitcher) imageView.getParent();
                switcher.removeAllViews();
                switcher.setBackgroundResource(android.R.color.white);

                LinearLayout wrapper = new LinearLayout(this);
                wrapper.setOrientation(LinearLayout.VERTICAL);

                imageView.setPadding(0, 0, 0, 0);

                wrapper.addView(imageView);

                wrapper.addView(newsubline);
                wrapper.invalidate();
                wrapper.setGravity(Gravity.CENTER);
                switcher.addView(wrapper);
            }
        } else {
            logger.warn("Cannot set top image because R.id.top_image cannot be found in layout");
        }
    }

    /**
     * Scales the bitmap and always rewraps it. The image's parent is cast to ViewSwitcher,
     * cleared, given a white background and refilled with a vertical wrapper that holds only the
     * image.
     */
    public void setTopImage(Bitmap topImage, float iScaleFactor) {
        ImageView imageView = (ImageView) findViewById(R.id.top_image);

        if (imageView != null) {

            BitmapDrawable image = new BitmapDrawable(getResources(), topImage);

            imageView.setImageDrawable(resize(image, iScaleFactor, 1.0f));

            ViewSwitcher switcher = (ViewSwitcher) imageView.getParent();
            switcher.removeAllViews();
            switcher.setBackgroundResource(android.R.color.white);

            LinearLayout wrapper = new LinearLayout(this);
            wrapper.setOrientation(LinearLayout.VERTICAL);

            imageView.setPadding(0, 0, 0, 0);

            wrapper.addView(imageView);

            wrapper.invalidate();
            wrapper.setGravity(Gravity.CENTER);
            switcher.addView(wrapper);


        } else {
            logger.warn("Cannot set top image because R.id.top_image cannot be found in layout");
        }
    }

    protected Drawable resize(Drawable image, float iScaleFactor, float percentageHeight) {
        // The image must be a BitmapDrawable, or the cast throws.
        Bitmap bitmapOrg = ((BitmapDrawable) image).getBitmap();

        // Now we want to crop the images

        float cut = bitmapOrg.getHeight() * (1.0f - percentageHeight);
        // Keeps the bottom percentageHeight of the rows. Example: 1.0 cuts nothing, while 0.5 on a
        // 200-pixel image starts at row 100 and keeps rows 100 to 199.
        bitmapOrg = Bitmap.createBitmap(bitmapOrg, 0, (int) cut, bitmapOrg.getWidth(), (int) (bitmapOrg.getHeight() - cut));

        // Example: a 300 by 100 crop with factor 1.5 becomes 450 by 150. Factor 0 would give width
        // 0, which createScaledBitmap rejects.
        int width = (int) (bitmapOrg.getWidth() * iScaleFactor);
        int height = (int) (bitmapOrg.getHeight() * iScaleFactor);

        // false turns off filtering, so scaling uses nearest-neighbour sampling.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmapOrg, width, height, false);
        return new BitmapDrawable(getResources(), resizedBitmap);
    }

    public void setTopImage(int iResourceId, TopImageAlign iAlign) {
        setTopImage(iResourceId, iAlign, 1.0f);
    }

    public void setTopImage(int iResourceId, TopImageAlign iAlign, float scaleFactor) {
        View container = findViewById(R.id.top_image_container);
        ImageView imageView = (ImageView) findViewById(R.id.top_image);

        if (imageView != null) {
            // -1 clears the image and leaves the container as it is. Any other id also makes the
            // container visible.
            if (iResourceId == -1) {
                imageView.setImageBitmap(null);
            } else {
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }
                imageView.setImageResource(iResourceId);
            }
        } else {
            logger.warn("Cannot set top image because R.id.top_image cannot be found in layout");
        }
    }

    /* enable or disable option list */
    public void setOptionsEnabled(boolean flag) {
        // Does nothing when the list is missing.
        FocusListview focusListviewGroup = (FocusListview) findViewById(R.id.option_list);
        if (focusListviewGroup != null) {
            focusListviewGroup.setEnabled(flag);
        }
    }

    public void clearOptionsListChoices() {
        FocusListview focusListviewGroup = (FocusListview) findViewById(R.id.option_list);
        // Drops the checked items and the focus. This method expects option_list to exist.
        focusListviewGroup.clearChoices();
        focusListviewGroup.clearFocus();
    }

    public void setOptionsListItems() {
        FocusListview focusListviewGroup = (FocusListview) findViewById(R.id.option_list);
        View optionListDivider = findViewById(R.id.option_list_divider);

        // Hides the list and the divider and sets their height to 0 directly on the existing
        // layout params.
        if (focusListviewGroup != null) {
            focusListviewGroup.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams lpFLG = focusListviewGroup.getLayoutParams();
            lpFLG.height = 0;
        }

        if (optionListDivider != null) {
            optionListDivider.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams lpOLD = optionListDivider.getLayoutParams();
            lpOLD.height = 0;
        }
    }

    public void setOptionsListItems(int stringResourceId) {
        FocusListview focusListviewGroup = (FocusListview) findViewById(R.id.option_list);
        if (focusListviewGroup != null) {
            // The option-list setters share one pattern: no overscroll, a ContinueItemListAdapter,
            // a height that fits every row, then visibility.
            ListViewUtil.disableOverscrolling(focusListviewGroup);
            focusListviewGroup.setAdapter(new ContinueItemListAdapter(this, stringResourceId));
            setListViewHeightBasedOnContent(focusListviewGroup);
            focusListviewGroup.setVisibility(View.VISIBLE);
        } else {
            logger.warn("Cannot set optionlist entries because R.id.option_list cannot be found in layout");
        }
    }

    public void setOptionsListItems(int stringResourceId_headline, int stringResourceId_description) {
        FocusListview focusListviewGroup = (FocusListview) findViewById(R.id.option_list);
        if (focusListviewGroup != null) {
            ListViewUtil.disableOverscrolling(focusListviewGroup);
            focusListviewGroup.setAdapter(new ContinueItemListAdapter(this, stringResourceId_headline, stringResourceId_description));
            setListViewHeightBasedOnContent(focusListviewGroup);
            focusListviewGroup.setVisibility(View.VISIBLE);
        } else {
            logger.warn("Cannot set optionlist entries because R.id.option_list cannot be found in layout");
        }
    }

    public void setOneLinesOptionsListItemsHybrid(int resId, int buttonTextId) {
        final FocusListview focusListviewGroup = (FocusListview) findViewById(R.id.option_list);
        if (focusListviewGroup != null) {
            // CHOICE_MODE_NONE stops the list from keeping any row checked.
            focusListviewGroup.setChoiceMode(ListView.CHOICE_MODE_NONE);
            ListViewUtil.disableOverscrolling(focusListviewGroup);

            focusListviewGroup.setAdapter(new ContinueItemListAdapter(this, false, resId, buttonTextId));
            setListViewHeightBasedOnContent(focusListviewGroup);
            focusListviewGroup.setVisibility(View.VISIBLE);
        } else {
            logger.warn("Cannot set optionlist entries because R.id.option_list cannot be found in layout");
        }
    }

    public void setOneLinesOptionsListItemsHybrid(String[] items) {
        final FocusListview focusListviewGroup = (FocusListview) findViewById(R.id.option_list);
        if (focusListviewGroup != null) {
            ListViewUtil.disableOverscrolling(focusListviewGroup);
            final ContinueItemListAdapter adapter = new ContinueItemListAdapter(this, false, items);
            focusListviewGroup.setAdapter(adapter);
            setListViewHeightBasedOnContent(focusListviewGroup);
            focusListviewGroup.setVisibility(View.VISIBLE);
        } else {
            logger.warn("Cannot set optionlist entries because R.id.option_list cannot be found in layout");
        }
    }

    public void setTwoLinesOptionsListItemsSingleHybrid(int topTextResId, int secondTextResId, int buttonTextId, int modelResourceId) {
        final FocusListview focusListviewGroup = (FocusListview) findViewById(R.id.option_list);
        if (focusListviewGroup != null) {
            focusListviewGroup.setChoiceMode(ListView.CHOICE_MODE_NONE);
            ListViewUtil.disableOverscrolling(focusListviewGroup);

            focusListviewGroup.setAdapter(new ContinueItemListAdapter(this, true, topTextResId, secondTextResId, buttonTextId, modelResourceId, R.layout.hybrid_option_list_entry_one_line));
            setListViewHeightBasedOnContent(focusListviewGroup);
            focusListviewGroup.setVisibility(View.VISIBLE);
        } else {
            logger.warn("Cannot set optionlist entries because R.id.option_list cannot be found in layout");
        }
    }

    public void setThreeLinesOptionsListItemsSingleHybrid(int title, int description, int itemLayoutType ) {
        final FocusListview focusListviewGroup = (FocusListview) findViewById(R.id.option_list);
        if (focusListviewGroup != null) {
            focusListviewGroup.setChoiceMode(ListView.CHOICE_MODE_NONE);
            ListViewUtil.disableOverscrolling(focusListviewGroup);

            focusListviewGroup.setAdapter(new ContinueItemListAdapter(this, title, description, itemLayoutType, -1, R.layout.hybrid_option_list_entry_one_line));
            setListViewHeightBasedOnContent(focusListviewGroup);
            focusListviewGroup.setVisibility(View.VISIBLE);
        } else {
            logger.warn("Cannot set optionlist entries because R.id.option_list cannot be found in layout");
        }
    }

    public void setTwoLinesOptionsListItemsSingleHybrid(int defaultWifi, int backToOldWifi) {
        final FocusListview focusListviewGroup = (FocusListview) findViewById(R.id.option_list);
        if (focusListviewGroup != null) {
            focusListviewGroup.setChoiceMode(ListView.CHOICE_MODE_NONE);
            ListViewUtil.disableOverscrolling(focusListviewGroup);

            focusListviewGroup.setAdapter(new ContinueItemListAdapter(false, defaultWifi, backToOldWifi, this, R.layout.hybrid_option_list_entry_one_line));
            setListViewHeightBasedOnContent(focusListviewGroup);
            focusListviewGroup.setVisibility(View.VISIBLE);
        } else {
            logger.warn("Cannot set optionlist entries because R.id.option_list cannot be found in layout");
        }
    }

    private View getViewFromOptionListPosition(FocusListview listView, int position) {
        // Example: first visible position 3 with 4 children means positions 3 to 6 are on screen.
        // Position 5 returns child 2. Position 8 makes the adapter build a new view with no view
        // to reuse.
        int firstListItemPosition = listView.getFirstVisiblePosition();
        int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (position < firstListItemPosition || position > lastListItemPosition) {
            return listView.getAdapter().getView(position, null, listView);
        } else {
            return listView.getChildAt(position - firstListItemPosition);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setOptionListTouchListener(FocusListview listView) {
        if (listView != null) {
            listView.setOnTouchListener((v, event) -> {
                // keep the enclosing scroll view from taking over the list's touch events
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the touch to the list's own handling.
                return false;
            });
        }
    }

    /* optionlist */
    public void setOptionsListItems(int... resIds) {
        FocusListview focusListviewGroup = (FocusListview) findViewById(R.id.option_list);
        if (focusListviewGroup != null) {
            // The only setter that installs the touch listener and turns on nested scrolling. This
            // lets the list scroll inside the outer scroll view.
            setOptionListTouchListener(focusListviewGroup);
            ListViewUtil.disableOverscrolling(focusListviewGroup);
            focusListviewGroup.setAdapter(new ContinueItemListAdapter(this, resIds));
            setListViewHeightBasedOnContent(focusListviewGroup);
            focusListviewGroup.setVisibility(View.VISIBLE);
            ViewCompat.setNestedScrollingEnabled(focusListviewGroup, true);
        } else {
            logger.warn("Cannot set optionlist entries because the resource id cannot be found in layout");
        }
    }

    public void setOptionsListItems(ArrayList<GenericRouter> routers) {
        FocusListview focusListviewGroup = (FocusListview) findViewById(R.id.option_list);
        if (focusListviewGroup != null) {
            // Router rows use GenericRouterListAdapter, and no choice mode is kept.
            focusListviewGroup.setChoiceMode(ListView.CHOICE_MODE_NONE);
            ListViewUtil.disableOverscrolling(focusListviewGroup);
            GenericRouterListAdapter adapter = new GenericRouterListAdapter(this, routers);
            focusListviewGroup.setAdapter(adapter);
            setListViewHeightBasedOnContent(focusListviewGroup);
            focusListviewGroup.setVisibility(View.VISIBLE);
        } else {
            logger.warn("Cannot set optionlist entries because R.id.option_list cannot be found in layout");
        }

    }

    protected void setListViewHeightBasedOnContent(ListView lv) {
        // Does nothing if the list or its adapter is null. An empty adapter gives a height of 0.
        if (lv == null) return;

        ListAdapter la = lv.getAdapter();
        if (la == null) return;

        View item = null;
        int totalHeight = 0;

        int wMeasureSpec = View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int hMeasureSpec = View.MeasureSpec.UNSPECIFIED;

        int itemCount = la.getCount();
        for (int i = 0; i < itemCount; i++) {
            // The previous row is passed back as the view to reuse, so an adapter that recycles
            // measures every row in one view.
            item = la.getView(i, item, lv);

            {
                item.setLayoutParams(new ViewGroup.LayoutParams(wMeasureSpec, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // An unspecified height lets each row report its full natural height.
            item.measure(wMeasureSpec, hMeasureSpec);
            totalHeight += item.getMeasuredHeight();
        }

        ViewGroup.LayoutParams llp = lv.getLayoutParams();

        int dividerHeight = lv.getDividerHeight();

        // Example: rows of 40, 50 and 40 px with a 2-px divider give 130 plus 2 times 2, which is
        // 134. Math.max keeps the divider term at 0 for an empty list.
        llp.height = totalHeight + dividerHeight * Math.max(0, la.getCount() - 1);
        lv.setLayoutParams(llp);
    }

    public void addViewAfterDescription(View view) {
        // The int overloads build LinearLayout params with the given margins. By default the width
        // is MATCH_PARENT and the height WRAP_CONTENT, and the MatchParent variant fills both.
        addViewAfterDescription(view, 0, 0, 0, 0);
    }

    public void addViewAfterDescriptionMatchParent(View view, int left, int top, int right, int bottom) {
        addViewAfterDescription(view, left, top, right, bottom, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void addViewAfterDescription(View view, int left, int top, int right, int bottom) {
        addViewAfterDescription(view, left, top, right, bottom, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void addViewAfterHeadline(View view, int left, int top, int right, int bottom) {
        addViewAfterHeadline(view, left, top, right, bottom, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void addViewAfterDescription(View view, int left, int top, int right, int bottom, int width, int height) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.setMargins(left, top, right, bottom);

        addViewAfterDescription(view, lp);
    }

    public void addViewAfterHeadline(View view, int left, int top, int right, int bottom, int width, int height) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.setMargins(left, top, right, bottom);

        addViewAfterHeadline(view, lp);
    }

    public void addHorizontalCenteredViewAfterDescription(View view, int top, int bottom, int width, int height) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        // Centred variants set horizontal gravity, so the given width must be smaller than the
        // info area for the centring to show.
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.setMargins(0, top, 0, bottom);

        addViewAfterDescription(view, lp);
    }

    public void addHorizontalCenteredViewAfterDescription(View view, int left, int top, int right, int bottom, int width, int height) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.setMargins(left, top, right, bottom);

        addViewAfterDescription(view, lp);
    }

    public void addViewAfterDescription(View view, ViewGroup.LayoutParams lp) {
        LinearLayout infoArea = (LinearLayout) findViewById(R.id.info_area);
        // Appends the view to the end of info_area, after anything added earlier, and makes the
        // area visible. Only a ViewGroup gets the typeface pass, so a single TextView keeps its
        // own face. A missing area or null params is logged, and the view is not added.
        if (infoArea != null && lp != null) {
            infoArea.setVisibility(View.VISIBLE);
            if (view instanceof ViewGroup) {
                TypefaceSettingUtil.iterateVG(view, groteskTypefaceProvider);
            }
            view.setLayoutParams(lp);
            infoArea.addView(view);
        } else {
            logger.warn("Cannot add view to info area R.id.info_area cannot be found in layout");
        }
    }

    public void addViewAfterHeadline(View view, ViewGroup.LayoutParams lp) {
        LinearLayout infoArea = (LinearLayout) findViewById(R.id.info_area);
        if (infoArea != null && lp != null) {
            infoArea.setVisibility(View.VISIBLE);
            if (view instanceof ViewGroup) {
                TypefaceSettingUtil.iterateVG(view, groteskTypefaceProvider);
            }
            view.setLayoutParams(lp);
            // Each insert goes to index 0, so the last view added this way ends up at the top.
            infoArea.addView(view, 0); // insert at first point
        } else {
            logger.warn("Cannot add view to info area R.id.info_area cannot be found in layout");
        }
    }

    protected View createEntry(String label, String value, float weightLabel, float weightValue, int responseLayoutId) {
        // The layout must contain setup_label, setup_value and ley_value_layout. null label or
        // value is shown as "". The value is limited to five lines, and the weights apply only
        // under LinearLayout params.
        View viewArea = viewFromLayout(responseLayoutId);

        TextView labelTextView = (TextView) viewArea.findViewById(R.id.setup_label);
        TextView valueTextView = (TextView) viewArea.findViewById(R.id.setup_value);
        ViewGroup valueLayout = (ViewGroup) viewArea.findViewById(R.id.ley_value_layout);

        valueLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewArea.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // remark: use valueTextView and not valueLayout for this!

        final String actualValueString = ((value == null) ? "" : value);
        final String actualLabelString = ((label == null) ? "" : label);

        labelTextView.setText(actualLabelString);


        // necessary to update layout so that text and new height match
        ViewGroup.LayoutParams olp = valueTextView.getLayoutParams();
        olp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        valueTextView.setLayoutParams(olp);

        valueTextView.setText(actualValueString);
        valueTextView.setMaxLines(5);

        setLayoutWeightForView(labelTextView, weightLabel);
        setLayoutWeightForView(valueTextView, weightValue);


        return viewArea;
    }

    /**************************************************
     * Basic Layout helper
     */

    protected void setLayoutWeightForView(View view, float weight) {
        // Changes the weight on the view's existing params object in place. Any other params type
        // is left untouched.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
            llp.weight = weight;
        }

    }

    protected void setCloseImageToLeft() {
        // Swaps the back image for a close icon. The click still goes through navigateBack.
        View backButtonImage = findViewById(R.id.navigation_bar_back_button_image);
        if (backButtonImage != null) {
            ((ImageView) backButtonImage).setImageResource(R.drawable.ic_vector_close);
        }
    }

    protected void removeBackButton() {
        View backButtonImage = findViewById(R.id.navigation_bar_back_button_image);
        if (backButtonImage != null) {
            backButtonImage.setVisibility(View.GONE);
        }
    }

    protected void removeCloseButton() {
        View navigationBarCloseButton = findViewById(R.id.navigation_bar_close_button);
        if (navigationBarCloseButton != null) {
            navigationBarCloseButton.setVisibility(View.GONE);
        }
    }

    protected void removeNavButtons() {
        removeBackButton();
        removeCloseButton();
    }

    protected void showBackButton() {
        View backButtonImage = findViewById(R.id.navigation_bar_back_button_image);
        if(backButtonImage != null) {
            backButtonImage.setVisibility(View.VISIBLE);
        }
    }

    /**********
     * Overlay
     */


    public boolean hasOverlay() {
        // True once the injected or loaded overlay exists.
        return ((this.over != null));
    }

    private void loadOverlay() {
        if(over == null) {
            // start() calls this, so an overlay is loaded or bound to this activity on every
            // start.
            over = Overlay.load(this);
        } else {
            over.setup(this);
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Re-shows the overlay without animation when it was visible, after the state is restored.
        if (getOverlay() != null && getOverlay().isVisible()) {
            getOverlay().showOverlayImmediately();
        }

    }

    protected Overlay getOverlayIntern() {
        return over;
    }

    public Overlay getOverlay() {
        // Returns the overlay of the application's top activity when that is one of these screens,
        // and otherwise this screen's own. Background work therefore drives the overlay the user
        // can see.
        Activity rootActivity = DSLHilfeApplication.getInstance().getTopActivity();
        if (rootActivity instanceof TelekomStyledActivity) {
            return ((TelekomStyledActivity) rootActivity).getOverlayIntern();
        }
        return getOverlayIntern();
    }

    public boolean isOverlayDisplayed() {
        // Checks this screen's own overlay only, unlike getOverlay.
        return over != null && over.isShown();
    }

    public void navigateToMainMenu() {
        // Cancels router packages, clears the three QR code fields and the router's access status,
        // then opens the main menu with CLEAR_TOP and a fast fade.
        if (routerProvider != null && routerProvider.getRouter() != null && routerProvider.getRouter().presentationController != null) {
            routerProvider.getRouter().presentationController.cancelAllPackages();
        }

        internetSetupModel.setAccessCredentailsQrCode(null);
        internetSetupModel.setSpeedportQrCode(null);
        internetSetupModel.setSpeedportQrCodeDetails(null);

        if (routerProvider.getRouter() != null && routerProvider.getRouter().status != null) {
            routerProvider.getRouter().status.setAccess(null);
        }

        IntentBuilder.buildAndStartForResult(this, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        overridePendingTransition(R.anim.fade_in_fast, R.anim.hold);
    }

    public void askGotoMainMenu() {
        askGotoMainMenu(R.string.back_to_main_menu_info_title, R.string.back_to_main_menu_info_message, R.string.back_to_main_menu_button_confirm, R.string.back_to_main_menu_button_abort);
    }

    /**
     * Each -1 skips that part of the dialog. The dialog cannot be dismissed by back or an outside
     * tap.
     */
    public void askGotoMainMenu(int stringResTitle, int stringResMessage, int stringResConfirmButton, int stringResAbortButton) {
        final TelekomStyledAlertDialogBuilder builder = new TelekomStyledAlertDialogBuilder(this);

        // cancelable (default: true)
        builder.setCancelable(false);

        if (stringResTitle != -1) {
            builder.setTitle(stringResTitle);
        }

        if (stringResMessage != -1) {
            builder.setMessage(stringResMessage);
        }
        builder.setPreselection(-1); // intentional here!!

        // confirm button
        if (stringResConfirmButton != -1) {
            // The hook and the navigation run 100 ms after the confirm tap, through
            // Delayed.perform.
            builder.setPositiveButton(stringResConfirmButton, (dialog, id) -> Delayed.perform(() -> {
                onBackToMainMenuConfirmed();
                navigateToMainMenu();
            }, 100));
        }

        if (stringResAbortButton != -1) {
            builder.setNegativeButton(stringResAbortButton, null);
        }

        // more at DialogInterface
        builder.show();
    }

    protected String readAsset(String filename) {
        // Returns "" when the asset cannot be opened.
        String result = "";
        try {
            InputStream stream = getResources().getAssets().open(filename);
            result = convertStreamToString(stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
    Help with current (android's view hirachy)
     */

    private void iterateViews(View view) {
        // Visits the tree depth first, children before the view itself. Each TextView, and each
        // WebView, goes to addScreenshotListener, which is empty in this class.
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = vg.getChildAt(i);
                iterateViews(childView);
            }
        }

        if (view instanceof TextView) {
            addScreenshotListener(view, "");
        }

        if (view instanceof WebView) { // delegate also to webviews!
            addScreenshotListener(view, "");
        }
    }

    /**
     * Empty hooks. Overriding them is the only way to attach screenshot listeners.
     */
    protected void addScreenshotListeners() {
        // do nothing here
    }


    private void addScreenshotListener(int resId) {
        // do nothing here
    }

    protected void addScreenshotListener(View view, String msg) {
        // do nothing here
    }

    /**
     * Center is the default that the short setTopImage overloads pass.
     */
    public enum TopImageAlign {
        Center, Bottom
    }

    @UiThread
    protected void hybridSimPinHaCheck(boolean skipReading) {
        if (routerProvider.getRouter() != null && routerProvider.getRouter() instanceof SpeedportHybrid) {
            // either read the hybrid values first or check the SIM card right away
            if (skipReading) {
                checkSimCard();
            } else {
                readHybridValues();
            }
        } else {
            IntentBuilder.buildAndStartForResult(this, RouterConnectionConfirmationActivity_.class);
        }
    }

    @Background
    protected void readHybridValues() {
        // Runs on a background thread and casts the router to SpeedportHybrid. A non-None error is
        // logged.
        BaseResponse response = ((SpeedportHybrid) routerProvider.getRouter()).readHybridValues();
        if (response != null) {
            if (response.getSpeedportError() != null && response.getSpeedportError() != SpeedportError.None) {
                logger.error(response.getSpeedportError());
            }
        }
        // Success means a response exists and its error is null or None. A null response counts as
        // failure.
        boolean success = response != null && ((response.getSpeedportError() == null) || (response.getSpeedportError() == SpeedportError.None));

        hybridValuesRead(success);
    }

    @UiThread
    protected void hybridValuesRead(boolean success) {
        if (success) {
            getOverlay().hideOverlaySuccess("Erfolg", null);

            checkSimCard();
        } else {
            getOverlay().hideOverlaySuccess("SIM-Karte konnte nicht gelesen werden", null);
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_KEINESIM);
            IntentBuilder.buildAndStartForResult(this, HybridSimErrorActivity_.class, "HA_SIM", HybridSimErrorActivity.haSimEnum.UNIDENTIFIED);
        }

    }

    protected void checkSimCard() {
        // The router must be a SpeedportHybrid. No SIM opens the UNIDENTIFIED error screen. A
        // locked SIM asks for PIN or PUK. An unlocked SIM whose status is INVALID starts no
        // screen. Otherwise NONHA and NODTAG open the error screen, and any other value confirms
        // the connection.
        if (((SpeedportHybrid)routerProvider.getRouter()).hasSIMCard) {
            if (((SpeedportHybrid)routerProvider.getRouter()).simCardIsLocked) {
                // 1 asks for the PUK when the status is PUK_REQUIRED. 0 asks for the PIN.
                int puk = ((SpeedportHybrid)routerProvider.getRouter()).simCardStatus == SpeedportHybrid.SIMCardStatus.PUK_REQUIRED ? 1 : 0;
                IntentBuilder.buildAndStartForResult(this, HybridInsertPinPukActivity_.class, "PINORPUK", puk);
            } else if (((SpeedportHybrid)routerProvider.getRouter()).simCardStatus != SpeedportHybrid.SIMCardStatus.INVALID) {
                switch(((SpeedportHybrid)routerProvider.getRouter()).getSimEnum()) {
                    case NONHA:
                        IntentBuilder.buildAndStartForResult(this, HybridSimErrorActivity_.class, "HA_SIM", HybridSimErrorActivity.haSimEnum.NONHA);
                        break;
                    case NODTAG:
                        IntentBuilder.buildAndStartForResult(this, HybridSimErrorActivity_.class, "HA_SIM", HybridSimErrorActivity.haSimEnum.NODTAG);
                        break;
                    default:
                        IntentBuilder.buildAndStartForResult(this, RouterConnectionConfirmationActivity_.class);
                        break;
                }
            }
        } else {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_KEINESIM);
            IntentBuilder.buildAndStartForResult(this, HybridSimErrorActivity_.class, "HA_SIM", HybridSimErrorActivity.haSimEnum.UNIDENTIFIED);
        }
    }

    protected void connectToRouterProblem() {
        // Hides the top activity's overlay with the connection error. Its callback opens the
        // problem screen, passing the RouterStateProblem name as a string.
        getOverlay().hideOverlayError(R.string.router_connection_error_title, R.string.router_connection_error_message, () -> IntentBuilder.buildAndStartForResult(this, RouterConnectionProblemActivity_.class, "RouterConnectionProblemType", InternetSetupModel.RouterConnectionProblemType.RouterStateProblem.name()));
    }

    public FlowNavigationHelper getFlowNavigationHelper() {
        return flowNavigationHelper;
    }

    protected void showWarningLeaving(HelpAndServicesActivity.DialogType dialogType, TrackingCodeEvents trackingEvent, @Nullable Map<String, ?> contextData) {
        // Every overload reaches the seven-argument form, with null for a missing URL, false for
        // the flag and -1 for the title and message ids.
        showWarningLeaving(dialogType, null, false, trackingEvent, contextData);
    }

    protected void showWarningLeaving(HelpAndServicesActivity.DialogType dialogType, String speedhomeWifiUrl, TrackingCodeEvents trackingEvent, @Nullable Map<String, ?> contextData) {
        showWarningLeaving(dialogType, speedhomeWifiUrl, false, trackingEvent, contextData);
    }

    protected void showWarningLeaving(HelpAndServicesActivity.DialogType dialogType, boolean confirmedSpeedhomeWan2, TrackingCodeEvents trackingEvent, @Nullable Map<String, ?> contextData) {
        showWarningLeaving(dialogType, null, confirmedSpeedhomeWan2, trackingEvent, contextData);
    }

    protected void showWarningLeaving(HelpAndServicesActivity.DialogType dialogType, String speedhomeWifiUrl, boolean confirmedSpeedhomeWan2, TrackingCodeEvents trackingEvent, @Nullable Map<String, ?> contextData) {
        showWarningLeaving(dialogType, speedhomeWifiUrl, confirmedSpeedhomeWan2, trackingEvent, contextData, -1, -1);
    }

    @UiThread
    public void showWarningLeaving(HelpAndServicesActivity.DialogType dialogType, String speedhomeWifiUrl, boolean confirmedSpeedhomeWan2, TrackingCodeEvents trackingEvent, @Nullable Map<String, ?> contextData, int titleResId, int messageResId) {
        TelekomStyledAlertDialogBuilder twoButtonAlertDialogBuilder = new TelekomStyledAlertDialogBuilder(this);
        if (titleResId != -1) {
            twoButtonAlertDialogBuilder.setTitle(getString(titleResId));
        } else {
            twoButtonAlertDialogBuilder.setTitle(getString(R.string.main_menu_leave_dialog_open_browser));
        }

        if (messageResId != -1) {
            twoButtonAlertDialogBuilder.setMessage(messageResId);
        } else {
            twoButtonAlertDialogBuilder.setMessage((dialogType != HelpAndServicesActivity.DialogType.INTERNAL_WEBVIEW) ?
                                                        (getString(R.string.main_menu_leave_dialog_message)) :
                                                        (getString(R.string.main_menu_leave_to_router_dialog_message))
            );
        }
        twoButtonAlertDialogBuilder.setPreselection(-1);
        twoButtonAlertDialogBuilder.setPositiveButton(R.string.main_menu_leave_dialog_continue, (dialogInterface, i) -> {
            // Runs on confirm. SPEEDTEST records a fixed event. TELEKOM_HILFT_COMMUNITY and
            // HILFE_VIDEOS record the given event with contextData. REDIR_TO_SHOP records the
            // event only when it is non-null. Types not listed here do nothing.
            switch (dialogType) {
                case SPEEDTEST:
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MENUE_HILFESERVICES_SPEEDTEST_FORTFAHREN);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.help-redirect.example/redir/speedtest.htm")));
                    break;
                case TELEKOM_HILFT_COMMUNITY:
                    TealiumHelper.trackEvent(trackingEvent, contextData);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.help-redirect.example/redir/telekomhilft.htm")));
                    break;
                case HILFE_VIDEOS:
                    TealiumHelper.trackEvent(trackingEvent, contextData);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.help-redirect.example/redir/hilfevideos.htm")));
                    break;
                case SPEEDHOME_WIFI:
                    // An empty URL is logged, and the handler returns without opening anything.
                    if (TextUtils.isEmpty(speedhomeWifiUrl)) {
                        logger.error("Empty url for speeddhome wifi");
                        return;
                    }

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + (speedhomeWifiUrl))));
                    break;
                case INTERNAL_WEBVIEW:
                    IntentBuilder.buildAndStartForResult(this, MyRouterWebView_.class);
                    break;
                case REDIR_TO_SHOP:
                    if(trackingEvent != null) {
                        TealiumHelper.trackEvent(trackingEvent, TealiumHelper.getRouterParams());
                    }
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.old_router_warning_shop_redir_url))));
                    break;
                case GENERIC_REDIR:
                    if (TextUtils.isEmpty(speedhomeWifiUrl)) {
                        logger.error("Empty url for Generic Redir");
                        return;
                    }

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(speedhomeWifiUrl)));
                    break;
            }
        });

        // These three types record an opening event when the dialog is built, separate from the
        // event recorded on confirm.
        switch (dialogType) {
            case SPEEDTEST:
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MENUE_HILFESERVICES_SPEEDTEST);
                break;
            case TELEKOM_HILFT_COMMUNITY:
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MENUE_HILFESERVICES_TELEKOMHILFT);
                break;
            case HILFE_VIDEOS:
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MENUE_HILFESERVICES_HILFEVIDEOS);
                break;
        }

        twoButtonAlertDialogBuilder.setNegativeButton(R.string.main_menu_leave_dialog_cancel, null);
        twoButtonAlertDialogBuilder.show();
    }

    public boolean showMeshBaseExitDialog(NetworkBaseDevice networkBaseDevice, String ssid) {
        // Shows no dialog. It returns true only for a SpeedHomeWifi whose topology has at least
        // one node and whose first node's 5G or 2.4G SSID equals ssid.
        if (networkBaseDevice != null && networkBaseDevice instanceof SpeedHomeWifi) {
            if (networkBaseDevice.mTopology != null &&
                    networkBaseDevice.mTopology.nodes != null &&
                    networkBaseDevice.mTopology.nodes.size() > 0) {
                if (networkBaseDevice.mTopology.nodes.get(0).wifiInfo5G.ssid.equals(ssid)) {

                    return true;
                } else if (networkBaseDevice.mTopology.nodes.get(0).wifiInfo2G.ssid.equals(ssid)) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        return false;
    }

    public void setTopContainerImage(int resourceId) {
        ImageView imageView = (ImageView) findViewById(R.id.top_image);
        if (imageView != null) {
            // Makes the image fill its parent and sets horizontal copytext margins on the parent's
            // existing params, then sets the image.
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            imageView.setLayoutParams(lp);

            ViewSwitcher topImageHolder = (ViewSwitcher) imageView.getParent();
            if (topImageHolder != null) {
                LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) topImageHolder.getLayoutParams();
                imageLayoutParams.setMargins((int) this.getResources().getDimension(R.dimen.copytext_horizontal_margin), 0, (int) this.getResources().getDimension(R.dimen.copytext_horizontal_margin), 0);
            }
        }
        setTopImage(resourceId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands the new intent's extras to the D360 push service, with "Activity.getIntent" as the
        // source label.
        D360PushService pushService = D360.push();
        Bundle extras = intent.getExtras();
        pushService.handlePushPayload(extras, "Activity.getIntent");
    }

}
