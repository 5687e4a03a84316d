package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** MarketPlaceApi (base URL MARKETPLACE, auth client). Payment is never completed here. */
public final class MarketPlaceHandler implements Area {

    @Override
    public void register(Router router) {
        router.auth("GET", "rest/api/v1/cart/getCart/{quote_id}", MarketPlaceHandler::cart);
        router.auth("PUT", "rest/api/v1/cart/resetCart/{cartId}", MarketPlaceHandler::resetCart);
    }

    /**
     * The cart named by quote_id (the login sends the user's uuid, the cart and review screens the
     * marketplace customer id; a cart_id works too), created empty for a user who has none.
     * Answers {"data":<CartData>} with totals summed from its items.
     */
    static Reply cart(Request request) {
        String id = request.param("quote_id");
        JsonObject cart = request.store.find("carts", "uuid", id);
        if (cart == null) {
            cart = request.store.find("carts", "cart_id", id);
        }
        if (cart == null) {
            cart = request.store.find("carts", "customer_id", id);
        }
        if (cart == null) {
            cart = new JsonObject();
            cart.addProperty("uuid", id);
            cart.addProperty("cart_id", request.store.nextId("Q-"));
            cart.addProperty("customer_id", request.store.nextId("9")); // a number (addToCart answers it as one), apart from uuids
            cart.add("list", new JsonArray());
            request.store.add("carts", cart);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", totals(cart));
        return Reply.ok(reply);
    }

    /** Empties the cart named by cartId (as StoreHandler.cart finds it): {"status":true}; error 404 for no such cart. */
    static Reply resetCart(Request request) {
        JsonObject cart = StoreHandler.cart(request, request.param("cartId"));
        if (cart == null) {
            return Reply.error("404", "Cart not found.");
        }
        cart.add("list", new JsonArray());
        cart.addProperty("is_shippable", false);
        return LoginHandler.status();
    }

    /** A copy of the cart with each item's subtotal and the cart's totals filled in. */
    static JsonObject totals(JsonObject cart) {
        JsonObject data = cart.deepCopy();
        JsonArray list = data.has("list") ? data.getAsJsonArray("list") : new JsonArray();
        double amount = 0;
        double discount = 0;
        int qty = 0;
        for (JsonElement element : list) {
            JsonObject item = element.getAsJsonObject();
            int itemQty = item.get("qty").getAsInt();
            double itemDiscount = item.has("discount") ? item.get("discount").getAsDouble() : 0;
            double subtotal = item.get("price").getAsDouble() * itemQty;
            item.addProperty("subtotal", subtotal);
            item.addProperty("quote_id", Store.str(cart, "cart_id"));
            amount += subtotal - itemDiscount;
            discount += itemDiscount;
            qty += itemQty;
        }
        data.add("list", list);
        data.addProperty("total_cart_qty", qty);
        data.addProperty("total_discount", discount);
        data.addProperty("total_amount", amount);
        data.addProperty("cart_value", amount);
        data.addProperty("total_shipping_charge", 0);
        return data;
    }
}
