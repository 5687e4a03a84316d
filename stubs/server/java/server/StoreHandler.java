package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The store part of MarketPlaceApi and the fee/subscription/tutor calls of the store screens:
 * products (paged by category, school and class), details and bundles, pin codes, states, school and
 * class filters, carts (add, quantity, delete; totals summed by MarketPlaceHandler.totals), customer
 * addresses, contact details, payment modes, charges and hashes (an order is created, but payment is
 * never completed here), coupons, the guru products and the choices a category's products offer (their
 * content types and durations, which the listing then filters on). Seed: seed/store.json.
 */
public final class StoreHandler implements Area {

    @Override
    public void register(Router router) {
        router.auth("GET", "rest/api/v1/getProductList", StoreHandler::products);
        router.auth("GET", "rest/api/v2/getProductList", StoreHandler::products);
        router.auth("GET", "marketplace/rest/api/v1/getProductDetail", StoreHandler::detail);
        router.auth("GET", "rest/api/v1/pincode/{pinCode}", StoreHandler::pinCode);
        router.auth("GET", "rest/V1/directory/countries/IN", r -> Reply.ok(HomeHandler.obj("available_regions", r.store.list("states"))));
        router.auth("GET", "rest/api/v1/getSchoolClassList", StoreHandler::schoolClasses);
        router.auth("GET", "rest/api/v1/getClassList/{schoolId}", StoreHandler::classes);
        router.auth("POST", "rest/api/v2/cart/addToCart", StoreHandler::addToCart);
        router.auth("POST", "marketplace/rest/api/v1/cart/updateCartQty/{cartid}/{item}/{qty}", StoreHandler::quantity);
        router.auth("POST", "rest/api/v1/cart/deleteByItemid/{cartid}/{itemid}", StoreHandler::delete);
        router.auth("GET", "rest/V1/customers/{customerId}", StoreHandler::addresses);
        router.auth("POST", "rest/api/v1/customer/addAddress", StoreHandler::saveAddress);
        router.auth("POST", "rest/api/v1/customer/editAddress", StoreHandler::saveAddress);
        router.auth("POST", "rest/api/v1/customer/addAddressToCart", StoreHandler::addressToCart);
        router.auth("POST", "rest/api/v1/updateUserContactDetails", StoreHandler::contact);
        router.auth("POST", "rest/api/v1/getPgList", r -> Reply.ok(HomeHandler.obj("result", HomeHandler.obj("pgList", r.store.list("paymentModes")))));
        router.auth("POST", "rest/api/v1/payment/order/hash", StoreHandler::hash);
        router.auth("GET", "rest/api/v1/getSuggestedPromoCodes", r -> HomeHandler.ok("response", r.store.list("coupons")));
        router.auth("POST", "rest/api/v2/authenticateCoupon", StoreHandler::coupon);
        router.open("GET", "rest/api/v1/getReceiptByOrderId/{txnId}", StoreHandler::receipt);
        router.auth("GET", "rest/api/v2/guru/products", StoreHandler::guruProducts);
        router.auth("GET", "rest/api/v1/getProductFilters", StoreHandler::productFilters);
    }

