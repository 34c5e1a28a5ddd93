/*
 * Collects the credentials for the internet access, either as an access login (three fields) or as
 * an email login (username plus a fixed suffix and a password), and stores them on the router
 * status before moving on in the setup flow. start() picks which login is shown from the contract
 * type and router setup, and fillContent() prefills the fields from any access already on the
 * router status and wires listeners to them. Three listener paths (text changes, editor actions,
 * focus changes) all run the same validation runners, which return 0 for empty, 1 for valid and 2
 * for invalid. getFirstInvalidEditTextOrNull() gates the continue button and the keyboard DONE
 * action. continueWithValidInput() builds the Access, records tracking and starts the next
 * activity, chosen by the extra, the shown login and the flow context.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.ErrorAssistantResult;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.service.networking.ConnectionRegainDecisionMaker;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.setup.ErrorAssistConfirmCredentialsActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.PhoneNumberEntryActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.SetupNewConnectActivity_;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.LayoutIdentifierProvider;
import de.meldalio.android.dslhilfe.ui.util.ValidationUtil;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * The activity itself is the TextWatcher attached to all five input fields, so an edit in any of
 * them reruns the complete check behind the continue button.
 */
@EActivity(R.layout.credentials_layout)
public class InitialEnterCredentialsActivity extends HybridActivity1Button implements TextWatcher {

    /**
     * Intent extra key; when it is true, continueWithValidInput skips every confirmation screen
     * and goes straight to startRouterConfiguration.
     */
    public final static String EXTRA_START_ROUTER_CONFIGURATION = "shallStartWithRouterConfiguration";
    /**
     * How long an error hint and its red tint stay before the delayed task in showErrorHint resets
     * them to grey.
     */
    private static final int POP_TIP_VIEW_DISPALY_DURATION_MILLIS = 5000;
    private static final Logger logger = Logger.getLogger(InitialEnterCredentialsActivity.class);
    /**
     * Which login is shown. It decides which fields getFirstInvalidEditTextOrNull checks and which
     * Access constructor continueWithValidInput uses. It is set in start() and changed only by
     * toggleContentView and setZuhauseStartContentView.
     */
    ContentView contentView;
    /**
     * Filled at the top of fillContent, before any listener or hint can read them. Red marks an
     * error, green a valid field and grey the neutral state.
     */
    ColorStateList colorStateListRed, colorStateListGreen, colorStateListGrey;
    /**
     * Saved across recreation. Each toggleMethod call flips it, so it is true after an odd number
     * of toggles, and onResume uses it to restore the toggled login.
     */
    @InstanceState
    boolean mContentToggled = false;
    @ViewById(R.id.passwordEditText)
    protected TextInputEditText passwordEditText;
    @ViewById(R.id.passwordEditTextHint)
    TelekomTextView passwordEditTextHint;

    @ViewById(R.id.container)
    View rootView;

    @ViewById(R.id.usernameTextView)
    protected TelekomTextView usernameTextView;
    @ViewById(R.id.usernameSuffixTextView)
    protected TelekomTextView userNameSuffixTextView;
    @ViewById(R.id.toIdEditText)
    protected TextInputEditText toIdEditText;
    @ViewById(R.id.toIdEditTextHint)
    protected TelekomTextView toIdEditTextHint;

    @ViewById(R.id.identifierEditText)
    protected TextInputEditText identifierEditText;
    @ViewById(R.id.identifierEditTextHint)
    protected TelekomTextView identifierEditTextHint;

    @ViewById(R.id.identifierLayout)
    protected View identifierLayout;

    @ViewById(R.id.usernameLayout)
    protected View usernameLayout;

    @ViewById(R.id.emailUsernameEditText)
    protected TextInputEditText emailUsernameEditText;
    @ViewById(R.id.emailUsernameEditTextHint)
    protected TelekomTextView emailUsernameEditTextHint;

    @ViewById(R.id.emailPasswordEditText)
    protected TextInputEditText emailPasswordEditText;
    @ViewById(R.id.emailPasswordEditTextHint)
    protected TelekomTextView emailPasswordEditTextHint;
    @ViewById(R.id.sublayout)
    protected LinearLayout subLayout;

