/*
 * Adapts a V0_2 instance to the app's AnalyticsSource interface. Each interface method passes its
 * arguments in the same order to one method of the wrapped sdk and returns that method's result
 * unchanged. The class adds no caching, checks or state beyond the sdk reference fixed at
 * construction.
 */
package app.measurement;

import app.analytics.AnalyticsSource;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.V0_2;

import java.util.List;
import java.util.Map;

public final class MeasurementBridge implements AnalyticsSource {
    public final V0_2 sdk;

    /**
     * The reference is stored without a check, so a null argument makes every later call throw
     * NullPointerException.
     */
    public MeasurementBridge(V0_2 v0_2) {
        this.sdk = v0_2;
    }

    @Override // app.analytics.AnalyticsSource
    public final int maxUserProperties(String str) {
        return this.sdk.a(str);
    }

    @Override // app.analytics.AnalyticsSource
    public final List<Bundle> conditionalUserProperties(String str, String str2) {
        return this.sdk.g(str, str2);
    }

    @Override // app.analytics.AnalyticsSource
    public final String appInstanceId() {
        return this.sdk.H();
    }

    @Override // app.analytics.AnalyticsSource
    public final String currentScreenName() {
        return this.sdk.I();
    }

    @Override // app.analytics.AnalyticsSource
    public final long currentTimeMillis() {
        return this.sdk.b();
    }

    @Override // app.analytics.AnalyticsSource
    public final String gmpAppId() {
        return this.sdk.G();
    }

    @Override // app.analytics.AnalyticsSource
    public final String appIdOrigin() {
        return this.sdk.F();
    }

    @Override // app.analytics.AnalyticsSource
    public final void setConditionalUserProperty(Bundle bundle) {
        // The Bundle is handed on as the same object; nothing here copies it.
        this.sdk.l(bundle);
    }

    @Override // app.analytics.AnalyticsSource
    public final void clearConditionalUserProperty(String str) {
        this.sdk.C(str);
    }

    @Override // app.analytics.AnalyticsSource
    public final void logEvent(String str, String str2, Bundle bundle) {
        this.sdk.s(str, str2, bundle);
    }

    @Override // app.analytics.AnalyticsSource
    public final void setUserId(String str) {
        this.sdk.z(str);
    }

    @Override // app.analytics.AnalyticsSource
    public final Map<String, Object> userProperties(String str, String str2, boolean z) {
        return this.sdk.h(str, str2, z);
    }

    @Override // app.analytics.AnalyticsSource
    public final void setUserProperty(String str, String str2, Bundle bundle) {
        // As with the other methods, the Bundle goes to the sdk as the same object, with both
        // strings unchanged.
        this.sdk.A(str, str2, bundle);
    }
}
