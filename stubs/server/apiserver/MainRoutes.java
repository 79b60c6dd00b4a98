package apiserver;

/** The API stand-in's endpoints for the home tab, search and decoration cases screens. */
final class MainRoutes {

    private MainRoutes() {
    }

    static void add(ApiServer s) {
    }
}
