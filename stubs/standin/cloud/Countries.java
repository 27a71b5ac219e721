/*
 * STAND-IN for the vendor's cloud REST API ("Stratus"): the country list of the local stand-in
 * server (GET crm/countries/list). Not the real cloud service. The list is built from the JDK's
 * locale data: English name, ISO alpha-2/alpha-3 codes, the flag emoji made from the alpha-2
 * code, and the names in the languages the app's Translation holds. The JDK has no calling
 * codes, so callingCodes is empty.
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Countries {

    private static final String[][] TRANSLATIONS = {
            {"br", "pt-BR"}, {"pt", "pt"}, {"nl", "nl"}, {"hr", "hr"}, {"fa", "fa"},
            {"de", "de"}, {"es", "es"}, {"fr", "fr"}, {"ja", "ja"}, {"it", "it"}};

    private JsonArray cached;

    synchronized JsonArray list() {
        if (cached == null) cached = build();
        return cached.deepCopy();
    }

    private static JsonArray build() {
        List<Locale> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) countries.add(new Locale("", code));
        countries.sort(Comparator.comparing(l -> l.getDisplayCountry(Locale.ENGLISH)));
        JsonArray list = new JsonArray();
        for (Locale country : countries) {
            JsonObject c = new JsonObject();
            c.addProperty("name", country.getDisplayCountry(Locale.ENGLISH));
            c.addProperty("alpha2Code", country.getCountry());
            try {
                c.addProperty("alpha3Code", country.getISO3Country());
            } catch (java.util.MissingResourceException e) {
                c.addProperty("alpha3Code", country.getCountry());
            }
            c.add("callingCodes", new JsonArray());
            c.addProperty("flag", flag(country.getCountry()));
            JsonObject t = new JsonObject();
            for (String[] tr : TRANSLATIONS) {
                t.addProperty(tr[0], country.getDisplayCountry(Locale.forLanguageTag(tr[1])));
            }
            c.add("translation", t);
            list.add(c);
        }
        return list;
    }

    /** The regional-indicator pair of an alpha-2 code ("DE" gives the German flag). */
    private static String flag(String alpha2) {
        StringBuilder sb = new StringBuilder();
        for (char ch : alpha2.toCharArray()) sb.appendCodePoint(0x1F1E6 + (ch - 'A'));
        return sb.toString();
    }
}
