/*
 * Reads boolean flags from Android "bool" resources looked up by name, through one lazily created
 * shared instance. isSslCheckingDisabled turns any lookup failure into false.
 */
package app.network.security;

import android.content.Context;

/**
 * Singleton for acquiring feature flags
 */
public class FeatureFlags {

    public static FeatureFlags instance;
    public Context context;


    /**
     * The context from the first call is kept; later calls return that instance and ignore their
     * argument.
     */
    public static FeatureFlags getInstance(final Context context) {
        if ( null == instance ) {
            instance = new FeatureFlags( context );
        }
        return instance;
    }

    public FeatureFlags(final Context context) {
        this.context = context;
    }



    public final boolean getBooleanResource(final String resourceName ) {
        if ( null == context ) {
            throw new NullPointerException("Context is NULL");
        }

        int drawableResourceId = context.getResources().getIdentifier(resourceName, "bool", context.getPackageName());
        // getIdentifier returns 0 when no resource of that name and type exists in the app's
        // package.
        if ( 0 == drawableResourceId ) {
            throw new IllegalArgumentException("Given resource key doesn't exist.");
        }
        return context.getResources().getBoolean(drawableResourceId);
    }

    public boolean isSslCheckingDisabled() {

        boolean value;
        try
        {
            // Reads through the static instance rather than this object, so getInstance must have
            // run first; an unset instance, null context or missing resource all end up as false.
            value = instance.getBooleanResource("disable_ssl_checking");
        } catch (Exception e) {
            value = false;
        }

        return value;
    }

}
