package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the content container's licence/activation server (com.dm.eurekacontainerservice),
 * which can't be had: it always refuses. Each route answers the refusal in the form the calling
 * screen parses (a quoted "#@#" string for api/LicenceDetails, a status for LicMgt/RegisterUser,
 * the body "401" for LicMgt/GetAllTopicDetails); it grants no key, licence or content. Every call
 * is kept in the collection "containerRequests" (method, path, query licenceId or body).
 */
public final class ContainerHandler implements Area {

    @Override
    public void register(Router router) {
        // ActivationActivity.fetchLicenceStatus: second field "nolicencekey" -> lic_not_exist
        router.open("GET", "api/LicenceDetails/licenceStatus", r -> text(r, 200, "\"#@#nolicencekey\""));
        // ActivationActivity.checkLicencesOnServer: "LicenseExpired" marks the local licences expired
        router.open("GET", "api/LicenceDetails/checkEurekaLicenseStatus", r -> text(r, 200, "\"LicenseExpired\""));
        // ActivationActivity.checkCoursePackUpgrade: "clientnotmatch" -> proper_lic_key
        router.open("GET", "api/LicenceDetails/coursepackUpgradecheckclient", r -> text(r, 200, "\"clientnotmatch\""));
        // ActivationActivity activation: no "succeed#@#" -> server_error
        router.open("GET", "api/LicenceDetails/activateNewLicence", r -> text(r, 200, "\"failed\""));
        // ActivationActivity upgrade: second field "nolicencekey" -> invalid_lic_id
        router.open("GET", "api/LicenceDetails/coursepackUpgrade", r -> text(r, 200, "\"#@#nolicencekey\""));
        // ActivationActivity.syncCurrentDate: the server's clock (not a grant); renewal is refused below
        router.open("GET", "api/LicenceDetails/setCurrentDate",
                r -> text(r, 200, "\"" + new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date()) + "\""));
        // ActivationActivity.renewLicence: "failed" -> dialog failed_renew_licese
        router.open("GET", "api/LicenceDetails/licenseRenewal", r -> text(r, 200, "\"failed\""));
        // ActivationActivityOnline.RegisterUserTask: toasts " result " + body
        router.open("POST", "ValidateRequest/RegisterNewUser", r -> text(r, 200, "failed"));
        // RegisterUserActivity: the response code is handed back as "ResultCode"
        router.open("POST", "LicMgt/RegisterUser", r -> text(r, 403, "failed"));
        // NativeContentActivity.ContentFetchTask: "401" -> result 101, "License has expired."
        router.open("GET", "LicMgt/GetAllTopicDetails", r -> text(r, 200, "401"));
        // Web pages the content screens load: no content path is handed to the page's "app" bridge
        router.open("GET", "EurekaLic/LoadContentView", ContainerHandler::page);
        router.open("GET", "EurekaLic/LoadAndroidAPKView", ContainerHandler::page);
    }

    private static Reply page(Request request) {
        record(request);
        return new Reply(401, "text/html; charset=utf-8",
                "<html><body><p>Licence not valid.</p></body></html>".getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(Request request, int status, String body) {
        record(request);
        return new Reply(status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void record(Request request) {
        JsonObject call = new JsonObject();
        call.addProperty("method", request.method);
        call.addProperty("path", request.path);
        call.addProperty("licenceId", request.query("licenceId"));
        call.addProperty("body", request.text());
        request.store.add("containerRequests", call);
    }
}
