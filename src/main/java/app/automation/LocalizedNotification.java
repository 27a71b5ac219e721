/*
 * Notification with an id, a type and texts in several languages; getPreferredText picks one text
 * according to the default locale's language.
 */
package app.automation;

import java.util.List;
import java.util.Locale;
import java.util.Observable;

public class LocalizedNotification extends Observable implements ActionSetItem {
    public Integer id;
    public List<LocalizedText> texts;
    public Integer type;

    public LocalizedNotification(Integer id, List<LocalizedText> texts, Integer type) {
        this.id = id;
        this.texts = texts;
        this.type = type;
    }

    /**
     * If the default language starts with "de", returns the first entry whose text begins with
     * "de". Otherwise, or if none matches, returns the first entry whose text begins with "en",
     * and null if none does. texts and every entry's text must be non-null.
     */
    public LocalizedText getPreferredText() {
        if (Locale.getDefault().getLanguage().startsWith("de")) {
            for (LocalizedText localizedText : getTexts()) {
                if (localizedText.getText().startsWith("de")) {
                    return localizedText;
                }
            }
        }

        for (LocalizedText localizedText : getTexts()) {
            if (localizedText.getText().startsWith("en")) {
                return localizedText;
            }
        }
        return null;
    }

    public Integer getId() { return id; }
    public List<LocalizedText> getTexts() {
        return texts;
    }
    public Integer getType() { return type; }
    /**
     * Compares ids only; a null id on either side, or an argument of another type, throws.
     */
    public boolean equals(Object o) {
        LocalizedNotification notification = (LocalizedNotification)o;
        return id.intValue() == notification.getId().intValue();
    }
}
