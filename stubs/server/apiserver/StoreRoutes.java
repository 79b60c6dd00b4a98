package apiserver;

/** The API stand-in's endpoints for the store, cart and settlement screens. */
final class StoreRoutes {

    private StoreRoutes() {
    }

    static void add(ApiServer s) {
    }
}
