package backend;

/** Test code alone: marks an order paid in the in-process server's store, as a paid billing service would have it. */
public final class PaidOrders {

    private PaidOrders() {
    }

    public static void pay(BackendServer server, String orderId) {
        for (Lectures.Order o : Lectures.state(server).orders) {
            if (o.orderId.equals(orderId)) {
                o.payStatus = "1";
            }
        }
    }
}
