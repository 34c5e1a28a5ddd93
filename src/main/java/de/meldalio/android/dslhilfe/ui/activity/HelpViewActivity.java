/*
 * Shows a help page from the app assets in a WebView, optionally followed by a list of choices
 * whose selection is returned to the caller. start() first loads a font_preloading.html asset. A
 * one-time onPageFinished then removes the client, enables JavaScript, exposes
 * WebViewContextListener and loads the requested helppages file with a screen-size stylesheet
 * swapped in. When the page script calls onBodyLoaded, a native extension view is measured, the
 * page grows by that height, and the view is moved into the scroll content. Tapping an option
 * finishes with RES_CODE_OK and the chosen position.
 */
package de.meldalio.android.dslhilfe.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Router;
import de.meldalio.android.dslhilfe.ui.adapter.ContinueItemListAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.FocusableItem;
import de.meldalio.android.dslhilfe.ui.adapter.SimpleOptionListAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.SimpleOptionWithImageListAdapter;
import de.meldalio.android.dslhilfe.ui.util.ListItemWithImage;
import de.meldalio.android.dslhilfe.ui.util.ListViewUtil;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;
import de.meldalio.android.dslhilfe.ui.util.TypefaceSettingUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionRes;
import org.apache.log4j.Logger;

@EActivity(R.layout.generic_helppage)
public class HelpViewActivity extends TelekomStyledActivity {

    /*
     * Static members
     */

    private static final Logger logger = Logger.getLogger(HelpViewActivity.class);
    /**
     * Result code passed to setResult when an option is chosen, so the caller can tell a selection
     * from other outcomes.
     */
    public final static int RES_CODE_OK = 23;
    public final static String EXTRA_NAME_RESID_OPTS = "resIdOptions";
    public final static String EXTRA_NAME_RESID_WITH_IMAGE_OPTS = "resIdWithImageOptions";
    public final static String EXTRA_NAME_SELECTION_TITLE_RESID = "selectionTitle";
    public final static String EXTRA_NAME_STRING_OPTS = "stringOptions";

    public final static String EXTRA_NAME_TITLE = "title";
    public final static String EXTRA_NAME_WEBSOURCE = "websource";
    /**
     * Key under which the chosen row index is written into the result intent.
     */
    public final static String EXTRA_NAME_SELECTED_OPTION_POSITION = "selectedOptionPosition";
    public static final String EXTRA_TWO_LINES = "twoLines";
    public static final String EXTRA_NAME_ROUTER = "router";

    /*
     * Members
     */

    @Extra
    protected String title;
    @Extra
    protected String websource;
    @Extra
    protected ArrayList<Integer> resIdOptions;
    @Extra
    protected ArrayList<ListItemWithImage> resIdWithImageOptions;
    @Extra
    protected ArrayList<String> stringOptions;
    @Extra
    protected boolean twoLines = false;
    @Extra
    protected String selectionTitle = null;
    @Extra
    protected Router router = null;

    @ViewById
    protected ListView optionList;

    @ViewById(R.id.scrollView)
    protected ScrollView scrollView;
    @ViewById(R.id.webView)
    protected WebView webView;
    @ViewById(R.id.navigation_bar)
    protected View header;
    @ViewById(R.id.webViewExtension)
    protected View webViewExtension;
    @ViewById(R.id.scrollview_content)
    protected ViewGroup scrollViewContent;
    @ViewById(R.id.selection_title)
    protected TextView selectionTitleView;

    /**
     * Height in pixels of one option row, used below to size the list so that it shows every entry
     * without scrolling.
     */
    @DimensionRes(R.dimen.option_list_entry_height)
    protected float optionListItemHeight;

