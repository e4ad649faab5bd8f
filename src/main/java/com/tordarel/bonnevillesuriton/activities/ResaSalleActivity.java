package com.tordarel.bonnevillesuriton.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Room-booking search form in which each of two tiles leads to a date picker, then a time picker.
 * The picked value goes, as dd/MM/yyyy HH:mm text, into the start or the end field. onDateSet
 * stores the zero-padded day and month and the year in fields, then opens the time picker.
 * onTimeSet reads those fields back to build the text and routes it by the click flags. An end
 * value earlier than the start swaps the two. The search button passes both texts to
 * ResaSalleListActivity.
 */
public class ResaSalleActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    @BindView(R.id.datedebut_resasalle) TextView txDateDebutSalle;
    @BindView(R.id.dateFin_resasalle) TextView txDateFinSalle;
    @BindView(R.id.btnSearch) Button btnSearch;
    @BindView(R.id.rlDateFin) RelativeLayout rlDateFin;
    @BindView(R.id.rlDateDebut) RelativeLayout rlDateDebut;
    /**
     * day, month, year, hour and minute hold the current date and time, used only as each picker's
     * starting value.
     */
    int day, month, year, hour, minute;
    /**
     * Zero-padded day and month strings, written by onDateSet and read later by onTimeSet.
     */
    String dayFinal, monthFinal;
    int dayInt, monthInt;
    int yearFinal, hourFinal, minuteFinal;
    Date dateSelected;
    final Context context = this;
    /**
     * Uses the same pattern that onTimeSet builds, so both fields can be parsed back into Dates.
     * The fixed locale keeps parsing independent of device settings.
     */
    SimpleDateFormat sdfFormatDate = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.FRANCE);
    /**
     * These flags mark which field the next picked time goes to. A tile click sets its own flag and
     * clears the other, as a cancelled picker leaves its flag set; onTimeSet clears it once it writes
     * the value.
     */
    boolean clickedDateDebut = false;
    boolean clickedDateFin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) this .getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.resasalle_activity, null, false);
        drawerLayout.addView(contentView, 0);

        ButterKnife.bind(this);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        TextView title = findViewById(R.id.toolbarTitle);
        title.setText(getResources().getString(R.string.resaSalleTitle));

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ImageView menuR = findViewById(R.id.menuR);
        menuR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(drawerLayout.isDrawerOpen(Gravity.END)){
                    drawerLayout.closeDrawer(Gravity.END);
                }
                else{
                    drawerLayout.openDrawer(Gravity.END);
                }
            }
        });


        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so month is passed
        // through unchanged.
        rlDateFin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                clickedDateFin = true;
                clickedDateDebut = false;
                DatePickerDialog datePickerDialog = new DatePickerDialog(ResaSalleActivity.this, AlertDialog.THEME_HOLO_LIGHT, ResaSalleActivity.this, year, month, day);
                datePickerDialog.show();
            }
        });

        rlDateDebut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                clickedDateDebut = true;
                clickedDateFin = false;
                DatePickerDialog datePickerDialog = new DatePickerDialog(ResaSalleActivity.this, AlertDialog.THEME_HOLO_LIGHT, ResaSalleActivity.this, year, month, day);
                datePickerDialog.show();
            }
        });

        // Passes the displayed texts as they are, so an unpicked field is sent as its current
        // text, with no check that both dates were chosen.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), ResaSalleListActivity.class);
                i.putExtra("EXTRA_DATE_DEBUT", txDateDebutSalle.getText().toString());
                i.putExtra("EXTRA_DATE_FIN", txDateFinSalle.getText().toString());
                startActivity(i);
            }
        });

    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        yearFinal = year;
        // The picker's month is zero-based, so 1 is added before padding; for example month 0 and
        // day 5 become "01" and "05".
        monthInt = month + 1;
        if(monthInt < 10)
            monthFinal = "0" + String.valueOf(monthInt);
        else
            monthFinal = String.valueOf(monthInt);
        dayInt = dayOfMonth;
        if(dayInt < 10)
            dayFinal = "0" + String.valueOf(dayInt);
        else
            dayFinal = String.valueOf(dayOfMonth);

        Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);

        // The last argument selects a 24-hour clock, matching the HH field of the text built in
        // onTimeSet.
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, this, hour, minute,
                true);
        timePickerDialog.show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        String convertedHour, convertedMinute, parsedTime;
        // Pads to two digits so the text fits the dd/MM/yyyy HH:mm pattern; 9 h 7 min gives
        // "09:07".
        if(hourOfDay < 10) {
            convertedHour = "0" + hourOfDay;
        } else {
            convertedHour = String.valueOf(hourOfDay);
        }
        if(minute < 10) {
            convertedMinute = "0" + minute;
        } else {
            convertedMinute = String.valueOf(minute);
        }
        parsedTime = convertedHour + ":" + convertedMinute;
        String completeTextDate = dayFinal + "/" + monthFinal + "/" + yearFinal + " " + parsedTime;

        // Only the flag of the last tile clicked is set.
        if (clickedDateDebut) {
            txDateDebutSalle.setText(completeTextDate);
            clickedDateDebut = false;
        } else if (clickedDateFin) {
            // Without a start value, the end value is stored as given and there is nothing to
            // order.
            if(!txDateDebutSalle.getText().equals("")) {
                String dateDebutBackup = txDateDebutSalle.getText().toString();
                // Compare chronologically; fall back to text comparison if a date can't be parsed
                int compare;
                try {
                    // A positive result means the stored start is later than the new end. Equal
                    // instants give 0, which keeps the values in place.
                    compare = sdfFormatDate.parse(dateDebutBackup).compareTo(sdfFormatDate.parse(completeTextDate));
                } catch (ParseException e) {
                    compare = dateDebutBackup.compareTo(completeTextDate);
                }
                // Swap so that the start date is always the earlier one
                if (compare > 0) {
                    txDateDebutSalle.setText(completeTextDate);
                    txDateFinSalle.setText(dateDebutBackup);
                } else {
                    txDateFinSalle.setText(completeTextDate);
                }
            } else {
                txDateFinSalle.setText(completeTextDate);
            }

            // Cleared so that a later time callback without a new tile click writes nothing.
            clickedDateFin = false;
        }
    }

    /**
     * Leaves the screen directly, without onBackPressed's check for an open drawer.
     */
    public void ReturnHome(View v) {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open end drawer, and a later press leaves with the
        // reverse animation.
        if(drawerLayout.isDrawerOpen(Gravity.END))
            drawerLayout.closeDrawer(Gravity.END);
        else {
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }

}
