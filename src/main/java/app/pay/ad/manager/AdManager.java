package app.pay.ad.manager;

/** The shell's ad manager; ads are not in this build yet, so show() shows nothing. */
public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getAdInstance() {
        return instance;
    }

    public void show() {
    }
}
