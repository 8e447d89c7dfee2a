package app.ad.agent;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The page controllers in use; a controller leaves when it is unbound.
 */
public final class PageControllerRegistry {

    private static final PageControllerRegistry instance = new PageControllerRegistry();
    /**
     * This copy-on-write set lets unregister run while another thread iterates, and it holds each
     * controller at most once.
     */
    private final Set<PageController> controllers = new CopyOnWriteArraySet<PageController>();

    public static PageControllerRegistry getInstance() {
        return instance;
    }

    public void unregister(PageController controller) {
        controllers.remove(controller);
    }
}
