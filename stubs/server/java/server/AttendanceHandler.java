package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * AttendanceApi (base URL API, auth client) and the account view the attendance screens title
 * themselves with. A section's marks for a day are one "attendanceMarks" object
 * {sectionCode, date (yyyy-MM-dd) or daysAgo (seed), actionedBy, users:[{uuid,status}]}, where
 * users lists only students not present; marking a day again replaces its object.
 */
public final class AttendanceHandler implements Area {
    private static final String DAY = "yyyy-MM-dd";

    @Override
    public void register(Router router) {
        router.auth("GET", "school/getSectionsForAttendanceCreation", AttendanceHandler::sections);
        router.auth("GET", "group/getGroupsByProfile", AttendanceHandler::groups);
        router.auth("GET", "user/getUsersByGroupCode", AttendanceHandler::students);
        router.auth("POST", "attendance/markAttendance", AttendanceHandler::mark);
        router.auth("GET", "attendance/getAttendanceForSectionByDateRange/{sectionCode}", AttendanceHandler::sectionRange);
        router.auth("GET", "attendance/getAttendanceForUserByDateRange", AttendanceHandler::userRange);
        router.auth("GET", "user/getUserAccountView", AttendanceHandler::accountView);
    }

    /** {"classes":[<class with "section":[...]>]}: the classes of the sections the caller teaches. */
    static Reply sections(Request request) {
        JsonArray classes = new JsonArray();
        for (JsonObject section : request.store.findAll("sections", "classTeacherUuid", Store.str(request.session(), "uuid"))) {
            JsonObject theClass = request.store.find("classes", "classCode", Store.str(section, "classCode"));
            JsonObject entry = null;
            for (JsonElement e : classes) {
                if (Store.str(e.getAsJsonObject(), "classCode").equals(Store.str(theClass, "classCode"))) {
                    entry = e.getAsJsonObject();
                }
            }
            if (entry == null) {
                entry = theClass.deepCopy();
                entry.add("section", new JsonArray());
                classes.add(entry);
            }
            entry.getAsJsonArray("section").add(section);
        }
        JsonObject reply = new JsonObject();
        reply.add("classes", classes);
        return Reply.ok(reply);
    }

    /** {"groups":[{groupTypeCode,groupCode}]}: the section of the student the profileCode stands for. */
    static Reply groups(Request request) {
        JsonObject group = new JsonObject();
        group.addProperty("groupTypeCode", "SECG");
        group.addProperty("groupCode", Store.str(studentProfile(request), "groupCode"));
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject reply = new JsonObject();
        reply.add("groups", groups);
        return Reply.ok(reply);
    }

