package gateways;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.DeviceCacheManager;
import app.gateway.SetupView;
import app.model2.Gateway;

import com.google.gson.JsonObject;
import com.smarthome.stratus.rest.entity.ServiceLocation;
import com.smarthome.stratus.rest.entity.StreetAddress;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import presenter.GatewaySettingsPresenter;
import presenter.GatewaySettingsView;
import standin.StandIns;
import standin.cloud.CloudState;

/**
 * Jobs 23, 24, 26, 30, 31 (forgotten PIN) and 34: adding a gateway (home setup's app.gateway.GatewayPresenter) and the
 * cloud side of the gateway settings screen (presenter.GatewaySettingsPresenter).
 */
@RunWith(RobolectricTestRunner.class)
public class GatewaySettingsTest {

    private LoggedIn app;
    private final List<Object[]> calls = new ArrayList<>();
    private GatewaySettingsPresenter settings;

    @Before
    public void setUp() throws Exception {
        app = new LoggedIn();
        settings = new GatewaySettingsPresenter(RuntimeEnvironment.getApplication());
        settings.attachView(LoggedIn.view(GatewaySettingsView.class, calls));
    }

    @After
    public void tearDown() {
        app.close();
    }

    private Object[] awaitCall(String name) throws InterruptedException {
        LoggedIn.await(() -> LoggedIn.call(calls, name) != null);
        return LoggedIn.call(calls, name);
    }

    private CloudState cloud() {
        return app.standIns.cloud.state();
    }

    @Test
    public void addsAGatewayBySerialAndSecurityNumber() throws Exception {
        cloud().registerGateway("0A1B2C3D4E5F", "ABCDEF0123456789", "Stand-in", "9.0.0");
        app.gateway.GatewayPresenter setup = new app.gateway.GatewayPresenter(RuntimeEnvironment.getApplication());
        setup.attachView(LoggedIn.view(SetupView.class, calls));

        setup.addGatewayToUser("0A1B2C3D4E5F", "0000000000000000", "Cabin", "");
        assertNotNull(awaitCall("showMessage")[1]);
        assertNull(cloud().gateway("0A1B2C3D4E5F").owner());

        setup.addGatewayToUser("0A1B2C3D4E5F", "ABCDEF0123456789", "Cabin", "");
        Gateway added = (Gateway) awaitCall("showFirmware")[1];
        assertEquals("Cabin", added.getName());
        assertEquals(app.standIns.account.id(), cloud().gateway("0A1B2C3D4E5F").owner());
        assertNotNull(DeviceCacheManager.getInstance().getGatewayById("0A1B2C3D4E5F"));
    }

    @Test
    public void renamesTheGateway() throws Exception {
        settings.renameGateway(StandIns.SERIAL, "Lake house");
        Gateway renamed = (Gateway) awaitCall("onGatewayRenamed")[1];
        assertEquals("Lake house", renamed.getName());
        assertEquals("Lake house", cloud().gateway(StandIns.SERIAL).json.get("name").getAsString());
    }

    @Test
    public void storesTheAddress() throws Exception {
        // the gateway must be in the cache, as after the gateway list
        DeviceCacheManager.getInstance().getGatewayById(StandIns.SERIAL);
        ServiceLocation location = new ServiceLocation();
        StreetAddress street = new StreetAddress();
        street.setLine1("Main Street 1");
        location.setAddress(street);
        location.setCity("Bern");
        location.setZip("3000");
        location.setCountry("CH");
        location.setSerialNumber(StandIns.SERIAL);
        settings.updateGatewayAddress(location);
        assertEquals(10, awaitCall("onGatewayActionDone")[1]);
        JsonObject stored = cloud().gateway(StandIns.SERIAL).location;
        assertEquals("Bern", stored.get("city").getAsString());
        assertEquals("Bern", DeviceCacheManager.getInstance().getGatewayById(StandIns.SERIAL).getGatewayCity());

        cloud().gateway(StandIns.SERIAL).location.addProperty("city", "Thun");
        settings.syncGatewayAddress(StandIns.SERIAL);
        LoggedIn.await(() -> calls.stream().filter(c -> c[0].equals("onGatewayActionDone") && c[1].equals(12)).count() == 1);
        assertEquals("Thun", DeviceCacheManager.getInstance().getGatewayById(StandIns.SERIAL).getGatewayCity());
    }

    @Test
    public void backupsAreCreatedSetAutomaticAndDeleted() throws Exception {
        String user = app.standIns.account.id();
        app.selectHome();
        settings.createNewBackup("Before holidays", user, "manual", "9.0.0", StandIns.SERIAL);
        LoggedIn.await(() -> cloud().backupsOf(StandIns.SERIAL).size() == 1);
        JsonObject backup = cloud().backupsOf(StandIns.SERIAL).get(0);
        assertEquals("Before holidays", backup.get("snapshotName").getAsString());

        settings.getBackupRestoreList(StandIns.SERIAL, user);
        List<?> shown = (List<?>) awaitCall("showBackupList")[1];
        assertEquals(1, shown.size());

        settings.setAutomaticBackup(StandIns.SERIAL, user, true);
        assertEquals(true, awaitCall("onAutomaticBackupSet")[1]);
        assertEquals(true, cloud().gateway(StandIns.SERIAL).json.get("isAutomaticallyBackup").getAsBoolean());

        settings.deleteBackupById(backup.get("_id").getAsString());
        LoggedIn.await(() -> cloud().backupsOf(StandIns.SERIAL).isEmpty());
    }

    @Test
    public void switchesTheGatewaysNotifications() throws Exception {
        app.selectHome();
        settings.setGatewayNotification(true);
        LoggedIn.await(() -> cloud().gateway(StandIns.SERIAL).outOfOrderNotifications);

        settings.getGatewayNotificationStatus();
        assertEquals(true, awaitCall("onNotificationStatusChanged")[1]);
    }

    @Test
    public void forgottenPinIsResetThroughTheCloud() throws Exception {
        app.selectHome();
        settings.forgotPin("en");
        assertEquals(true, awaitCall("onForgotPinResult")[1]);
        assertEquals(StandIns.SERIAL, cloud().pinResets().get(0).get("serialNumber").getAsString());
    }
}