    @ViewById(R.id.toggleSection)
    protected RelativeLayout toggleSection;

    @ViewById(R.id.toggleSeparator)
    protected View toggleSeparator;

    @Extra(EXTRA_START_ROUTER_CONFIGURATION)
    protected boolean shallStartWithRouterConfiguration = false;

    @Bean
    FlowNavigationHelper flowNavigationHelper;

    @Bean
    protected InternetSetupModel internetSetupModel;

    @Bean
    protected ConnectionRegainDecisionMaker connectionRegainDecisionMaker;

    @Bean
    ErrorAssistHelper errorAssistHelper;

    /**
     * Runner contract shared by all five runners: 0 means empty, 1 valid, 2 invalid.
     * changeUIForValidationResult ignores 0, leaving an empty field untouched, while
     * getFirstInvalidEditTextOrNull treats 0 like 2 because it tests for "not 1".
     */
    final ValidationUtil.IValidationRunner toidValidationRunner = arg -> {
        if(TextUtils.isEmpty(arg))
        {
            return 0;
        }
        return ValidationUtil.validateTOID(arg) ? 1 :2;        // 1 = ok, 2 = error
    };

    final ValidationUtil.IValidationRunner lineIdentifierValidationRunner = arg -> {
        if(TextUtils.isEmpty(arg))
        {
            return 0;
        }
        return ValidationUtil.validateLineIdentifier(arg) ? 1 : 2;
    };

    final ValidationUtil.IValidationRunner accessPasswordValidationRunner = arg -> {
        if(TextUtils.isEmpty(arg))
        {
            return 0;
        }
        return ValidationUtil.validateAccessPassword(arg) ? 1 : 2;
    };

    final ValidationUtil.IValidationRunner emailValidationRunner = arg -> {
        if(TextUtils.isEmpty(arg))
        {
            return 0;
        }
        return ValidationUtil.validateEmail(arg) ? 1 : 2;
    };

    final ValidationUtil.IValidationRunner emailPWDValidationRunner = arg -> {
        if(TextUtils.isEmpty(arg))
        {
            return 0;
        }

        return ValidationUtil.validateEmailPassword(arg) ? 1 : 2;
    };

    @Override
    @AfterViews
    protected void start() {
        super.start();

        setHeadlineAreaTitle(R.string.enter_credentials_or_access_data);

        // Examples: an existing router setup gives EmailSelected with a toggle, and a new setup
        // gives AccessOnly. For a ZUHAUSE_START contract, hasAccessToggle is false, so this yields
        // AccessOnly, but the next line forces EmailSelected, and fillContent later hides the
        // toggle.
        contentView = hasAccessToggle() ? ContentView.EmailSelected : ContentView.AccessOnly;
        if (ContractType.ZUHAUSE_START.equals(internetSetupModel.getContractType()))
            setZuhauseStartContentView();

        fillContent();

        continueButton.setText(getText(R.string.forward_continue));
        // Starts disabled even if the prefilled values would pass, because fillContent attaches
        // the watcher only after its setText calls. The first edit, toggle or restored text
        // triggers the re-check.
        continueButton.setEnabled(false);
    }

    /**
     * Switches to the email login and replaces the default suffix and label with the ZUHAUSE_START
     * ones, so continueWithValidInput appends this suffix instead of the default one.
     */
    private void setZuhauseStartContentView() {
        contentView = ContentView.EmailSelected;

        userNameSuffixTextView.setText(R.string.zuhause_start_de);
        usernameTextView.setText(R.string.enter_credentials_user_email_zs);
    }

