/*
 * Lets the user pick a future date, puts a reminder for it into a calendar app, and then uses the
 * calendar's event count to decide whether the reminder was saved. A tap on the read-only date
 * field starts the ADD_CALENDAR_ENTRY permission sequence, and permissionGranted either opens a
 * date picker or a permission warning. Continue parses the field, records the event count and
 * launches the calendar insert screen; onActivityResult then compares counts and opens
 * WarnReminderActivity_ or ConfirmReminderActivity_.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.reminder;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.util.CalendarService;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.time.DateUtils;
import org.apache.log4j.Logger;

/**
 * S_1.4.2 Create reminder.
 */
@EActivity(R.layout.date_reminder_activity)
public class CreateReminderForTargetDateActivity extends HybridActivity2Button {
    private static final Logger logger = Logger.getLogger(CreateReminderForTargetDateActivity.class);

    @ViewById(R.id.date_reminder_et)
    protected EditText dateInput;

    @Bean
    protected ErrorAssistHelper errorAssistHelper;

    @Bean
    protected InternetSetupModel model;

    /**
     * Request code of the calendar insert launch; onActivityResult reacts to this code only.
     */
    private static final int CALLENDAR_REQUEST_CODE = 1284;

    static final int DATE_DIALOG_ID = 1234;
    /**
     * Number of calendar events read just before the insert is launched; -1 until continue has
     * parsed a date.
     */
    private int eventCount = -1;

    /**
     * Set in onContinueButtonClick; when true, onActivityResult treats the reminder as saved
     * regardless of the count.
     */
    private boolean ignoreEventCount = false;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // The date and both comparison values are saved so a recreation while the calendar screen
        // is in front still compares against the count read before the launch.
        super.onSaveInstanceState(outState);
        outState.putString("date", dateInput.getText().toString());
        outState.putInt("eventCount", eventCount);
        outState.putBoolean("ignoreEventCount", ignoreEventCount);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        dateInput.setText(savedInstanceState.getString("date"));
        eventCount = savedInstanceState.getInt("eventCount", -1);
        ignoreEventCount = savedInstanceState.getBoolean("ignoreEventCount", false);
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();

