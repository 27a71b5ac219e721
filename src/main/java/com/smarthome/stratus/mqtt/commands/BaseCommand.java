package com.smarthome.stratus.mqtt.commands;

import P3.f_2;
import P3.m_2;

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

    @Q3.a_2
    @Q3.c_2("params")
    protected m_2 params = new m_2();

    @Q3.a_2
    @Q3.c_2("type")
    protected String type;

    @Q3.a_2
    @Q3.c_2("name")
    protected String name;

    public Class<T> responseClass;

    /**
     * responseHandler must not be null, because it is the class later used to parse successful
     * responses. type is stored as its wire string, for example QUERY becomes "query".
     */
    public BaseCommand(CommandType type, String commandName, Class<T> responseHandler) {
        Values.requireNonNull(responseHandler);

        this.type = type.toString();
        this.name = commandName;
        this.responseClass = responseHandler;
    }

    @Override
    public String toJson() {
        f_2 jsonFactory = new f_2();
        return jsonFactory.d().c().b().u(this);
    }

    @Override
    public void setCommandListener(CommandListener listener) {
        commandListener = listener;
    }

    /**
     * Without a command listener the command is dropped with no error or log.
     */
    @Override
    public void send() {
        if (commandListener != null) {
            commandListener.onCommand(this);
        }
    }

    @Override
    public void setTickListener(TickListener listener) {
        tickListener = listener;
    }

    @Override
    public void setResponseListener(ResponseListener<T> listener) {
        responseListener = listener;
    }

    /**
     * Code 0 means success and is parsed only when a response listener is set. Any other code is
     * parsed as ResponseFailed.
     */
    @Override
    public void onResponse(ResponsePayload responsePayload) {
        if (responsePayload.getCode() == 0) {
            if (responseListener != null) {
                ResponseHolder<T> resp = parseResponse(responsePayload.toJson());
                resp.setResponseClass(responseClass);
                responseListener.onResponse(resp);
            }
        } else {
            try {
                ResponseFailed responseFailed = new f_2().c().b().l(responsePayload.toJson(), ResponseFailed.class);
                // Tags the failure with this command's name so listeners can tell which command
                // failed.
                responseFailed.setCommandName(name);

                // This one code and message pair also notifies the tick listener, before the
                // regular failure callback.
                if (responseFailed.getCode() == -1 && responseFailed.getMessage().equals("Privileged mode is active")) {
                    if (tickListener != null)
                        tickListener.onPrivilegedModeActive();
                }

                logger.verbose("onResponseFailed: " + responseFailed.getMessage());
                if (responseListener != null)
                    responseListener.onResponseFailed(responseFailed);

            } catch (JsonSyntaxException e) {
                // Only JSON syntax errors are caught here, and in that case the failure callback
                // is skipped.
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
            // The raw JSON is recorded before parsing, so it is kept even when parsing fails.
            responseJson = jsonResponce;
            Type type = U3.a_2.c(ResponseHolder.class, responseClass).e();
            return new f_2().c().b().m(jsonResponce, type);
        } catch (Exception e) {
            logger.error("find: ", e);
            return null;
        }
    }
}