    /**
     * {"users":[<User>]}: the students of the section (groupCode is a section code or group code), each with the
     * rollNumber of its profile there, where the student's own profile saves it (HomeHandler.setUserProfile).
     */
    static Reply students(Request request) {
        JsonObject section = section(request, request.query("groupCode"));
        if (section == null) {
            return Reply.error("404", "Section not found.");
        }
        JsonArray users = new JsonArray();
        for (JsonObject profile : request.store.findAll("profiles", "groupCode", Store.str(section, "groupCode"))) {
            JsonObject user = request.store.find("users", "uuid", Store.str(profile, "uuid"));
            if ("STU".equals(Store.str(profile, "schoolRoleCode")) && user != null) {
                JsonObject student = Store.publicUser(user);
                String rollNumber = Store.str(profile, "rollNumber");
                if (rollNumber != null) { // one saved empty is none
                    student.remove("rollNumber");
                    if (!rollNumber.isEmpty()) {
                        student.addProperty("rollNumber", rollNumber);
                    }
                }
                users.add(student);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("users", users);
        return Reply.ok(reply);
    }

    /** Stores the day's marks for the section, replacing earlier ones; {"attendance":<marks>}. */
    static Reply mark(Request request) {
        JsonObject data = request.json().getAsJsonObject("attendance");
        String sectionCode = Store.str(data, "sectionCode");
        String date = Store.str(data, "attendanceDate");
        for (JsonObject marks : request.store.findAll("attendanceMarks", "sectionCode", sectionCode)) {
            if (date.equals(date(marks))) {
                request.store.remove("attendanceMarks", marks);
            }
        }
        JsonObject marks = new JsonObject();
        marks.addProperty("sectionCode", sectionCode);
        marks.addProperty("date", date);
        marks.addProperty("actionedBy", Store.str(data, "actionedBy"));
        marks.add("users", data.has("users") ? data.get("users") : new JsonArray());
        request.store.add("attendanceMarks", marks);
        JsonObject reply = new JsonObject();
        reply.add("attendance", marks);
        return Reply.ok(reply);
    }

    /** {"attendance":[{attendanceRangeDate,sectionCode,users,summary}]} for startDate..endDate. */
    static Reply sectionRange(Request request) {
        JsonObject section = section(request, request.param("sectionCode"));
        JsonArray days = new JsonArray();
        for (JsonObject marks : marks(request, section, request.query("startDate"), request.query("endDate"), DAY)) {
            JsonObject day = new JsonObject();
            day.addProperty("attendanceRangeDate", date(marks));
            day.addProperty("sectionCode", Store.str(marks, "sectionCode"));
            day.addProperty("actionedBy", Store.str(marks, "actionedBy"));
            day.add("users", marks.get("users"));
            JsonObject summary = new JsonObject();
            summary.addProperty("isHoliday", 0);
            summary.addProperty("totalAbsent", count(marks, null, "A"));
            summary.addProperty("totalLeave", count(marks, null, "L"));
            summary.addProperty("totalHalfday", count(marks, null, "H"));
            day.add("summary", summary);
            days.add(day);
        }
        JsonObject reply = new JsonObject();
        reply.add("attendance", days);
        return Reply.ok(reply);
    }

    /**
     * {"response":{summary:{W,P,A,L,H},attendancestatus:{yyyy-MM-dd:status}}} for one student
     * between fromDate and toDate (dd-MM-yyyy); a parent's uuid stands for the parent's child.
     */
    static Reply userRange(Request request) {
        String uuid = studentUuid(request, request.query("uuid"));
        JsonObject status = new JsonObject();
        int[] totals = new int[4];
        String codes = "PALH";
        for (JsonObject marks : marks(request, section(request, request.query("sectioncode")),
                request.query("fromDate"), request.query("toDate"), "dd-MM-yyyy")) {
            String mark = "P";
            for (String code : new String[]{"A", "L", "H"}) {
                if (count(marks, uuid, code) > 0) {
                    mark = code;
                }
            }
            status.addProperty(date(marks), mark);
            totals[codes.indexOf(mark)]++;
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("W", String.valueOf(status.size()));
        for (int i = 0; i < 4; i++) {
            summary.addProperty(codes.substring(i, i + 1), String.valueOf(totals[i]));
        }
        JsonObject response = new JsonObject();
        response.add("summary", summary);
        response.add("attendancestatus", status);
        JsonObject reply = new JsonObject();
        reply.add("response", response);
        return Reply.ok(reply);
    }

    /** {"userAccountView":<User>} of the uuid (a parent's stands for the child). */
    static Reply accountView(Request request) {
        JsonObject user = request.store.find("users", "uuid", studentUuid(request, request.query("uuid")));
        if (user == null) {
            return Reply.error("404", "User not found.");
        }
        JsonObject reply = new JsonObject();
        reply.add("userAccountView", Store.publicUser(user));
        return Reply.ok(reply);
    }

    /** The profile of the profileCode header; for a parent, the child's profile. */
    private static JsonObject studentProfile(Request request) {
        JsonObject profile = request.store.find("profiles", "profileCode", request.header("profileCode"));
        if (profile != null && "PAR".equals(Store.str(profile, "schoolRoleCode"))) {
            profile = request.store.find("profiles", "profileCode", Store.str(profile, "refProfileCode"));
        }
        return profile;
    }

    /** The uuid when it is a student's, else the student the profileCode header stands for. */
    private static String studentUuid(Request request, String uuid) {
        for (JsonObject profile : request.store.findAll("profiles", "uuid", uuid)) {
            if ("STU".equals(Store.str(profile, "schoolRoleCode"))) {
                return uuid;
            }
        }
        JsonObject profile = studentProfile(request);
        return profile == null ? uuid : Store.str(profile, "uuid");
    }

    private static JsonObject section(Request request, String code) {
        JsonObject section = request.store.find("sections", "sectionCode", code);
        return section != null ? section : request.store.find("sections", "groupCode", code);
    }

    private static List<JsonObject> marks(Request request, JsonObject section, String from, String to, String format) {
        List<JsonObject> found = request.store.findAll("attendanceMarks", "sectionCode", section == null ? null : Store.str(section, "sectionCode"));
        try {
            SimpleDateFormat in = new SimpleDateFormat(format);
            String start = new SimpleDateFormat(DAY).format(in.parse(from));
            String end = new SimpleDateFormat(DAY).format(in.parse(to));
            found.removeIf(marks -> date(marks).compareTo(start) < 0 || date(marks).compareTo(end) > 0);
        } catch (ParseException | NullPointerException e) {
            found.clear();
        }
        found.sort((a, b) -> date(a).compareTo(date(b)));
        return found;
    }

    /** The day of the marks; seed marks give it as days before today. */
    private static String date(JsonObject marks) {
        if (marks.has("date")) {
            return Store.str(marks, "date");
        }
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -marks.get("daysAgo").getAsInt());
        return new SimpleDateFormat(DAY).format(day.getTime());
    }

    /** How many of the day's marks have the status (for one uuid when given). */
    private static int count(JsonObject marks, String uuid, String status) {
        int n = 0;
        for (JsonElement e : marks.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (status.equalsIgnoreCase(Store.str(user, "status")) && (uuid == null || uuid.equals(Store.str(user, "uuid")))) {
                n++;
            }
        }
        return n;
    }
}
