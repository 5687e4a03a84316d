package server;

import com.google.gson.JsonObject;

/**
 * School fees (PostLoginApi fee calls and the MarketPlaceApi fee charges/order): fee-enabled
 * schools, each school's identifier head, a student's active fee by identifier, GST states, the
 * charges for a payment mode and a fee order with its hash. The order stays unpaid: the gateway
 * stand-in never completes it. Seed: seed/store.json ("feeSchools", "studentFees", "gstStates").
 */
public final class FeeHandler implements Area {

    @Override
    public void register(Router router) {
        router.auth("GET", "getFeeEnabledSchoolList", FeeHandler::schools);
        router.auth("GET", "fee/getSchoolIdentifierHead", FeeHandler::identifier);
        router.auth("GET", "fee/getStudentActiveFeeByIdentifier", FeeHandler::fee);
        router.auth("GET", "rest/api/v1/getGstStateList", r -> HomeHandler.ok("data", r.store.list("gstStates")));
        router.auth("POST", "rest/api/v1/calculateFeePgCharges", r -> charges(r, false));
        router.auth("POST", "rest/api/v1/placeFeeOrder", r -> charges(r, true));
    }

    static Reply schools(Request request) {
        JsonObject reply = HomeHandler.obj("schools", request.store.list("feeSchools"));
        reply.addProperty("totalSchool", request.store.list("feeSchools").size());
        return Reply.ok(reply);
    }

    static Reply identifier(Request request) {
        JsonObject school = request.store.find("feeSchools", "schoolCode", request.query("schoolCode"));
        if (school == null) {
            return Reply.error("404", "School not found.");
        }
        return Reply.ok(HomeHandler.obj("identifier", school.get("identifier")));
    }

    static Reply fee(Request request) {
        for (JsonObject fee : request.store.findAll("studentFees", "schoolCode", request.query("schoolCode"))) {
            if (Store.str(fee, "uniqueCode").equalsIgnoreCase(request.query("uniqueCode"))) {
                return Reply.ok(HomeHandler.obj("studentFee", fee));
            }
        }
        return Reply.error("404", "No active fee found for this identifier.");
    }

    /** The fee amount the student owes (the app's amount must match it), plus the mode's charges. */
    static Reply charges(Request request, boolean placeOrder) {
        JsonObject body = request.json();
        JsonObject fee = request.store.find("studentFees", "uniqueCode", Store.str(body, "uniqueCode"));
        if (fee == null || Double.parseDouble(Store.str(body, "amount")) != fee.get("totalPayable").getAsDouble()) {
            return Reply.error("422", "The fee amount does not match the school's records.");
        }
        String mode = Store.str(body, "paymentMode");
        return Reply.ok(HomeHandler.obj("result", StoreHandler.charges(request, fee.get("totalPayable").getAsDouble(), mode, placeOrder, "fee")));
    }
}
