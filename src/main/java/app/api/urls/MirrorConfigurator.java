package app.api.urls;

import app.config.ApiUrls;

/**
 * Switches the api hosts to the mirror servers (courses that are served from the mirror). The
 * mirror domain is a setting; each host group keeps its sub-domain under it.
 */
public class MirrorConfigurator {

    public static String mirrorDomain = "mirror.learnhub.example";

    public static void setMirrorDomain(String domain) {
        mirrorDomain = domain;
    }

    public static void applyMirrorDomains() {
        String d = mirrorDomain;
        ApiUrls.setAllUrls("http://classes." + d, "http://app." + d, "https://api1." + d,
                "https://login." + d, "http://relay." + d, "https://stats." + d);
    }
}
