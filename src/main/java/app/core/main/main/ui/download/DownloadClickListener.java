/*
 * Handles clicks on a download row and picks an action by the entry's kind. Kind 0 always starts a
 * download through the helper's owner, passing the row's status text, context text, progress bar
 * and position.
 */
package app.core.main.main.ui.download;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.device.DeviceInfo;

import app.ad.agent.video.log.AppLogger;
import app.core.main.download.util.ParamParser;
import app.main.main.download.download.Keys;
import app.main.main.download.download.Strings;

public class DownloadClickListener implements View.OnClickListener {
    public final DownloadHelper helper;
    public final TextView statusView;
    public final TextView contextView;
    public final ProgressBar progressBar;
    /**
     * Row index passed unchanged to startDownload together with the three views.
     */
    public final int position;

    public DownloadClickListener(DownloadHelper helper,
                                 TextView statusView,
                                 TextView contextView,
                                 ProgressBar progressBar,
                                 int position) {
        this.helper = helper;
        this.statusView = statusView;
        this.contextView = contextView;
        this.progressBar = progressBar;
        this.position = position;
    }

    /**
     * A kind other than 0, 1 or 2 matches no branch, so the click does nothing.
     */
    @Override
    public void onClick(View view) {
        String url = helper.entry.getUrl();
        // Parsed once before branching, so every branch that downloads passes this parsed value
        // rather than the raw URL.
        String uris = ParamParser.parse(Strings.lookup(new byte[]{}, 129),
                url, "");
        // Kinds 1 and 2 are first handed to an external handler; the download only starts if it declines
        if (helper.entry.getKind() == 0) {
            helper.owner.startDownload(helper.context, uris, helper.entry,
                    statusView, contextView, progressBar, position);
        } else if (helper.entry.getKind() == 1) {
            AppLogger.log(Strings.lookup(new byte[]{}, 196),
                    Strings.lookup(new byte[]{}, 12));
            String packageName = helper.context.getPackageName();
            // DeviceInfo is initialized with the context just before the brand settings call; a
            // true result ends the click without downloading.
            DeviceInfo.initialize(helper.context);
            if (DeviceInfo.openSettingsForBrand(packageName)) {
                return;
            }
            helper.owner.startDownload(helper.context, uris, helper.entry,
                    statusView, contextView, progressBar, position);
        } else if (helper.entry.getKind() == 2) {
            AppLogger.log(Keys.lookup(new byte[]{}, 3),
                    Strings.lookup(new byte[]{}, 233));
            // This branch hands the raw entry URL, not the parsed one, to openUri; a false result
            // falls through to the download.
            if (DeviceInfo.openUri(helper.entry.getUrl())) {
                return;
            }
            helper.owner.startDownload(helper.context, uris, helper.entry,
                    statusView, contextView, progressBar, position);
        }
    }

}
