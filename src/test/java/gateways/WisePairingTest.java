package gateways;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import app.gateway.GatewayPresenter;
import app.gateway.SetupView;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

/** Job 42: pairing a WISE device through home setup's GatewayPresenter and the cloud white list. */
@RunWith(RobolectricTestRunner.class)
public class WisePairingTest {

    private LoggedIn app;
    private final List<Object[]> calls = new ArrayList<>();
    private GatewayPresenter setup;

    @Before
    public void setUp() throws Exception {
        app = new LoggedIn();
        app.selectHome();
        setup = new GatewayPresenter(RuntimeEnvironment.getApplication());
        setup.attachView(LoggedIn.view(SetupView.class, calls));
        JsonArray whiteList = new JsonArray();
        whiteList.add("A1B2C3");
        app.standIns.cloud.state().gateway(StandIns.SERIAL).json.add("whiteList", whiteList);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void pairsAWhiteListedDeviceAndCancelsThePairing() throws Exception {
        setup.refreshGateway();
        LoggedIn.await(() -> LoggedIn.call(calls, "enableActions") != null);
        assertEquals(true, LoggedIn.call(calls, "enableActions")[1]);

        setup.checkDeviceConnection("A1B2C3");
        LoggedIn.await(() -> LoggedIn.call(calls, "setReady") != null);
        assertEquals(true, LoggedIn.call(calls, "setReady")[1]);

        setup.linkDevice("A1B2C3", "rda_wise", false);
        LoggedIn.await(() -> LoggedIn.call(calls, "setLoading") != null);
        assertEquals(true, LoggedIn.call(calls, "setLoading")[1]);
        assertNotNull(app.standIns.cloud.state().gateway(StandIns.SERIAL).json.get("wisePairings"));

        setup.cancelWisePairing();
        LoggedIn.await(() -> !app.standIns.cloud.state().gateway(StandIns.SERIAL).json.has("wisePairings"));
    }

    @Test
    public void aDeviceOffTheWhiteListIsRefused() throws Exception {
        setup.checkDeviceConnection("FFFFFF");
        LoggedIn.await(() -> LoggedIn.call(calls, "setReady") != null);
        assertEquals(false, LoggedIn.call(calls, "setReady")[1]);

        setup.linkDevice("FFFFFF", "rda_wise", false);
        LoggedIn.await(() -> LoggedIn.call(calls, "showToast") != null);
        assertFalse(app.standIns.cloud.state().gateway(StandIns.SERIAL).json.has("wisePairings"));
    }
}
