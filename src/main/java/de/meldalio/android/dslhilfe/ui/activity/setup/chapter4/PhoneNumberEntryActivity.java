/*
 * Lets the user enter up to ten phone numbers in a RecyclerView and passes the valid ones on
 * through the setup flow. onCreate builds the adapter and seeds it from numbers saved earlier in
 * InternetSetupModel, or with one blank row. start() runs once the views are bound: it records the
 * tracking view in the setup flow and wires the add button and the list. The adapter reports edits
 * back through setContinueButtonState, so the button label follows whether any number is filled
 * in. Pressing continue checks the numbers, saves them to the model and to the router's access
 * status, and opens SetupNewConnectActivity_; back also saves them, and row removal arrives
 * through onClick.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.adapter.NewPhonenumberItem;
import de.meldalio.android.dslhilfe.ui.adapter.PhonenumbersAdapter;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.setup_enter_phone_numbers)
public class PhoneNumberEntryActivity extends HybridActivity1Button implements View.OnClickListener {
    private static final Logger logger = Logger.getLogger(PhoneNumberEntryActivity.class);

    @ViewById(R.id.list_phonenumber)
    protected RecyclerView listPhonenumbers;

    @ViewById(R.id.add_more)
    protected TelekomTextView moreEntryButton;

    @Bean
    protected InternetSetupModel internetSetupModel;
    /**
     * Created in onCreate, before the views are bound, because start() and the click handlers
     * depend on it.
     */
    public PhonenumbersAdapter phonenumbersAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second argument is a method reference, so each change the adapter reports refreshes
        // the continue button label.
        phonenumbersAdapter = new PhonenumbersAdapter(this,this::setContinueButtonState);
        // A non-empty saved list restores the earlier entries; a null or empty one gives a single
        // blank row, so the list never starts empty.
        if (internetSetupModel.getNewPhonenumberItems()!= null && internetSetupModel.getNewPhonenumberItems().size() > 0) {
            phonenumbersAdapter.addItems(internetSetupModel.getNewPhonenumberItems());
        } else {
            phonenumbersAdapter.addItem();
        }
    }

    @Override
    @AfterViews
    protected void start() {
        super.start();

        // Tracking only happens in the SETUP flow context; a RouterSetup of New gets the new-setup
        // tag, and any other value gets the switch-over tag.
        if(flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.SETUP){
            if(internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)){
                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_HAUPTRUFNUMMER);
            }else{
                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_HAUPTRUFNUMMER);
            }
        }
        setHeadlineAreaTitle(R.string.setup_chapter_4_manual_phone_number_entry_title);
        setInfoTitleAndDescription(-1,-1);
        // Sets the label before any input; the adapter already holds at least one row from
        // onCreate.
        setContinueButtonState();

        moreEntryButton.setOnClickListener((view)-> {
            // Caps the list at 10 rows: at 9 rows a click adds the tenth and hides the button; at
            // 10 rows no row is added.
            if (phonenumbersAdapter.getItemCount() < 10) {
                phonenumbersAdapter.addItem();
                if (phonenumbersAdapter.getItemCount() == 10) {
                    moreEntryButton.setVisibility(View.GONE);
                }
            }
            // Scrolls to the last row and redraws, even when the cap stopped a new row from being
            // added.
            listPhonenumbers.smoothScrollToPosition(phonenumbersAdapter.getItemCount() - 1);
            phonenumbersAdapter.notifyDataSetChanged();
            setContinueButtonState();
        });

        //Set layoutmanager and adapter
        listPhonenumbers.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        // With nested scrolling off, the list does not scroll on its own inside the surrounding
        // scroll container.
        listPhonenumbers.setNestedScrollingEnabled(false);
        listPhonenumbers.setAdapter(phonenumbersAdapter);
    }


    public interface NumberChangedListener {
        void numberChanged();
    }

    @Override
    public void onBackPressed() {
        // If every number is empty, nothing is saved and the model keeps whatever list it held
        // before; otherwise the filled, valid rows replace it.
        super.onBackPressed();
        // back press stores the current valid entries
        if (!phonenumbersAdapter.allNumbersAreEmpty()) {
            List<NewPhonenumberItem> validItems = new ArrayList<>();
            for (NewPhonenumberItem singlePhonenumberItem : phonenumbersAdapter.getItems()) {
                if(singlePhonenumberItem.isValid() && !singlePhonenumberItem.isEmpty()){
                    validItems.add(singlePhonenumberItem);
                }
            }
            internetSetupModel.setNewPhonenumberItems(validItems);
        }
    }

    @Override
    protected void onContinueButtonClick() {
        // Worked out once, because it decides both the branch and which message the warning dialog
        // shows.
        boolean duplicatesExist = phonenumbersAdapter.duplicatesExist();
        // Both conditions must hold; with an invalid number and a duplicate together, the dialog
        // shows the duplicates message, since that flag is true.
        if (phonenumbersAdapter.allNumbersAreValid() && !duplicatesExist ) {

            List<NewPhonenumberItem> validItems = new ArrayList<>();
            List<String> resolvedNumbers = new ArrayList<>();

            // collect the valid, non-empty entries
            if (!phonenumbersAdapter.allNumbersAreEmpty()) {
                for (NewPhonenumberItem singlePhonenumberItem : phonenumbersAdapter.getItems()) {
                    if(singlePhonenumberItem.isValid() && !singlePhonenumberItem.isEmpty()){
                        resolvedNumbers.add(singlePhonenumberItem.getCompleteNumber());
                        validItems.add(singlePhonenumberItem);
                    }

                }
            }
            if(routerProvider.getRouter().status.getAccess()!=null){
                routerProvider.getRouter().status.getAccess().setPhoneNumbers(resolvedNumbers);
            }

            internetSetupModel.setNewPhonenumberItems(validItems);
            IntentBuilder.buildAndStartForResult(PhoneNumberEntryActivity.this, SetupNewConnectActivity_.class);

        } else {
            warnWrongNumber(duplicatesExist);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag holds the row index as text; a tag that does not parse as a number is ignored by
        // the catch below.
        if(!TextUtils.isEmpty(v.getTag().toString())){
            try {
                phonenumbersAdapter.clearOrDeleteItem(Integer.parseInt(v.getTag().toString()));
                if(phonenumbersAdapter.getItemCount() < 10){
                    moreEntryButton.setVisibility(View.VISIBLE);
                }
                setContinueButtonState();
            }catch ( NumberFormatException ignored){

            }
        }
    }


    /**
     * Label rule: no items, or all of them empty, gives the initial text; any filled number gives
     * the continue text.
     */
    private void setContinueButtonState() {
        if (phonenumbersAdapter.getItems() != null && phonenumbersAdapter.getItems().size() > 0) {
            if (phonenumbersAdapter.allNumbersAreEmpty()) {
                continueButton.setText(getText(R.string.setup_chapter_4_manual_phone_number_entry_button_initial));
            }else{
                continueButton.setText(getText(R.string.setup_chapter_4_manual_phone_number_entry_button_continue));
            }
        }else{
            continueButton.setText(getText(R.string.setup_chapter_4_manual_phone_number_entry_button_initial));
        }
    }


    // Shows a warning about duplicate or wrongly formatted numbers
    private void warnWrongNumber(boolean forDuplicates) {
        TelekomStyledAlertDialogBuilder builder = new TelekomStyledAlertDialogBuilder(this);

        // The dialog can't be cancelled; only its single button, whose listener does nothing,
        // closes it.
        builder.setCancelable(false);
        builder.setOneButtonDialog();
        builder.setMessage(forDuplicates ? R.string.setup_chapter_4_manual_phone_number_dialog_duplicates : R.string.setup_chapter_4_manual_phone_number_dialog_wrong_format);

        builder.setPreselection(-1);

        builder.setPositiveButton(R.string.setup_chapter_4_manual_phone_number_dialog_wrong_format_button, (DialogInterface dialog, int which) -> {
        });

        builder.show();
    }

    @Override
    protected String getIdentifier() {
        return "0.0";
    }
}
