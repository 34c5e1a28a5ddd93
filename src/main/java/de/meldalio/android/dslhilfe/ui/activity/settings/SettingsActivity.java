/*
 * Shows the contact menu, whose rate, recommend and feedback entries appear in a category list,
 * and dispatches taps by each view's tag. Each of the three actions first switches the app's
 * internet transport to cellular and then hands off to another app; onDestroy switches it back to
 * Wi-Fi. Feedback builds a mail whose footer lists app, OS and router information. For a
 * GenericV2Router it also attaches a copy of the TR-064 log through a FileProvider. A background
 * router prefetch starts with the page and clears the extra footer text when Wi-Fi is not on the
 * bound network.
 */
package de.meldalio.android.dslhilfe.ui.activity.settings;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.SettingsModel;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.service.InternetAccessUtils;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.service.tagging.TrackingLevel2;
import de.meldalio.android.dslhilfe.ui.activity.DrawerActivity;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryItem;
import de.meldalio.android.dslhilfe.ui.util.TR64FileWriter;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity
public class SettingsActivity
        extends DrawerActivity
{

    private static final Logger logger = Logger.getLogger(SettingsActivity.class);

    @Bean
    SettingsModel model;

    /**
     * These IDs double as item tags, and onClick uses them as case labels. They must stay final
     * and be set from literals, because switch labels need constant expressions.
     */
    private final String ITEM_ID_RATE_APP = "rateapp";
    private final String ITEM_ID_RECOMMEND_APP = "recommendapp";
    private final String ITEM_ID_FEEDBACK_APP = "feedbackapp";
    private final String ITEM_ID_CLEAR_APP_CACHE = "clearappcache";

    private List<CategoryItem> items;
    /**
     * Starts empty. prefetchRouterInfo resets it to "" off the main thread, and the feedback mail
     * appends it only when it is non-empty.
     */
    private String prefetchedFeedbackFooter = "";

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    @AfterViews
    protected void start() {
        super.start();
        // Marked @Background, so start continues without waiting for the prefetch to finish.
        prefetchRouterInfoInBackground();

        categoryListDefault.setVisibility(View.VISIBLE);

        setHeadlineAreaBody(-1);
        setHeadlineAreaHead(R.string.main_menu_drawer_contact);

        items = new ArrayList<>();
        items.add(new CategoryItem(ITEM_ID_RATE_APP, R.drawable.ic_vector_star, getStringResource(R.string.rate_app), getStringResource(R.string.rate_app_desc)));
        items.add(new CategoryItem(ITEM_ID_RECOMMEND_APP, R.drawable.ic_vector_recommend, getStringResource(R.string.recommend_app), getStringResource(R.string.recommend_app_desc)));
        items.add(new CategoryItem(ITEM_ID_FEEDBACK_APP, R.drawable.ic_vector_feedback, getStringResource(R.string.settings_feedback_app), getStringResource(R.string.settings_feedback_app_desc)));

        // The adapter receives this activity, whose onClick handles taps by reading each item's
        // tag.
        fillView(items, new CategoryAdapter(getApplicationContext(), this));
        setSkipMenuQuestion(true);
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MENUE_KONTAKT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the Wi-Fi transport that the rate, recommend and feedback handlers switched to
        // cellular.
        InternetAccessUtils.getInstance().changeTransportTypeToWifi();
    }

    @Background
    protected void prefetchRouterInfoInBackground() {
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_DUMMY);
        prefetchRouterInfo();
    }

    protected void prefetchRouterInfo() {
        // When Wi-Fi is not on the bound network, the footer is cleared, so the feedback mail
        // carries no router details from an earlier prefetch.
        if (!telekomWifiManager.isWifiConnectedToBoundedNetwork()) {
            logger.info("prefetchRouterInfo - start skipped");
            prefetchedFeedbackFooter = "";
            return;
        } else {
            logger.info("prefetchRouterInfo - start");
        }
    }

    protected String getVersion() {
        try {
            // Flags 0 asks only for basic package data; a NameNotFoundException yields "" instead
            // of a version.
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    protected void rateClicked() {
        InternetAccessUtils.getInstance().changeTransportTypeToCellular();
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MENUE_KONTAKT_APPBEWERTEN);
        openMarketForRating();
    }

    protected void recommendClicked() {
        InternetAccessUtils.getInstance().changeTransportTypeToCellular();
        openMailClientForRecommendation(TrackingLevel2.SETTINGS);
    }

    protected void openMailClientForRecommendation(TrackingLevel2 context) {
        final String template = getString(R.string.recommend_mail_template);
        logger.info(template);

        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_DUMMY);

        // ACTION_SEND with the message/rfc822 type limits the chooser to mail-capable apps. The
        // resolveActivity check avoids ActivityNotFoundException: if no app matches, nothing
        // opens.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.recommend_mail_subject));
        intent.putExtra(Intent.EXTRA_TEXT, template);

        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    protected void sendFeedback() {
        InternetAccessUtils.getInstance().changeTransportTypeToCellular();
        openMailClientForFeedback();
    }

    protected void openMailClientForFeedback() {

        Uri attachmentUri = null;

        // The log is attached only for a GenericV2Router; for any other router attachmentUri stays
        // null and the mail goes without an attachment.
        if (routerProvider.getRouter() instanceof GenericV2Router) {
            try {

                // Copy the TR-064 log into the cache dir so it can be shared via the FileProvider
                File destinationFile = new File(getCacheDir(), "tr64_log.zip");

                // Copies in 2048-byte chunks until read returns -1. For example, a 5000-byte file
                // is written as 2048, 2048 and 904 bytes.
                try (FileInputStream inputStream = DSLHilfeApplication.getInstance().getAppContext().openFileInput(TR64FileWriter.INSTANCE.getZipFile(DSLHilfeApplication.getInstance().getAppContext()));
                     FileOutputStream outputStream = new FileOutputStream(destinationFile)) {
                    int length;
                    byte[] buffer = new byte[2048];
                    while ((length = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, length);
                    }
                    // try-with-resources closes both streams again at the end of the block; a
                    // second close has no effect on file streams.
                    inputStream.close();
                    outputStream.close();
                    // The authority must match the FileProvider declared for the app. The content
                    // URI lets the mail app read the cached copy without access to the app's
                    // files.
                    attachmentUri = FileProvider.getUriForFile(SettingsActivity.this, "de.meldalio.android.dslhilfe.fileprovider", destinationFile);
                } catch (IOException e) {
                    // If the copy fails, attachmentUri stays null and the mail is still offered
                    // without the log. The outer catch handles other exceptions the same way.
                    logger.error(e.getMessage(), e);
                }
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
            }
        }

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.settings_feedback_mail_subject));
        // The mailto data makes ACTION_SENDTO match mail clients only.
        intent.setData(Uri.parse("mailto:feedback@support.example"));

        if (attachmentUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, attachmentUri);
            // Putting the URI into ClipData as well lets the read-permission grant on the intent
            // cover the attachment, not just the EXTRA_STREAM entry.
            intent.setClipData(ClipData.newRawUri(null, attachmentUri));
        }

        StringBuilder comment = new StringBuilder();
        // The leading blank lines leave room for the user's text above the separator. Router
        // values fall back to "unbekannt" when empty or null, since TextUtils.isEmpty treats null
        // as empty.
        comment.append("\n\n\n\n\n-------------------\n");
        comment.append("App-Version: ").append(DSLHilfeApplication.getApplicationVersion()).append("\n");
        comment.append("Android-Version: ").append(android.os.Build.VERSION.SDK_INT).append("\n");
        comment.append("Android-Platform: ").append(getDeviceName()).append("\n");
        comment.append("Router-UPnP: ").append(TextUtils.isEmpty(DSLHilfeApplication.getLastKnownUPnPInfos()) ? "unbekannt" : DSLHilfeApplication.getLastKnownUPnPInfos()).append("\n");
        comment.append("Router-Infos: ").append(TextUtils.isEmpty(DSLHilfeApplication.getLastKnownRouterInfos()) ? "unbekannt" : DSLHilfeApplication.getLastKnownRouterInfos()).append("\n");
        if (!"".equals(prefetchedFeedbackFooter)) comment.append(prefetchedFeedbackFooter);

        intent.putExtra(Intent.EXTRA_TEXT, comment.toString());

        // The null title makes the chooser use its default heading, and the user picks a mail
        // client each time.
        startActivity(Intent.createChooser(intent, null));
    }

    @Override
    public void onClick(View v) {
        // A tag outside these four cases does nothing. A view without a tag gives a null String,
        // and a switch on null throws NullPointerException.
        switch((String)v.getTag()) {
            case ITEM_ID_RATE_APP:
                rateClicked();
                break;

            case ITEM_ID_RECOMMEND_APP:
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MENUE_KONTAKT_APPEMPFEHLEN);
                recommendClicked();
                break;

            case ITEM_ID_FEEDBACK_APP:
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MENUE_KONTAKT_FEEDBACKGEBEN);
                sendFeedback();
                break;

            case ITEM_ID_CLEAR_APP_CACHE:
                // The cache is cleared only from the dialog's click callback, not when the item is
                // tapped.
                TelekomStyledAlertDialogProvider.askClearCache(SettingsActivity.this, (dialog, which) -> model.clearCache());
                break;
        }
    }

    protected String getIdentifier() {
        return "0.1";
    }

    @Override
    public int getLayout() {
        return R.layout.category_page;
    }

    @Override
    public int getMenuIndex() {
        return 6;
    }

}
