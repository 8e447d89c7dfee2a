package app.sdk.callback;

import java.util.HashMap;
import java.util.Map;

/**
 * The result of a social-agent call: a title and its named values.
 */
public class Settings {
    private final String title;
    private final HashMap<String, String> entries = new HashMap<String, String>();

    public Settings(String title, Map<String, String> entries) {
        this.title = title;
        if (entries != null) {
            this.entries.putAll(entries);
        }
    }

    public String getTitle() {
        return title;
    }

    /** Copies the values into the given map. */
    public void loadEntries(HashMap<String, String> target) {
        if (target != null) {
            target.putAll(entries);
        }
    }
}
