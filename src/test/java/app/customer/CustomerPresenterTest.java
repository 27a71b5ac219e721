package app.customer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static standin.AccountApp.await;

import app.model2.ConsumptionEntry;
import app.model2.InvoiceModel;

import com.smarthome.stratus.rest.entity.response.PersonalDetails;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
