package de.meldalio.android.dslhilfe.ui.util;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.network.interfaces.IUPnPSearchHandler;
import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;
import de.meldalio.android.dslhilfe.network.manager.TopologyManager;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseWlanConnectionMonitoringActivity;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.FinalStatusActivity_;
import de.meldalio.android.dslhilfe.ui.adapter.GenericCategoryAdapter;

import java.util.List;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

/**
 * Generischer Screen mit Headline und Liste
 * Mithilfe einer Generischen Liste koennen
 * alle moeglichen listenfoermigen Elemente dargestellt werden
 */
@EActivity
public abstract class GenericCategoryList extends BaseWlanConnectionMonitoringActivity implements View.OnClickListener {
    private static final Logger logger = Logger.getLogger(GenericCategoryList.class);


    @ViewById(R.id.category_list_default)
    protected RecyclerView categoryListDefault;

    @ViewById(R.id.headline_area_category_head)
    protected TextView headlineAreaHead;
    @ViewById(R.id.headline_area_category_body)
    protected TextView headlineAreaBody;

    @ViewById(R.id.toolbar)
    protected Toolbar toolbar;

    @ViewById(R.id.collapsing_toolbar)
    protected CollapsingToolbarLayout collapsingToolbarLayout;

    @ViewById(R.id.app_bar)
    protected AppBarLayout appBarLayout;

    @ViewById(R.id.toolbar_title_helper)
    protected TextView toolbarTitleHelper;

    @ViewById(R.id.toolbar_subtitle_helper)
    protected TextView toolbarSubtitleHelper;

    @ViewById(R.id.dim_container)
    protected FrameLayout mainViewContainer;

    protected BottomSheetHelper bottomSheetHelper;

    protected GenericCategoryAdapter categoryListAdapter;

    /**
     * Set once a subtitle is shown in the collapsing toolbar. From then on adjustToolbarHeight
     * pads the title helper instead of resizing the toolbar.
     */
    private boolean isSubTitleVisible = false;
    /**
     * Guards refreshBackgroundData against overlapping runs. Every exit path of a refresh resets
     * it to false.
     */
    protected volatile boolean refreshRunning = false;
    /**
     * When true, a refresh stops at its next check. Before the UPnP step it reports failure; at
     * the UPnP step it ends without calling refreshFinished.
     */
    protected boolean communicationCancelled = false;

    /**
     * Ueber die start() Methode wird sichergestellt, dass der Typeface Provider fuer das Expanded Layout der Hauptueberschrift genutzt wird
     */
    @Override
    protected void start() {
        // Both run before super.start(), so the menu flag and the title typefaces are already in
        // place when the base start runs.
        setMenuButtonVisibility(isMenuButtonVisible());
        setAppbarHeight();

        super.start();

        // Created after super.start() on the dim container, tinted with the corporate magenta
        // colour.
        bottomSheetHelper = new BottomSheetHelper(mainViewContainer, ContextCompat.getColor(this, R.color.dt_primary_corporate_magenta));
    }

    private void setMenuButtonVisibility(boolean isVisible) {
        menuButtonVisible = isVisible;
    }

    /**
     * Befuellt den Adapter der Generic Category List mit den uebergebenen Daten.
     *
     * @param itemList Listeneintraege
     * @param adapter  der Generic Category List
     */
    protected <T> void fillView(final List<T> itemList, final GenericCategoryAdapter adapter) {
        // The given adapter replaces any earlier one. Items are appended, so passing the same
        // adapter twice adds the items twice.
        categoryListAdapter = adapter;

        categoryListAdapter.addAll(itemList);

        // If the layout has no category_list_default, the adapter is still filled but never
        // attached.
        initAdapter();
    }

    /**
     * Initialisiert den Adapter fuer jedes Element einer Multiscreen-Category List erneut.
     */
    private void initAdapter() {
        if (categoryListDefault != null) {
            // The list passes no nested scroll events to its parent, so the enclosing layout does
            // the scrolling.
            categoryListDefault.setNestedScrollingEnabled(false);

            // A fresh layout manager is set on every fill.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            categoryListDefault.setLayoutManager(layoutManager);
            categoryListDefault.setAdapter(categoryListAdapter);
        }

    }