    /**
     * Stores the email username, email password and access password. The access number and line
     * identifier are not stored here and keep whatever start() put there after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("email", emailUsernameEditText.getText().toString());
        outState.putString("password", emailPasswordEditText.getText().toString());
        outState.putString("personal_pwd", passwordEditText.getText().toString());
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // onRestoreInstanceState runs after start() has prefilled the fields from the router
        // access, so saved typed text replaces those values. Because the watchers are already
        // attached, the setText calls also re-evaluate the continue button.
        super.onRestoreInstanceState(savedInstanceState);

        emailUsernameEditText.setText(savedInstanceState.getString("email"));
        emailPasswordEditText.setText(savedInstanceState.getString("password"));
        passwordEditText.setText(savedInstanceState.getString("personal_pwd"));
    }

    @SuppressLint("RestrictedApi")
    @UiThread
    protected void showErrorHint(final int messageResource, final TextView hintTv, final TextInputEditText editText, int duration) {
        hintTv.setText(messageResource);
        hintTv.setVisibility(View.VISIBLE);
        editText.setSupportBackgroundTintList(colorStateListRed);
        ViewCompat.setBackgroundTintList(editText, colorStateListRed);

        // Example: a hint tagged 0.42 is followed two seconds later by one tagged 0.77. The first
        // timer sees 0.77 ≠ 0.42 and does nothing, and only the second timer clears the field.
        editText.setTag(Math.random());

        Delayed.performWithTag(new Delayed.DelayHandlerWithTag() {
            @Override
            public void execute(Object tag) {
                logger.info("timer ...");

                try {
                    // Only hide the hint if no newer hint was shown on this field
                    // in the meantime, so every hint stays visible for its full duration.
                    if(editText.getTag().equals(tag)) {
                        hintTv.setVisibility(View.GONE);
                        editText.setSupportBackgroundTintList(colorStateListGrey);
                        ViewCompat.setBackgroundTintList(editText, colorStateListGrey);
                    }
                }
                catch(NullPointerException npe) {
                    // ignored
                }
            }

            @Override
            public void execute() {
                // Unused
            }

        }, duration, editText.getTag());
    }

    /**
     * Prefills each field from the router status access when one exists, then sets single-line
     * mode, input type, IME action and this activity as text watcher. The validation listeners are
     * attached afterwards, and a wrong-access hint is shown when the access already present on the
     * router status or the QR value marks it as wrong.
     */
    private void fillContent() {

        colorStateListRed = ColorStateList.valueOf(getResources().getColor(R.color.dt_functional_red));
        colorStateListGreen = ColorStateList.valueOf (getResources().getColor(R.color.dt_functional_green));
        colorStateListGrey = ColorStateList.valueOf (getResources().getColor(R.color.dt_primary_corporate_gray_1));


        // True when the router status already holds an access, or when the model's QR value equals
        // WRONG_AUTH. Either case leads to the wrong-access hint below.
        boolean isWrongAccess = routerProvider.getRouter().status.getAccess() != null
                || (internetSetupModel.getAccessCredentialsQrCode() != null
                && internetSetupModel.getAccessCredentialsQrCode().equals("WRONG_AUTH"));

        // With a toggle, or for ZUHAUSE_START, the email login (usernameLayout) is shown first and
        // the access login (identifierLayout) is hidden. Otherwise the layout's initial visibility
        // stays.
        if (hasAccessToggle() || ContractType.ZUHAUSE_START.equals(internetSetupModel.getContractType())) {
            identifierLayout.setVisibility(View.GONE);
            usernameLayout.setVisibility(View.VISIBLE);
        }

        int curId;

        // The access number, access password and line identifier are each prefilled from the
        // existing access. These three fields use the password input type, so their contents are
        // masked.
        if (routerProvider.getRouter().status.getAccess() != null) {
            toIdEditText.setText(routerProvider.getRouter().status.getAccess().getTonlineNumber());
        }
        toIdEditText.setSingleLine(true);
        toIdEditText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        toIdEditText.addTextChangedListener(this);
        toIdEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        if (routerProvider.getRouter().status.getAccess() != null) {
            passwordEditText.setText(routerProvider.getRouter().status.getAccess().getPassword());
        }
        passwordEditText.setSingleLine(true);
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEditText.addTextChangedListener(this);
        passwordEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        curId = LayoutIdentifierProvider.getId();
        passwordEditText.setId(curId);

        if (routerProvider.getRouter().status.getAccess() != null) {
            identifierEditText.setText(routerProvider.getRouter().status.getAccess().getCallingLineIdentity());
        }
        identifierEditText.setSingleLine(true);
        identifierEditText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        identifierEditText.addTextChangedListener(this);
        identifierEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);


