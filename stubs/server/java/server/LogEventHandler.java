package server;

import com.google.gson.JsonObject;

/** LogEventApi (base URL LOGGING, plain client): access logs are stored in "logEvents". */
public final class LogEventHandler implements Area {

    @Override
    public void register(Router router) {
        router.open("POST", "index.php/Logs/accessLogs", LogEventHandler::accessLog);
    }

    static Reply accessLog(Request request) {
        JsonObject event = request.json();
        event.addProperty("recTm", Store.now());
        request.store.add("logEvents", event);
        return Reply.ok();
    }
}
