/*
 * Shows the privacy settings screen. start() renders six HTML string resources into text views
 * with tappable links. It also sets three checkbox images: tracking and push from TrackingManager,
 * data collection from shared preferences. Each checkbox keeps its state only in its ImageView
 * tag, stored as the drawable id. Click handlers first flip the image through the matching setter,
 * then read the tag back and write the new state to TrackingManager or the preferences. Unchecking
 * tracking also unchecks push on screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.settings;

import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.ISharedPrefs_;
import de.meldalio.android.dslhilfe.manager.TrackingManager;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.DrawerActivity;
import de.meldalio.android.dslhilfe.ui.util.HtmlTagHandlerHelper;
import de.meldalio.android.dslhilfe.ui.util.SettingsPrivacyHtmlTagHandler;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.log4j.Logger;

@EActivity
public class SettingsPrivacyActivity
        extends DrawerActivity {
    @ViewById(R.id.privacy_body)
    protected TextView privacyBody;
    @ViewById(R.id.privacy_body0)
    protected TextView privacyBody0;
    @ViewById(R.id.privacy_body1)
    protected TextView privacyBody1;
    @ViewById(R.id.privacy_body2)
    protected TextView privacyBody2;
    @ViewById(R.id.privacy_body3)
    protected TextView privacyBody3;
    @ViewById(R.id.privacy_body4)
    protected TextView privacyBody4;
    @ViewById(R.id.check_button)
    protected ImageView checkBoxImageView;
    @ViewById(R.id.push_check_button)
    protected ImageView pushCheckBoxImageView;
    @ViewById(R.id.data_collection_check_button)
    protected ImageView dataCollectionCheckBoxImageView;
    @Pref
    protected ISharedPrefs_ sharedPrefs;

    private static final Logger logger = Logger.getLogger(SettingsPrivacyActivity.class);

    /**
     * Set in the constructor so the drawer base class sees the button flags before any of its own
     * setup runs.
     */
    public SettingsPrivacyActivity() {
        menuButtonVisible = false;
        backButtonVisible = true;
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();
        setHeadlineAreaBody(-1);
        setHeadlineAreaHead(R.string.settings_privacy_title);
        setSkipMenuQuestion(true);
        scrollToBottom = false;
        logger.error("build version: " + Build.VERSION.SDK_INT);


        // Only the first part goes through HtmlTagHandlerHelper pre-processing and a
        // SettingsPrivacyHtmlTagHandler for custom tags. The other five parts use plain fromHtml
        // with strings from the application context.
        privacyBody.setText(Html.fromHtml(
                //pre-process the html for the custom tag handler
                HtmlTagHandlerHelper.prepareHTMLForTagHandling(
                        getStringResource(R.string.settings_privacy_part_0)), null, new SettingsPrivacyHtmlTagHandler(this)));

        privacyBody0.setText(fromHtml(DSLHilfeApplication.getInstance().getAppContext().getResources().getString(R.string.settings_privacy_part_1)));
        privacyBody1.setText(fromHtml(DSLHilfeApplication.getInstance().getAppContext().getResources().getString(R.string.settings_privacy_part_2)));
        privacyBody2.setText(fromHtml(DSLHilfeApplication.getInstance().getAppContext().getResources().getString(R.string.settings_privacy_part_3)));
        privacyBody3.setText(fromHtml(DSLHilfeApplication.getInstance().getAppContext().getResources().getString(R.string.settings_privacy_part_4)));
        privacyBody4.setText(fromHtml(DSLHilfeApplication.getInstance().getAppContext().getResources().getString(R.string.settings_privacy_part_5)));

        // Without LinkMovementMethod the link spans produced by fromHtml would render but not
        // respond to taps.
        privacyBody.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        privacyBody0.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        privacyBody1.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        privacyBody2.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        privacyBody3.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
        privacyBody4.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());

        // Tracking must come before push. If tracking is disabled, setToggled(false) also calls
        // setPushToggled(false), and the next line then resets push from TrackingManager's own
        // push state. So the push image always ends up matching pushingNotificationsDisabled,
        // though an extra push-off event may be tracked first.
        setToggled(!TrackingManager.INSTANCE.isDisabled());
        setPushToggled(!TrackingManager.INSTANCE.pushingNotificationsDisabled());
        setDataCollectionToggled(sharedPrefs.enableDataCollection().get());


        //report that we got on the menu
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MENUE_DATENSCHUTZ);

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The drawable id is stored as a boxed Integer tag, so the is*Toggled checks compare with
     * equals against the same id. Example: true stores ic_vector_checkbox_selected, and isToggled
     * then returns true.
     */
    private void setToggled(boolean toggledFlag) {
        final int resource =
                toggledFlag ? R.drawable.ic_vector_checkbox_selected
                        : R.drawable.ic_vector_checkbox_default;

        checkBoxImageView.setTag(resource);
        checkBoxImageView.setImageResource(resource);

        // Only the push checkbox image changes here; TrackingManager's push setting is left as it
        // is.
        if (!toggledFlag) {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MENUE_DATENSCHUTZ_TRACKING_OFF);
            setPushToggled(false);
        }
    }

    private void setPushToggled(boolean toggledFlag) {
        final int resource =
                toggledFlag ? R.drawable.ic_vector_checkbox_selected
                        : R.drawable.ic_vector_checkbox_default;

        pushCheckBoxImageView.setTag(resource);
        pushCheckBoxImageView.setImageResource(resource);

        if (!toggledFlag) {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MENUE_DATENSCHUTZ_PUSH_OFF);
        }
    }

    private void setDataCollectionToggled(boolean toggledFlag) {
        final int resource =
                toggledFlag ? R.drawable.ic_vector_checkbox_selected
                        : R.drawable.ic_vector_checkbox_default;

        // The tag is set together with the image, so the shown image and the state read back by
        // isDataCollectionCheckboxToggled never differ.
        dataCollectionCheckBoxImageView.setTag(resource);
        dataCollectionCheckBoxImageView.setImageResource(resource);

        if (!toggledFlag) {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MENUE_DATENSCHUTZ_PUSH_OFF);
            // Unchecking resets both permission counters to 0, in addition to tracking an event.
            sharedPrefs.dataCollectionPermissionCounter().put(0);
            sharedPrefs.myRouterdataCollectionPermissionCounter().put(0);
        }
    }

    /**
     * Requires setToggled to have run first, which start() does; otherwise getTag() is null and
     * this throws.
     */
    private boolean isToggled() {
        return checkBoxImageView.getTag().equals(R.drawable.ic_vector_checkbox_selected);
    }

    private boolean isPushCheckboxToggled() {
        return pushCheckBoxImageView.getTag().equals(R.drawable.ic_vector_checkbox_selected);
    }

    private boolean isDataCollectionCheckboxToggled() {
        // Unlike the two checks above, a missing tag here counts as unchecked instead of throwing.
        return dataCollectionCheckBoxImageView.getTag() != null
                && dataCollectionCheckBoxImageView.getTag().equals(R.drawable.ic_vector_checkbox_selected);
    }

    @Click(R.id.privacy_check_box)
    protected void trackingToggleClicked() {
        // The image flips first and the new state is read back from the tag. Example: checked,
        // then click, setToggled(false), isToggled false, setDisabled(true). Every click also
        // stores false for enableTrackingDialog, whichever way it toggles.
        setToggled(!isToggled());
        TrackingManager.INSTANCE.setDisabled(!isToggled());
        sharedPrefs.enableTrackingDialog().put(false);

    }

    @Click(R.id.push_check_box)
    protected void pushToggleClicked() {
        setPushToggled(!isPushCheckboxToggled());
        // Same flip-then-read order: an unchecked result passes true to disable360DialogPush.
        TrackingManager.INSTANCE.disable360DialogPush(!isPushCheckboxToggled());
    }

    @Click(R.id.data_collection_check_box)
    protected void dataCollectionToggleClicked() {
        setDataCollectionToggled(!isDataCollectionCheckboxToggled());
        // The preference always receives the state just shown on screen, because it is read back
        // after the flip.
        sharedPrefs.enableDataCollection().put(isDataCollectionCheckboxToggled());
    }

    @Override
    protected String getIdentifier() {
        return "0.1.1";
    }

    @Override
    public int getLayout() {
        return R.layout.settings_privacy;
    }

    @Override
    public int getMenuIndex() {
        return 7;
    }


}
