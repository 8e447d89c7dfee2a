// Stand-in for a build-tool-injected view binding helper whose source is not in the tree.
package sdk.view.binding.click;

import android.view.View;

public class AdViewBinder {
    public static void bindClickListener(View view, Object owner) {
    }
}
