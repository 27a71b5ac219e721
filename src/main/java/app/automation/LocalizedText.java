/*
 * Observable text entry with a language, a text and a short text. The setters for language and
 * short text notify observers with the object, while the constructor sets all three fields without
 * notifying and text has no setter.
 */
package app.automation;

import java.util.Observable;

public class LocalizedText extends Observable {
    public String language;
    public String text;
    public String shortText;

    public LocalizedText(String language, String text, String shortText) {
        this.language = language;
        this.text = text;
        this.shortText = shortText;
    }

    public String getText() {
        return text;
    }

    public String getShortText() {
        return shortText;
    }

    public void setLanguage(String language) {
        this.language = language;
        setChanged();
        notifyObservers(this);
    }

    public void setShortText(String shortText) {
        this.shortText = shortText;
        setChanged();
        notifyObservers(this);
    }
}
