/*
 * An immutable value that carries one ad event to the game, with ten fields set once by the
 * constructor and read back through getters. AdManager posts it on EventBus with name as the ad
 * type, index as the position, url as the ad id, author as the platform position and description
 * as the message. The type field is 0 for a click and 3 for a result.
 */
package app.pay.bridge;

/** An ad event sent on EventBus to the game activity: type 0 is a click, type 3 a result (code 0 = finished). */
public class PageRecord {
    private final String name;
    private final int index;
    private final String url;
    private final int code;
    private final int type;
    private final String author;
    private final String description;
    private final int enabled;
    private final String extra;
    private final String dismissed;

    public PageRecord(String name, int index, String url, int code, int type, String author, String description,
                      int enabled, String extra, String dismissed) {
        this.name = name;
        this.index = index;
        this.url = url;
        this.code = code;
        this.type = type;
        this.author = author;
        this.description = description;
        this.enabled = enabled;
        this.extra = extra;
        this.dismissed = dismissed;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public int getEnabled() {
        return enabled;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Returns the stored dismissed value as it is; nothing else happens on this call.
     */
    public String dismiss() {
        return dismissed;
    }

    @Override
    public String toString() {
        // Leaves out extra and dismissed.
        return "PageRecord{name=" + name + ", index=" + index + ", url=" + url + ", code=" + code + ", type=" + type
                + ", author=" + author + ", description=" + description + ", enabled=" + enabled + "}";
    }
}
