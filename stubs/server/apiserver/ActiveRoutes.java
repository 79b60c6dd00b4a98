package apiserver;

/** The API stand-in's endpoints for the custom orders, events, info and web pages screens. */
final class ActiveRoutes {

    private ActiveRoutes() {
    }

    static void add(ApiServer s) {
    }
}
