package gateways;

import static org.junit.Assert.assertEquals;

import gateway2.ControllersView;
import gateway2.GatewayPresenter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

/** The gateway replacement, which no screen starts: a failed gateway replaced through the gateway list's presenter (gateway2.GatewayPresenter). */
@RunWith(RobolectricTestRunner.class)
public class GatewayListTest {

    private LoggedIn app;
    private GatewayPresenter presenter;
    private final List<Object[]> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = new LoggedIn();
        presenter = new GatewayPresenter(RuntimeEnvironment.getApplication());
        // The view is attached before any request, and it is given the calls list to fill.
        presenter.attachView(LoggedIn.view(ControllersView.class, calls));
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void replacesAFailedGatewayByANewOne() throws Exception {
        app.standIns.cloud.state().registerGateway("SN-0002", "4712", "Stand-in", "9.0.0");
        List<Object> results = new ArrayList<>();
        // Both callbacks add to the same list, so the await only counts answers; the assertion
        // tells a true result from a failure.
        presenter.executeRequest("check_replace_gateway", results::add, results::add, StandIns.SERIAL);
        LoggedIn.await(() -> results.size() == 1);
        assertEquals(Boolean.TRUE, results.get(0));

        // Moves the account from the home's serial onto SN-0002; the ownership and the gateway
        // name "Home" are checked next.
        presenter.executeRequest("replace_gateway", results::add, results::add,
                StandIns.SERIAL, "SN-0002", null, app.standIns.account.id(), true, true);
        LoggedIn.await(() -> results.size() == 2);
        assertEquals(Boolean.TRUE, results.get(1));
        assertEquals(app.standIns.account.id(), app.standIns.cloud.state().gateway("SN-0002").owner());
        assertEquals("Home", app.standIns.cloud.state().gateway("SN-0002").json.get("name").getAsString());

        // Once the home has been replaced, the same check for it answers false.
        presenter.executeRequest("check_replace_gateway", results::add, results::add, StandIns.SERIAL);
        LoggedIn.await(() -> results.size() == 3);
        assertEquals(Boolean.FALSE, results.get(2));
    }
}