        if (routerProvider.getRouter().status.getAccess() != null) {
            String tonlineEmail = routerProvider.getRouter().status.getAccess().getTonlineEmail();
            if (tonlineEmail != null) {
                if (!ContractType.ZUHAUSE_START.equals(internetSetupModel.getContractType())) {
                    // Cuts the suffix resource from the end of the stored email only when the email
                    // ends with it; any other email is shown whole, so it fails the email check
                    // until the user corrects it. The suffix view supplies the cut part, and
                    // continueWithValidInput appends it again.
                    emailUsernameEditText.setText(StringUtils.removeEnd(tonlineEmail, getString(R.string.t_online_de)));
                } else {
                    // For ZUHAUSE_START, the ZUHAUSE_START suffix is cut instead and the matching
                    // content view is applied, which also sets the suffix view to that suffix.
                    emailUsernameEditText.setText(StringUtils.removeEnd(tonlineEmail, getString(R.string.zuhause_start_de)));
                    setZuhauseStartContentView();
                }
            }
        }

        emailUsernameEditText.setSingleLine(true);
        emailUsernameEditText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        emailUsernameEditText.addTextChangedListener(this);
        emailUsernameEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        if (routerProvider.getRouter().status.getAccess() != null) {
            emailPasswordEditText.setText(routerProvider.getRouter().status.getAccess().getTonlinePassword());
        }
        emailPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        emailPasswordEditText.addTextChangedListener(this);
        emailPasswordEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // validation handler
        registerHandlerForInputValidation();

        // Without a toggle the access login is on screen, so the hint goes to the access number
        // field. With a toggle the email login shows first, so the hint goes to the email username
        // field.
        if (!hasAccessToggle() && isWrongAccess) {
            logger.warn("Show Error notification for Access");
            showErrorHint(R.string.enter_credentials_warning_wrong_access, toIdEditTextHint, toIdEditText, POP_TIP_VIEW_DISPALY_DURATION_MILLIS);
        }

        if (hasAccessToggle() && isWrongAccess) {
            logger.warn("Show Error notification for Email");
            showErrorHint(R.string.enter_credentials_warning_wrong_access, emailUsernameEditTextHint, emailUsernameEditText, POP_TIP_VIEW_DISPALY_DURATION_MILLIS);
        }

