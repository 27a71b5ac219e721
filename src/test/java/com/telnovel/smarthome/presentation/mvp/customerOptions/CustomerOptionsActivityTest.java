/*
 * Drives one customer through the options screen against data seeded in CloudState and checks what
 * each page shows. The test seeds a customer, one invoice with PDF bytes and a full day of hourly
 * readings, then moves from fragment to fragment. page waits for each fragment before its fields
 * are touched, and row lays out a RecyclerView so its view holders exist. Each page is left with
 * onBackPressed before the next options button is tapped, so the steps depend on that order.
 */
package com.telnovel.smarthome.presentation.mvp.customerOptions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.AccountScreens.tap;
import static standin.AccountScreens.tapButton;
import static standin.UserJourney.await;
import static standin.UserJourney.start;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.customer.ConsumptionFragment;
import app.customer.CustomerSetupFragment;
import app.customer.CustomerUserInfoFragment;
import app.customer.DailyConsumptionFragment;
import app.customer.HourlyConsumptionFragment;
import app.customer.InvoicesFragment;
import app.customer.OptionsFragment;
import app.res.ResourceIds2;

import com.github.mikephil.charting.data.BarData;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.MainMenu;
import standin.UserJourney;
import standin.cloud.CloudState;

/**
 * From the main menu's "Customer options": the customer id is validated with a birth date
 * picked in the picker and saved from the menu; then the customer's details, the invoices (dated;
 * one opened as a PDF) and the consumption charts, month, then a month's days, then a day's hours.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerOptionsActivityTest {

    /**
     * The invoice's file body; the test later reads the downloaded file back and compares it byte
     * for byte with this array.
     */
    private static final byte[] PDF = "%PDF-1.4 invoice INV-7".getBytes(StandardCharsets.US_ASCII);

    /**
     * JUnit fails the test if it runs longer than 120 seconds, so a wait whose condition never
     * holds ends the test instead of hanging it.
     */
    @Test(timeout = 120000)
    public void theCustomerIsValidatedAndSeesDetailsInvoicesAndCharts() throws Exception {
        try (UserJourney user = new UserJourney()) {
            CloudState cloud = user.standIns.cloud.state();
            cloud.addCustomer("C-1001", "1980-04-12", "Anna", "Berg", "Main St 1, Bern", "anna@example.org");
            cloud.addInvoice("C-1001", "INV-7", "42.50", "2026-11-30", true, PDF);
            // The first day of the month before the current one; LocalDate.toString gives the ISO
            // form, and each hour is appended as T00:00:00 through T23:00:00, making 24 readings
            // of 0.5 on that one day.
            LocalDate day1 = LocalDate.now().withDayOfMonth(1).minusMonths(1);
            for (int h = 0; h < 24; h++) cloud.addReading("C-1001", day1 + String.format("T%02d:00:00", h), "0.5");

            MainMenu.tap(user.openMain(), "Customer options");
            CustomerOptionsActivity screen = start(user.main, CustomerOptionsActivity.class);
            await("the customer setup", () -> screen.getCurrentFragment() instanceof CustomerSetupFragment
                    && screen.getCurrentFragment().getView() != null);
            CustomerSetupFragment setup = (CustomerSetupFragment) screen.getCurrentFragment();
            setup.userIdField.setText("C-1001");
            tap(setup.dateField);
            await("the date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months count from zero, so month 3 is April, matching the birth date the
            // customer was added with; the positive button then confirms the pick.
            picker.updateDate(1980, 3, 12);
            tapButton(picker, DialogInterface.BUTTON_POSITIVE);
            MainMenu.tap(screen, "Save");
            // The test expects the options page once Save is tapped with the id and birth date
            // filled in.
            OptionsFragment options = page(screen, OptionsFragment.class);

            // In this flow the button read here leads to the customer's details page.
            tap(options.consumptionButton);
            CustomerUserInfoFragment details = page(screen, CustomerUserInfoFragment.class);
            await("the details", () -> "Anna Berg".contentEquals(details.nameView.getText()));
            assertEquals("anna@example.org", details.emailView.getText().toString());
            screen.onBackPressed();

            tap(page(screen, OptionsFragment.class).invoicesButton);
            InvoicesFragment invoices = page(screen, InvoicesFragment.class);
            // The first invoice row; its whole text must hold the due date in day.month.year form
            // and the amount followed by its currency.
            View row = row(invoices.getView().findViewById(ResourceIds2.invoicesList), 0);
            String shown = UserJourney.textOf(row);
            assertTrue(shown, shown.contains("30.11.2026") && shown.contains("42.50 EUR"));
            tap(row.findViewById(ResourceIds2.downloadButtonId));
            Intent[] viewer = new Intent[1];
            // Robolectric records started intents instead of launching them; the lambda stores the
            // first one it finds so the assertions below can read it.
            await("the PDF opened", () -> (viewer[0] = shadowOf(screen).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, viewer[0].getAction());
            assertEquals("application/pdf", viewer[0].getType());
            assertEquals("content://com.telnovel.smarthome.provider/logs/Download/INV-7.pdf", viewer[0].getDataString());
            // The file is read from the app's files dir under the same relative path that ends the
            // viewer intent's content URI.
            assertArrayEquals(PDF, java.nio.file.Files.readAllBytes(new java.io.File(screen.getFilesDir(), "Download/INV-7.pdf").toPath()));
            screen.onBackPressed();

            tap(page(screen, OptionsFragment.class).monthButton);
            ConsumptionFragment months = page(screen, ConsumptionFragment.class);
            // A single month row is expected, since all readings lie in one month.
            await("the months", () -> months.recyclerView.getAdapter().getItemCount() == 1);
            tap(row(months.recyclerView, 0).findViewById(ResourceIds2.itemContainer));
            DailyConsumptionFragment days = page(screen, DailyConsumptionFragment.class);
            await("the daily chart", () -> days.chart != null && days.chart.getData() != null);
            // The daily chart has one entry per day of that month, for example 30 for a 30-day
            // month, and its first entry is 24 readings × 0.5 = 12.
            assertEquals(day1.lengthOfMonth(), ((BarData) days.chart.getData()).getDataSetByIndex(0).getEntryCount());
            assertEquals(12f, ((BarData) days.chart.getData()).getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001f);
            // Tapping the first day's row opens that day's hourly chart, which has one bar per
            // hour, 24 in all.
            tap(row(days.list, 0).findViewById(ResourceIds2.itemContainer));
            HourlyConsumptionFragment hours = page(screen, HourlyConsumptionFragment.class);
            await("the hourly chart", () -> hours.chart != null && hours.chart.getData() != null);
            assertEquals(24, ((BarData) hours.chart.getData()).getDataSetByIndex(0).getEntryCount());
        }
    }

    /**
     * Waits until the screen's current fragment is an instance of the given type and has a created
     * view, then returns it cast to that type; the generic cast is why the unchecked warning is
     * suppressed.
     */
    @SuppressWarnings("unchecked")
    private static <T> T page(CustomerOptionsActivity screen, Class<T> type) {
        UserJourney.await("the " + type.getSimpleName(), () -> type.isInstance(screen.getCurrentFragment())
                && screen.getCurrentFragment().getView() != null);
        return (T) screen.getCurrentFragment();
    }

    /**
     * RecyclerView creates view holders only in a layout pass, so the list is measured 480 px wide
     * and at most 800 px high and laid out before the wait for the holder at the position.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        UserJourney.await("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
