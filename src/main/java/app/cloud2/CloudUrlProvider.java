/*
 * Builds the list of selectable cloud providers from configured arrays and reduces URLs to bare
 * hosts for comparison. loadProviders decodes each configured entry, pairs it by index with the
 * discovery URL and client secret arrays, and stores the current REST URL in resolvedUrl, which
 * matchesResolvedUrl then reads. matchesResolvedUrl is meaningful only after loadProviders has set
 * that field.
 */
package app.cloud2;

import app.res.R;

import collections.CollectionFactory;
import app.util2.ResourceConfig;
import app.core.SharedPrefHandler;
import util.serializable.SerializablePredicate;
import sortablelist.FunctionalList;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class CloudUrlProvider {

    private final Context context;
    private SharedPrefHandler preferences;
    /**
     * Set by loadProviders from stored preferences or the configured default.
     */
    private String resolvedUrl;

    public CloudUrlProvider(Context context) {
        this.context = context;
        preferences = SharedPrefHandler.getInstance(context);
    }

    // Strips the scheme and the port; when simplified, also the default label.
    public String extractHost(String url, boolean simplified) {
        String hostWithPort = "";
        // Any other prefix leaves the result empty; e.g. "h:80" gives "".
        if (url.startsWith("http://") || url.startsWith("https://")) {
            int startIndex = url.startsWith("http://")?7:8;
            hostWithPort = url.substring(startIndex);
        }
        if (url.startsWith("tcp://") || url.startsWith("ssl://")) {
            hostWithPort = url.substring(6);
        }
        if (hostWithPort.contains(":")) {
            String[] hostParts = hostWithPort.split(":");
            hostWithPort = hostParts[0];
        }
        // Removes " (" plus the default_label string plus ")" wherever it occurs.
        return simplified?hostWithPort.replace(" ("+context.getString(R.string.default_label)+")",""):hostWithPort;
    }

    // Builds the provider list from the Base64-encoded configured URLs; a "default"
    // marker flags the default entry. The currently used URL is appended if missing.
    public FunctionalList<ProviderEntry> loadProviders() {
        CollectionFactory<ProviderEntry> providerList = new CollectionFactory<>();
        // Discovery and secret arrays shorter than the configuration array give "" for missing
        // indices.
        for (int i = 0; i < ResourceConfig.getOptionalConfigurations().length; i++) {
            String providerCode = i<ResourceConfig.getDiscoveryUrls().length? ResourceConfig.getDiscoveryUrls()[i] : "";
            String providerTag = i<ResourceConfig.getClientSecrets().length? ResourceConfig.getClientSecrets()[i] : "";
            ProviderEntry entry = new ProviderEntry();
            String optionalUrl = new String(Base64.decode(ResourceConfig.getOptionalConfigurations()[i], Base64.DEFAULT), StandardCharsets.UTF_8);
            // Every occurrence of "default" is removed, and its presence sets the default flag.
            entry.setName(optionalUrl.replace("default", ""));
            entry.setSslUrl(optionalUrl.replace("default", "").replace("https://","ssl://"));
            entry.setProviderCode(providerCode);
            entry.setProviderTag(providerTag);
            entry.setDefault(optionalUrl.contains("default"));
            providerList.add(entry);
        }
        resolvedUrl = preferences.getCloudRestUrl()!=null && !preferences.getCloudRestUrl().equals("") ? preferences.getCloudRestUrl(): ResourceConfig.getRestUrl();
        // The appended entry has an empty code and tag and is not marked default.
        if (providerList.findFirst((SerializablePredicate<ProviderEntry>) entry -> matchesResolvedUrl(entry)) == null) {
            ProviderEntry ce = new ProviderEntry();
            ce.setName(resolvedUrl);
            ce.setSslUrl(resolvedUrl.replace("https://","ssl://"));
            providerList.add(ce);
        }
        return providerList;
    }

    private boolean matchesResolvedUrl(ProviderEntry entry) {
        return entry.getName().equals(resolvedUrl);
    }

    /**
     * Every field starts as "" or false, so getters return null only if a setter was passed null.
     */
    public static class ProviderEntry {
        private String name = "";
        private String sslUrl = "";
        private String providerCode = "";
        private String providerTag = "";
        private boolean isDefault = false;

        private boolean selected = false;
        public String getName() {
            return name;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public String getProviderCode() {
            return providerCode;
        }

        public String getProviderTag() {
            return providerTag;
        }

        public String getSslUrl() {
            return sslUrl;
        }

        public void setDefault(boolean aDefault) {
            isDefault = aDefault;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSslUrl(String sslUrl) {
            this.sslUrl = sslUrl;
        }

        public void setProviderCode(String providerCode) {
            this.providerCode = providerCode;
        }

        public void setProviderTag(String providerTag) {
            this.providerTag = providerTag;
        }
    }


}
