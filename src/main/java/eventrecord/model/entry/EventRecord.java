package eventrecord.model.entry;

// One recorded plug-in event (name, time, detail) that LogUtil samples into the log.
public class EventRecord {
    private final String name;
    private final long time;
    private final String detail;

    public EventRecord(String name, long time, String detail) {
        this.name = name;
        this.time = time;
        this.detail = detail;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, and time prints as the raw long value.
        return "{name=" + name + ", time=" + time + ", detail=" + detail + "}";
    }
}