        // In the LTE_NOT_ACTIVATED context both buttons show and continue already has the
        // right-hand label; otherwise cancel is hidden and continue keeps the cancel-setup label
        // until a date is picked.
        if(errorAssistHelper.getErrorContextModule().equals(ErrorAssistHelper.ErrorContextModule.LTE_NOT_ACTIVATED)){
            setInfoTitleAndDescription(-1, R.string.error_assistant_hybrid_lte_not_activated_create_reminder_desc);
            cancelButton.setText(R.string.confirm_reminder_continue);
            cancelButton.setVisibility(View.VISIBLE);
            continueButton.setText(getText(R.string.S_1_4_2_create_reminder_for_target_date_button_right));
        } else {
            setInfoTitleAndDescription(-1, R.string.S_1_4_2_create_reminder_for_target_date_description);
            cancelButton.setVisibility(View.GONE);
            continueButton.setText(getText(R.string.S_1_4_2_create_reminder_for_target_date_button_cancel_setup));
        }
        setHeadlineAreaTitle(R.string.S_1_4_2_create_reminder_for_target_date_headline);
        dateInput.setHint(R.string.S_1_4_2_create_reminder_for_target_date_select_date);
        // Without a key listener the keyboard cannot edit the field, so its text only comes from
        // the picker or restored state, keeping the day.month.year format that continue parses.
        dateInput.setKeyListener(null);
        dateInput.requestFocus();
        dateInput.setOnClickListener(view -> executePermissionSequence(PermissionManager.PermissionSequence.ADD_CALENDAR_ENTRY));
    }

    @Override
    protected void permissionGranted(boolean shouldGoToNextStep) {
        if (shouldGoToNextStep) {
            onCreateDialog(DATE_DIALOG_ID).show();
        } else {
            IntentBuilder.buildAndStartForResult(this, WarnReminderPermissionDeniedActivity_.class);
        }
    }

    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        // called when the date in the datepicker is
        // set
        @Override
        public void onDateSet(DatePicker view, int year, int  month, int day) {
            // DatePicker months are zero-based, so one is added here and subtracted again when
            // parsing; day 7 with month index 0 becomes text starting 7.1.
            dateInput.setText(Integer.toString(day) + "." + Integer.toString(month +1) + "."+ Integer.toString(year));
            // After a pick, a continue tap creates the reminder instead of asking to return to the
            // main menu.
            continueButton.setText(getText(R.string.S_1_4_2_create_reminder_for_target_date_button_right));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CALLENDAR_REQUEST_CODE) {
            // Worked case: with eventCount 12, a later read of 12 opens the warning and 13 opens
            // the confirmation; with ignoreEventCount true the confirmation opens either way.
            Delayed.perform(new Delayed.DelayHandler() {
                @Override
                public void execute() {
                    // no new calendar event since the insert was started means the reminder was not saved
                    if(CalendarService.readCalendar(CreateReminderForTargetDateActivity.this) <= eventCount && !ignoreEventCount){

                        IntentBuilder.buildAndStartForResult(CreateReminderForTargetDateActivity.this , WarnReminderActivity_.class);

                    } else {
                        IntentBuilder.buildAndStartForResult(CreateReminderForTargetDateActivity.this , ConfirmReminderActivity_.class);
                    }
                }
            }, 300);

        }

    }

    @Override
    protected void onContinueButtonClick() {
        String date = dateInput.getText().toString();
        logger.info("saveDateClicked: " + date);

        String[] dateArr = date.split("\\.");
        // An empty field splits into one element, so before any date is picked a continue tap asks
        // about returning to the main menu.
        if (dateArr.length != 3) {
            askGotoMainMenu();
            return;
        }

        int day = Integer.parseInt(dateArr[0]);
        int month = Integer.parseInt(dateArr[1]);
        int year = Integer.parseInt(dateArr[2]);
        // Captured before the insert screen opens so onActivityResult can tell whether an event
        // was added.
        eventCount = CalendarService.readCalendar(this);

        Calendar targetDate = Calendar.getInstance();
        targetDate.set(year, month-1, day);

        // targetDate is created a moment before the second getInstance, so diff is slightly under
        // the whole day count and toDays truncates: 1502 days ahead gives 1501 and sets the flag,
        // 1501 days ahead gives 1500 and does not, daylight-saving shifts aside.
        long diff = targetDate.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
        ignoreEventCount = TimeUnit.MILLISECONDS.toDays(diff) > 1500L; // dates more than 1500 days ahead skip the event count check

        try {

            Calendar calStart = Calendar.getInstance();
            // The event runs from 19:00 to 20:00 local time on the chosen day.
            calStart.set(year, month-1, day, 19, 0);
            Calendar calEnd = Calendar.getInstance();
            calEnd.set(year, month-1, day, 20, 0);
            Intent cal = new Intent(Intent.ACTION_INSERT);
            cal.setData(CalendarContract.Events.CONTENT_URI);
            cal.putExtra(CalendarContract.Events.TITLE, getString(R.string.S_1_4_2_create_reminder_for_target_date_subject));
            cal.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calStart.getTimeInMillis());
            cal.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, calEnd.getTimeInMillis());

            startActivityForResult(cal, CALLENDAR_REQUEST_CODE);

        } catch (ActivityNotFoundException e) {
            // Raised when no installed app handles the insert intent; the user then gets the
            // warning screen directly.
            IntentBuilder.buildAndStartForResult(this, WarnReminderActivity_.class);
        }

    }

    @Override
    protected void onCancelButtonClick() {
        navigateToMainMenu();
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        switch (id) {
            case DATE_DIALOG_ID:

                // preselect tomorrow; earlier dates are not selectable

                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, 1);
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dpDialog = new DatePickerDialog(this, datePickerListener, year, month, day);
                DatePicker datePicker = dpDialog.getDatePicker();
                Date minDate = DateUtils.addDays(new Date(), 1);
                // The minimum is one second before exactly 24 hours from now, so the picker's
                // lower bound lands on tomorrow's date.
                datePicker.setMinDate(minDate.getTime() - 1000);
                return dpDialog;

        }
        return null;
    }


    @Override
    protected String getIdentifier() {
        return "1.4.2";
    }

}