    static int num(Request request, String name) {
        String value = request.query(name);
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    /** The guru packages of the programme duration asked for (programDurationCode, in months); all of them when none is asked. */
    static Reply guruProducts(Request request) {
        String duration = request.query("programDurationCode");
        if (duration == null || duration.isEmpty()) {
            return HomeHandler.ok("response", request.store.list("guruProducts"));
        }
        JsonArray packages = new JsonArray();
        request.store.findAll("guruProducts", "programDurationCode", duration).forEach(packages::add);
        return HomeHandler.ok("response", packages);
    }

    /**
     * What the products of the category with this code (categoryCode, the products' cat_code) offer to choose
     * from, asked as attributeList "products": {"guru":{"categoryId","productType","duration"}}, the category's id
     * (the market place lists its products under it) and the content types and durations its products have
     * (their digitalContentType and numberOfYears), each {"id","name"} named by the seed's productAttributes, in
     * their order.
     */
    static Reply productFilters(Request request) {
        if (!"products".equals(request.query("attributeList"))) {
            return Reply.error("422", "Unknown attribute list.");
        }
        java.util.List<JsonObject> products = request.store.findAll("products", "cat_code", request.query("categoryCode"));
        if (products.isEmpty()) {
            return Reply.error("404", "No products in this category.");
        }
        JsonObject filters = HomeHandler.fields("categoryId", Store.str(products.get(0), "cat"));
        filters.add("productType", offered(request, products, "digitalContentType"));
        filters.add("duration", offered(request, products, "numberOfYears"));
        return Reply.ok(HomeHandler.obj("guru", filters));
    }

    /** The attribute's values (the seed's productAttributes of it) that at least one of the products has. */
    static JsonArray offered(Request request, java.util.List<JsonObject> products, String attribute) {
        JsonArray values = new JsonArray();
        for (JsonObject value : request.store.findAll("productAttributes", "attribute", attribute)) {
            String id = Store.str(value, "id");
            if (products.stream().anyMatch(product -> id.equals(Store.str(product, attribute)))) {
                values.add(HomeHandler.fields("id", id, "name", Store.str(value, "name")));
            }
        }
        return values;
    }

    /**
     * One page ("start" is the page, "end" its size) of the category's products, filtered by school and class,
     * and by content type and duration (digitalContentType, numberOfYears) where they are asked.
     */
    static Reply products(Request request) {
        int page = num(request, "start");
        int size = Math.max(1, num(request, "end"));
        int school = num(request, "school");
        int clazz = num(request, "class");
        JsonArray matching = new JsonArray();
        for (JsonObject product : request.store.findAll("products", "cat", String.valueOf(num(request, "cat")))) {
            if ((school == 0 || school == product.get("schoolid").getAsInt()) && (clazz == 0 || clazz == product.get("classid").getAsInt())
                    && asked(request, product, "digitalContentType") && asked(request, product, "numberOfYears")) {
                matching.add(product);
            }
        }
        JsonArray docs = new JsonArray();
        for (int i = page * size; i < Math.min(matching.size(), (page + 1) * size); i++) {
            docs.add(matching.get(i));
        }
        JsonObject result = HomeHandler.obj("docs", docs);
        result.addProperty("imageUrl", "");
        return Reply.ok(HomeHandler.obj("result", result));
    }

    /** True where the query asks no value of the attribute, or the one the product has. */
    static boolean asked(Request request, JsonObject product, String attribute) {
        String value = request.query(attribute);
        return value == null || value.isEmpty() || value.equals(Store.str(product, attribute));
    }

    static Reply detail(Request request) {
        JsonObject product = request.store.find("products", "id", request.query("productId"));
        if (product == null) {
            return Reply.error("404", "Product not found.");
        }
        JsonObject result = new JsonObject();
        result.addProperty("productName", Store.str(product, "name"));
        result.addProperty("is_in_stock", Store.str(product, "is_in_stock"));
        result.addProperty("min_sale_qty", Store.str(product, "min_sale_qty"));
        for (String key : new String[]{"price", "sku", "type", "images", "discription", "shortDiscription"}) {
            result.add(key, product.get(key));
        }
        result.addProperty("productid", Store.str(product, "id"));
        result.add("item_Details", product.has("bundle") ? product.get("bundle") : new JsonArray());
        JsonArray images = new JsonArray();
        images.add(HomeHandler.fields("url", Store.str(product, "images")));
        result.add("image_Details", images);
        return Reply.ok(HomeHandler.obj("result", result));
    }

    static Reply pinCode(Request request) {
        JsonObject pin = request.store.find("pinCodes", "pinCode", request.param("pinCode"));
        JsonObject reply = HomeHandler.fields("status", pin == null ? "Delivery is not available at this pin code." : "Delivery available.");
        reply.addProperty("data", pin != null);
        return Reply.ok(reply);
    }

    static Reply schoolClasses(Request request) {
        JsonObject result = HomeHandler.obj("school", request.store.list("storeSchools"));
        result.add("class", request.store.list("storeClasses"));
        return Reply.ok(HomeHandler.obj("result", result));
    }

    static Reply classes(Request request) {
        JsonArray list = new JsonArray();
        request.store.findAll("storeClasses", "schoolid", request.param("schoolId")).forEach(list::add);
        return Reply.ok(HomeHandler.obj("result", list));
    }

    /** The cart a path names by cart_id (with or without its letters) or by its owner's uuid. */
    static JsonObject cart(Request request, String id) {
        for (JsonElement element : request.store.list("carts")) {
            JsonObject cart = element.getAsJsonObject();
            String cartId = Store.str(cart, "cart_id");
            if (id.equals(cartId) || id.equals(cartId.replaceAll("\\D", "")) || id.equals(Store.str(cart, "uuid"))) {
                return cart;
            }
        }
        return null;
    }

    /** The caller's cart, created empty when there is none (as MarketPlaceHandler.cart does). */
    static JsonObject ownCart(Request request) {
        String uuid = Store.str(request.session(), "uuid");
        if (cart(request, uuid) == null) {
            MarketPlaceHandler.cart(new Request("GET", "", java.util.Map.of("quote_id", uuid), java.util.Map.of(), request.headers, new byte[0], request.store));
        }
        return cart(request, uuid);
    }

    static Reply addToCart(Request request) {
        JsonObject cart = ownCart(request);
        JsonArray results = new JsonArray();
        for (JsonElement element : request.json().getAsJsonArray("items")) {
            JsonObject wanted = element.getAsJsonObject();
            JsonObject product = request.store.find("products", "sku", Store.str(wanted, "skuCode"));
            JsonObject response = new JsonObject();
            if (product == null) {
                response.addProperty("status", false);
                response.add("error", Reply.errorBody("404", "Product not found.").get("error"));
            } else {
                JsonObject item = null;
                for (JsonElement existing : cart.getAsJsonArray("list")) {
                    if (Store.str(product, "sku").equals(Store.str(existing.getAsJsonObject(), "sku"))) {
                        item = existing.getAsJsonObject();
                    }
                }
                int count = Math.max(1, wanted.has("count") ? wanted.get("count").getAsInt() : 1);
                if (item == null) {
                    item = HomeHandler.fields("item_id", request.store.nextId(""), "sku", Store.str(product, "sku"),
                            "name", Store.str(product, "name"), "product_type", Store.str(product, "type"), "imgUrl", Store.str(product, "images"));
                    item.add("price", product.get("price"));
                    item.addProperty("qty", 0);
                    item.addProperty("discount", 0);
                    item.addProperty("updateQuantity", !"virtual".equals(Store.str(product, "type")));
                    cart.getAsJsonArray("list").add(item);
                }
                // A subscription (virtual) is bought once: adding it again sets its count and its coupon.
                boolean virtual = "virtual".equals(Store.str(product, "type"));
                item.addProperty("qty", virtual ? count : item.get("qty").getAsInt() + count);
                JsonObject coupon = request.store.find("coupons", "couponCode", Store.str(wanted, "couponCode"));
                if (virtual) {
                    item.addProperty("discount", coupon == null ? 0 : coupon.get("discount").getAsDouble());
                }
                boolean shippable = product.has("shippable") && product.get("shippable").getAsBoolean();
                cart.addProperty("is_shippable", shippable || (cart.has("is_shippable") && cart.get("is_shippable").getAsBoolean()));
                response.addProperty("status", true);
                response.add("data", item);
            }
            JsonObject result = HomeHandler.fields("uuid", Store.str(wanted, "uuid"), "skuCode", Store.str(wanted, "skuCode"));
            result.add("response", response);
            results.add(result);
        }
        JsonObject totals = MarketPlaceHandler.totals(cart);
        JsonObject reply = HomeHandler.obj("data", results);
        reply.addProperty("status", true);
        reply.add("total_cart_qty", totals.get("total_cart_qty"));
        reply.addProperty("cart_id", Long.parseLong(Store.str(cart, "cart_id").replaceAll("\\D", "")));
        reply.addProperty("customer_id", Long.parseLong(Store.str(cart, "customer_id").replaceAll("\\D", "")));
        return Reply.ok(reply);
    }

    static JsonObject item(JsonObject cart, String itemId) {
        for (JsonElement element : cart.getAsJsonArray("list")) {
            if (itemId.equals(Store.str(element.getAsJsonObject(), "item_id"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    static Reply quantity(Request request) {
        JsonObject cart = cart(request, request.param("cartid"));
        JsonObject item = cart == null ? null : item(cart, request.param("item"));
        if (item == null) {
            return Reply.error("404", "Item not found in the cart.");
        }
        item.addProperty("qty", Integer.parseInt(request.param("qty")));
        return Reply.ok(HomeHandler.obj("data", MarketPlaceHandler.totals(cart)));
    }

    static Reply delete(Request request) {
        JsonObject cart = cart(request, request.param("cartid"));
        JsonObject item = cart == null ? null : item(cart, request.param("itemid"));
        if (item == null) {
            return Reply.error("404", "Item not found in the cart.");
        }
        cart.getAsJsonArray("list").remove(item);
        return Reply.ok();
    }

    static Reply addresses(Request request) {
        JsonArray list = new JsonArray();
        request.store.findAll("addresses", "customer_id", request.param("customerId")).forEach(list::add);
        return Reply.ok(HomeHandler.obj("addresses", list));
    }

    /** Adds an address (new id) or edits the one named by address_id; the region is the state's name. */
    static Reply saveAddress(Request request) {
        JsonObject params = request.json().getAsJsonObject("params");
        JsonObject address = params.has("address_id") && !Store.str(params, "address_id").isEmpty()
                ? request.store.find("addresses", "id", Store.str(params, "address_id")) : null;
        if (address == null) {
            address = HomeHandler.fields("id", request.store.nextId(""));
            request.store.add("addresses", address);
        }
        for (String key : new String[]{"customer_id", "firstname", "lastname", "email", "telephone", "postcode", "city", "company"}) {
            if (params.has(key)) {
                address.add(key, params.get(key));
            }
        }
        address.add("region", HomeHandler.fields("region", Store.str(params, "state")));
        JsonObject data = HomeHandler.fields("message", "Address saved.");
        data.addProperty("address_status", true);
        return Reply.ok(HomeHandler.obj("data", data));
    }

    static Reply addressToCart(Request request) {
        JsonObject params = request.json().getAsJsonObject("params");
        JsonObject cart = Store.str(params, "cart_id") == null ? null : cart(request, Store.str(params, "cart_id"));
        cart = cart == null ? ownCart(request) : cart;
        cart.add("address_id", params.get("address_id"));
        JsonObject reply = HomeHandler.fields("data", "success");
        reply.addProperty("status", 1);
        return Reply.ok(reply);
    }

    static Reply contact(Request request) {
        JsonObject params = request.json().getAsJsonObject("params");
        JsonObject cart = cart(request, Store.str(params, "quoteId") == null ? "" : Store.str(params, "quoteId"));
        if (cart != null) {
            cart.add("contact", params);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", cart != null);
        return Reply.ok(reply);
    }

    /**
     * The charges for a payment mode or card option (pgCharges from its percent) and, with placeOrder, an order
     * in the "orders" collection with a transaction id and hashes for the gateway. The order stays
     * unpaid: the gateway stand-in never completes it.
     */
    static Reply hash(Request request) {
        JsonObject body = request.json();
        JsonObject cart = cart(request, Store.str(body, "cartId") == null ? "" : Store.str(body, "cartId"));
        cart = cart == null ? ownCart(request) : cart;
        double amount = MarketPlaceHandler.totals(cart).get("total_amount").getAsDouble();
        return Reply.ok(charges(request, amount, Store.str(body, "paymentmode"), body.has("placeOrder") && body.get("placeOrder").getAsBoolean(), "books store"));
    }

    static JsonObject charges(Request request, double amount, String mode, boolean placeOrder, String kind) {
        JsonObject pg = mode == null ? null : paymentMode(request, mode);
        double percent = pg != null && pg.has("percent") ? pg.get("percent").getAsDouble() : 0;
        double pgCharges = Math.round(amount * percent) / 100.0;
        JsonObject result = new JsonObject();
        result.addProperty("basePgCharges", amount);
        result.addProperty("pgCharges", pgCharges);
        result.addProperty("totalFeeAmount", amount);
        result.addProperty("totalPayble", amount + pgCharges);
        result.addProperty("payableAmount", String.valueOf(amount + pgCharges));
        result.addProperty("enablePg", false);
        result.addProperty("createdAt", Store.now());
        if (placeOrder) {
            String orderNo = request.store.nextId("");
            result.addProperty("orderNo", orderNo);
            result.addProperty("txnid", "TXN-" + orderNo);
            result.addProperty("user_credentials", "stand-in:" + Store.str(request.session(), "uuid"));
            result.addProperty("payment_hash", "hash-" + orderNo);
            JsonObject order = HomeHandler.fields("uuid", Store.str(request.session(), "uuid"), "orderId", orderNo,
                    "orderDate", Store.now(), "status", "Pending payment", "kind", kind, "grandTotal", String.valueOf(amount + pgCharges));
            request.store.add("orders", order);
        }
        return result;
    }

    /** A payment mode, or a card option under one (childPg), by its pgCode; each carries its own percent. */
    static JsonObject paymentMode(Request request, String code) {
        for (JsonElement e : request.store.list("paymentModes")) {
            JsonObject mode = e.getAsJsonObject();
            if (code.equals(Store.str(mode, "pgCode"))) {
                return mode;
            }
            for (JsonElement child : mode.has("childPg") ? mode.getAsJsonArray("childPg") : new JsonArray()) {
                if (code.equals(Store.str(child.getAsJsonObject(), "pgCode"))) {
                    return child.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static Reply coupon(Request request) {
        JsonObject params = request.json().getAsJsonObject("params");
        JsonObject coupon = request.store.find("coupons", "couponCode", Store.str(params, "couponCode"));
        if (coupon == null) {
            return Reply.error("422", "This coupon code is not valid.");
        }
        JsonObject reply = HomeHandler.fields("status", "success");
        reply.add("discount", coupon.get("discount"));
        return Reply.ok(reply);
    }

    /** The receipt page the status screen's web view loads (a plain page naming the order and its state). */
    static Reply receipt(Request request) {
        JsonObject order = request.store.find("orders", "orderId", request.param("txnId").replace("TXN-", ""));
        String html = order == null ? "<p>No such order.</p>"
                : "<h3>Order " + Store.str(order, "orderId") + "</h3><p>" + Store.str(order, "status") + ", Rs " + Store.str(order, "grandTotal") + "</p>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
