/*
 * Shows the legal notice page: once the views are bound, start sets the headline, loads an HTML
 * asset into the web view, turns off overscroll and records a tracking view.
 */
package de.meldalio.android.dslhilfe.ui.activity.settings;

import android.view.View;
import android.webkit.WebView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.DrawerActivity;
import de.meldalio.android.dslhilfe.ui.util.ListViewUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class ImpressumActivity extends DrawerActivity {

    @ViewById(R.id.web_view)
    protected WebView webView;

    /**
     * The flags are set in the constructor, so they are in place before any lifecycle callback
     * runs; this screen shows a back button instead of the menu button.
     */
    public ImpressumActivity() {
        this.menuButtonVisible = false;
        this.backButtonVisible = true;
    }

    @Override
    @AfterViews
    protected void start() {
        super.start();
        setHeadlineAreaBody(-1);
        setHeadlineAreaHead(R.string.main_menu_drawer_about);
        String htmlPage = readAsset("helppages/0_1_4_impressum.html");
        // The base URL is the asset folder the page was read from, so relative links and images in
        // the HTML resolve against files stored beside it.
        webView.loadDataWithBaseURL("file:///android_asset/helppages/", htmlPage, "text/html", "utf-8", null);
        ListViewUtil.disableOverscrolling(webView);
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MENUE_IMPRESSUM);
    }

    public void onClick(View view) {

    }

    protected String getIdentifier() {
        return "0.1.4";
    }

    @Override
    public int getLayout() {
        return R.layout.impressum;
    }

    @Override
    public int getMenuIndex() {
        return 8;
    }

}
