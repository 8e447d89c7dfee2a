// Stand-in for a build-tool-injected event tracking helper whose source is not in the tree.
package guard.report.event.track.util;

import java.util.Map;

public class EventReporter {
    public static void report(Map<String, String> data) {
    }
}