        // Without a toggle (new setup or ZUHAUSE_START), the control for switching logins is
        // hidden, so contentView can no longer change through toggleMethod.
        if (!hasAccessToggle()) {
            removeToggleButton();
        }
    }

    private void removeToggleButton() {
        toggleSeparator.setVisibility(View.GONE);
        toggleSection.setVisibility(View.GONE);
    }

    public void toggleMethod(View v) {
        // XOR with true negates the flag, so it records the parity of toggles made so far for
        // onResume.
        mContentToggled = mContentToggled ^ true;

        toggleContentView();
    }

    @UiThread
    protected void toggleContentView() {
        logger.info("before toggle");
        TextView toggleTextView = (TextView) findViewById(R.id.toggleTextView);

        // Example: EmailSelected becomes AccessSelected and sends the tracking event. A second
        // call turns AccessSelected back into EmailSelected without an event.
        if (contentView == ContentView.AccessSelected)
            contentView = ContentView.EmailSelected;
        else if (contentView == ContentView.EmailSelected) {
            contentView = ContentView.AccessSelected;
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_ZDMANUELL_TOID);
        }

        switch (contentView) {
            case AccessSelected:
                identifierLayout.setVisibility(View.VISIBLE);
                usernameLayout.setVisibility(View.GONE);
                scrollToBottom();
                toggleRequestFocus();

                toggleTextView.setText(R.string.enter_credentials_or_email);
                break;
            case EmailSelected:
                identifierLayout.setVisibility(View.GONE);
                usernameLayout.setVisibility(View.VISIBLE);
                scrollToBottom();
                toggleRequestFocus();

                toggleTextView.setText(R.string.enter_credentials_or_access);
                break;

            // No toggle text is set here, because that control is hidden when there is no toggle.
            case AccessOnly:
                identifierLayout.setVisibility(View.VISIBLE);
                usernameLayout.setVisibility(View.GONE);
                toggleRequestFocus();
                break;
        }
        // The button follows the fields of the login now shown.
        continueButton.setEnabled(getFirstInvalidEditTextOrNull() == null);
    }

    @UiThread
    protected void toggleRequestFocus() {
        switch (contentView) {
            case AccessSelected:
                toIdEditText.requestFocus();
                break;
            case EmailSelected:
                emailUsernameEditText.requestFocus();
                break;

            case AccessOnly:
                toIdEditText.requestFocus();
                break;
        }

        if(isOverlayDisplayed())
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null && getCurrentFocus()!=null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Keeps the soft keyboard hidden for this window while an overlay covers the screen.
        if(isOverlayDisplayed())
        {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        // After recreation contentView starts from its value in start(), and one call switches it
        // to the toggled view again. On any other resume it already shows the toggled view.
        if (mContentToggled && contentView == ContentView.EmailSelected)
            toggleContentView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Handles a WRONG_AUTH result set in the shared model, possibly by another screen. The
        // hint goes to the first field of whichever login is shown.
        if (hasFocus) {
            logger.debug("onWindowFocusChanged " + hasFocus + " => " + internetSetupModel.getAccessCredentialsQrCode());

            if ("WRONG_AUTH".equals(internetSetupModel.getAccessCredentialsQrCode())) {
                if (contentView == ContentView.AccessOnly || contentView == ContentView.AccessSelected) {
                    logger.warn("Show Error notification for Access");
                    showErrorHint(R.string.enter_credentials_warning_wrong_access, toIdEditTextHint, toIdEditText, POP_TIP_VIEW_DISPALY_DURATION_MILLIS);
                } else {
                    logger.warn("Show Error notification for Email");
                    showErrorHint(R.string.enter_credentials_warning_wrong_access, emailUsernameEditTextHint, emailUsernameEditText, POP_TIP_VIEW_DISPALY_DURATION_MILLIS);
                }

                // The value is cleared once the hint has been shown, so the next focus gain does
                // not show it again.
                internetSetupModel.setAccessCredentailsQrCode(null);
            }
        }
    }

    /**
     * A toggle exists only for a non-ZUHAUSE_START contract with an Existing router setup. New and
     * any other setup value give false.
     */
    private boolean hasAccessToggle() {
        if (ContractType.ZUHAUSE_START.equals(internetSetupModel.getContractType())) {
            return false;
        }
        switch (internetSetupModel.getRouterSetup()) {
            case New:
                return false;
            case Existing:
                return true;
            default:
                return false;
        }
    }

    /**
     * Add validation handler for the input fields.
     * Same validation handler runs when on focus lost to check validity of the input.
     * All EditTexts which are part of this validation are required to have singleLine and imeOptions
     * flags set.
     */
    @SuppressLint("RestrictedApi")
    private void registerHandlerForInputValidation() {
        // Handles keyboard actions for all five fields. NEXT moves focus only when the current
        // field is valid; otherwise it shows that field's hint and keeps focus. NEXT on any other
        // field does nothing but is still consumed. DONE continues only when
        // getFirstInvalidEditTextOrNull finds no invalid field.
        final TextView.OnEditorActionListener editorActionListener = (view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if(view == toIdEditText)
                {
                    // determine next edittext or button has focus
                    if(toidValidationRunner.runValidation(toIdEditText.getText().toString()) == 1)
                    {
                        passwordEditText.requestFocus();
                    }
                    else
                    {
                        changeUIForValidationResult(toIdEditText, toidValidationRunner, toIdEditTextHint, R.string.enter_credentials_warning_toid);
                    }
                }
                else if(view == passwordEditText)
                {
                    // determine next edittext or button has focus
                    if(accessPasswordValidationRunner.runValidation(passwordEditText.getText().toString()) == 1)
                    {
                        identifierEditText.requestFocus();
                    }
                    else
                    {
                        changeUIForValidationResult(passwordEditText, accessPasswordValidationRunner, passwordEditTextHint, R.string.enter_credentials_warning_toid_password);
                    }
                }
                else if(view == emailUsernameEditText)
                {
                    // determine next edittext or button has focus
                    if(emailValidationRunner.runValidation(emailUsernameEditText.getText().toString()) == 1)
                    {
                        emailPasswordEditText.requestFocus();
                    }
                    else
                    {
                        changeUIForValidationResult(emailUsernameEditText, emailValidationRunner, emailUsernameEditTextHint, R.string.enter_credentials_warning_email);
                    }
                }

                // Returning true consumes the action, so the keyboard's default focus movement
                // never runs, and only the requestFocus calls above move focus.
                return true;
            } else if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Checks only the fields of the shown login, in their on-screen order, so the
                // first problem gets focus.
                EditText editTextWithoutValidInput = getFirstInvalidEditTextOrNull();
                if (editTextWithoutValidInput == null) {
                    logger.trace("handleUserWantsToContinue: ALLOWED");
                    hifeSoftKeyboardFor(view);
                    continueWithValidInput();
                } else {
                    logger.trace("handleUserWantsToContinue: NOT ALLOWED");
                    // Moving focus off another field fires its focus-lost check, which shows that
                    // field's hint.
                    editTextWithoutValidInput.requestFocus();
                    // The line identifier is the access login's DONE field. When it is the invalid
                    // one, focus usually stays on it, no focus-lost check fires, and so its hint
                    // is triggered here directly.
                    if(editTextWithoutValidInput == identifierEditText)
                    {
                        changeUIForValidationResult(identifierEditText, lineIdentifierValidationRunner, identifierEditTextHint, R.string.enter_credentials_warning_identifier);
                    }

                }

                return true;
            }

            // Other actions are not consumed and keep their default handling.
            return false;
        };
        toIdEditText.setOnEditorActionListener(editorActionListener);
        passwordEditText.setOnEditorActionListener(editorActionListener);
        identifierEditText.setOnEditorActionListener(editorActionListener);
        emailUsernameEditText.setOnEditorActionListener(editorActionListener);
        emailPasswordEditText.setOnEditorActionListener(editorActionListener);

        // validation routine for edittexts
        final View.OnFocusChangeListener focusChangeListener = (view, hasFocus) -> {
            if (!hasFocus) {
                    if(view == toIdEditText)
                    {
                        changeUIForValidationResult(toIdEditText, toidValidationRunner, toIdEditTextHint, R.string.enter_credentials_warning_toid);
                    }
                    else if(view == identifierEditText)
                    {
                        changeUIForValidationResult(identifierEditText, lineIdentifierValidationRunner, identifierEditTextHint, R.string.enter_credentials_warning_identifier);
                    }
                    else if(view == passwordEditText)
                    {
                        changeUIForValidationResult(passwordEditText, accessPasswordValidationRunner, passwordEditTextHint, R.string.enter_credentials_warning_toid_password);
                    }
                    else if(view == emailUsernameEditText)
                    {
                        changeUIForValidationResult(emailUsernameEditText, emailValidationRunner, emailUsernameEditTextHint, R.string.enter_credentials_warning_email);
                    }
                    else if(view == emailPasswordEditText)
                    {
                        changeUIForValidationResult(emailPasswordEditText, emailPWDValidationRunner, emailPasswordEditTextHint, R.string.enter_credentials_warning_email_password);
                    }
            } else {
                TextInputEditText editText = (TextInputEditText) view;
                editText.setSupportBackgroundTintList(colorStateListGrey);
                ViewCompat.setBackgroundTintList(editText, colorStateListGrey);

                toIdEditTextHint.setVisibility(View.GONE);
                passwordEditTextHint.setVisibility(View.GONE);
                identifierEditTextHint.setVisibility(View.GONE);
                emailUsernameEditTextHint.setVisibility(View.GONE);
                emailPasswordEditTextHint.setVisibility(View.GONE);
            }
        };
        toIdEditText.setOnFocusChangeListener(focusChangeListener);
        identifierEditText.setOnFocusChangeListener(focusChangeListener);
        passwordEditText.setOnFocusChangeListener(focusChangeListener);
        emailUsernameEditText.setOnFocusChangeListener(focusChangeListener);
        emailPasswordEditText.setOnFocusChangeListener(focusChangeListener);
    }

    @SuppressLint("RestrictedApi")
    private void changeUIForValidationResult(TextInputEditText editText, ValidationUtil.IValidationRunner validationRunner, TextView textView, int p_stringResID) {

        int validInput = validationRunner.runValidation(editText.getText().toString());

        // An empty field keeps its current tint and hint, so merely leaving a blank field shows no
        // error.
        if(validInput == 0)
            return;
        if (validInput == 2)
        {
            // TEXTVIEW WITH ERROR hier für alle erforderliche Felder
            if ((editText == toIdEditText) || (editText == identifierEditText) || (editText == passwordEditText)) {
                showErrorHint(p_stringResID, textView, editText, POP_TIP_VIEW_DISPALY_DURATION_MILLIS);
            } else {
                showErrorHint(p_stringResID, textView, editText, POP_TIP_VIEW_DISPALY_DURATION_MILLIS);
            }
            editText.setSupportBackgroundTintList(colorStateListGrey);
            ViewCompat.setBackgroundTintList(editText, colorStateListGrey);
        } else {
            textView.setVisibility(View.GONE);
            editText.setSupportBackgroundTintList(colorStateListGreen);
            ViewCompat.setBackgroundTintList(editText, colorStateListGreen);
        }
    }

    /**
     * Only reached with valid input: the continue button is enabled only while
     * getFirstInvalidEditTextOrNull returns null, and the DONE action checks the same condition.
     * It builds an Access for the shown login, stores it on the router status, records tracking
     * and starts the next screen.
     */
    private void continueWithValidInput() {
        Access newAccess = null;
        if (contentView == ContentView.AccessOnly || contentView == ContentView.AccessSelected) {
            newAccess = new Access(
                    toIdEditText.getText().toString(),
                    identifierEditText.getText().toString(),
                    passwordEditText.getText().toString(),
                    "0001"
            );
        }
        // The stored username is the typed text plus the suffix view's text. For example, typing
        // "name" gives "name" followed by the suffix resource, which undoes the cut made in
        // fillContent.
        if (contentView == ContentView.EmailSelected) {
            newAccess = new Access(
                    emailUsernameEditText.getText().toString() + userNameSuffixTextView.getText().toString(),
                    emailPasswordEditText.getText().toString()
            );
        }
        // Only possible if contentView matched neither branch. In that case nothing is stored or
        // started.
        if(newAccess == null)
        {
            return;
        }
        // Replaces any access already on the router status. A later back press clears it again
        // through onBackPressed.
        routerProvider.getRouter().status.setAccess(newAccess);
        HashMap<String, String> map = new HashMap<> ();
        // An email access carries no access number, so an empty number marks the email login in
        // the tracking data, and anything else marks the access login.
        if (TextUtils.isEmpty(newAccess.getTonlineNumber())) {
            map.put("dslh_email", "Ja");
        } else {
            map.put("dslh_toid", "Ja");
        }
        if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.SETUP) {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_ZD_EINGEBEBEN, map);
        } else {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_ZDEINGEGEBEN, map);
        }

        // if a decision was requested on whether it is required to start with router configuration then
        // start router configuration
        if(shallStartWithRouterConfiguration)
        {
            startRouterConfiguration();
        }

        // else if email address was requested then continue with the respective activity
        else if (contentView == ContentView.EmailSelected) {
            IntentBuilder.buildAndStartForResult(this, InitialConfirmEnteredEmailCredentialsActivity_.class);
        }

        else if (flowNavigationHelper.getFlowContext().equals(FlowNavigationHelper.FlowContext.ERRORASSIST) && !errorAssistHelper.getErrorType().equals(ErrorAssistantResult.ErrorType.ERRORASSISTANT_FACTORYSTATE)) {
            // Error-assistant flows use their own confirmation screen, except when the error type
            // is the factory-state one, which falls through to the normal confirmation.
            IntentBuilder.buildAndStartForResult(this, ErrorAssistConfirmCredentialsActivity_.class);
        } else { // start normal flow
                IntentBuilder.buildAndStartForResult(this, InitialConfirmEnteredCredentialsActivity_.class);
        }
    }

    @UiThread
    protected void startRouterConfiguration() {
        if (ContractType.ZUHAUSE_START.equals(internetSetupModel.getContractType())) {
            IntentBuilder.buildAndStartForResult(this, PhoneNumberEntryActivity_.class);
        } else {
            IntentBuilder.buildAndStartForResult(this, SetupNewConnectActivity_.class);
        }
    }

    private boolean isAccessLoginDisplayed()
    {
        return contentView == ContentView.AccessOnly || contentView == ContentView.AccessSelected;
    }

    private boolean isEmailLoginDisplayed()
    {
        return contentView == ContentView.EmailSelected;
    }

    /**
     * Returns the first field of the shown login whose runner result is not 1, checked in order
     * access number, access password, line identifier, or email username, email password. Empty
     * fields count as invalid. Returns null when all shown fields pass.
     */
    private EditText getFirstInvalidEditTextOrNull() {

        if(isAccessLoginDisplayed())
        {
            if (toidValidationRunner.runValidation(toIdEditText.getText().toString()) != 1) {
                return toIdEditText;
            } else if (accessPasswordValidationRunner.runValidation(passwordEditText.getText().toString()) != 1) {
                return passwordEditText;
            } else if (lineIdentifierValidationRunner.runValidation(identifierEditText.getText().toString()) != 1) {
                return identifierEditText;
            }
        }

        if(isEmailLoginDisplayed())
        {
            if (emailValidationRunner.runValidation(emailUsernameEditText.getText().toString()) != 1) {
                return emailUsernameEditText;
            } else if (emailPWDValidationRunner.runValidation(emailPasswordEditText.getText().toString()) != 1) {
                return emailPasswordEditText;
            }
        }

        return null;
    }

    /**
     * Continues without re-validating, relying on the button being enabled only when all shown
     * fields pass, then hides the keyboard of whichever view still has focus.
     */
    @Override
    protected void onContinueButtonClick() {
        continueWithValidInput();

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus()!=null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onBackPressed() {
        // The access stored by continueWithValidInput is dropped on leaving backwards, unless the
        // overlay is still visible after the base handling.
        super.onBackPressed();
        if(!getOverlay().isVisible()) {
            routerProvider.getRouter().status.setAccess(null);
        }
    }

    @Override
    protected String getIdentifier()
    {
        // The returned identifier depends only on whether the screen offers the login toggle.
        if(hasAccessToggle())
        {
            return "1.14.01";
        }
        return "1.14.04";
    }

    @UiThread
    @Override
    protected void onSoftKeyboardShown(boolean isShowing)
    {
        // Hides the option list and top image whenever the keyboard state changes, and logs device
        // details.
        super.onSoftKeyboardShown(isShowing);

        showOptionList(false);
        showTopImage(false);

        logger.info("Build.MANUFACTURER=" + Build.MANUFACTURER);
        logger.info("Build.BRAND=" + Build.BRAND);
        logger.info("Build.PRODUCT=" + Build.PRODUCT);
        logger.info("Build.MODEL=" + Build.MODEL);

        // Only for a device model named "htc one" (case-insensitive): the root padding is set to
        // zero while the keyboard shows and restored to BU otherwise.
        if (Build.MODEL.equalsIgnoreCase("htc one")) {
            if (isShowing)
                rootView.setPadding(0, 0, 0, 0);
            else
                rootView.setPadding(0, 0, 0, BU);
        }
    }

    // interface Methods TextWatcher
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit in any of the five fields re-evaluates the button against the shown login only.
        // For example, a stale invalid email does not block continuing while the access login is
        // shown.
        continueButton.setEnabled(getFirstInvalidEditTextOrNull() == null);
    }

    /**
     * AccessOnly is used when there is no toggle. AccessSelected and EmailSelected are the two
     * states the toggle swaps between, and EmailSelected is also forced for ZUHAUSE_START.
     */
    enum ContentView {
        AccessOnly,
        AccessSelected,
        EmailSelected
    }

}
