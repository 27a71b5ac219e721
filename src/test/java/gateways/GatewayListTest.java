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

/** Jobs 27 and 28 (which no screen starts yet): the gateway list's presenter (gateway2.GatewayPresenter). */
@RunWith(RobolectricTestRunner.class)
public class GatewayListTest {

    private LoggedIn app;
    private GatewayPresenter presenter;
    private final List<Object[]> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = new LoggedIn();
        presenter = new GatewayPresenter(RuntimeEnvironment.getApplication());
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
        presenter.executeRequest("check_replace_gateway", results::add, results::add, StandIns.SERIAL);
        LoggedIn.await(() -> results.size() == 1);
        assertEquals(Boolean.TRUE, results.get(0));

        presenter.executeRequest("replace_gateway", results::add, results::add,
                StandIns.SERIAL, "SN-0002", null, app.standIns.account.id(), true, true);
        LoggedIn.await(() -> results.size() == 2);
        assertEquals(Boolean.TRUE, results.get(1));
        assertEquals(app.standIns.account.id(), app.standIns.cloud.state().gateway("SN-0002").owner());
        assertEquals("Home", app.standIns.cloud.state().gateway("SN-0002").json.get("name").getAsString());

        presenter.executeRequest("check_replace_gateway", results::add, results::add, StandIns.SERIAL);
        LoggedIn.await(() -> results.size() == 3);
        assertEquals(Boolean.FALSE, results.get(2));
    }

    @Test
    public void createsAVirtualGatewayAndAddsItToTheAccount() throws Exception {
        presenter.loadLorneFenAvailability();
        LoggedIn.await(() -> LoggedIn.call(calls, "setEditMode") != null);
        assertEquals(true, LoggedIn.call(calls, "setEditMode")[1]);

        List<Object[]> validation = new ArrayList<>();
        app.gateway.validate.LorneFenValidatePresenter validate =
                new app.gateway.validate.LorneFenValidatePresenter(RuntimeEnvironment.getApplication());
        validate.attachView(LoggedIn.view(app.gateway.validate.LorneFenValidateView.class, validation));
        validate.createLorneFen("WISE-42");
        LoggedIn.await(() -> LoggedIn.call(validation, "onValidated") != null);
        Object[] validated = LoggedIn.call(validation, "onValidated");
        assertEquals(true, validated[1]);
        String secureId = (String) validated[2];
        String serial = (String) validated[3];
        assertEquals(secureId, app.standIns.cloud.state().gateway(serial).secureId);

        app.gateway.GatewayPresenter setup = new app.gateway.GatewayPresenter(RuntimeEnvironment.getApplication());
        setup.attachView(LoggedIn.view(app.gateway.SetupView.class, validation));
        setup.addGatewayToUser(serial, secureId, "Holiday flat", "");
        LoggedIn.await(() -> LoggedIn.call(validation, "showFirmware") != null);
        assertEquals(app.standIns.account.id(), app.standIns.cloud.state().gateway(serial).owner());

        validate.createLorneFen("WISE-42");
        LoggedIn.await(() -> validation.stream().filter(c -> c[0].equals("onValidated")).count() == 2);
        assertEquals(false, validation.stream().filter(c -> c[0].equals("onValidated")).reduce((a, b) -> b).get()[1]);
    }
}