    /**
     * Diese Methode kann in Ihrer abgeleiteten Klasse ueberschrieben werden.
     *
     * @return true, wenn der Menue-Button in dieser Activity sichtbar ist
     */
    protected boolean isMenuButtonVisible() {
        return false;
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------------
    // Set Headline Area / Multiline Collapsing Toolbar Texts
    //--------------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * Ueber die setAppbarHeight() Methode wird sichergestellt, dass der Typeface Provider fuer das Expanded Layout der Hauptueberschrift genutzt wird
     * Sie muessen in Ihrer abgeleiteten Klasse keine zusaetzliche Anpassung durchfuehren
     */
    private void setAppbarHeight() {
        if (appBarLayout != null && collapsingToolbarLayout != null) {
            // The same thin typeface is used collapsed and expanded, so the font does not change
            // while the bar collapses. It is only applied when both the app bar and the collapsing
            // toolbar exist.
            final Typeface typeface = groteskTypefaceProvider.byName("TeleGroteskScreen-Thin.ttf", this);

            collapsingToolbarLayout.setCollapsedTitleTypeface(typeface);
            collapsingToolbarLayout.setExpandedTitleTypeface(typeface);
        }
    }

    /**
     * Diese Methoden muss ueberschrieben werden, wenn die Hauptueberschrift im Speziellen in ihrer abgeleiteten Klasse gesetzt werden soll.
     * Es gibt die Moeglichkeit mehrzeilige Hauptueberschriften zu setzen.
     *
     * @param mainHeadlineText Hauptueberschrift als String-Referenz
     */
    protected void setHeadlineAreaHead(int mainHeadlineText) {
        if (collapsingToolbarLayout != null) {
            // -1 means no headline and is checked first, so getString is never called with it. A
            // missing text collapses the app bar instead of showing an empty title.
            if (mainHeadlineText == -1 || TextUtils.isEmpty(getString(mainHeadlineText))) {
                appBarLayout.setExpanded(false);
            } else {
                // The helper view gets the text only so adjustToolbarHeight can measure its
                // height.
                toolbarTitleHelper.setText(mainHeadlineText);

                adjustToolbarHeight();

                collapsingToolbarLayout.setTitle(getString(mainHeadlineText));
            }
        } else if (headlineAreaHead != null) {
            if (mainHeadlineText == -1 || TextUtils.isEmpty(getString(mainHeadlineText))) {
                // INVISIBLE keeps the headline's space; the String overload uses GONE instead.
                headlineAreaHead.setVisibility(View.INVISIBLE);
            } else {
                headlineAreaHead.setText(mainHeadlineText);
                headlineAreaHead.setVisibility(View.VISIBLE);
            }
        } else {
            logger.warn("Cannot set info area headline because R.id.headline_area_category_head cannot be found in layout");
        }
    }

    /**
     * Diese Methoden muss ueberschrieben werden, wenn die Hauptueberschrift im Speziellen in ihrer abgeleiteten Klasse gesetzt werden soll.
     * Es gibt die Moeglichkeit mehrzeilige Hauptueberschriften zu setzen.
     *
     * @param mainHeadlineText Hauptueberschrift als String-Referenz
     */
    protected void setHeadlineAreaHead(String mainHeadlineText) {
        if (collapsingToolbarLayout != null) {
            // null and "" both count as no headline.
            if (TextUtils.isEmpty(mainHeadlineText)) {
                appBarLayout.setExpanded(false);
            } else {
                toolbarTitleHelper.setText(mainHeadlineText);

                adjustToolbarHeight();

                collapsingToolbarLayout.setTitle(mainHeadlineText);
            }
        } else if (headlineAreaHead != null) {
            if (TextUtils.isEmpty(mainHeadlineText)) {
                headlineAreaHead.setVisibility(View.GONE);
            } else {
                headlineAreaHead.setText(mainHeadlineText);
                headlineAreaHead.setVisibility(View.VISIBLE);
            }
        } else {
            logger.warn("Cannot set info area headline because R.id.headline_area_category_head and R.id.collapsing_toolbar cannot be found in layout");
        }
    }

    /**
     * Erstellt die Animation der Subtitle-Ueberschrift der MultiLineCollapsingToolbar auf dem GenericCategoryList:
     * Die Subtitle-Ueberschrift wird beim Aufklappen verschoben und dabei eingeblendet
     */
    public void addSubTitleAnimation() {

        // Each call adds one more listener. Example: app bar 400 px and toolbar 160 px give
        // scrollRange (400 - 160) * 0.75 = 180, and verticalOffset runs from 0 (expanded) down to
        // -240. At 0 alpha is 1 and shift is 0. At -90 alpha is 0.5 and the subtitle moves by half
        // of getBU(2) and getBU(1). From -180 on it is hidden.
        appBarLayout.addOnOffsetChangedListener((layout, verticalOffset) -> {
            // Calculate the point at which the Subtitle-View should be faded in. Therefore it has to know
            // the size of the collapsed bar and a little threshold as well
            float scrollRange = (int) ((layout.getHeight() - toolbar.getHeight()) * 0.75);
            // Add the offset in order to interpolate from 1.0 -> 0 at the correct point
            float offsetRange = scrollRange + verticalOffset;
            // As long as the offset & point is >0 we will fade in the subtitle. Otherwise it has to be invisible
            if (offsetRange > 0) {
                toolbarSubtitleHelper.setVisibility(View.VISIBLE);
                // Now we can calculate a valid ratio of the position (1.0 -> 0)
                float alpha = offsetRange / scrollRange;
                // To achieve a smooth movement of toolbarSubtitleHelper the position, we do the inverse interpolation
                float shift = 1 - alpha;
                // Shift the position depending on the inverse ratio
                int shiftX = (int) (getBU(2) * shift);
                int shiftY = (int) (shift * getBU(1));
                toolbarSubtitleHelper.setTranslationX(shiftX);
                toolbarSubtitleHelper.setTranslationY(shiftY);
                toolbarSubtitleHelper.setAlpha(alpha); // And we also have to fade in the opacity
            } else {
                toolbarSubtitleHelper.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Diese Methoden muss ueberschrieben werden, wenn die Zwischen- beziehungsweise Unterueberschrift im Speziellen in ihrer abgeleiteten Klasse gesetzt werden soll
     *
     * @param subtitleText Zwischen- bzw. Unterueberschrift als String-Referenz
     */
    protected void setHeadlineAreaBody(int subtitleText) {
        // When the collapsing toolbar exists but the text is missing, this falls through to the
        // plain body branch. Without headline_area_category_body only the warning is logged.
        if (collapsingToolbarLayout != null && subtitleText != -1 && !TextUtils.isEmpty(getString(subtitleText))) {
            toolbarSubtitleHelper.setText(subtitleText);
            addSubTitleAnimation();
            // Must be set before adjustToolbarHeight so that it takes the padding branch instead
            // of measuring the title again.
            isSubTitleVisible = true;
            adjustToolbarHeight();
        } else if (headlineAreaBody != null) {
            if (subtitleText == -1 || TextUtils.isEmpty(getString(subtitleText))) {
                headlineAreaBody.setVisibility(View.INVISIBLE);
            } else {
                headlineAreaBody.setText(subtitleText);
                headlineAreaBody.setVisibility(View.VISIBLE);
            }
        } else {
            logger.warn("Cannot set info area headline because R.id.headline_area_category_body cannot be found in layout");
        }
    }

    /**
     * Diese Methoden muss ueberschrieben werden, wenn die Zwischen- beziehungsweise Unterueberschrift im Speziellen in ihrer abgeleiteten Klasse gesetzt werden soll
     *
     * @param subtitleText Zwischen- bzw. Unterueberschrift als String-Referenz
     */
    protected void setHeadlineAreaBody(String subtitleText) {
        // Same rules as the int overload; null and "" count as missing.
        if (collapsingToolbarLayout != null && !TextUtils.isEmpty(subtitleText)) {
            toolbarSubtitleHelper.setText(subtitleText);
            addSubTitleAnimation();
            isSubTitleVisible = true;
            adjustToolbarHeight();
        } else if (headlineAreaBody != null) {
            if (TextUtils.isEmpty(subtitleText)) {
                headlineAreaBody.setVisibility(View.INVISIBLE);
            } else {
                headlineAreaBody.setText(subtitleText);
                headlineAreaBody.setVisibility(View.VISIBLE);
            }
        } else {
            logger.warn("Cannot set info area headline because R.id.headline_area_category_body cannot be found in layout");
        }
    }

    /**
     * Setzt Höhe der ToolBar ausgehend von Textlänge
     */
    protected void adjustToolbarHeight() {
        // Without a subtitle, the collapsing toolbar height is built from the rendered title:
        // measured title height + margin + toolbar height, e.g. 120 + getBU(3) + 160. The listener
        // waits for layout because measured heights are only known after a measure pass.
        if (!isSubTitleVisible) {
            toolbarTitleHelper.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    toolbarTitleHelper.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int mT = getBU(3);
                    // The larger margin getBU(6) is used when the expanded title's bottom margin
                    // equals getBU(4).
                    if (collapsingToolbarLayout.getExpandedTitleMarginBottom() == getBU(4)) {
                        mT = getBU(6);
                    }
                    int mH = toolbarTitleHelper.getMeasuredHeight();
                    int tH = toolbar.getHeight();
                    // The helper serves only for measuring and is hidden once measured.
                    toolbarTitleHelper.setVisibility(View.GONE);
                    int vH = mH + mT + tH;
                    // Only the layout params field is written, so the height takes effect with the
                    // next layout pass.
                    collapsingToolbarLayout.getLayoutParams().height = vH;
                }
            });
        } else {
            // With a subtitle, the title helper gets top padding getBU(7) instead.
            toolbarTitleHelper.setPadding(0, getBU(7), 0, 0);
        }
    }

    /**
     * Passives Overlay kann mit dieser Methode entfernt werden.
     */
    protected void hideOverlay() {
        // Posted to the UI thread so that background work such as the refresh can call it.
        runOnUiThread(() -> getOverlay().hideOverlay());
    }

    /**
     * Startet FinalStatus-Activity mit
     *
     * @param finalStatus                  Status für FinalStatusActivity (erfolgreich/ nicht erfolgreich)
     * @param finalTitle                   Headline für FinalStatusActivity
     * @param finalSubtitle                Body für FinalStatusActivity
     * @param continueText                 Button Text Finish
     * @param returnClassNameInErrorCase   Wenn Status = nicht erfolgreich muss Name der Generic UI Activity angegeben werden zu der zurückgekehrt werden soll
     * @param returnClassNameInSuccessCase Wenn Status = erfolgreich muss Name der Generic UI Activity angegeben werden zu der zurückgekehrt werden soll
     */
    protected void showFinalStatus(final int finalStatus, String finalTitle, String finalSubtitle, final String continueText, final String returnClassNameInErrorCase,
                                   final String returnClassNameInSuccessCase) {
        showFinalStatus(finalStatus, finalTitle, finalSubtitle, continueText, returnClassNameInErrorCase, returnClassNameInSuccessCase, null);
    }

    protected void showFinalStatus(final int finalStatus, String finalTitle, String finalSubtitle, final String continueText, final String returnClassNameInErrorCase,
                                   final String returnClassNameInSuccessCase, Class backpressNavigatingClass) {
        // Nachricht wird mittels Bundle mit anderen Activitys (FinalStatusActivity und weitere) ausgetauscht
        final Bundle b = new Bundle();
        // These keys must match the ones FinalStatusActivity reads.
        b.putInt("FINAL_STATUS", finalStatus);
        b.putString("FINAL_TITLE", finalTitle);
        b.putString("FINAL_SUBTITLE", finalSubtitle);
        // Wenn der Button Text mittel Parameter gefüllt wurde, wird dieser in neuer Activity angezeigt.
        // Ansonsten wird default Text verwendet.
        if (continueText != null) {
            b.putString("CONTINUE_TEXT", continueText);
        } else {
            // A null continueText falls back to the finish_btn_text string.
            b.putString("CONTINUE_TEXT", getString(R.string.finish_btn_text));
        }

        if (backpressNavigatingClass != null) {
            // Left out when null, so the receiver finds no key at all.
            b.putSerializable("EXTRA_BACKPRESS_NAVIGATING_CLASS", backpressNavigatingClass);
        }

        // Both return class names are stored even when null.
        b.putString("RETURN_CLASS_NAME_IN_ERROR_CASE", returnClassNameInErrorCase);
        b.putString("RETURN_CLASS_NAME_IN_SUCCESS_CASE", returnClassNameInSuccessCase);

        // Mit Intentbuilder wird neue Activity durch Bundle mit weiteren Parametern aufgerufen
        IntentBuilder.buildAndStartForResult(this, FinalStatusActivity_.class, b);
    }

    /**
     * Getter for Strings defined in strings.xml
     *
     * @param id of String in strings.xml
     * @return string of wanted string id
     */
    protected String getStringResource(int id) {
        return this.getResources().getString(id);
    }

    /**
     * Getter for pluralized strings defined in strings.xml
     *
     * @param id   of plurals in strings.xml
     * @param size of wanted plurals
     * @return string of wanted plurals
     */
    protected String getQuantityStringResource(int id, int size) {
        // size picks the plural form and also fills the format argument, e.g. size 3 with "%d
        // items" gives "3 items".
        return this.getResources().getQuantityString(id, size, size);
    }


    /**
     * Holt gecachte Geräte vom WLan Router, befuellt das Model und generiert die NetworkVectors
     *
     * @param refreshFinished IRefreshFinished for notification that function is complete
     * @param discoverUPnPDevices   boolean if found devices should be enhanced by upnp data
     */
    @Background
    protected void refreshBackgroundData(final IRefreshFinished refreshFinished, boolean discoverUPnPDevices) {
        // A second call while a refresh runs returns at once, without notifying its
        // refreshFinished.
        synchronized (this) {
            if (refreshRunning) {
                return;
            }

            refreshRunning = true;
        }

        // Runs on a background thread through @Background. The response arrives in the callback.
        routerProvider.getRouter().presentationController.fetchBackgroundData(response -> {
            // Failure means cancelled, no response, or an error other than SpeedportError.None. A
            // null error counts as success.
            if (communicationCancelled || response == null ||
                    (response.getSpeedportError() != null && !response.getSpeedportError().equals(SpeedportError.None))) {

                if (response != null && response.getSpeedportError() != null) {
                    logger.error("Error @ Catching hosts: " + response.getSpeedportError());
                }
                logger.error("Error @ Catching hosts: Response is null");

                refreshRunning = false;

                // refreshFinished may be null.
                if (refreshFinished != null) {
                    refreshFinished.requestFinished(false);
                }
                return;
            }

            // With UPnP the flag stays set until the search completes.
            if (discoverUPnPDevices) {
                startUpnpDeviceSearch(refreshFinished);
            } else {
                refreshRunning = false;
                TopologyManager.INSTANCE.generateTopologyUI(refreshFinished);
            }
        });
    }

    /**
     * Starts UPnPDeviceSearch
     * @param refreshFinished IRefreshFinished for notification that the topology has been generated
     */
    @Background
    protected void startUpnpDeviceSearch(IRefreshFinished refreshFinished) {
        // When cancelled before the search, the flag is reset but refreshFinished is not called.
        if (communicationCancelled) {
            refreshRunning = false;
            return;
        }

        routerSearchManager.searchUpnpDevices(new IUPnPSearchHandler() {
            // Single devices are ignored here; only completion builds the topology.
            @Override
            public void onDeviceFound(NetworkBaseDevice foundDevice) {

            }

            @Override
            public void onSearchComplete() {
                refreshRunning = false;
                TopologyManager.INSTANCE.generateTopologyUI(refreshFinished);
            }
        }, RouterSearchManager.SEARCHTYPE.OTHER_DEVICES);
    }
}
