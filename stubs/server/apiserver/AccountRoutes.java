package apiserver;

/** The API stand-in's endpoints for the settings, addresses, certification, feedback and sharing screens. */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void add(ApiServer s) {
    }
}
