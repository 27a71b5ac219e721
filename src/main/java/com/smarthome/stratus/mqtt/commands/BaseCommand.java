/*
 * Base of outgoing commands: toJson writes only the @Expose fields params, type and name, and the
 * reply arrives through onResponse. Code 0 is parsed into ResponseHolder<T> for the response
 * listener; any other code becomes a ResponseFailed tagged with this command's name and goes to
 * onFailure. Timeouts go to the command listener, and any listener left null is skipped.
 */
package com.smarthome.stratus.mqtt.commands;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import app.json.JsonObject;

import com.google.gson.JsonSyntaxException;
import com.smarthome.stratus.mqtt.message.payload.ResponsePayload;
import com.smarthome.utils.logger.Logger;

import java.lang.reflect.Type;

import app.messaging.CommandListener;
import app.messaging.MqttSession;
import app.messaging.ResponseListener;
import app.messaging.TickListener;

import response.ResponseFailed;
import response.ResponseHandler;
import response.ResponseHolder;

import app.network.security.Values;

/**
 * Base class for commands
 */

public abstract class BaseCommand<T extends ResponseHandler> implements MqttSession<T> {

    public final Logger logger = Logger.create(BaseCommand.class);

    // Raw JSON of the last parsed response
    public String responseJson;

    public ResponseListener<T> responseListener;

    public CommandListener commandListener;

    public TickListener tickListener;

    /**
     * Initialized at construction, so a command without parameters still has a params object to
     * write.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("params")
    protected JsonObject params = new JsonObject();

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("type")
    protected String type;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("name")
    protected String name;

    /**
     * Kept as a Class object because T is erased at runtime; parseResponse needs it to build the
     * ResponseHolder<T> type.
     */
    public Class<T> responseClass;

    public BaseCommand(CommandType type, String commandName, Class<T> responseHandler) {
        Values.requireNonNull(responseHandler);

        // Stores the enum's wire string, e.g. CommandType.BUS_COMMAND becomes "bus_command".
        this.type = type.toString();
        this.name = commandName;
        this.responseClass = responseHandler;
    }

    @Override
    public String toJson() {
        GsonBuilder jsonFactory = new GsonBuilder();
        return jsonFactory.disableHtmlEscaping().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    @Override
    public void setCommandListener(CommandListener listener) {
        commandListener = listener;
    }

    /**
     * The command got no response in time: the command listener is told. Without a command
     * listener nothing happens.
     */
    @Override
    public void onTimeout() {
        if (commandListener != null) {
            commandListener.onCommand(this);
        }
    }

    /**
     * Puts the command's parameters into params. Commands without parameters keep it empty.
     */
    public void addParameters() {
    }

    @Override
    public void setTickListener(TickListener listener) {
        tickListener = listener;
    }

    @Override
    public void setResponseListener(ResponseListener<T> listener) {
        responseListener = listener;
    }

    @Override
    public void onResponse(ResponsePayload responsePayload) {
        if (responsePayload.getCode() == 0) {
            if (responseListener != null) {
                // The reply is parsed only when a listener exists, so without one responseJson is
                // not updated.
                ResponseHolder<T> resp = parseResponse(responsePayload.toJson());
                // A parse failure is already logged; the listener then gets neither onResult nor
                // onFailure.
                if (resp == null) {
                    return;
                }
                resp.setResponseClass(responseClass);
                responseListener.onResult(resp);
            }
        } else {
            try {
                ResponseFailed responseFailed = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(responsePayload.toJson(), ResponseFailed.class);
                responseFailed.setCommandName(name);

                // Code -1 with exactly this message also ticks the tick listener, and the failure
                // is still passed on to onFailure afterwards.
                if (responseFailed.getCode() == -1 && "Privileged mode is active".equals(responseFailed.getMessage())) {
                    if (tickListener != null)
                        tickListener.onTick();
                }

                logger.verbose("onResponseFailed: " + responseFailed.getMessage());
                if (responseListener != null)
                    responseListener.onFailure(responseFailed);

            } catch (JsonSyntaxException e) {
                // Only malformed JSON is caught here; other exceptions, including ones from the
                // listener, propagate to the caller.
                logger.error(">>>>>>>>>>>>>>>>>>>>>>>>>>>> ERROR PARSING RESPONSE <<<<<<<<<<<<<<<<<<<<<<<<<<<", e);
            }
        }
    }

    /**
     * Parse results holder.
     *
     * @param jsonResponce json line
     * @return parsed holder, or null if parsing failed
     */
    public ResponseHolder<T> parseResponse(String jsonResponce) {
        try {
            // Saved before parsing, so the raw text stays available even when parsing fails and
            // null is returned.
            responseJson = jsonResponce;
            // TypeToken.getParameterized builds ResponseHolder<responseClass> as a runtime Type,
            // so Gson deserializes T as the concrete handler class.
            Type type = TypeToken.getParameterized(ResponseHolder.class, responseClass).getType();
            return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(jsonResponce, type);
        } catch (Exception e) {
            logger.error("find: ", e);
            return null;
        }
    }
}
