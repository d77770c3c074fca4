// Stand-in for the maker's SDK Endpoints: the server's base address (the system property server.base.url) and
// its paths.
package sdk.base.net;

public class Endpoints {

    public enum UrlType {
        BASE_IF
    }

    public static String getHost() {
        return System.getProperty("server.base.url");
    }

    public static String getTimePath() {
        return "time";
    }
}
