package app.customer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static standin.AccountApp.await;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.ConsumptionEntry;
import app.res.ResourceIds2;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.telnovel.smarthome.presentation.mvp.customerOptions.CustomerOptionsActivity;
import app.model2.InvoiceModel;

import com.smarthome.stratus.rest.entity.response.PersonalDetails;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AccountApp;

/**
 * Job 16 through the presenter of CustomerOptionsActivity: the customer id is validated with the
 * birth date (a wrong date is refused), then the personal details, the invoices and one invoice's
 * PDF come from the portal under the validated id.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerPresenterTest {

    private static final byte[] PDF = "%PDF-1.4 invoice INV-7".getBytes(StandardCharsets.US_ASCII);

    private AccountApp app;
    private final View view = new View();
    private CustomerPresenter presenter;

    @Before
    public void setUp() throws Exception {
        app = new AccountApp();
        app.standIns.cloud.state().addCustomer("C-1001", "1980-04-12", "Anna", "Berg", "Main St 1, Bern", "anna@example.org");
        app.standIns.cloud.state().addInvoice("C-1001", "INV-7", "42.50", "2026-11-30", false, PDF);
        app.logIn();
        presenter = new CustomerPresenter(app.context);
        presenter.attachView(view);
        presenter.start();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void validatedCustomerSeesDetailsInvoicesAndTheInvoicePdf() throws Exception {
        presenter.validateExternalUserId("1999-01-01", "C-1001");
        await(() -> view.options != null);
        assertEquals(Boolean.FALSE, view.options);

        presenter.validateExternalUserId("1980-04-12", "C-1001");
        await(() -> Boolean.TRUE.equals(view.options));
        assertEquals("C-1001", presenter.session.getNickname());

        presenter.fetchExternalUserInfo(presenter.session.getNickname());
        await(() -> view.details != null);
        assertEquals("Main St 1, Bern", view.details.getFullAddress());

        presenter.fetchInvoices(presenter.session.getNickname());
        await(() -> view.invoices != null);
        assertEquals(1, view.invoices.size());

        presenter.downloadInvoice("INV-7", "base64", "pdf");
        await(() -> view.file != null);
        assertEquals("INV-7.pdf", view.file.getName());
        assertArrayEquals(PDF, Files.readAllBytes(view.file.toPath()));
    }

    /**
     * The consumption screens: the months' totals, then a month's daily chart (one bar per day of
     * the month), then a day's hourly chart (hour 0 first), each drilled into from a list row and
     * summed by the portal from the customer's hourly readings.
     */
    @Test
    public void monthRowOpensTheDailyChartAndDayRowTheHourlyChart() {
        LocalDate day1 = LocalDate.now().withDayOfMonth(1).minusMonths(1);
        for (int h = 0; h < 24; h++) {
            app.standIns.cloud.state().addReading("C-1001", day1 + String.format("T%02d:00:00", h), java.math.BigDecimal.valueOf(h + 1, 1).toString());
        }
        app.standIns.cloud.state().addReading("C-1001", day1.plusDays(1) + "T07:00:00", "1.5");
        app.standIns.cloud.state().addReading("C-1001", day1.plusDays(1) + "T19:00:00", "2.5");
        app.standIns.cloud.state().addReading("C-1001", day1.minusMonths(1).plusDays(9) + "T12:00:00", "7.25");
        presenter.validateExternalUserId("1980-04-12", "C-1001");
        await(() -> Boolean.TRUE.equals(view.options));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerOptionsActivity.class).putExtra("status", true);
        CustomerOptionsActivity screen = Robolectric.buildActivity(CustomerOptionsActivity.class, intent).setup().get();
        await(() -> screen.getCurrentFragment() instanceof OptionsFragment && screen.getCurrentFragment().getView() != null);
        screen.getCurrentFragment().getView().findViewById(ResourceIds2.monthlyConsumptionOption).performClick();
        await(() -> screen.getCurrentFragment() instanceof ConsumptionFragment && screen.monthFragment.chart != null);
        RecyclerView months = screen.monthFragment.recyclerView;
        assertEquals(2, months.getAdapter().getItemCount());
        assertEquals("34 kWh", rowValue(months, 0));

        clickRow(months, 0);
        await(() -> screen.getCurrentFragment() instanceof DailyConsumptionFragment && screen.dayFragment.chart != null);
        IBarDataSet days = ((BarData) screen.dayFragment.chart.getData()).getDataSetByIndex(0);
        assertEquals(day1.lengthOfMonth(), days.getEntryCount());
        assertEquals(30f, days.getEntryForIndex(0).getY(), 0.001f);
        assertEquals(4f, days.getEntryForIndex(1).getY(), 0.001f);
        assertEquals(0f, days.getEntryForIndex(2).getY(), 0.001f);

        clickRow(screen.dayFragment.list, 1); // day 1 (the newest day comes first)
        await(() -> screen.getCurrentFragment() instanceof HourlyConsumptionFragment && screen.sixtyMinutesFragment.chart != null);
        IBarDataSet hours = ((BarData) screen.sixtyMinutesFragment.chart.getData()).getDataSetByIndex(0);
        assertEquals(24, hours.getEntryCount());
        for (int h = 0; h < 24; h++) {
            assertEquals("hour " + h, (h + 1) / 10f, hours.getEntryForIndex(h).getY(), 0.001f);
        }
    }

    private static String rowValue(RecyclerView list, int position) {
        return ((android.widget.TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(ResourceIds2.itemValue)).getText().toString();
    }

    private static void clickRow(RecyclerView list, int position) {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(ResourceIds2.itemContainer).performClick();
    }

    private static final class View implements ReportView {
        Boolean options;
        PersonalDetails details;
        List<InvoiceModel> invoices;
        File file;

        @Override public void showResponse(PersonalDetails d) { details = d; }
        @Override public void showTitle(String title) { }
        @Override public void showInvoices(List<InvoiceModel> list) { invoices = list; }
        @Override public void showConsumption(ConsumptionEntry entry) { }
        @Override public void showOptions(boolean valid) { options = valid; }
        @Override public void openFile(File f) { file = f; }
        @Override public void showMessage(String message) { }
        @Override public void showProgress() { }
        @Override public void setProgressVisible(boolean visible) { }
    }
}
