/*
 * Abstract access point for internal okhttp operations: header parsing, cache responses,
 * connection lookup, TLS spec application, response codes and address comparison. Callers go
 * through the static instance, so it must be assigned before any method is used, or the call
 * throws a NullPointerException.
 */
package app.net.internal;

import app.net.cache.CacheResponse;
import app.net.cache.RouteConnection;

import javax.net.ssl.SSLSocket;

import okhttp3.Address;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.k_2;

/**
 * Access point for internal operations on okhttp3 types; the implementation is held in {@link #instance}.
 */
public abstract class OkHttpInternal {
    /**
     * Public and not final, so whoever assigns it last decides which implementation every caller
     * gets.
     */
    public static OkHttpInternal instance;

    public abstract void addLenient(Headers.Builder builder, String line);

    public abstract void addLenient(Headers.Builder builder, String name, String value);

    public abstract void setCacheResponse(Response.Builder builder, CacheResponse cache);

    public abstract CacheResponse responseCache(Response r);

    public abstract RouteConnection connectionFor(k_2 connection);

    public abstract void applyConnectionSpec(ConnectionSpec tlsConfiguration, SSLSocket sslSocket, boolean isFallback);

    public abstract int code(Response.Builder responseBuilder);

    public abstract boolean equalsNonHost(Address a, Address b);
}
