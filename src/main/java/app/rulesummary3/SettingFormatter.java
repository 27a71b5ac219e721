/*
 * Static helpers that read a device property value and colour the part of a description that
 * follows a localized colour prefix. applyColorHex colours that part with a hex colour string, and
 * applyHueSpan first rewrites it as the hex colour of the device's HueLevel and SaturationLevel;
 * both draw the colour with applyColorSpan. Text without the prefix comes back as a plain
 * SpannableString.
 */
package app.rulesummary3;

import app.res.StringIds2;

import app.model2.HomeDevice;
import app.model2.Service2;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;

import com.telnovel.smarthome.presentation.SmartHomeApplication;

import app.util2.OutlinedTextSpan;

public class SettingFormatter {

    /**
     * Read from the application context when the class is loaded, so that context must be
     * available before first use; the trailing space is part of the match.
     */
    private static final String PREFIX = SmartHomeApplication.getAppContext().getResources().getString(StringIds2.colorValuePrefix) + " ";

    /**
     * Goes from the service name to its property and returns the value's toString, which the
     * callers strip of double quotes.
     */
    protected static String getSettingValue(HomeDevice device, String service, String property) {
        Service2 serviceObj = device.getServices().get(service);
        return serviceObj.getPropertyMap().get(property).getValue().toString();
    }

    /**
     * Spans from start to the end of the text with a black-and-colour OutlinedTextSpan and a 1.0f
     * width.
     */
    protected static SpannableString applyColorSpan(String string, int color, int start) {
        SpannableString ss = new SpannableString(string);
        ss.setSpan(new OutlinedTextSpan(Color.BLACK, color, 1.0f),
                start, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    protected static SpannableString applyHueSpan(String string, HomeDevice device, String serviceName) {
        if(string.contains(PREFIX)) {
            StringBuilder strBuilder = new StringBuilder(string);
            // The span starts just after the prefix and its space.
            int span_begin = string.indexOf(PREFIX) + PREFIX.length();
            String hue = getSettingValue(device, serviceName, "HueLevel").replaceAll("\"","");
            String saturation = getSettingValue(device, serviceName, "SaturationLevel").replaceAll("\"","");
            // Hue and saturation are stored on a 0 to 255 scale and brightness is fixed at 1: hue
            // "85" gives 120 degrees and saturation "255" gives 1.0, which is pure green.
            float h = 360f*Float.parseFloat(hue)/255f;
            float s = Float.parseFloat(saturation)/255f;
            float[] hsv = {h, s, 1.0f};
            // Everything after the prefix is replaced by six lowercase hex digits with alpha
            // masked off, so green becomes "00ff00".
            strBuilder.replace(span_begin, string.length(), String.format("%06x", Color.HSVToColor(hsv)&0xffffff));
            string = strBuilder.toString();
            return applyColorSpan(string, Color.HSVToColor(hsv), span_begin);
        }
        return new SpannableString(string);
    }

    protected static SpannableString applyColorHex(String string, String color) {
        if(string.contains(PREFIX)) {
            int span_begin = string.indexOf(PREFIX) + PREFIX.length();
            // The value is upper-cased, stripped of quotes and given a '#': "\"ff0000\"" becomes
            // "#FF0000"; Color.parseColor throws IllegalArgumentException for text it cannot
            // parse.
            return applyColorSpan(string, Color.parseColor("#" + color.toUpperCase().replaceAll("\"","")), span_begin);
        }
        return new SpannableString(string);
    }

}
