/*
 * Stand-in for the app's backend server, which can't be had: the Mine tab's order calls, pay again
 * (/order/pay) and delete (/order/delete), on the lecture orders Lectures keeps (its /order/save
 * makes them and its /order/list pages them). The profile calls are in Accounts.
 *
 * Payment is an outside service: /order/pay only hands back the payment parameters of an unpaid
 * order (Alipay orderInfo for paymentType "1", WeChat PayReq fields for "2"); the order stays
 * unpaid. "401" = no such unpaid order.
 */
package backend;

import java.util.Iterator;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;

final class Mine {

    private Mine() {
    }

    static void register(BackendServer server) {
        final Lectures.State orders = Lectures.state(server);
        server.member("/order/pay", c -> pay(orders, c));
        server.member("/order/delete", c -> {
            Iterator<Lectures.Order> it = orders.orders.iterator();
            while (it.hasNext()) {
                Lectures.Order o = it.next();
                if (o.member_id.equals(c.member.member_id) && o.orderId.equals(c.param("orderId"))) {
                    it.remove();
                    return ok();
                }
            }
            return error("400", "no such order");
        });
    }

    private static Object pay(Lectures.State orders, BackendServer.Call c) {
        String paymentType = c.param("paymentType");
        if (!paymentType.equals("1") && !paymentType.equals("2")) {
            return error("400", "bad paymentType");
        }
        for (Lectures.Order o : orders.orders) {
            if (o.member_id.equals(c.member.member_id) && o.orderId.equals(c.param("sn")) && !"1".equals(o.payStatus)) {
                o.paymentType = paymentType;
                return Lectures.payment(o, paymentType);
            }
        }
        return error("401", "order closed or already paid");
    }
}
