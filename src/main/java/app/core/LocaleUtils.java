/*
 * Turns model values into display text: a country name chosen by the device's default language,
 * and an epoch-seconds string reformatted as a date-time with a zone offset.
 */
package app.core;

import app.model2.Country;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LocaleUtils {
    public static String localizedText(Country country) {
        String currentLanguage = Locale.getDefault().getLanguage();
        String localizedText = "";

        // A null country skips the switch, and the method returns the empty string.
        if (country != null) {
            switch (currentLanguage) {
                case "en":
                    localizedText = country.getName();
                    break;
                // For Italian, Croatian and German the translation is used. Without a translation
                // object the text stays empty and is returned that way; only a null from the
                // translation getter falls back to the plain name below.
                case "it":
                    localizedText = country.getTranslation() != null ? country.getTranslation().getItalian() : localizedText;
                    break;
                case "hr":
                    localizedText = country.getTranslation() != null ? country.getTranslation().getCroatian() : localizedText;
                    break;
                case "de":
                    localizedText = country.getTranslation() != null ? country.getTranslation().getGerman() : localizedText;
                    break;
                default:
                    localizedText = country.getName();
                    break;
            }
        }

        if (localizedText == null) {
            localizedText = country.getName();
        }

        return localizedText;
    }

    public static String formatEpochSeconds(String dateInput) {
        try {
            // Input: Seconds
            long epochSeconds = Long.parseLong(dateInput);

            // For example, input "60" becomes 60000 ms and is formatted in the default time zone.
            long epochMillis = epochSeconds * 1000;

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault());

            // Convert epoch milliseconds to a formatted string
            return formatter.format(new Date(epochMillis));
        } catch (NumberFormatException e) {
            // Non-numeric or null input is returned unchanged.
            return dateInput;
        }
    }
}
