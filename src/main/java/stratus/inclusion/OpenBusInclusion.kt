/*
 * Builds the "open" service command that asks the bus service to start an inclusion on a given
 * bus, carrying device and credential details as JSON. The constructor stores the raw values, and
 * the init block calls buildParams once. buildParams writes service_name and destination into the
 * inherited params object, plus a nested "params" object holding only the values that are set.
 * Empty or null strings, the -1 number sentinel and an empty MAC list all count as unset and are
 * left out. The nested Builder supplies those unset defaults, so callers name only the fields they
 * need.
 */
package stratus.inclusion

import app.json.JsonObject
import app.json.PrimitiveValue
import app.json.ServiceValue
import com.google.gson.Gson
import com.smarthome.stratus.mqtt.commands.BaseCommand
import com.smarthome.stratus.mqtt.commands.BusType
import com.smarthome.stratus.mqtt.commands.CommandType
import response.ResponseBody
import app.network.security.Values.removeWhitespace

/**
 * buildParams is called only from init, so the JSON is fixed at construction; changing uid or
 * origin afterwards does not alter what params holds.
 */
class OpenBusInclusion(
    private var destination: BusType,
    private var username: String?,
    private var password: String?,
    uid: String,
    private var devModelName: String?,
    private var deviceClass: String?,
    private var manufacturer: String?,
    private var model: String?,
    private var address: String?,
    private var networkKey: String?,
    private var securityKey: String?,
    private var inclusionParams: String?,
    private var type: Int,
    private var hid: Int,
    private var nodeId: Long?,
    private var productId: Int?,
    private var vendorId: Int?,
    private var multipleDeviceInclusionMacs: List<String>?
) : BaseCommand<ResponseBody>(
    CommandType.SERVICE,
    "open",
    ResponseBody::class.java
) {
    /**
     * Seeded from the constructor argument, then overwritten by buildParams with the
     * removeWhitespace result, so callers reading it after construction see that processed value.
     */
    var uid: String? = uid
    var origin: BusType = destination

    /**
     * Must stay below the uid and origin initializers: Kotlin runs initializers and init blocks in
     * declaration order, so moving this block up would let buildParams read uid as null and leave
     * it out.
     */
    init {
        buildParams()
    }

    private fun buildParams() {
        params.addString("service_name", BusType.BUS_SERVICE.toString())
        params.addString("destination", destination.toString())
        val innerParams = JsonObject()
        // Copied to a local so the null check smart-casts; a mutable class property like this.uid
        // cannot be smart-cast.
        val uid = this.uid
        if (!uid.isNullOrEmpty()) {
            this.uid = removeWhitespace(uid)
            innerParams.addString("uid", this.uid)
        }
        if (!username.isNullOrEmpty()) {
            innerParams.add("username", PrimitiveValue(username))
        }
        if (!password.isNullOrEmpty()) {
            innerParams.add("password", PrimitiveValue(password))
        }
        if (!devModelName.isNullOrEmpty()) {
            innerParams.add("devModelName", PrimitiveValue(devModelName))
        }
        if (!deviceClass.isNullOrEmpty()) {
            innerParams.add("device_class", PrimitiveValue(deviceClass))
        }
        if (!manufacturer.isNullOrEmpty()) {
            innerParams.add("manufacturer", PrimitiveValue(manufacturer))
        }
        if (!model.isNullOrEmpty()) {
            innerParams.add("model", PrimitiveValue(model))
        }
        if (!address.isNullOrEmpty()) {
            innerParams.add("address", PrimitiveValue(address))
        }
        if (!networkKey.isNullOrEmpty()) {
            innerParams.add("network_key", PrimitiveValue(networkKey))
        }
        if (!securityKey.isNullOrEmpty()) {
            innerParams.add("security_key", PrimitiveValue(securityKey))
        }
        if (!inclusionParams.isNullOrEmpty()) {
            innerParams.add("params", PrimitiveValue(inclusionParams))
        }
        // type and hid use -1 to mean unset, matching the Builder defaults; any other value,
        // including 0, is sent. For example, withType(2) yields "type": 2 in the nested object,
        // while leaving it at -1 adds no key.
        if (-1 != type) {
            innerParams.add("type", PrimitiveValue(type))
        }

        if (-1 != hid) {
            innerParams.add("hid", PrimitiveValue(hid))
        }

        // These three keys are skipped only when the value equals -1; a null value passes the test
        // and is added. The Builder has no setters for them and always passes -1, so commands it
        // builds never contain node_id, product_id or vendor_id.
        if (null == nodeId || -1L != nodeId) {
            innerParams.add("node_id", PrimitiveValue(nodeId))
        }

        if (null == productId || -1 != productId) {
            innerParams.add("product_id", PrimitiveValue(productId))
        }
        if (null == vendorId || -1 != vendorId) {
            innerParams.add("vendor_id", PrimitiveValue(vendorId))
        }

        if (!multipleDeviceInclusionMacs.isNullOrEmpty()) {
            // Gson turns the MAC list into a JSON tree, which is added as an array under this
            // exact key casing.
            innerParams.add("MultipleDeviceInclusionMacs", ServiceValue.fromJsonElement(Gson().toJsonTree(multipleDeviceInclusionMacs)).getAsJsonArray())
        }

        // If nothing is set, the nested object is not attached at all, and the command carries
        // only service_name and destination.
        if (innerParams.size() > 0) {
            this.params.add("params", innerParams)
        }
    }

    /**
     * Shows the current params and the inherited responseJson; no separator follows the word
     * "params".
     */
    override fun toString(): String {
        return "OpenBusInclusion{params" + this.params + "response = " + this.responseJson + "}"
    }

    /**
     * Strings default to "" and numbers to -1, which buildParams treats as unset, so
     * Builder(dest).build() with no other calls sends no nested params. Each with-method returns
     * this same builder for chaining, and a repeated call keeps the last value.
     */
    class Builder(val destination: BusType) {
        private var username: String = ""
        private var password: String = ""
        private var uid: String = ""
        private var devModelName: String = ""
        private var deviceClass: String = ""
        private var manufacturer: String = ""
        private var model: String = ""
        private var address: String = ""
        private var networkKey: String = ""
        private var securityKey: String = ""
        private var params: String = ""
        private var type: Int = -1
        private var hid: Int = -1
        private var nodeId: Long = -1
        private var productId: Int = -1
        private var vendorId: Int = -1
        private var multipleDeviceInclusionMacs: List<String> = ArrayList()

        /**
         * The string goes to the inner key "params", so withParams("x") ends up as "params":
         * {"params": "x"} in the sent object.
         */
        fun withParams(params: String): Builder {
            this.params = params
            return this
        }

        fun withAddress(address: String): Builder {
            this.address = address
            return this
        }

        fun withDeviceClass(deviceClass: String): Builder {
            this.deviceClass = deviceClass
            return this
        }

        fun withDevModelName(devModelName: String): Builder {
            this.devModelName = devModelName
            return this
        }

        fun withHid(hid: Int): Builder {
            this.hid = hid
            return this
        }

        fun withManufacturer(manufacturer: String): Builder {
            this.manufacturer = manufacturer
            return this
        }

        fun withModel(model: String): Builder {
            this.model = model
            return this
        }

        fun withMultipleDeviceInclusionMacs(multipleDeviceInclusionMacs: List<String>): Builder {
            this.multipleDeviceInclusionMacs = multipleDeviceInclusionMacs
            return this
        }

        fun withNetworkKey(networkKey: String): Builder {
            this.networkKey = networkKey
            return this
        }

        fun withPassword(password: String): Builder {
            this.password = password
            return this
        }

        fun withSecurityKey(securityKey: String): Builder {
            this.securityKey = securityKey
            return this
        }

        fun withType(type: Int): Builder {
            this.type = type
            return this
        }

        fun withUid(uid: String): Builder {
            this.uid = uid
            return this
        }

        fun withUsername(username: String): Builder {
            this.username = username
            return this
        }

        /**
         * Each call makes a new command whose JSON is built at once in init, so later changes to
         * the builder do not affect commands already built.
         */
        fun build(): OpenBusInclusion {
            return OpenBusInclusion(
                destination,
                username,
                password,
                uid,
                devModelName,
                deviceClass,
                manufacturer,
                model,
                address,
                networkKey,
                securityKey,
                params,
                type,
                hid,
                nodeId,
                productId,
                vendorId,
                multipleDeviceInclusionMacs
            )
        }
    }

    companion object
}
