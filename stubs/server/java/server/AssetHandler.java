package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * UploadFileApi (base URL ASSETS, auth client; its paths are absolute). The allowed types come from
 * the "fileTypes" seed; an upload needs a set from initiateUpload, and its file becomes an entry of
 * "assets" (id, setCode, names, size in bytes, url, fileType) that posts and chat messages carry.
 */
public final class AssetHandler implements Area {

    @Override
    public void register(Router router) {
        router.auth("GET", "/assets/getAllowedFileTypes", AssetHandler::allowedTypes);
        router.auth("POST", "/assets/initiateUpload", AssetHandler::initiate);
        router.auth("POST", "/assets/upload", AssetHandler::upload);
        router.auth("DELETE", "/assets/deleteAsset", AssetHandler::delete);
    }

    static Reply allowedTypes(Request request) {
        JsonObject reply = new JsonObject();
        reply.add("fileTypes", request.store.list("fileTypes"));
        return Reply.ok(reply);
    }

    static Reply initiate(Request request) {
        JsonObject set = new JsonObject();
        set.addProperty("code", request.store.nextId("SET-"));
        set.addProperty("uuid", Store.str(request.session(), "uuid"));
        set.addProperty("created", Store.now());
        set.addProperty("updated", Store.now());
        request.store.add("assetSets", set);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "true");
        reply.add("assetSet", set);
        return Reply.ok(reply);
    }

    /**
     * Multipart "setCode" and "file": the file is checked against the allowed types and sizes and
     * added to the set; {"status","files":{"code","assets":[every asset of the set]}}.
     */
    static Reply upload(Request request) {
        Map<String, String> names = new HashMap<>();
        Map<String, byte[]> parts = parts(request, names);
        String setCode = parts.containsKey("setCode") ? new String(parts.get("setCode"), StandardCharsets.UTF_8) : "";
        if (request.store.find("assetSets", "code", setCode) == null) {
            return Reply.error("400", "Upload was not initiated.");
        }
        String fileName = names.get("file");
        byte[] file = parts.get("file");
        String extension = fileName == null || !fileName.contains(".") ? "" : fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        JsonObject type = request.store.find("fileTypes", "extension", extension);
        if (file == null || type == null) {
            return Reply.error("415", "This attachment format is not supported");
        }
        if (file.length > type.get("maxUploadSizeInMB").getAsLong() * 1024 * 1024) {
            return Reply.error("413", "File size should not be more than " + Store.str(type, "maxUploadSizeInMB") + "mb");
        }
        JsonObject asset = new JsonObject();
        asset.addProperty("id", request.store.list("assets").size() + 700);
        asset.addProperty("setCode", setCode);
        asset.addProperty("originalFilename", fileName);
        asset.addProperty("systemFilename", fileName);
        asset.addProperty("title", fileName);
        asset.addProperty("size", String.valueOf(file.length));
        asset.addProperty("url", "uploads/" + setCode + "/" + fileName);
        asset.addProperty("fileType", Store.str(type, "fileType"));
        asset.addProperty("latexFetched", 1); // the text of the image was read (doubt-forum photos)
        asset.addProperty("created", Store.now());
        request.store.add("assets", asset);
        JsonArray assets = new JsonArray();
        for (JsonObject a : request.store.findAll("assets", "setCode", setCode)) {
            assets.add(a);
        }
        JsonObject files = new JsonObject();
        files.addProperty("code", setCode);
        files.add("assets", assets);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "true");
        reply.add("files", files);
        return Reply.ok(reply);
    }

    static Reply delete(Request request) {
        JsonElement id = request.json().get("assetId");
        JsonObject asset = id == null ? null : request.store.find("assets", "id", id.getAsString());
        if (asset == null) {
            return Reply.error("404", "Attachment not found.");
        }
        request.store.remove("assets", asset);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "true");
        return Reply.ok(reply);
    }

    /** The parts of a multipart body by name (file names of file parts go into names). */
    private static Map<String, byte[]> parts(Request request, Map<String, String> names) {
        Map<String, byte[]> parts = new HashMap<>();
        String contentType = request.header("Content-Type");
        if (contentType == null || !contentType.contains("boundary=")) {
            return parts;
        }
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(request.bytes, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                names.put(name.group(1), file.group(1));
            }
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
