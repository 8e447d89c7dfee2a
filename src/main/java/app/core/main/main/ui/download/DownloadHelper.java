package app.core.main.main.ui.download;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One row of the download list: the list that owns it, its context and the entry it shows.
 */
public class DownloadHelper {

    /** An entry of the download list: its link and how it is opened (0 download, 1 market first, 2 link first). */
    public static class Entry {
        private final String url;
        /**
         * The kind is stored as given. Nothing here checks that it is 0, 1 or 2.
         */
        private final int kind;

        public Entry(String url, int kind) {
            this.url = url;
            this.kind = kind;
        }

        public String getUrl() {
            return url;
        }

        public int getKind() {
            return kind;
        }
    }

    /** The list that starts downloads for its rows. */
    public interface Owner {
        /**
         * The position is the row's index in the list. The views are that row's status text,
         * context text and progress bar.
         */
        void startDownload(Context context, String url, Entry entry, TextView statusView,
                           TextView contextView, ProgressBar progressBar, int position);
    }

    public final Owner owner;
    public final Context context;
    public final Entry entry;

    /**
     * The references are kept exactly as passed, and none is checked for null.
     */
    public DownloadHelper(Owner owner, Context context, Entry entry) {
        this.owner = owner;
        this.context = context;
        this.entry = entry;
    }
}
