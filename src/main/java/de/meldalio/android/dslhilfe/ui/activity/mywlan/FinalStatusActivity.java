/*
 * Shows the final success-or-failure screen of a flow and decides where the single continue button
 * leads. start() fills the status icon, title and subtitle from intent extras. It also builds the
 * error message and resolves the return activity classes from their names. On continue, a
 * communication error forwards that message through DebugUtils and returns to the main menu on the
 * next resume. Otherwise the screen opens the error or success class, or sets a result code, and
 * finishes.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.manager.RouterCommunicationManager;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.util.DebugUtils;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.final_status_activity)
public class FinalStatusActivity extends HybridActivity1Button {

    private static final Logger logger = Logger.getLogger(FinalStatusActivity.class);

    @Extra("CONTINUE_TEXT")
    protected String continueBtnText;
    @Extra("EXTRA_BACKPRESS_NAVIGATING_CLASS")
    protected Class backpressNavigateClass;
    @Extra("FINAL_STATUS")
    protected int status = 0;
    @Extra("FINAL_ERROR")
    protected SpeedportError speedportError = SpeedportError.None;
    @Extra("COMMUNICATION_ERROR")
    protected boolean communicationError = false;
    @Extra("FINAL_TITLE")
    protected String title;
    @Extra("FINAL_SUBTITLE")
    protected String subTitle;
    @Extra("RETURN_CLASS_NAME_IN_ERROR_CASE")
    protected String returnClassNameInCaseOfError;
    @Extra("RETURN_CLASS_NAME_IN_SUCCESS_CASE")
    protected String returnClassNameInCaseOfSuccess;
    @Extra("INVALID_PASSWORD_ERROR")
    protected boolean isInvalidPassword;
    @ViewById(R.id.status_image)
    protected ImageView statusImage;
    @ViewById(R.id.final_status_title)
    protected TextView statusTitle;
    @ViewById(R.id.final_status_subtitle)
    protected TextView statusSubtitle;
    private Class<?> classNameForSuccess;
    private Class<?> classNameForError;
    private String messageString;
    /**
     * Set only when the error message is forwarded, so only the resume that follows leads back to
     * the main menu.
     */
    private boolean debugOut = false;

    @Override
    protected void onResume() {
        super.onResume();

        // after the debug output was forwarded, return to the main menu
        if (debugOut) {
            navigateToMainMenu();
        }
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();

        // Example: status 1 shows the green circle; 0, or any other value such as 2, shows the red
        // one.
        statusImage.setImageResource(
                status == 1 ? R.drawable.ic_vector_green_circle_full : R.drawable.ic_vector_red_circle_full
        );
        statusTitle.setText(title);
        if (subTitle != null) {
            statusSubtitle.setText(subTitle);
        } else {
            statusSubtitle.setVisibility(View.INVISIBLE);
        }

        // The message is built only if both flags hold; otherwise messageString stays null and is
        // passed as null when forwarded.
        if (communicationError && speedportError != SpeedportError.None) {
            String systemNewLine = System.getProperty(("line.separator"));
            // Example: with no last request the message is just the error's text; with one it is
            // the error text, the system line separator and the request.
            String lastRequest = TextUtils.isEmpty(RouterCommunicationManager.INSTANCE.lastRequest)
                    ? "" : systemNewLine + RouterCommunicationManager.INSTANCE.lastRequest;
            messageString = speedportError.toString() + lastRequest;
        }

        if (returnClassNameInCaseOfError != null) {
            try {
                // If the class is not found, classNameForError stays null; only the success case
                // below has a fallback.
                classNameForError = Class.forName(returnClassNameInCaseOfError);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (returnClassNameInCaseOfSuccess != null) {
            try {
                classNameForSuccess = Class.forName(returnClassNameInCaseOfSuccess);
            } catch (ClassNotFoundException e) {
                // An unknown success class name falls back to the main menu, so continue still has
                // a target.
                classNameForSuccess = MainMenuActivity_.class;
                e.printStackTrace();
            }
        }

        if (continueBtnText != null) {
            continueButton.setText(continueBtnText);
        }
    }

    @Override
    public void onBackPressed() {
        // back press is ignored on this screen
    }

    @Override
    protected void onContinueButtonClick() {
        // on a communication error, forward the error message via DebugUtils
        if (communicationError) {
            this.debugOut = true;
            DebugUtils.forwardEvents(this, messageString);
        } else {
            // Example: status 0 with an error class name opens the error class. Status 2 with the
            // same name skips to the success class. With neither class and no invalid password,
            // result 3 is set.
            if (this.status == 0 && this.returnClassNameInCaseOfError != null) {
                // failed: go to the class given for the error case
                navigateToClass(classNameForError);
            } else if (this.classNameForSuccess != null) {
                navigateToClass(classNameForSuccess);
            } else if (this.isInvalidPassword) {
                setResult(0);
            } else {
                // no target class known, so leave it to the calling activity
                setResult(3);
            }
            // Every non-communication branch ends this screen, whether it opened a new activity or
            // only set a result.
            finish();
        }
    }

    private void navigateToClass(Class startClass) {
        // When a back-navigation class was received, the next screen gets MyWlanMenuActivity_ as
        // its back target, not the received class itself.
        if (backpressNavigateClass != null)
            IntentBuilder.buildAndStartForResult(
                    this,
                    startClass,
                    "EXTRA_BACKPRESS_NAVIGATING_CLASS",
                    MyWlanMenuActivity_.class,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
            );
        else {
            // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing instance of the
            // target instead of stacking a second copy.
            IntentBuilder.buildAndStartForResult(this, startClass, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // Called right after starting the target, so the switch uses the fast fade-in while this
        // screen holds.
        overridePendingTransition(R.anim.fade_in_fast, R.anim.hold);
    }

    @Override
    protected String getIdentifier() {
        return "";
    }
}