    /*
     * Methods
     */

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    @AfterViews
    protected void start() {
        super.start();

        // The header is hidden at once and shown again 600 ms later through the delayed UiThread
        // method.
        hideHeaderForTransparentWindow();
        showHeaderForTransparentWindowDelayed();

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true marks the console message as handled after it is logged.
                logger.debug(consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
                return true;
            }

        });
        
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Clearing the client makes this run once; otherwise the loadDataWithBaseURL below
                // would finish into this same callback and load the page again in a loop.
                webView.setWebViewClient(null);

                // Posted so that the real page load happens after this callback returns.
                webView.post(new Runnable() {

                    @Override
                    public void run() {
                        webView.getSettings().setJavaScriptEnabled(true);
                        // Page scripts reach the bridge under the simple class name,
                        // WebViewContextListener.
                        webView.addJavascriptInterface(new WebViewContextListener(), WebViewContextListener.class.getSimpleName());
                        String html = readAsset("helppages/" + websource);
                        html = ensureStyleSheet(html);
                        // The helppages base URL lets relative image and style paths inside the
                        // page resolve to the assets.
                        webView.loadDataWithBaseURL("file:///android_asset/helppages/", html, "text/html", "utf-8", null);
                    }
                });
            }
            
        });

        webView.post(new Runnable() {
            @Override
            public void run() {
                // This preload page is loaded first, and the actual help page is only loaded once
                // it has finished.
                webView.loadUrl("file:///android_asset/font_preloading.html");
            }
        });

        // show the selection title if one was passed
        if(selectionTitle != null) {
            selectionTitleView.setText(selectionTitle);
            selectionTitleView.setVisibility(View.VISIBLE);
        }

        // if options have been set
        if (resIdOptions != null && resIdOptions.size() > 0 || stringOptions != null && stringOptions.size() > 0|| resIdWithImageOptions != null && resIdWithImageOptions.size() > 0) {

            ListViewUtil.disableOverscrolling(optionList);

            // If several lists are passed, resource ids win over strings, and strings win over
            // image items.
            if(resIdOptions != null && resIdOptions.size() > 0) {
                optionList.setAdapter(new ContinueItemListAdapter(this, twoLines, resIdOptions));
            } else if(stringOptions != null && stringOptions.size() > 0) {
                SimpleOptionListAdapter<String> adapter = new SimpleOptionListAdapter<String>(this, R.layout.option_list_entry_b3) {
                    @Override
                    protected void bindView(int position, View view) {
                        FocusableItem<String> item = (FocusableItem<String>) getItem(position);
                        ((TextView)view.findViewById(R.id.list_entry_textview)).setText(item.getValue());
                        // Applies the grotesk typeface to every view in the row.
                        TypefaceSettingUtil.iterateVG(view, groteskTypefaceProvider);
                    }
                };
                for (String opt : stringOptions) {
                    adapter.addItem(opt);
                }
                optionList.setAdapter(adapter);
            } else if(resIdWithImageOptions != null && resIdWithImageOptions.size() > 0) {
                logger.info("resIdWithImageOptions: " + resIdWithImageOptions.size());
                SimpleOptionWithImageListAdapter adapter = new SimpleOptionWithImageListAdapter(this, resIdWithImageOptions);
                optionList.setAdapter(adapter);
            }

            // set the list view height to fit all entries
            int count = optionList.getAdapter().getCount();
            // Adds one extra pixel per row, and the row height is truncated before multiplying.
            // For example, 48.7 px with 3 entries gives 48 * 3 + 3 = 147 px.
            optionList.getLayoutParams().height = (int)optionListItemHeight * count + count;

            optionList.setVisibility(View.VISIBLE);

            // A list with headers wraps its adapter in HeaderViewListAdapter, so the inner adapter
            // is unwrapped before notifying it.
            if(optionList.getAdapter() instanceof HeaderViewListAdapter) {
                if(((HeaderViewListAdapter)optionList.getAdapter()).getWrappedAdapter() instanceof ArrayAdapter) {
                    ((ArrayAdapter)((HeaderViewListAdapter)optionList.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                }
            } else if(optionList.getAdapter() instanceof ArrayAdapter) {
                ((ArrayAdapter)optionList.getAdapter()).notifyDataSetChanged();
            }
        } else {
            // GONE also frees the space the list would take below the page.
            optionList.setVisibility(View.GONE);
        }
    }

    @UiThread(delay = 600)
    protected void showHeaderForTransparentWindowDelayed() {
        header.setVisibility(View.VISIBLE);
    }
    private void hideHeaderForTransparentWindow() {
        header.setVisibility(View.INVISIBLE);
    }

    /**
     * Brings the large/xlarge stylesheet into play in case of large/xlarge screens
     *
     * @param html The html string
     * @return The modified html string
     */
    public String ensureStyleSheet(String html) {
        // The mask keeps only the screen-size class bits of screenLayout.
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            // Only the exact default stylesheet URL is replaced. Normal and small screens keep it,
            // as do pages that reference it another way.
            html = html.replace("file:///android_asset/helppages/style/checklistStyle.css",
                    "file:///android_asset/helppages/style/checklistStyle_large.css");
        } else if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            html = html.replace("file:///android_asset/helppages/style/checklistStyle.css",
                    "file:///android_asset/helppages/style/checklistStyle_xlarge.css");
        }
        return html;
    }

    /**
     * The nav bar icon click is bound to this method as well. It finishes directly without calling
     * the superclass back handling.
     */
    @Override
    @Click(R.id.navBarIcon)
    public void onBackPressed() {
        logger.info("navigateBack=animateOut");
        hideHeaderForTransparentWindow();
        finish();
    }

    @ItemClick(R.id.optionList)
    protected void optionSelected(int pos) {
        hideHeaderForTransparentWindow();

        // Reuses the launching intent as the result, so the caller gets back its original extras
        // plus the selected position.
        Intent i = getIntent();
        i.putExtra(EXTRA_NAME_SELECTED_OPTION_POSITION, pos);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        setResult(RES_CODE_OK, i);
        finish();
    }

    /**
     * Class to provide methods accessible by JavaScript methods in WebView
     */
    protected class WebViewContextListener {

        @JavascriptInterface
        public void onBodyLoaded(final int height) {
            logger.info("onBodyLoaded: " + height);

            webView.post(new Runnable() {

                @UiThread
                @Override
                public void run() {
                    // Resets the outer scroll to the top before the layout changes below.
                    scrollView.scrollTo(0, 0);

                    final float density = getResources().getDisplayMetrics().density;

                    webViewExtension.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removed first so this listener runs once per onBodyLoaded rather
                            // than on every later layout pass.
                            webViewExtension.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            // Converts pixels to density-independent units, e.g. 300 px at density
                            // 2.0 gives 150.
                            final int i = (int)((float) webViewExtension.getMeasuredHeight() / density);
                            // Asks the page's growBy function to add that much room at the bottom
                            // of the body.
                            webView.loadUrl("javascript:growBy(" + i + ")");
                            webView.setVisibility(View.VISIBLE);

                            scrollViewContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // One-shot as well; it runs on the layout pass after the page
                                    // has grown.
                                    scrollViewContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                                    ((ViewGroup) webViewExtension.getParent()).removeView(webViewExtension);
                                    // The extension is detached from its current parent and
                                    // appended to the scroll content, so it sits after the web
                                    // page.
                                    scrollViewContent.addView(webViewExtension);
                                    webViewExtension.setVisibility(View.VISIBLE);
                                } 
                            });
                        }
                    });
                    // Hidden but still laid out, so it keeps a measured height for the listener
                    // above while not showing yet.
                    webViewExtension.setVisibility(View.INVISIBLE);
                }
            });
        }

        /**
         * Logs a message to the logfile.
         * @param msg The message
         */
        @JavascriptInterface
        public void log(String msg) {
            logger.info(msg);
        }
        
        @JavascriptInterface
        public String getRouterImage() {
            // Without a router extra, the script receives null for both the image and the name.
            if(router == null) {
                return null;
            } else {
                // Builds an asset URL from the router's image name plus a .png suffix.
                return "file:///android_asset/helppages/images/" + router.getImage() + ".png";
            }
        }
        
        @JavascriptInterface
        public String getRouterName() {
            if(router == null) {
                return null;
            } else {
                return router.getName();
            }
        }

        @JavascriptInterface
        public String getSingleJackImage() {
            // Always returns the same fixed asset image URL.
            return "file:///android_asset/helppages/images/4_1_telefonnummern_einstellen_single_jack@2x.png";
        }
    }
}
