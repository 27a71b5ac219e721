/*
 * Maps feature name strings to enum constants by exact value. fromResponses walks a list of
 * entries and keeps only the enabled ones. It looks up each name through findByValue, which tests
 * every constant with matchesValue, and gathers the matches in an EnumSet. Unknown names are
 * dropped silently, and duplicate names collapse into one set member.
 */
package app.gateway.model;

import com.smarthome.stratus.mqtt.responses.ohm.EnabledSmartEntry;

import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

public enum FeatureType {
    
    SENSORY("sensory"),
    LIGHT("light"),
    HEATING("heating"),
    SECURITY("security"),
    REMOTE("remote"),
    ABSENCE("absence"),
    ALARM("alarm"),
    ROLLER_SHUTTER("roller_shutter"),
    ACTIVITY("activity"),
    ENERGY("energy");
    
    private final String value;

    FeatureType(final String value) {
        this.value = value;
    }
    
    /**
     * A null or empty list gives an empty set. For example, entries light (enabled), heating
     * (disabled) and foo (enabled) yield just LIGHT.
     */
    public static EnumSet<FeatureType> fromResponses(List<EnabledSmartEntry> list) {
        final EnumSet<FeatureType> set = EnumSet.noneOf(FeatureType.class);
        
        if (list != null) {
            for (EnabledSmartEntry enabledSmartFeature : list) {
                if (enabledSmartFeature.isEnabled()) {
                    findByValue(enabledSmartFeature.getName()).ifPresent(set::add);
                }
            }
        }
        
        return set;
    }
    
    /**
     * The match is case-sensitive, so "Light" finds nothing. A null value gives an empty Optional
     * because equals(null) is false.
     */
    public static Optional<FeatureType> findByValue(final String value) {
        return Stream.of(FeatureType.values())
                .filter(e -> FeatureType.matchesValue(value, e))
                .findFirst();
    }
    
    public static boolean matchesValue(final String mValue, final FeatureType e) {
        return e.getValue().equals(mValue);
    }
    
    public String getValue() {
        return value;
    }
}
