/*
 * Describes a controller entry with a code, title, description, tags, count, priority and enabled
 * flag, plus the HistoryItem list recorded for it. Every field is set and read through plain
 * accessors with no checks, and lists are stored and returned as the same references callers pass
 * in.
 */
package app.model2;

import java.util.List;

public class ControllerInfo{

    public String code;
    public int count;
    public String description;
    public String title;
    public List<String> tags;
    /**
     * Disabled until setEnabled(true) is called.
     */
    public boolean enabled = false;
    public int priority;

    /**
     * Null until setEntries is called, so callers must check before iterating.
     */
    public List<HistoryItem> entries;

    public boolean isEnabled() {
        return enabled;
    }

    public int getPriority() {
        return priority;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<HistoryItem> getEntries() {
        return entries;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }


    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setEntries(List<HistoryItem> entries) {
        this.entries = entries;
    }

}
