package apiserver;

/** The API stand-in's endpoints for the houses, rentals and publishing screens. */
final class HouseRoutes {

    private HouseRoutes() {
    }

    static void add(ApiServer s) {
    }
}
