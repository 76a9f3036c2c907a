package zenlanex.otherapps;

/**
 * One of the maker's other apps: its name, logo (a drawable id) and store link.
 */
public class OurOtherApps {

    private final String appName;
    private final int appLogo;
    private final String appLink;

    public OurOtherApps(String appName, int appLogo, String appLink) {
        this.appName = appName;
        this.appLogo = appLogo;
        this.appLink = appLink;
    }

    public String getAppName() {
        return appName;
    }

    public int getAppLogo() {
        return appLogo;
    }

    public String getAppLink() {
        return appLink;
    }
}
