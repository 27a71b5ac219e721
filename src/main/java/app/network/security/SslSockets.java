/*
 * Sets up TLS for two kinds of client: an SSLSocketFactory for MQTT connections, and OkHttp
 * builder settings for REST calls. Both check FeatureFlags.isSslCheckingDisabled. When it returns
 * true, a trust manager that accepts every certificate chain is installed, and for REST every
 * hostname is also accepted. Otherwise MQTT trusts only the CA certificate bundled as an asset for
 * the gateway type, and REST leaves the builder unchanged. Errors are logged, not thrown.
 */
package app.network.security;

import android.annotation.SuppressLint;
import android.content.Context;

import com.smarthome.utils.logger.Logger;

import gateway.GatewayType;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class SslSockets {

    public static final Logger log = Logger.create( SslSockets.class );

    /**
     * Returns null on any failure, including a missing or unparsable asset, so callers must check
     * the result. Only GW_CLOUD selects the cloud CA file; every other gateway type uses the local
     * self-signed CA file.
     */
    @SuppressLint("CustomX509TrustManager")
    public static SSLSocketFactory createMqttSocketFactory(final Context context, final GatewayType gatewayType ) {

        log.verbose("getMQTTSocketFactory: " + gatewayType.toString());

        try
        {
            final List<String> certificateFiles = new ArrayList<>();

            if (gatewayType.equals(GatewayType.GW_CLOUD)) {
                certificateFiles.add( "stratus_ca.crt" );
            } else {
                certificateFiles.add( "gw_local_con_self_signed_ca.crt" );
            }

            // Init keystore
            KeyStore keyStore = KeyStore.getInstance( KeyStore.getDefaultType() );
            // Loading with a null stream creates an empty keystore, which is required before any
            // entry can be added.
            keyStore.load(null, null);

            // Load certificates
            for (int i = 0; i < certificateFiles.size(); i++) {
                // Opened from the app's assets; an IOException here, such as a missing file,
                // reaches the outer catch and the method returns null.
                InputStream keyData = context.getAssets().open(certificateFiles.get( i ));
                Certificate crt;
                try {
                    CertificateFactory certMaker = CertificateFactory.getInstance("X.509");
                    crt = certMaker.generateCertificate(keyData);
                } catch (Exception e) {
                    log.error("getMQTTSocketFactory: ", e);
                    return null;
                } finally {
                    // Closed in finally so the stream is released both after a successful parse
                    // and on the early null return.
                    keyData.close();
                }
                // Aliases are "ca" plus the list index, e.g. "ca0" for the single file, so entries
                // stay distinct if more files are listed.
                keyStore.setCertificateEntry("ca" + i, crt);
            }



            TrustManager[] trustManagers;
            // The certificates are loaded before this check, so an asset failure still returns
            // null even when this branch would not use them.
            if ( FeatureFlags.getInstance( context ).isSslCheckingDisabled() ) {

                // Build a custom trust manager
                X509TrustManager allAllTrustManager = new X509TrustManager() {
                    @SuppressLint("TrustAllX509TrustManager")
                    @Override public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
                        // accept all client certificates
                    }

                    @SuppressLint("TrustAllX509TrustManager")
                    @Override public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
                        // accept all server certificates
                    }

                    @Override public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                };
                trustManagers = new TrustManager[]{ allAllTrustManager };

            } else  {
                // Build trust manager using a custom key-store
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // The resulting trust managers accept only chains that lead to the certificates
                // placed in keyStore above.
                trustManagerFactory.init(keyStore);

                trustManagers = trustManagerFactory.getTrustManagers();
            }


            SSLContext sslContext = SSLContext.getInstance( "TLS" );
            // Null key managers mean no client certificate is presented; a null SecureRandom uses
            // the default source.
            sslContext.init(null, trustManagers, null);

            return sslContext.getSocketFactory();

        } catch (Exception e) {
            log.error("getMQTTSocketFactory: ", e);
        }

        return null;
    }


    /**
     * When SSL checking is disabled, sets a trust-all socket factory and hostname verifier on the builder.
     */
    public static void initRestSocketFactory(final Context context, OkHttpClient.Builder builder) {

        // When the flag is false, nothing is set and the builder keeps OkHttp's default TLS
        // handling.
        if ( FeatureFlags.getInstance( context ).isSslCheckingDisabled() ) {


            // Build a custom trust manager
            TrustManager[] allAllTrustManager = new TrustManager[]{new X509TrustManager() {
                @SuppressLint("TrustAllX509TrustManager")
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // accept all client certificates
                }

                @SuppressLint("TrustAllX509TrustManager")
                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // accept all server certificates
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};

            try {

                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, allAllTrustManager, null);

                // OkHttp's sslSocketFactory overload needs the X509TrustManager alongside the
                // factory; the cast holds because the array contains only that one anonymous
                // instance.
                X509TrustManager trustManager = (X509TrustManager) allAllTrustManager[ 0 ];
                builder.sslSocketFactory( sslContext.getSocketFactory(), trustManager );
                builder.hostnameVerifier( (hostname, session) -> allowAllHostnames( hostname, session ) );

            } catch (Exception e) {
                // Failures are only logged, so the caller gets no signal and the builder may be
                // left without these settings.
                log.error("initializeRESTSocketFactory: ", e);
            }

        }

    }


    /**
     * Ignores both arguments and returns true for every host.
     */
    public static boolean allowAllHostnames(String hostname, SSLSession sslSession) {
        return true;
    }
}
