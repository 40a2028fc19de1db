package s4;

/**
 * What the running app remembers between its screens.
 */
public final class AppConfig {

    /** The Dashboard's tab: 0 home, 1 movies, 2 series, 3 live, 4 more, 5 playlist. */
    public static int currentTab = 0;

    /** The theme or language changed: the Dashboard recreates itself when it shows again. */
    public static boolean needsRecreate = false;

    private AppConfig() {
    }
}
