package app.ad.agent;

/**
 * The view a page controller binds: it is told its page name, its name and whether it is bound (1) or not (0).
 */
public interface PageView {
    void setPageName(String pageName);

    void setName(String name);

    /**
     * The state is 1 while the view is bound and 0 once it is unbound.
     */
    void setState(int state);
}
