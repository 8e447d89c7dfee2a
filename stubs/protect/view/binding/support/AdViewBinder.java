// Stand-in for a build-tool-injected view binding helper whose source is not in the tree.
package protect.view.binding.support;

import android.view.View;

public class AdViewBinder {
    public static void bind(View view) {
    }
}
