/*
 * Lists three error categories (internet, telephony, entertainment) and, on a click, decides
 * whether the error assistant opens at once or an outage notice is shown first. A click first
 * passes the tracking opt-in check in checkForEnabledTracking, then the outage-window check in
 * checkForMassDefect, and ends in startErrorAssistantIntent or the notice screen. Both checks read
 * and write the same shared preferences. While the activity is visible, it also reports this
 * screen to the App Indexing API, starting in onStart and ending in onStop.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.intro;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.ISharedPrefs_;
import de.meldalio.android.dslhilfe.manager.TrackingManager;
import de.meldalio.android.dslhilfe.service.pushes.Massdefect;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.DrawerActivity;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryItem;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.log4j.Logger;

@EActivity
public class ErrorAssistantIntroActivity extends DrawerActivity {

    private static final org.apache.log4j.Logger logger = Logger.getLogger(ErrorAssistantIntroActivity.class);

    @Pref
    ISharedPrefs_ sharedPrefs;

    /**
     * The three item ids are final fields set here. startErrorAssistantIntent matches the clicked
     * view's tag against the same literal strings, so changing one value here without the matching
     * case there leaves that category without an error context.
     */
    public ErrorAssistantIntroActivity() {
        ITEM_ID_ERROR_INTERNET = "internet";
        ITEM_ID_ERROR_TELEPHONY = "telephony";
        ITEM_ID_ERROR_ENTERTAIN = "entertain";
    }

    /**
     * Client for the App Indexing API.
     */
    private GoogleApiClient mClient;
    /**
     * Used together with APP_URI to build identical view actions in onStart and onStop, so the
     * start and end calls describe the same view.
     */
    static final Uri WEB_URL = null;

    // Here starts the app indexing stuff.
    static final Uri APP_URI = Uri
            .parse("android-app://de.meldalio.android.dslhilfe/telekomdslhilfe/dsl-hilfe-app/fehlerassistent");


    private final String ITEM_ID_ERROR_INTERNET;
    private final String ITEM_ID_ERROR_TELEPHONY;
    private final String ITEM_ID_ERROR_ENTERTAIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The client is built once per instance here. onStart and onStop, which always follow
        // onCreate in the lifecycle, connect and disconnect it.
        mClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    protected String getIdentifier() {
        return "2.0";
    }

    @Override
    protected void onStart() {
        super.onStart();

        mClient.connect();
        // Built with the same title and URIs as in onStop, so the end call refers to the action
        // started here.
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                getString(R.string.main_menu_item_desc_trouchleshooter),
                WEB_URL,
                APP_URI);
        AppIndex.AppIndexApi.start(mClient, viewAction);
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();

        // Sets the flow to error assistance before any category is chosen, so later screens
        // reading flowNavigationHelper see this context.
        flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);

        categoryListDefault.setVisibility(View.VISIBLE);
        setHeadlineAreaBody(-1);
        setHeadlineAreaHead(R.string.error_assistant_header);

        // The entry order sets the list order. The ids used here are the strings that
        // startErrorAssistantIntent expects as the clicked view's tag.
        final List<CategoryItem> entries = new ArrayList<>();
        entries.add(new CategoryItem(ITEM_ID_ERROR_INTERNET, R.drawable.ic_vector_globe, getStringResource(R.string.error_assistant_start_first_option), getStringResource(R.string.error_assistant_start_first_option_subtitle)));
        entries.add(new CategoryItem(ITEM_ID_ERROR_TELEPHONY, R.drawable.ic_vector_phone, getStringResource(R.string.error_assistant_start_second_option), getStringResource(R.string.error_assistant_start_second_option_subtitle)));
        entries.add(new CategoryItem(ITEM_ID_ERROR_ENTERTAIN, R.drawable.ic_vector_entertain, getStringResource(R.string.error_assistant_start_third_option), getStringResource(R.string.error_assistant_start_third_option_subtitle)));

        fillView(entries, new CategoryAdapter(getApplicationContext(), this));
    }

    /**
     * If tracking is off and the opt-in dialog has not been declined before, it asks the user. Yes
     * turns tracking on and continues with the outage check. No stores the refusal and opens the
     * assistant directly, skipping the outage check. In every other case the outage check runs at
     * once.
     */
    public void checkForEnabledTracking(View view) {
        if (TrackingManager.INSTANCE.isDisabled() && !sharedPrefs.enableTrackingDialog().get()) {
            final TelekomStyledAlertDialogBuilder builder = new TelekomStyledAlertDialogBuilder(this);
            builder.setTitle(R.string.massdefect_dialog_title);
            builder.setMessage(R.string.massdefect_dialog_content);
            builder.setPositiveButton(R.string.massdefect_dialog_pos_btn, (dialog, which) -> {
                TrackingManager.INSTANCE.setDisabled(false);
                dialog.dismiss();
                checkForMassDefect(view);
            });
            builder.setNegativeButton(R.string.massdefect_dialog_neg_btn, (dialog, which) -> {
                dialog.dismiss();
                // This flag suppresses the dialog from now on. It also makes every later click in
                // checkForMassDefect skip the outage notice.
                sharedPrefs.enableTrackingDialog().put(true);
                startErrorAssistantIntent(view);
            });
            builder.show();
        } else {
            checkForMassDefect(view);
        }
    }

    /**
     * Opens the assistant unless a stored outage notice is active right now. Example for a stored
     * window of 08:00 to 18:00: at 12:00 the notice screen opens; at 19:00 the entry is deleted
     * and the assistant opens; at 07:00 the entry is kept and the assistant opens.
     */
    private void checkForMassDefect(View view) {
        if (TextUtils.isEmpty(sharedPrefs.massdefect().get()) || sharedPrefs.enableTrackingDialog().get()) {
            startErrorAssistantIntent(view);
        } else {
            final Massdefect massdefect = new Massdefect(true, sharedPrefs.massdefect().get());
            Date now = new Date();

            if (massdefect.getEndDate() != null && now.after(massdefect.getEndDate())) {
                // An expired notice is removed, so later clicks take the empty-string shortcut
                // without parsing it again.
                sharedPrefs.massdefect().remove();
                startErrorAssistantIntent(view);
            } else if (massdefect.getStartDate() == null || !massdefect.getStartDate().before(now) ||
                    massdefect.getEndDate() == null || !massdefect.getEndDate().after(now)) {
                // A missing date, a start not yet reached or an end equal to now all count as
                // inactive. The stored entry is kept for a later click.
                startErrorAssistantIntent(view);
            } else { // mass defect
                // The notice goes in under the key "massdefect", the same name as the @Extra field
                // in ErrorAssistantMassDefectActivity.
                IntentBuilder.buildAndStartForResult(this, ErrorAssistantMassDefectActivity_.class, "massdefect", massdefect);
            }
        }
    }

    /**
     * Maps the clicked view's tag to an error context, records the start event and opens the
     * entrance screen. The tag must be a non-null String: null throws NullPointerException in the
     * switch, and another type throws ClassCastException. An unknown string sets no context but
     * still proceeds.
     */
    private void startErrorAssistantIntent(View view) {
        switch ((String) view.getTag()) {
            case "internet":
                errorAssistHelper.setErrorContext(ErrorAssistHelper.ErrorContext.INTERNETORWLAN);
                break;

            case "telephony":
                errorAssistHelper.setErrorContext(ErrorAssistHelper.ErrorContext.PHONE);
                break;

            case "entertain":
                errorAssistHelper.setErrorContext(ErrorAssistHelper.ErrorContext.ENTERTAIN);
                break;
        }
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_FA_FEHLERBEHEBUNGSTARTEN);
        IntentBuilder.buildAndStartForResult(this, ErrorAssistantEntranceActivity_.class);
    }

    @Override
    protected void onStop() {

        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                getString(R.string.main_menu_item_desc_trouchleshooter),
                WEB_URL,
                APP_URI);
        // The view action is ended and the client disconnected before the parent's onStop runs.
        AppIndex.AppIndexApi.end(mClient, viewAction);
        mClient.disconnect();
        super.onStop();
    }

    @Override
    public void onClick(final View view) {
        // Every click handled by this activity goes through the tracking check first.
        checkForEnabledTracking(view);
    }

    @Override
    public int getLayout() {
        return R.layout.category_page;
    }

    @Override
    public int getMenuIndex() {
        return -1;
    }
}
