// Stand-in for a build-tool-injected view binding helper whose source is not in the tree.
package common.widget.bind.util;

import android.view.View;

public class AdViewBinder {
    public static void bindView(View view) {
    }

    public static void bindWithDialog(View view, Object dialog) {
    }
}
