package app.main.download.task.download;

/**
 * Download state posted on EventBus: state 0 start, 1 progress, 2 done, 3 error.
 */
public class DownloadEvent {
    /**
     * id and state are fixed. The other fields stay 0 or null unless the chosen constructor sets
     * them.
     */
    public final long id;
    public final int state;
    public int progress;
    public int code;
    public long bytes;
    public String path;
    public String message;

    /** Error: code and message. */
    public DownloadEvent(long id, int state, int code, String message) {
        this.id = id;
        this.state = state;
        this.code = code;
        this.message = message;
    }

    /** Start: total length and percent. */
    public DownloadEvent(long id, int state, int length, int progress) {
        this.id = id;
        this.state = state;
        this.bytes = length;
        this.progress = progress;
    }

    /** Done: the downloaded file. */
    public DownloadEvent(long id, int state, String path) {
        this.id = id;
        this.state = state;
        this.path = path;
    }

    /** Progress: percent and bytes written. */
    public DownloadEvent(long id, int state, int progress, long bytes) {
        // This overload is chosen only when the fourth argument is a long. An int there selects
        // the start constructor instead.
        this.id = id;
        this.state = state;
        this.progress = progress;
        this.bytes = bytes;
    }
}
