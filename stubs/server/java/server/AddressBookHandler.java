package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * PostLoginApi, the address-book part (base URL API, auth client). Groups come from the seed's
 * schools and sections; the members of a group from the profiles: "Student" members of a section
 * (with their linked parents), "teachers" of the school.
 */
public final class AddressBookHandler implements Area {

    @Override
    public void register(Router router) {
        router.auth("GET", "group/getSchoolAddressBook", AddressBookHandler::addressBook);
        router.auth("GET", "user/getUsersByGroupAndRole", AddressBookHandler::members);
    }

    /**
     * {"addressBook":{"groups":[the whole school, then each section],"schoolStaff":[teachers],
     * "parents":[]}} of the caller's school.
     */
    static Reply addressBook(Request request) {
        JsonObject profile = request.store.find("profiles", "uuid", Store.str(request.session(), "uuid"));
        if (profile == null) {
            return Reply.error("404", "No school profile is linked to this account.");
        }
        String school = Store.str(profile, "schoolCode");
        JsonArray groups = new JsonArray();
        groups.add(group("group", "SCHG", "SCH-" + school, Store.str(profile, "schoolName"), "Student", false, 0, 0));
        for (com.google.gson.JsonElement e : request.store.list("sections")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject cls = request.store.find("classes", "classCode", Store.str(s, "classCode"));
            int level = cls == null ? 0 : cls.get("levelOrder").getAsInt();
            groups.add(group("group", "SECG", Store.str(s, "groupCode"), Store.str(s, "displayName"), "Student", true,
                    level, s.get("orderNumber").getAsInt()));
        }
        JsonArray staff = new JsonArray();
        staff.add(group("group", "STAFF", "SCH-" + school, "Teachers", "teachers", true, 0, 0));
        staff.get(0).getAsJsonObject().addProperty("entityName", "Teachers");
        JsonObject book = new JsonObject();
        book.add("groups", groups);
        book.add("schoolStaff", staff);
        book.add("parents", new JsonArray());
        JsonObject reply = new JsonObject();
        reply.add("addressBook", book);
        return Reply.ok(reply);
    }

    /** {"users":[ChildModel]}: a section's students with their parents, or a school's teachers. */
    static Reply members(Request request) {
        String group = request.query("groupCode");
        JsonArray users = new JsonArray();
        for (com.google.gson.JsonElement e : request.store.list("profiles")) {
            JsonObject p = e.getAsJsonObject();
            boolean teacher = "teachers".equalsIgnoreCase(request.query("usersType"));
            if (teacher ? "TEA".equals(Store.str(p, "schoolRoleCode")) && group.equals("SCH-" + Store.str(p, "schoolCode"))
                    : "STU".equals(Store.str(p, "schoolRoleCode")) && group.equals(Store.str(p, "groupCode"))) {
                JsonObject user = person(request.store, Store.str(p, "uuid"));
                if (teacher) {
                    JsonArray roles = new JsonArray();
                    JsonObject role = new JsonObject();
                    role.addProperty("roleCode", "TEA");
                    roles.add(role);
                    user.add("roles", roles);
                } else {
                    JsonArray parents = new JsonArray();
                    for (JsonObject parent : request.store.findAll("profiles", "refProfileCode", Store.str(p, "profileCode"))) {
                        JsonObject person = person(request.store, Store.str(parent, "uuid"));
                        person.addProperty("role", "Parent");
                        parents.add(person);
                    }
                    user.add("parents", parents);
                }
                users.add(user);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("users", users);
        return Reply.ok(reply);
    }

    private static JsonObject person(Store store, String uuid) {
        JsonObject user = store.find("users", "uuid", uuid);
        JsonObject out = new JsonObject();
        out.addProperty("uuid", uuid);
        out.addProperty("firstName", Store.str(user, "firstName"));
        out.addProperty("lastName", Store.str(user, "lastName"));
        out.addProperty("role", MessageHandler.roleName(store, uuid));
        return out;
    }

    private static JsonObject group(String type, String entityType, String code, String name, String associatedType,
                                    boolean expandable, int levelOrder, int orderNumber) {
        JsonObject g = new JsonObject();
        g.addProperty("type", type);
        g.addProperty("entityType", entityType);
        g.addProperty("entityName", name);
        g.addProperty("code", code);
        g.addProperty("name", name);
        g.addProperty("associatedType", associatedType);
        g.addProperty("isExpandable", expandable);
        g.addProperty("dummy", false);
        g.addProperty("levelOrder", levelOrder);
        g.addProperty("orderNumber", orderNumber);
        return g;
    }
}
