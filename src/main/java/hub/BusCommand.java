/*
 * Builds the "configure_bus" command of type BUS_COMMAND through its Builder: each with-method
 * sets one field on the command the Builder holds, and build calls buildParams once, which writes
 * the bus type and every value that is not null into params. The constructor itself adds nothing,
 * so fields set directly on a command appear only after buildParams is called.
 */
package hub;

import app.json.JsonPayloadBuilder;
import app.json.PrimitiveValue;

import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.commands.BusType;
import com.smarthome.stratus.mqtt.commands.CommandType;

import java.util.List;

import response.ResponseBody;

/**
 * Bus command "configure_bus": hands a bus (an IP camera or door station bus) the device and
 * account data it needs. Only the values that were set are sent.
 */
public class BusCommand extends BaseCommand<ResponseBody> {
    /**
     * Only busType is final; the other fields are public and mutable, and null means not set.
     */
    public final BusType busType;
    public String deviceId;
    public String deviceClass;
    public String deviceName;
    public String name;
    public String login;
    public String username;
    public String password;
    public String secondPassword;
    public String secretKey;
    public String imageUrl;
    public String macAddress;
    public Integer uniqueId;
    public Integer firmwareVersion;
    public List<String> userCodes;

    public BusCommand(BusType busType) {
        super(CommandType.BUS_COMMAND, "configure_bus", ResponseBody.class);
        this.busType = busType;
    }

    public void buildParams() {
        // The bus key is added on each call, with null when no bus type was given; every other key
        // depends on its field being non-null.
        params.addString("bus", busType == null ? null : busType.toString());
        addIfSet("device_id", deviceId);
        addIfSet("device_class", deviceClass);
        addIfSet("device_name", deviceName);
        addIfSet("name", name);
        addIfSet("login", login);
        addIfSet("username", username);
        addIfSet("password", password);
        addIfSet("second_password", secondPassword);
        addIfSet("secret_key", secretKey);
        addIfSet("image_url", imageUrl);
        addIfSet("mac_address", macAddress);
        // uniqueId and firmwareVersion are Integer so that null can mean not set; a Builder value
        // of 0 is still sent, because the int is boxed to a non-null 0.
        if (uniqueId != null) {
            params.addNumber("unique_id", uniqueId);
        }
        if (firmwareVersion != null) {
            params.addNumber("firmware_version", firmwareVersion);
        }
        // A null list omits user_codes, while an empty list sends an empty payload; ["1234",
        // "5678"] becomes two PrimitiveValue entries in that order.
        if (userCodes != null) {
            JsonPayloadBuilder codes = new JsonPayloadBuilder();
            for (String code : userCodes) {
                codes.add(new PrimitiveValue(code));
            }
            params.add("user_codes", codes);
        }
    }

    /**
     * Skips only null; an empty string is not null and is therefore still added.
     */
    public final void addIfSet(String key, String value) {
        if (value != null) {
            params.addString(key, value);
        }
    }

    public static class Builder {
        public final BusCommand command;

        public Builder(BusType busType) {
            command = new BusCommand(busType);
        }

        public Builder withDeviceId(String deviceId) { command.deviceId = deviceId; return this; }
        public Builder withDeviceClass(String deviceClass) { command.deviceClass = deviceClass; return this; }
        public Builder withDeviceName(String deviceName) { command.deviceName = deviceName; return this; }
        public Builder withName(String name) { command.name = name; return this; }
        public Builder withLogin(String login) { command.login = login; return this; }
        public Builder withUsername(String username) { command.username = username; return this; }
        public Builder withPassword(String password) { command.password = password; return this; }
        public Builder withSecondPassword(String secondPassword) { command.secondPassword = secondPassword; return this; }
        public Builder withSecretKey(String secretKey) { command.secretKey = secretKey; return this; }
        public Builder withImageUrl(String imageUrl) { command.imageUrl = imageUrl; return this; }
        public Builder withMacAddress(String macAddress) { command.macAddress = macAddress; return this; }
        public Builder withUniqueId(int uniqueId) { command.uniqueId = uniqueId; return this; }
        public Builder withFirmwareVersion(int firmwareVersion) { command.firmwareVersion = firmwareVersion; return this; }
        public Builder withUserCodes(List<String> userCodes) { command.userCodes = userCodes; return this; }

        /**
         * build is where the parameters are written; Builder setters called after build change the
         * fields but not the params already added.
         */
        public BusCommand build() {
            command.buildParams();
            return command;
        }
    }
}
