package apiserver;

/** The API stand-in's endpoints for the my tab, orders, coupons, integral, appointments and focus lists screens. */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void add(ApiServer s) {
    }
}
