/*
 * Collects static helpers used across the app's screens: checks on the active gateway held by
 * DeviceCacheManager, building AC preset lists from a device's services plus a bundled
 * presets.json asset, view and text utilities, and number, date and duration formatting.
 * buildPresetList calls sortPresetsByName, which calls sortByNumericSuffix to order services by
 * the number at the end of their names. The timestamp formatters all pass through toMillis, so
 * they accept seconds or milliseconds alike. Shared mutable state is limited to the static
 * timeFormat instance and the two public alpha fields.
 */
package app.util2;

import collections.CollectionFactory;

import app.DeviceCacheManager;


import app.json.JsonParser;

import app.model2.Country;
import app.model2.DeviceProperty;
import app.model2.Gateway;
import app.model2.ObloDevice;
import app.model2.Service2;
import app.model2.ZoneMember;

import com.google.gson.reflect.TypeToken;

import app.res.StringIds2;

import logging.Logger2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Handler;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.telnovel.smarthome.presentation.mvp.fullView.broadLink.Preset;
import com.telnovel.smarthome.presentation.mvp.fullView.broadLink.PresetConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CommonUtils {

    private static final Logger2 LOG = Logger2.forClass(CommonUtils.class);

    /**
     * Opacity values for the enabled and disabled states. Both are public and non-final, so a
     * change by any caller affects every other user.
     */
    public static float enabledAlpha = 1f;
    public static float disabledAlpha = 0.33f;

    /**
     * Shared by formatTime, which resets its time zone to the device default on every call before
     * formatting.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * True only when an active gateway exists, is activated and reports isLorneFen.
     */
    public static boolean isDeviceReady() {
        Gateway gateway = DeviceCacheManager.getInstance().getActiveGateway();

        return gateway != null && gateway.getActivated() && gateway.isLorneFen();
    }

    /**
     * Keeps the first ten decimal digits and scales them to milliseconds, so seconds and
     * milliseconds inputs give the same result: 1234567890123 becomes 1234567890 and then
     * 1234567890000. The value needs at least ten digits, because substring throws
     * StringIndexOutOfBoundsException on shorter text.
     */
    public static Long toMillis(Long timestamp) {
        return Long.valueOf(String.valueOf(timestamp).substring(0, 10)) * 1000;
    }

    /**
     * Builds one Preset per ACPresetService whose name starts with the given id, in numeric-suffix
     * order. The configuration comes from the service's Config JSON when that is present. When the
     * property is missing or empty, it comes from the bundled presets.json entry at the same
     * position, or from a new configuration named "Preset n" (1-based) once the bundled list runs
     * out. Malformed Config JSON gives a null configuration. A null device yields an empty list.
     */
    public static List<Preset> buildPresetList(Context context, ObloDevice deviceGen, int servicId) {
        List<Service2> list;
        DeviceProperty keysProperty;
        PresetConfiguration presetConfiguration;
        List<Preset> presets = new ArrayList<>();
        List<PresetConfiguration> configList = CommonUtils.loadPresetConfigurations(context);

        if (deviceGen != null) {
            list = sortPresetsByName(new CollectionFactory<>(deviceGen.findServices("ACPresetService"))
                    .filter(service -> CommonUtils.isPresetServiceOf(servicId, service)).toList());
            // The key labels live on the IR controller service with the same id. Entry k of its
            // Keys options belongs to the preset at position k in the sorted list.
            Service2 sd = deviceGen.getServices().get("IRControllerDeviceService" + servicId);
            keysProperty = sd.getPropertyMap().get("Keys");
            JsonParser jsonParser = new JsonParser();
            for (Service2 p : list) {
                if (!p.getPropertyMap().containsKey("Config")
                        || p.getPropertyMap().get("Config").getValue().getStringValue().isEmpty()) {
                    // With three bundled configurations, position 2 takes the third one, and
                    // position 3 falls to the else branch and is named "Preset 4".
                    if (list.indexOf(p) <= configList.size() - 1) {
                        presetConfiguration = configList.get(list.indexOf(p));
                    } else {
                        presetConfiguration = new PresetConfiguration();
                        presetConfiguration.setName("Preset " + (list.indexOf(p) + 1));
                    }
                } else {
                    String configurationJson = p.getPropertyMap().get("Config").getValue().getStringValue();
                    try {
                        presetConfiguration = jsonParser.fromJson(configurationJson, PresetConfiguration.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        presetConfiguration = null;
                    }
                }

                // Without a Keys property, the preset gets an empty key label.
                String m = "";
                if (keysProperty != null)
                    m = keysProperty.getOptions().get(list.indexOf(p)).getStringValue();

                presets.add(new Preset(p, presetConfiguration, m));
            }
        }

        return presets;
    }

    /**
     * Orders services by name, treating a trailing number numerically: "X_2" comes before "X_10",
     * where a plain string comparison would put "X_10" first. Names become the map's keys and only
     * those keys decide the order; the prefixLabel values are carried along. Each sorted name is
     * then matched back, ignoring case, to the services that bear it.
     */
    public static List<Service2> sortPresetsByName(List<Service2> services) {
        Map<String, String> map = new HashMap<>();
        List<Service2> servicesSorted = new ArrayList<>();

        for (int i = 0; i < services.size(); i++) {
            map.put(services.get(i).getName(), ServiceDescriptions.prefixLabel(services.get(i).getName()));
        }
        Map<String, String> sortedMap = CommonUtils.sortByNumericSuffix(map);

        for (int i = 0; i < sortedMap.size(); i++) {
            for (int j = 0; j < services.size(); j++) {
                // With duplicate names the map keeps one key, but this inner loop still adds every
                // service carrying that name.
                if (services.get(j).getName().equalsIgnoreCase(sortedMap.keySet().toArray()[i].toString())) {
                    servicesSorted.add(services.get(j));
                }
            }
        }

        return servicesSorted;
    }

    /**
     * A prefix test, so the service name only has to begin with "ACPresetService" followed by the
     * id.
     */
    private static boolean isPresetServiceOf(int i, Service2 service) {
        return service.getName().startsWith("ACPresetService" + i);
    }

    /**
     * Registers a listener that re-evaluates visibility after every global layout pass of
     * rootView.
     */
    public static void bindVisibilityOnLayout(Context context, View rootView, View viewToView) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> updateViewVisibility(rootView, context, viewToView));
    }

    private static void updateViewVisibility(View rootView, Context context, View viewToView){
        // Hides the view at once when the window's root view is more than 200 dp taller than
        // rootView. Otherwise it shows the view again after 100, posted through a Handler on the
        // calling thread's looper.
        if (rootView.getRootView().getHeight() - rootView.getHeight() > dpToPx(context, 200)) {
            viewToView.setVisibility(View.GONE);
        } else {
            new Handler().postDelayed(() -> showView(viewToView), 100);
        }
    }

    private static void showView(View view){
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline: 200 dp at 480 dpi gives 600 px.
     */
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return valueInDp * (metrics.densityDpi / 160f);
    }

    /**
     * Reads the bundled presets.json asset and parses it as a list of PresetConfiguration.
     * buildPresetList indexes this list by preset position.
     */
    public static List<PresetConfiguration> loadPresetConfigurations(Context context) {
        String loadedString= readAssetText(context,"presets.json");
        JsonParser jsonParser = new JsonParser();
        List<PresetConfiguration> configList = jsonParser.fromJsonOfType(loadedString, new TypeToken<ArrayList<PresetConfiguration>>() {
        });
        return configList;
    }

    // Derives a new map ordered by key; keys sharing a prefix are ordered by their numeric suffix
    public static <K extends Comparable, V extends Comparable> Map<K, V> sortByNumericSuffix(Map<K, V> map) {

        // Convert the given map into a list
        List<Map.Entry<K, V>> list = new LinkedList<>(map.entrySet());

        // Sort the list
        Collections.sort(list, new Comparator<Map.Entry<K, V>>() {
            @Override
            public int compare(Map.Entry<K, V> lhs, Map.Entry<K, V> rhs) {
                // When two keys have the same text before their trailing digits, ignoring case,
                // they are ordered by the integer value of those digits. For "Preset10" against
                // "Preset9" the result is 10 - 9, so "Preset9" sorts first. Keys with different
                // prefixes fall back to a whole-string, case-insensitive comparison.
                String prefix_lhs = nonNumericPrefix(lhs.getKey().toString());
                String prefix_rhs = nonNumericPrefix(rhs.getKey().toString());
                if (prefix_lhs.equalsIgnoreCase(prefix_rhs)) {
                    int suffix_lhs = numericSuffix(lhs.getKey().toString());
                    int suffix_rhs = numericSuffix(rhs.getKey().toString());
                    return suffix_lhs - suffix_rhs;
                } else {
                    return lhs.getKey().toString().compareToIgnoreCase(rhs.getKey().toString());
                }
            }

            // Walks back from the last character for as long as digits continue. The loop stops
            // before index 0, so the first character never counts. "Preset12" yields 12, and a key
            // with no trailing digits yields 0.
            public int numericSuffix(String str) {
                int i = str.length() - 1;
                String digits = "";
                while (i > 0) {
                    char c = str.charAt(i);
                    if (Character.isDigit(c))
                        digits = str.substring(i);
                    else break;
                    --i;
                }
                if (digits.isEmpty()) return 0; else return Integer.parseInt(digits);
            }

            // Returns the key up to and including its last non-digit character, so "Preset12"
            // gives "Preset". If every character after the first is a digit, the whole key is
            // returned.
            public String nonNumericPrefix(String str) {
                int i = str.length() - 1;
                while (i > 0) {
                    char c = str.charAt(i);
                    if (!Character.isDigit(c))
                        return str.substring(0, i + 1);
                    --i;
                }
                return str;
            }
        });

        // Convert the sorted list back to a Map
        Map<K, V> sortedMap = new LinkedHashMap<>();
        // A LinkedHashMap keeps insertion order, so iterating the result follows the sorted order.
        for (Iterator<Map.Entry<K, V>> it = list.iterator(); it.hasNext(); ) {
            Map.Entry<K, V> entry = it.next();
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    /**
     * Treats its argument as milliseconds and prints whole minutes and the remaining seconds:
     * 125000 gives 2 minutes and 125 - 120 = 5 seconds, which is "02:05". More than 99 minutes
     * print with extra digits.
     */
    @SuppressLint("DefaultLocale")
    public static String formatDuration(long timerSeconds) {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(timerSeconds),
                TimeUnit.MILLISECONDS.toSeconds(timerSeconds) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timerSeconds))
        );
    }

    /**
     * Applies the DecimalFormat pattern only when key is a plain decimal number with a fractional
     * part, such as "-3.14159", made absolute first if isAbsolut is set. With pattern "0.00" that
     * becomes "-3.14", or "3.14" when absolute. Whole numbers like "42" and any non-numeric text
     * come back unchanged.
     */
    public static String formatNumber(String key, String keyFormatKatester, boolean isAbsolut) {
        if (key.matches("-?\\d+(\\.\\d+)?") && key.contains(".")) {
            double number;
            if (isAbsolut) {
                number = Math.abs(Double.parseDouble(key));
            } else {
                number = Double.parseDouble(key);
            }
            // The English locale keeps a dot as the decimal separator in the output, whatever the
            // device locale.
            DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
            formatter.applyPattern(keyFormatKatester);
            key = formatter.format(number);
        } else if (key.matches("-?\\d+(\\.\\d+)?") && key.contains(",")) {
            double number;
            if (isAbsolut) {
                number = Math.abs(Double.parseDouble(key));
            } else {
                number = Double.parseDouble(key);
            }
            DecimalFormat formatter = new DecimalFormat(keyFormatKatester);
            key = formatter.format(number);
        }
        return key;
    }

    /**
     * Rounds to at most six fraction digits by formatting in the device language's locale and
     * parsing the text back. Where that locale writes a decimal comma, the first parse throws, and
     * the comma is swapped for a dot: 1.23456789 formats as "1,234568" and is read back as
     * 1.234568. If both parses fail, the error is logged and the value is returned unrounded.
     */
    public static Double roundToSixDecimals(Double value) {
        NumberFormat formatter = NumberFormat.getInstance(Locale.forLanguageTag(Locale.getDefault().getLanguage()));
        formatter.setMaximumFractionDigits(6);
        formatter.setGroupingUsed(false);
        try {
            value = Double.valueOf(formatter.format(value));
        } catch (NumberFormatException e) {
            try {
                value = Double.valueOf(formatter.format(value).replaceAll(",", "."));
            } catch (Exception ex) {
                LOG.error("Invalid value: " + value.toString());
            }

        }
        return value;
    }

    /**
     * Returns the device's sort name, except that the sort name "Unsorted" becomes the localized
     * unsorted label. That label is extended with the zone label and the last zone member's name
     * when the device has at least one group id and the member has a non-empty name.
     */
    public static String getGroupTitle(Context context, ObloDevice obloDevice) {
        Resources resources = context.getResources();
        ZoneMember lastZoneMember = DeviceCacheManager.getInstance().getLastZoneMember();
        String groupTitle;
        if (obloDevice.getSortName() != null && obloDevice.getSortName().equals("Unsorted")) {
            groupTitle = resources.getString(StringIds2.unsortedLabel);
            if (!obloDevice.getGroupIds().isEmpty() && lastZoneMember != null && !lastZoneMember.getName().isEmpty()) {
                groupTitle = groupTitle.concat(" ").concat(resources.getString(StringIds2.zoneLabel)).concat(": ").concat(lastZoneMember.getName());
            }
        } else {
            groupTitle = obloDevice.getSortName();
        }
        return groupTitle;
    }

    public static boolean isEmailValid(String email) {
        String remove_whitespace = removeWhitespace(email);
        final String emailRegex = "^(?=.{4,254}$)[A-Z0-9a-z._%+-]{1,64}+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}$";
        if (remove_whitespace.matches(emailRegex)) {
            CommonUtils.LOG.verbose("isEmailCorrect: YES");
            return true;
        }
        CommonUtils.LOG.verbose("isEmailCorrect: NO");
        return false;
    }

    /**
     * Fills <code>point</code> through Display#getSize called by reflection;
     * falls back to <code>display.getWidth()</code> and <code>display.getHeight()</code> if that fails.
     */
    public static void getDisplaySize(Display display, Point point) {
        try {
            Method mGetSize = Display.class.getMethod("getSize", Class.forName("android.graphics.Point"));
            mGetSize.invoke(display, point);
        } catch (Exception e) {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
    }

    /**
     * Prints an ISO timestamp as day number, abbreviated month name and 24-hour time. With the
     * local-time setting on, the device's default zone is used. Otherwise the zone is the offset
     * written after the T, or failing that the active gateway's zone name with spaces turned into
     * underscores, or failing that the device default. Text that new DateTime cannot parse,
     * including the empty string that a null input becomes, falls back to the current time.
     */
    public static String formatJodaTime(String iso) {
        if (iso == null) {
            iso = "";
        }
        DateTimeFormatter formatter = DateTimeFormat.forPattern("d. MMM HH:mm");
        String localTimeZone = DateTimeZone.getDefault().getID();
        if (!ResourceConfig.isShowLocalTimeEnabled()) {
            String[] isoSplit;
            // Only the part after T is searched, so the dashes inside the date never count as an
            // offset. A time part of "10:15:00+02:00" gives the zone "+02:00", while a "Z" suffix
            // matches neither branch and falls through to the gateway zone.
            if (iso.contains("T")) {
                isoSplit = iso.split("T");
            } else isoSplit = null;

            if (isoSplit != null && isoSplit.length == 2 && isoSplit[1].contains("+")) {
                localTimeZone = isoSplit[1].substring(isoSplit[1].indexOf('+'));
            } else if (isoSplit != null && isoSplit.length == 2 && isoSplit[1].contains("-")) {
                localTimeZone = isoSplit[1].substring(isoSplit[1].indexOf('-'));
            } else {
                Gateway gateway = DeviceCacheManager.getInstance().getActiveGateway();
                if (gateway != null && gateway.getTimeZone() != null) {
                    localTimeZone = gateway.getTimeZone().replace(" ", "_");
                }
            }
        }
        DateTime dateTime;
        try {
            dateTime = new DateTime(iso).withZone(localTimeZone.isEmpty() ? DateTimeZone.getDefault() : DateTimeZone.forID(localTimeZone));
        } catch (IllegalArgumentException e) {
            dateTime = new DateTime().withZone(localTimeZone.isEmpty() ? DateTimeZone.getDefault() : DateTimeZone.forID(localTimeZone));
        }
        return formatter.print(dateTime);
    }

    /**
     * Makes the first occurrence of each listed string resource inside the text clickable. The
     * link equal to the primaryLink string calls onClickListener1, and every other link calls
     * onClickListener2. A null listener makes its span do nothing, and resources absent from the
     * text are skipped.
     */
    public static SpannableString buildClickableText(Context context, int textId, View.OnClickListener onClickListener1,
                                                     View.OnClickListener onClickListener2, int... ids) {

        final String text = context.getString(textId);
        SpannableString spannableString = new SpannableString(text);

        for (int id : ids) {
            String link = context.getString(id);
            if (text.contains(link)) {
                int linkEnd = text.indexOf(link) + link.length();

                if (link.equals(context.getResources().getString(StringIds2.primaryLink))) {
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            if (onClickListener1 != null) {
                                onClickListener1.onClick(view);
                            }
                        }

                    }, text.indexOf(link), linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            if (onClickListener2 != null) {
                                onClickListener2.onClick(view);
                            }
                        }

                    }, text.indexOf(link), linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }


            }
        }

        return spannableString;
    }

    /**
     * True when str contains at least one ASCII digit or one of the listed symbols. Letters,
     * spaces, or characters such as '-', '.' or ',' on their own give false.
     */
    public static boolean containsDigitOrSymbol(String str) {
        Pattern digitPattern = Pattern.compile("[0-9]");
        Pattern symbolPattern = Pattern.compile("[!@#$%&*()_+=|<>?{}\\[\\]~]");
        Matcher digitMatcher = digitPattern.matcher(str);
        Matcher symbolMatcher = symbolPattern.matcher(str);
        boolean hasDigit = digitMatcher.find();
        boolean hasSymbol = symbolMatcher.find();

        if (hasDigit || hasSymbol) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the first code point rather than the first char, so a character outside the Basic
     * Multilingual Plane is tested as a whole. An empty string gives false.
     */
    public static boolean startsWithUppercase(String input) {
        if (!input.isEmpty()) {
            return Character.isUpperCase(input.codePointAt(0));
        } else {
            return false;
        }
    }

    /**
     * true appends a trailing space ("5" becomes "5 "), and false prepends one (" 5").
     */
    public static String padWithSpace(String value, boolean space) {
        return space ? value + " " : " " + value;
    }

    /**
     * Parses date with oldFormat in the US locale and reprints it with newFormat. The output uses
     * the device locale only when the app's language resource equals the device language, and the
     * US locale otherwise. Unparseable input is logged and returned unchanged.
     */
    public static String convertDateFormat(Context context, String date, String oldFormat, String newFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(oldFormat, Locale.US);
        SimpleDateFormat sdf2 = new SimpleDateFormat(newFormat, context.getResources().getString(StringIds2.appLanguage).equals(Locale.getDefault().getLanguage()) ?
                Locale.getDefault() : Locale.US);

        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            LOG.error("Date parsing failed. " + e.getMessage());
            return date;
        }
        String formattedTime = sdf2.format(d);

        return formattedTime;
    }

    /**
     * Turns every match of regex in the TextView into a link. The transform filter makes txtToLink
     * the target of each match, so all matches point to the same target.
     */
    public static void linkifyText(TextView textview, String regex, String txtToLink) {
        Linkify.TransformFilter filter = (match, url) -> {
            return keepText(txtToLink, match, url);
        };

        Pattern pattern = Pattern.compile(regex);

        Linkify.addLinks(textview, pattern,
                null, null, filter);
    }

    /**
     * Collapses each run of whitespace to one space and trims the ends: "  a \t b " becomes "a b".
     * Null gives "".
     */
    public static String normalizeSpaces(String input) {
        if (input == null) {
            return "";
        }
        return input.replaceAll("\\s+", " ").trim();
    }

    /**
     * Removes every whitespace character. Unlike normalizeSpaces, a null input throws
     * NullPointerException.
     */
    public static String removeWhitespace(String input) {
        return input.replaceAll("\\s+", "").trim();
    }

    /**
     * Ignores the match and the suggested URL and returns text every time.
     */
    private static String keepText(String text, Matcher match, String url) {
        return text;
    }

    /**
     * Returns a new array one element longer, with newFilter last. The original array is left as
     * it was, so the caller has to apply the returned array to the view.
     */
    public static InputFilter[] appendInputFilter(InputFilter[] original, InputFilter newFilter) {
        int newSize = original.length + 1;
        InputFilter[] newInputFilters = new InputFilter[newSize];

        System.arraycopy(original, 0, newInputFilters, 0, original.length);
        newInputFilters[newSize - 1] = newFilter;

        return newInputFilters;
    }

    /**
     * Returns null instead of throwing when json is malformed, the same handling buildPresetList
     * gives Config properties.
     */
    public static PresetConfiguration parsePresetConfiguration(String json) {
        JsonParser jsonParser = new JsonParser();
        PresetConfiguration presetConfiguration;
        try {
            presetConfiguration = jsonParser.fromJson(json, PresetConfiguration.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            presetConfiguration = null;
        }
        return presetConfiguration;
    }

    /**
     * Takes a seconds timestamp with an optional fraction, removes the dots and keeps the first
     * ten digits: "1234567890.5" becomes 1234567890. That value is printed as dd/MM/yyyy HH:mm in
     * the device time zone. Null or empty input gives "", as does a NumberFormatException from the
     * digits.
     */
    public static String convertTimeForPush(String time) {
        LOG.debug("convertTimeForPush: " + time);
        if (time != null && !time.isEmpty()) {
            try {
                Long timestamp = Long.valueOf(time.replace(".", "").substring(0, 10));
                // The GMT calendar only carries the instant. The zone that decides the output is
                // the formatter's, which is set to the device default.
                Calendar s = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                s.setTime(new Date(CommonUtils.toMillis(timestamp)));
                DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                dateFormat.setTimeZone(TimeZone.getDefault());
                return dateFormat.format(s.getTime());
            } catch (NumberFormatException e) {
                LOG.exception("convertTimeForPush: ", e);
                return "";
            }
        }
        return "";
    }

    /**
     * Prints the instant in the device locale's short date style and short time style, separated
     * by a space, both in the device time zone.
     */
    public static String formatDateAndTime(Long timestamp) {
        Calendar s = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

        s.setTime(new Date(CommonUtils.toMillis(timestamp)));
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getDefault());
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
        return dateFormat.format(s.getTime()) + " " + timeFormat.format(s.getTime());
    }

    /**
     * Uses the same instant conversion as formatTime and prints dd/MM/yy - HH:mm in the device
     * time zone.
     */
    public static String formatDateTimeMinutes(Long timestamp) {

        Calendar s = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

        s.setTime(new Date(CommonUtils.toMillis(timestamp)));
        DateFormat dateFormat;

        dateFormat = new SimpleDateFormat("dd/MM/yy - HH:mm");

        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(s.getTime());
    }

    /**
     * Prints HH:mm in the device time zone. Going through toMillis means second and millisecond
     * inputs both work.
     */
    public static String formatTime(Long timestamp) {
        Calendar s = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        s.setTime(new Date(CommonUtils.toMillis(timestamp)));

        timeFormat.setTimeZone(TimeZone.getDefault());
        return timeFormat.format(s.getTime());
    }

    /**
     * pastTime is in milliseconds. An elapsed time under 24 whole hours goes to formatHoursAgo
     * with the truncated hour count. Longer spans are rounded to the nearest day: 36 hours is 1.5
     * days, which rounds to 2 and gives "2 " plus the plural label. A pastTime in the future
     * yields a negative hour count, which formatHoursAgo shows as the clock time.
     */
    public static String formatTimeAgo(Context context, long pastTime) {
        String formatedTime = "";
        long timeState = System.currentTimeMillis() - pastTime;
        long timeInHours = Math.round(timeState / 3600000);

        if (timeInHours < 24) {
            formatedTime = CommonUtils.formatHoursAgo(context, pastTime, (int) timeInHours);
        } else {
            long timeInDays = Math.round(timeState / 86400000.0);
            if (timeInDays == 1) {
                formatedTime = timeInDays + " " + context.getResources().getString(StringIds2.dayAgo);
            } else {
                formatedTime = timeInDays + " " + context.getResources().getString(StringIds2.daysAgo);
            }
        }
        return formatedTime;
    }

    /**
     * The third argument is the whole-hour count passed in by formatTimeAgo. Below 1, the clock
     * time of date is returned. Exactly 1 uses the singular prefix and suffix, and larger counts
     * use the plural ones, as in the trimmed prefix, then "3", then the suffix.
     */
    public static String formatHoursAgo(Context context, long date, int minutes) {
        if (minutes < 1) {
            return formatTime(date);
        } else if (minutes == 1) {
            String result = String.format("%s %s %s",
                    context.getResources().getString(StringIds2.hourAgoPrefix).trim(),
                    minutes,
                    context.getResources().getString(StringIds2.hourAgoSuffix)
            );

            return result;
        } else {
            String result = String.format("%s %s %s",
                    context.getResources().getString(StringIds2.hoursAgoPrefix).trim(),
                    minutes,
                    context.getResources().getString(StringIds2.hoursAgoSuffix)
            );
            return result;
        }
    }

    /**
     * Counts calendar-day boundaries in the device time zone, not 24-hour spans. A timestamp from
     * 23:50 yesterday still gives -1 at 00:05 today.
     */
    public static int daysSince(Long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(CommonUtils.toMillis(timestamp)));
        int doy2 = cal.get(Calendar.DAY_OF_YEAR);
        int year2 = cal.get(Calendar.YEAR);

        cal = Calendar.getInstance();
        cal.setTime(new Date(System.currentTimeMillis()));
        int doy1 = cal.get(Calendar.DAY_OF_YEAR);
        int year1 = cal.get(Calendar.YEAR);

        int difference;
        if (year2 == year1) {
            difference = doy1 - doy2; // same year
        } else {
            int daysInYear2 = 365;
            if (year2 % 4 == 0 && year2 % 100 != 0 || year2 % 400 == 0) {
                daysInYear2 = 366; // leap year
            }
            difference = daysInYear2 - doy2 + doy1; // different year
            for (int y = year2 + 1; y < year1; y++) {
                difference += (y % 4 == 0 && y % 100 != 0 || y % 400 == 0) ? 366 : 365;
            }
        }
        // The result is the negated day count, so a timestamp two days back in the same year gives
        // -2. Across a year boundary, the days left in the timestamp's year are added, using that
        // year's leap-year length, plus the length of every full year in between.
        if (difference != 0)
            return -difference;
        else
            return difference;
    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8. Any
     * IOException is printed and an empty string is returned.
     */
    private static String readAssetText(Context context, String filename) {
        String loadedJsonString = "";
        try {
            InputStream is = context.getAssets().open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            loadedJsonString = new String(buffer,"UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return loadedJsonString;
    }

    /**
     * True only for an activated active gateway whose model is "shh600", compared ignoring case.
     */
    public static boolean isShh600Device() {
        Gateway g = DeviceCacheManager.getInstance().getActiveGateway();
        return ((g != null)
                && g.getActivated()
                && g.getModel().equalsIgnoreCase("shh600"));
    }

    /**
     * True when an active gateway exists and its getScenarioControllerService value is 7 or more.
     * Activation is not checked here.
     */
    public static boolean isFirmwareAtLeastSeven() {
        Gateway g = DeviceCacheManager.getInstance().getActiveGateway();
        return ((g != null)
                && (g.getScenarioControllerService() >= 7));
    }

    /**
     * For German as the device language, returns the country's German translation; any other
     * language gets the plain name. A missing translation or null German text falls back to the
     * name, and a null country gives "".
     */
    public static String getLocalizedText(Country country) {
        String currentLocale = Locale.getDefault().getLanguage();
        String translatedName = "";

        if (country != null) {

            switch (currentLocale) {
                case "de": {
                    if (country.getTranslation() != null)
                        translatedName = country.getTranslation().getGerman();
                    break;
                }
                case "en": {
                    translatedName = country.getName();
                    break;
                }
                default: {
                    translatedName = country.getName();
                    break;
                }
            }


            if (translatedName == null) {
                translatedName = country.getName();
            }
        }
        return translatedName;
    }

    /**
     * Strips the "WISE-" prefix and the trailing semicolon: "WISE-AB12;" gives "AB12". Input
     * lacking either marker gives "".
     */
    public static String extractWiseId(String wiseId) {
        String wiseExtractedId = "";
        if (wiseId.startsWith("WISE-") && wiseId.endsWith(";")) {
            wiseExtractedId = wiseId.substring(5, wiseId.length()-1);
        }
        return wiseExtractedId;
    }

    /**
     * Takes the first, highest-priority entry of the resources configuration's locale list.
     */
    public static Locale getCurrentLocale(Context context){
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
