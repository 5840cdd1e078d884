/*
 * The pages of the backend stand-in (see BackendServer): what each /app_port page of the app's
 * hospital backend does, written from the app's request and handler classes. Hospitals,
 * departments, doctors, release dates and times, packages, item groups, articles, notices, reports
 * and reference ranges come from the data file; accounts, SMS codes, reservation persons, family
 * members, bookings, self measurements, medical cases and uploaded images are kept in memory.
 */
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import backend.BackendServer.Reply;
import backend.BackendServer.Upload;

/**
 * Answers each app page from JSON tables that are read once from the data file, plus in-memory
 * lists that the pages fill and read back. At construction, each "day" offset in the release and
 * report tables becomes a real date, counted from the day the server starts. serve maps a page
 * name to its handler. Each handler reads form values, filters rows with find and rows, and then
 * returns either a short text code such as "true", "false" or "error", or a JSON object keyed by a
 * table name, which paged splits into pages of ten. The entry points are synchronized, so the
 * lists, the codes map and the nextId counter, which starts at 1000, are only touched under one
 * lock.
 */
class BackendPages {
    private static final int PAGE_SIZE = 10;

    private final JSONObject data;
    private final List<JSONObject> accounts = new ArrayList<JSONObject>();
    private final List<JSONObject> persons = new ArrayList<JSONObject>();
    private final List<JSONObject> family = new ArrayList<JSONObject>();
    private final List<JSONObject> bookings = new ArrayList<JSONObject>();
    private final List<JSONObject> selfRows = new ArrayList<JSONObject>();
    private final List<JSONObject> cases = new ArrayList<JSONObject>();
    private final List<JSONObject> pregnancies = new ArrayList<JSONObject>();
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, byte[]> userImages = new HashMap<String, byte[]>();
    private final Random random = new Random();
    private int nextId = 1000;

    BackendPages(String dataFile) throws IOException {
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(dataFile + ": " + e.getMessage(), e);
        }
        // "day" in the data file is a date relative to the server's start (0 = today, -3 = three days ago).
        for (String table : new String[] {"v_release_time", "v_package_release", "v_group_release"}) {
            for (JSONObject row : rows(table)) {
                if (row.has("day")) {
                    put(row, "time", day(row.optInt("day"), "yyyy-MM-dd"));
                }
            }
        }
        for (JSONObject report : rows("v_report")) {
            if (report.has("day")) {
                put(report, "test_time", day(report.optInt("day"), "yyyy/MM/dd") + " " + report.optString("hour", "09:00"));
            }
        }
    }

    synchronized String sentCode(String phone) {
        return codes.get(phone);
    }

    synchronized Reply serve(String page, Map<String, String> p, Map<String, Upload> files) {
        switch (page) {
            case "app_code.aspx": return appCode(p);
            case "v_user_register.aspx": return register(p);
            case "v_user_login.aspx": return login(p);
            case "v_user_pass.aspx": return changePassword(p);
            case "v_user_register_modify.aspx": return modifyAccount(p);
            case "v_department.aspx":
            case "v_department_sort.aspx": return hospitals(p);
            case "v_release_parent.aspx": return releases(p, true);
            case "v_release.aspx": return releases(p, false);
            case "v_release_date.aspx": return releaseDates(p);
            case "v_release_time.aspx": return releaseTimes(p);
            case "v_release_time_doctor.aspx": return slotDoctors(p);
            case "v_release_doctor.aspx": return expertSlots(p);
            case "v_reservation.aspx": return reserve(p);
            case "v_reservation_list.aspx": return bookingList(p, "reservation", "v_reservation");
            case "v_medical_schedule_list.aspx": return bookingList(p, "schedule", "v_medical_schedule");
            case "v_medical_therapy_list.aspx": return bookingList(p, "therapy", "v_medical_therapy");
            case "v_reservation_modify.aspx": return cancel(p);
            case "v_department_doctor.aspx":
            case "v_department_doctor_is_rec.aspx": return doctors(p);
            case "v_department_doctor_msg.aspx": return doctor(p);
            case "v_department_doctor_release.aspx": return doctorSlots(p);
            case "v_medical_package.aspx": return packages(p);
            case "v_medical_package_msg.aspx": return detail("v_medical_package", p.get("id"));
            case "v_medical_group.aspx": return groups(p);
            case "v_medical_group_msg.aspx": return p.containsKey("v_report_type") ? reportItemNames(p) : detail("v_medical_group", p.get("id"));
            case "v_medical_group_name.aspx": return reportGroups(p);
            case "v_medical_group_release.aspx": return slots("v_group_release", "v_medical_group_id", p.get("id"));
            case "v_medical_package_release.aspx": return slots("v_package_release", "v_medical_package_id", p.get("id"));
            case "v_package_release_time.aspx": return packageDates(p);
            case "v_medical_schedule.aspx": return bookPackages(p);
            case "v_medical_therapy.aspx": return bookGroups(p);
            case "v_user_order_list.aspx": return orders(p);
            case "v_user_registed.aspx": return registerPregnancy(p);
            case "v_text_information.aspx": return articles(p);
            case "v_text_information_msg.aspx": return articlePage(p);
            case "v_department_img.aspx": return hospitalPage(p);
            case "v_report.aspx": return reports(p);
            case "v_report_msg.aspx": return reportDetail(p);
            case "healthy_list.aspx": return trend(p);
            case "v_user_self_modify.aspx": return addSelfRow(p);
            case "v_user_self_list.aspx": return selfList(p);
            case "v_user_family_modify.aspx": return modifyFamily(p);
            case "v_user_family_list.aspx": return familyList(p);
            case "v_push_message.aspx": return pushMessages(p);
            case "v_reservation_people_modify.aspx": return addPerson(p);
            case "v_reservation_people_list.aspx": return personList(p);
            case "v_user_case_modify.aspx": return modifyCase(p);
            case "v_user_case_list.aspx": return caseList(p);
            case "v_user_case_msg.aspx": return caseDetail(p);
            case "v_user_case_img_upload.aspx": return upload(p, files);
            default: return Reply.notFound();
        }
    }

    // ---- accounts

    private Reply appCode(Map<String, String> p) {
        String phone = value(p, "phone");
        if (phone.length() == 0) {
            return Reply.text("code_error");
        }
        if (find(accounts, "phone", phone) != null) {
            return Reply.text("phone_error");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("backend: SMS code for " + phone + ": " + code);
        return Reply.text("true");
    }

    private Reply register(Map<String, String> p) {
        String phone = value(p, "phone");
        if (find(accounts, "phone", phone) != null) {
            return Reply.text("user_error");
        }
        String code = codes.get(phone);
        if (code == null || !code.equals(value(p, "phone_code"))) {
            return Reply.text("false");
        }
        String idNo = value(p, "id_no");
        if (idNo.length() > 0 && find(accounts, "id_no", idNo) != null) {
            return Reply.text("error");
        }
        codes.remove(phone);
        JSONObject account = obj("id", newId(), "phone", phone, "login_pass", value(p, "login_pass"),
                "real_name", value(p, "real_name"), "sex", value(p, "sex"), "img", value(p, "img"), "id_no", idNo,
                "medicare_no", value(p, "medical_no"), "phone_sos", value(p, "phone_sos"), "name_sos", value(p, "name_sos"),
                "address", p.containsKey("address ") ? value(p, "address ") : value(p, "address"));
        accounts.add(account);
        return Reply.text("true");
    }

    private Reply login(Map<String, String> p) {
        JSONObject account = find(accounts, "phone", value(p, "phone"));
        if (account == null) {
            return Reply.text("error");
        }
        if (!account.optString("login_pass").equals(value(p, "login_pass"))) {
            return Reply.text("false");
        }
        copy(p, account, "channel_id", "user_id");
        JSONObject user = pick(account, "id", "id_no", "sex", "address", "medicare_no", "real_name", "phone", "phone_sos", "name_sos");
        put(user, "age", age(account.optString("id_no")));
        return Reply.json(obj("v_user", new JSONArray().put(user)));
    }

    private Reply changePassword(Map<String, String> p) {
        JSONObject account = account(value(p, "v_user_id"));
        if (account == null) {
            return Reply.text("error");
        }
        if (!p.containsKey("pass") && p.containsKey("id_no")) {
            return resetPassword(account, value(p, "id_no"));
        }
        if (!account.optString("login_pass").equals(value(p, "pass"))) {
            return Reply.text("false");
        }
        put(account, "login_pass", value(p, "new_pass"));
        return Reply.text("true");
    }

    // ResetPwdActivity names the account by its phone and proves it by its ID number, with no
    // passwords: the account gets a new password, sent to its phone by SMS (kept with the codes).
    private Reply resetPassword(JSONObject account, String idNo) {
        if (idNo.length() == 0 || !idNo.equals(account.optString("id_no"))) {
            return Reply.text("false");
        }
        String pass = String.format("%06d", random.nextInt(1000000));
        put(account, "login_pass", pass);
        codes.put(account.optString("phone"), pass);
        System.out.println("backend: SMS new password for " + account.optString("phone") + ": " + pass);
        return Reply.text("true");
    }

    private Reply modifyAccount(Map<String, String> p) {
        JSONObject account = account(value(p, "v_user_id"));
        if (account == null) {
            return Reply.text("error");
        }
        copy(p, account, "real_name", "sex", "img", "id_no", "name_sos", "phone_sos", "address");
        if (p.containsKey("medical_no")) {
            put(account, "medicare_no", value(p, "medical_no"));
        }
        return Reply.text("true");
    }

    private Reply addPerson(Map<String, String> p) {
        JSONObject account = account(value(p, "v_user_id"));
        if (account == null) {
            return Reply.text("false");
        }
        String id = newId();
        persons.add(obj("id", id, "owner", account.optString("id"), "name", value(p, "name"), "sex", value(p, "sex"),
                "img", value(p, "img"), "id_no", value(p, "id_no"), "medicare_no", value(p, "medicare_no"), "phone", value(p, "phone")));
        // AddNewRevMemberActivity's request (PeopleModifyRequest) takes the reply text as the new person's id.
        return Reply.text(id);
    }

    private Reply personList(Map<String, String> p) {
        JSONArray list = new JSONArray();
        JSONObject account = account(value(p, "v_user_id"));
        if (account != null) {
            String name = account.optString("real_name").length() > 0 ? account.optString("real_name") : account.optString("phone");
            list.put(person(account.optString("id"), name, account));
            for (JSONObject person : persons) {
                if (person.optString("owner").equals(account.optString("id"))) {
                    list.put(person(person.optString("id"), person.optString("name"), person));
                }
            }
        }
        // PeopleListRequest reads the reply with the push-message member list's handler and key.
        return Reply.json(obj("v_push_message", list));
    }

    private JSONObject person(String id, String name, JSONObject from) {
        return obj("id", id, "name", name, "v_user_id", id, "sex", sex(from.optString("sex")), "id_no", from.optString("id_no"),
                "medicare_no", from.optString("medicare_no"), "phone", from.optString("phone"), "age", age(from.optString("id_no")));
    }

    private Reply modifyFamily(Map<String, String> p) {
        JSONObject account = account(value(p, "v_user_id"));
        if (account == null) {
            return Reply.text("false");
        }
        JSONObject member;
        if ("revise".equals(p.get("modify"))) {
            member = find(family, "v_user_family_id", value(p, "v_user_family_id"));
            if (member == null || !member.optString("v_user_id").equals(account.optString("id"))) {
                return Reply.text("false");
            }
        } else {
            member = obj("v_user_family_id", newId(), "v_user_id", account.optString("id"));
            family.add(member);
        }
        copy(p, member, "nick_name", "real_name", "sex", "id_no", "phone");
        put(member, "medicare_no", value(p, "medical_no"));
        return Reply.text("true");
    }

    private Reply familyList(Map<String, String> p) {
        JSONArray list = new JSONArray();
        JSONObject account = account(value(p, "v_user_id"));
        for (JSONObject member : family) {
            if (account != null && member.optString("v_user_id").equals(account.optString("id"))) {
                JSONObject item = pick(member, "id_no", "medicare_no", "real_name", "nick_name", "phone", "v_user_id", "v_user_family_id");
                put(item, "age", age(member.optString("id_no")));
                put(item, "sex", sex(member.optString("sex")));
                list.put(item);
            }
        }
        return Reply.json(obj("v_user_family", list));
    }

    /** The notices of one type in the data file, sent to every account; the text goes in "name". */
    private Reply pushMessages(Map<String, String> p) {
        JSONArray list = new JSONArray();
        JSONObject account = account(value(p, "info"));
        for (JSONObject notice : rows("v_push_message")) {
            if (account != null && notice.optString("type").equals(p.get("type"))) {
                JSONObject item = pick(account, "id_no", "medicare_no", "phone");
                put(item, "id", notice.optString("id"));
                put(item, "name", notice.optString("name"));
                put(item, "v_user_id", account.optString("id"));
                put(item, "age", age(account.optString("id_no")));
                put(item, "sex", sex(account.optString("sex")));
                list.put(item);
            }
        }
        return Reply.json(obj("v_push_message", list));
    }

    // ---- hospitals, departments, doctors, release dates and times

    private Reply hospitals(Map<String, String> p) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject h : rows("v_department")) {
            String name = value(p, "name");
            String mold = value(p, "v_department_mold_id");
            // the app sends the city code it keeps (AppCore.getCity); a city name is taken too
            if ((value(p, "city").length() == 0 || h.optString("city").equals(p.get("city")) || h.optString("city_code").equals(p.get("city")))
                    && (value(p, "county").length() == 0 || (h.optString("city") + h.optString("county")).equals(p.get("county")))
                    && (name.length() == 0 || h.optString("name").contains(name) || hasRelease(h.optString("code"), name))
                    && (mold.length() == 0 || mold.equals("0") || mold.equals(h.optString("v_department_mold_id")))
                    && (!"1".equals(p.get("is_rec")) || h.optInt("is_rec") == 1)) {
                list.add(pick(h, "id", "code", "name", "phone", "address", "v_department_rank_id", "v_department_mold_id"));
            }
        }
        return paged(list, p, "v_department");
    }

    private boolean hasRelease(String code, String name) {
        for (JSONObject r : rows("v_release")) {
            if (r.optString("v_department_code").equals(code) && r.optString("name").contains(name)) {
                return true;
            }
        }
        return false;
    }

    private Reply releases(Map<String, String> p, boolean top) {
        JSONArray list = new JSONArray();
        for (JSONObject r : rows("v_release")) {
            if (r.optString("v_department_code").equals(p.get("code"))
                    && (top ? r.optInt("parent") == 0 : r.optString("parent").equals(p.get("id")))) {
                list.put(pick(r, "id", "name", "v_department_code", "parent"));
            }
        }
        return Reply.json(obj("v_release", list));
    }

    private Reply releaseDates(Map<String, String> p) {
        List<String> dates = new ArrayList<String>();
        for (JSONObject slot : rows("v_release_time")) {
            if (slot.optString("v_release_id").equals(p.get("id")) && !dates.contains(slot.optString("time"))) {
                dates.add(slot.optString("time"));
            }
        }
        return Reply.json(obj("v_release_time", times(dates)));
    }

    private Reply releaseTimes(Map<String, String> p) {
        JSONArray list = new JSONArray();
        for (JSONObject slot : rows("v_release_time")) {
            if (slot.optString("v_release_id").equals(p.get("id")) && slot.optString("time").equals(p.get("time"))) {
                list.put(pick(slot, "id", "start_time", "end_time", "is_experts"));
            }
        }
        return Reply.json(obj("v_release_time", list));
    }

    private Reply slotDoctors(Map<String, String> p) {
        JSONArray list = new JSONArray();
        JSONObject slot = find(rows("v_release_time"), "id", value(p, "id"));
        if (slot != null) {
            for (JSONObject d : slotDoctorList(slot)) {
                list.put(pick(d, "id", "name", "is_experts", "v_department_code", "v_position_name", "img"));
            }
        }
        return Reply.json(obj("v_release_doctor", list));
    }

    private Reply expertSlots(Map<String, String> p) {
        JSONArray list = new JSONArray();
        String id = value(p, "id");
        for (JSONObject slot : rows("v_release_time")) {
            JSONObject release = find(rows("v_release"), "id", slot.optString("v_release_id"));
            boolean inDepartment = slot.optString("v_release_id").equals(id) || (release != null && release.optString("parent").equals(id));
            if (inDepartment && slot.optInt("is_experts") == 1) {
                for (JSONObject d : slotDoctorList(slot)) {
                    list.put(obj("name", d.optString("name"), "v_department_doctor_id", d.optString("id"),
                            "start_time", slot.optString("start_time"), "end_time", slot.optString("end_time"),
                            "v_release_time_id", slot.optString("id"), "time", slot.optString("time")));
                }
            }
        }
        return Reply.json(obj("v_release_doctor", list));
    }

    private Reply doctors(Map<String, String> p) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject d : rows("v_department_doctor")) {
            if ((value(p, "code").length() == 0 || d.optString("v_department_code").equals(p.get("code")))
                    && (!"1".equals(p.get("is_experts")) || d.optInt("is_experts") == 1)
                    && (!"1".equals(p.get("is_rec")) || d.optInt("is_rec") == 1)
                    && d.optString("v_section_name").contains(value(p, "name"))) {
                list.add(pick(d, "id", "name", "v_department_code", "v_section_name", "is_experts", "v_position_name", "img"));
            }
        }
        return paged(list, p, "v_department_doctor");
    }

    private Reply doctor(Map<String, String> p) {
        JSONArray list = new JSONArray();
        JSONObject d = find(rows("v_department_doctor"), "id", value(p, "id"));
        if (d != null) {
            JSONObject item = pick(d, "id", "introduce", "name", "experience", "v_section_name", "v_department_code", "is_experts",
                    "v_position_name", "img");
            put(item, "v_department_name", hospitalName(d.optString("v_department_code")));
            list.put(item);
        }
        return Reply.json(obj("v_department_doctor", list));
    }

    private Reply doctorSlots(Map<String, String> p) {
        JSONArray list = new JSONArray();
        for (JSONObject slot : rows("v_release_time")) {
            if (hasDoctor(slot, value(p, "id"))) {
                JSONObject release = find(rows("v_release"), "id", slot.optString("v_release_id"));
                list.put(obj("v_release_name", release == null ? "" : release.optString("name"), "v_release_id", slot.optString("v_release_id"),
                        "time", slot.optString("time"), "start_time", slot.optString("start_time"), "end_time", slot.optString("end_time"),
                        "id", slot.optString("id"), "number", String.valueOf(slot.optInt("number") - booked(slot.optString("id")))));
            }
        }
        return Reply.json(obj("v_release_doctor", list));
    }

    private static boolean hasDoctor(JSONObject slot, String doctorId) {
        JSONArray ids = slot.optJSONArray("doctors");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (ids.optString(i).equals(doctorId)) {
                return true;
            }
        }
        return false;
    }

    private List<JSONObject> slotDoctorList(JSONObject slot) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray ids = slot.optJSONArray("doctors");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject d = find(rows("v_department_doctor"), "id", ids.optString(i));
            if (d != null) {
                list.add(d);
            }
        }
        return list;
    }

    // ---- bookings: doctor reservations, package schedules, item group therapies

    private Reply reserve(Map<String, String> p) {
        String owner = owner(value(p, "v_user_id"));
        List<JSONObject> slots = rows("v_release_time");
        JSONObject slot = find(slots, "id", value(p, "v_release_time_id"));
        if (slot == null) {
            // A doctor's duty row names the department (v_release_id) and its date or "start-end" time instead of the slot.
            for (JSONObject s : slots) {
                if (s.optString("v_release_id").equals(p.get("v_release_time_id")) && (s.optString("time").equals(p.get("time"))
                        || (s.optString("start_time") + "-" + s.optString("end_time")).equals(p.get("time")))
                        && hasDoctor(s, value(p, "v_department_doctor_id"))) {
                    slot = s;
                }
            }
        }
        if (owner == null || slot == null || booked(slot.optString("id")) >= slot.optInt("number")) {
            return Reply.text("error");
        }
        for (JSONObject b : bookings) {
            if (b.optString("slot").equals(slot.optString("id")) && b.optString("person").equals(p.get("v_user_id")) && b.optInt("state") == 0) {
                return Reply.text("error");
            }
        }
        JSONObject release = find(rows("v_release"), "id", slot.optString("v_release_id"));
        bookings.add(obj("id", newId(), "kind", "reservation", "owner", owner, "person", value(p, "v_user_id"), "slot", slot.optString("id"),
                "v_department_doctor_id", value(p, "v_department_doctor_id"), "v_release_name", release.optString("name"),
                "v_department_name", hospitalName(release.optString("v_department_code")), "start_time", slot.optString("start_time"),
                "end_time", slot.optString("end_time"), "time", slot.optString("time"), "state", 0));
        return Reply.text("true");
    }

    private int booked(String slotId) {
        int n = 0;
        for (JSONObject b : bookings) {
            if (b.optString("slot").equals(slotId) && b.optInt("state") == 0) {
                n++;
            }
        }
        return n;
    }

    private Reply bookPackages(Map<String, String> p) {
        String owner = owner(value(p, "v_user_id"));
        JSONObject release = find(rows("v_package_release"), "id", value(p, "v_package_release_id"));
        List<JSONObject> chosen = new ArrayList<JSONObject>();
        for (String id : value(p, "v_medical_package_id").split("\\|")) {
            chosen.add(find(rows("v_medical_package"), "id", id));
        }
        if (owner == null || chosen.contains(null) || (p.containsKey("v_package_release_id") && release == null)) {
            return Reply.text("error");
        }
        for (JSONObject pkg : chosen) {
            book("schedule", owner, pkg, release);
        }
        return Reply.text("true");
    }

    /** Item groups: one from InspectAndMenuDescActivity, or several "|"-joined under the package names from PhysicalReserveCommitActivity. */
    private Reply bookGroups(Map<String, String> p) {
        String owner = owner(value(p, "v_user_id"));
        String releaseKey = p.containsKey("v_medical_group_id") ? "v_group_release_id" : "v_package_release_id";
        String ids = p.containsKey("v_medical_group_id") ? value(p, "v_medical_group_id") : value(p, "v_medical_package_id");
        JSONObject release = find(rows("v_group_release"), "id", value(p, releaseKey));
        List<JSONObject> chosen = new ArrayList<JSONObject>();
        for (String id : ids.split("\\|")) {
            chosen.add(find(rows("v_medical_group"), "id", id));
        }
        if (owner == null || chosen.contains(null) || (p.containsKey(releaseKey) && release == null)) {
            return Reply.text("error");
        }
        for (JSONObject group : chosen) {
            book("therapy", owner, group, release);
        }
        return Reply.text("true");
    }

    private void book(String kind, String owner, JSONObject item, JSONObject release) {
        bookings.add(obj("id", newId(), "kind", kind, "owner", owner, "name", item.optString("name"),
                "v_department_name", hospitalName(item.optString("v_department_code")), "time", release == null ? "" : release.optString("time"),
                "price", item.optString("price"), "state", 0));
    }

    private Reply bookingList(Map<String, String> p, String kind, String key) {
        JSONArray list = new JSONArray();
        String owner = owner(value(p, "v_user_id"));
        for (JSONObject b : bookings) {
            if (b.optString("kind").equals(kind) && b.optString("owner").equals(owner)) {
                list.put(kind.equals("reservation")
                        ? pick(b, "id", "v_release_name", "v_department_name", "start_time", "end_time", "time", "state")
                        : pick(b, "id", "name", "v_department_name", "time", "state"));
            }
        }
        return Reply.json(obj("totalPage", 1, key, list));
    }

    private Reply cancel(Map<String, String> p) {
        JSONObject b = find(bookings, "id", value(p, "id"));
        if (b == null) {
            return Reply.text("false");
        }
        put(b, "state", 1);
        return Reply.text(b.optString("id"));
    }

    /** Orders are the package and item group bookings still standing; nothing here pays them, so all are "2". */
    private Reply orders(Map<String, String> p) {
        JSONArray list = new JSONArray();
        String owner = owner(value(p, "v_user_id"));
        for (JSONObject b : bookings) {
            if (!b.optString("kind").equals("reservation") && b.optString("owner").equals(owner) && b.optInt("state") == 0
                    && "2".equals(p.get("state"))) {
                list.put(obj("id", b.optString("id"), "v_department_name", b.optString("v_department_name"), "title", b.optString("name"),
                        "content", b.optString("time"), "price", b.optString("price")));
            }
        }
        return Reply.json(obj("totalPage", 1, "v_user_order", list));
    }

    private Reply registerPregnancy(Map<String, String> p) {
        JSONObject account = account(value(p, "v_user_id"));
        if (account == null || find(rows("v_department"), "code", value(p, "v_department_code")) == null) {
            return Reply.text("error");
        }
        JSONObject row = obj("v_user_id", account.optString("id"));
        // BabyBuildActivity sends the baby's weight and height on the same page, without a date.
        copy(p, row, "v_department_code", "name", "age", "date", "weight", "height");
        pregnancies.add(row);
        return Reply.text("true");
    }

    // ---- packages and item groups

    private Reply packages(Map<String, String> p) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject pkg : rows("v_medical_package")) {
            if ((value(p, "code").length() == 0 || pkg.optString("v_department_code").equals(p.get("code")))
                    && pkg.optString("name").contains(value(p, "name"))) {
                JSONObject item = pick(pkg, "id", "name", "price", "v_department_code");
                put(item, "v_department_name", hospitalName(pkg.optString("v_department_code")));
                list.add(item);
            }
        }
        return paged(list, p, "v_medical_package");
    }

    private Reply groups(Map<String, String> p) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject g : rows("v_medical_group")) {
            if ((value(p, "code").length() == 0 || g.optString("v_department_code").equals(p.get("code")))
                    && g.optString("name").contains(value(p, "name"))) {
                JSONObject item = pick(g, "id", "name", "price", "description", "careful", "v_department_code");
                put(item, "v_department_name", hospitalName(g.optString("v_department_code")));
                list.add(item);
            }
        }
        return paged(list, p, "v_medical_group");
    }

    /** One package or item group with its details, under "v_medical_group" for both pages. */
    private Reply detail(String table, String id) {
        JSONArray list = new JSONArray();
        JSONObject row = find(rows(table), "id", id);
        if (row != null) {
            JSONObject item = pick(row, "id", "name", "price", "v_department_code", "content", "cycle", "type", "desc", "description", "careful");
            put(item, "v_department_name", hospitalName(row.optString("v_department_code")));
            list.put(item);
        }
        return Reply.json(obj("totalPage", 1, "v_medical_group", list));
    }

    private Reply slots(String table, String owner, String id) {
        JSONArray list = new JSONArray();
        List<String> ids = Arrays.asList(String.valueOf(id).split("\\|"));
        for (JSONObject r : rows(table)) {
            if (ids.contains(r.optString(owner))) {
                list.put(pick(r, "time", "id", "start_time", "end_time"));
            }
        }
        return Reply.json(obj(table, list));
    }

    private Reply packageDates(Map<String, String> p) {
        List<String> dates = new ArrayList<String>();
        List<String> ids = Arrays.asList(value(p, "v_medical_package_id").split("\\|"));
        // PhysicalReserveCommitActivity asks here for the item groups' dates too (their ids differ from the packages').
        for (JSONObject r : rows("v_package_release")) {
            if (ids.contains(r.optString("v_medical_package_id")) && !dates.contains(r.optString("time"))) {
                dates.add(r.optString("time"));
            }
        }
        for (JSONObject r : rows("v_group_release")) {
            if (ids.contains(r.optString("v_medical_group_id")) && !dates.contains(r.optString("time"))) {
                dates.add(r.optString("time"));
            }
        }
        return Reply.json(obj("v_release_time", times(dates)));
    }

    // ---- articles and the pages the app opens in a WebView

    private Reply articles(Map<String, String> p) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject a : rows("v_text_information")) {
            if (value(p, "v_text_information_mold_id").length() == 0 || a.optString("v_text_information_mold_id").equals(p.get("v_text_information_mold_id"))) {
                list.add(pick(a, "id", "title", "insert_time"));
            }
        }
        return paged(list, p, "v_text_information");
    }

    private Reply articlePage(Map<String, String> p) {
        JSONObject a = find(rows("v_text_information"), "id", value(p, "Id"));
        return a == null ? Reply.notFound() : Reply.html(html(a.optString("title"), a.optString("content")));
    }

    private Reply hospitalPage(Map<String, String> p) {
        JSONObject h = find(rows("v_department"), "id", value(p, "id"));
        return h == null ? Reply.notFound() : Reply.html(html(h.optString("name"),
                "<p>" + h.optString("address") + "</p><p>" + h.optString("phone") + "</p>" + h.optString("description")));
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    // ---- reports, trends and reference ranges

    private List<JSONObject> findReports(Map<String, String> p) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        String from = date(value(p, "star_report_time"));
        String to = date(value(p, "end_report_time"));
        for (JSONObject r : rows("v_report")) {
            String day = date(r.optString("test_time"));
            if ((!p.containsKey("id_no") || r.optString("id_no").equals(p.get("id_no")))
                    && (value(p, "v_report_type").length() == 0 || r.optString("v_report_type").equals(p.get("v_report_type")))
                    && (value(p, "v_department_name").length() == 0 || r.optString("v_department_name").equals(p.get("v_department_name")))
                    && (from.length() == 0 || day.compareTo(from) >= 0) && (to.length() == 0 || day.compareTo(to) <= 0)) {
                list.add(r);
            }
        }
        Collections.sort(list, (a, b) -> a.optString("test_time").compareTo(b.optString("test_time")));
        return list;
    }

    private Reply reports(Map<String, String> p) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject r : findReports(p)) {
            list.add(0, pick(r, "id", "name", "test_time", "v_department_name", "explain"));
        }
        return paged(list, p, "v_report");
    }

    private Reply reportDetail(Map<String, String> p) {
        JSONArray list = new JSONArray();
        JSONObject report = find(rows("v_report"), "id", value(p, "id"));
        JSONArray items = report == null ? new JSONArray() : report.optJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            JSONObject range = find(rows("healthy_range"), "code", item.optString("code"));
            String upper = range == null ? "0" : range.optString("upper");
            String lower = range == null ? "0" : range.optString("lower");
            double result = item.optDouble("result");
            String mark = range == null ? "" : result > Double.parseDouble(upper) ? "↑" : result < Double.parseDouble(lower) ? "↓" : "";
            JSONObject row = pick(item, "id", "name", "price", "result", "code", "unit_name");
            put(row, "result_mark", mark);
            put(row, "rece_upper", upper);
            put(row, "rece_lower", lower);
            list.put(row);
        }
        return Reply.json(obj("v_report_msg", list));
    }

    /** The item groups of a person's reports (by id_no) of one type in a date range. */
    private Reply reportGroups(Map<String, String> p) {
        Map<String, String> groups = new LinkedHashMap<String, String>();
        for (JSONObject r : findReports(p)) {
            JSONObject g = find(rows("v_medical_group"), "id", r.optString("v_medical_group_id"));
            groups.put(r.optString("v_medical_group_id"), g == null ? r.optString("name") : g.optString("name"));
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> e : groups.entrySet()) {
            list.put(obj("name", e.getValue(), "id", e.getKey()));
        }
        // a group none of the person's reports has (such as the self-test row) has no data
        return list.length() == 0 ? Reply.text("") : Reply.json(obj("v_medical_group", list));
    }

    /** The result items (name, code) of an item group in the reports of one type in a date range. */
    private Reply reportItemNames(Map<String, String> p) {
        Map<String, String> names = groupItems(p);
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> e : names.entrySet()) {
            list.put(obj("name", e.getValue(), "id", e.getKey()));
        }
        // a group none of the person's reports has (such as the self-test row) has no data
        return list.length() == 0 ? Reply.text("") : Reply.json(obj("v_medical_group", list));
    }

    /** The result items (code, name) of the item group `id` in the reports of one type in a date range, in report order. */
    private Map<String, String> groupItems(Map<String, String> p) {
        Map<String, String> names = new LinkedHashMap<String, String>();
        for (JSONObject r : findReports(p)) {
            if (r.optString("v_medical_group_id").equals(p.get("id"))) {
                JSONArray items = r.optJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    names.put(items.optJSONObject(i).optString("code"), items.optJSONObject(i).optString("name"));
                }
            }
        }
        return names;
    }

    /**
     * One row per report (its date and the values of the type's ranged items), then the upper and lower limits.
     * With an item group's `id`, only that group's reports and its items, in the order request 43 names them.
     */
    private Reply trend(Map<String, String> p) {
        JSONArray list = new JSONArray();
        JSONObject account = account(value(p, "v_user_id"));
        if (account == null) {
            return Reply.json(list);
        }
        Map<String, String> query = new HashMap<String, String>(p);
        query.put("id_no", account.optString("id_no"));
        List<JSONObject> ranges = new ArrayList<JSONObject>();
        if (p.containsKey("id")) {
            for (String code : groupItems(query).keySet()) {
                JSONObject range = find(rows("healthy_range"), "code", code);
                ranges.add(range == null ? obj("code", code, "upper", "0", "lower", "0") : range);
            }
        } else {
            for (JSONObject range : rows("healthy_range")) {
                if (range.optString("v_report_type").equals(p.get("v_report_type"))) {
                    ranges.add(range);
                }
            }
        }
        JSONArray upper = new JSONArray();
        JSONArray lower = new JSONArray();
        for (JSONObject range : ranges) {
            upper.put(range.optString("upper"));
            lower.put(range.optString("lower"));
        }
        for (JSONObject r : findReports(query)) {
            if (p.containsKey("id") && !r.optString("v_medical_group_id").equals(p.get("id"))) {
                continue;
            }
            JSONArray values = new JSONArray();
            for (JSONObject range : ranges) {
                JSONObject item = find(list(r.optJSONArray("items")), "code", range.optString("code"));
                values.put(item == null ? 0 : (Object) item.optDouble("result"));
            }
            list.put(obj("name", r.optString("test_time").substring(0, 10), "data", values));
        }
        list.put(obj("name", "上限", "data", upper));
        list.put(obj("name", "下限", "data", lower));
        return Reply.json(list);
    }

    // ---- self measurements

    private Reply addSelfRow(Map<String, String> p) {
        JSONObject account = account(value(p, "v_user_id"));
        if (account == null) {
            return Reply.text("error");
        }
        selfRows.add(obj("v_user_id", account.optString("id"), "height", value(p, "height"), "weight", value(p, "weight"),
                "systolic", value(p, "systolic"), "pressure", value(p, "pressure"),
                "insert_time", new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date())));
        return Reply.text("true");
    }

    private Reply selfList(Map<String, String> p) {
        JSONArray list = new JSONArray();
        JSONObject account = account(value(p, "v_user_id"));
        for (JSONObject row : selfRows) {
            if (account != null && row.optString("v_user_id").equals(account.optString("id"))) {
                list.put(pick(row, "height", "weight", "systolic", "pressure", "insert_time"));
            }
        }
        return Reply.json(obj("totalPage", 1, "v_user_self", list));
    }

    // ---- medical cases and their images

    private Reply modifyCase(Map<String, String> p) {
        JSONObject account = account(value(p, "v_user_id"));
        if (account == null) {
            return Reply.text("false");
        }
        JSONObject record;
        if ("revise".equals(p.get("modify"))) {
            record = find(cases, "id", value(p, "id"));
            if (record == null || !record.optString("v_user_id").equals(account.optString("id"))) {
                return Reply.text("false");
            }
        } else {
            record = obj("id", newId(), "v_user_id", account.optString("id"));
            cases.add(record);
        }
        copy(p, record, "visit_time", "visit", "hospital_name", "medical_no", "huayan_img", "yixue_img", "bingli_img", "qita_img");
        if (p.containsKey("huyan_img")) {
            put(record, "huayan_img", value(p, "huyan_img"));
        }
        return Reply.text("true");
    }

    private Reply caseList(Map<String, String> p) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONObject account = account(value(p, "v_user_id"));
        for (JSONObject record : cases) {
            if (account != null && record.optString("v_user_id").equals(account.optString("id"))) {
                list.add(pick(record, "id", "hospital_name", "visit_time", "medical_no", "v_user_id", "visit"));
            }
        }
        return paged(list, p, "v_user_case");
    }

    private Reply caseDetail(Map<String, String> p) {
        JSONObject record = find(cases, "id", value(p, "id"));
        return record == null ? Reply.text("") : Reply.json(pick(record, "hospital_name", "visit_time", "medical_no", "visit",
                "huayan_img", "yixue_img", "bingli_img", "qita_img", "chufang_img"));
    }

    private Reply upload(Map<String, String> p, Map<String, Upload> files) {
        Upload file = files.get("file");
        if (file == null) {
            return Reply.text("false");
        }
        userImages.put(p.containsKey("filename") ? value(p, "filename") : file.fileName, file.bytes);
        return Reply.text("true");
    }

    synchronized Reply userImage(String name) {
        byte[] bytes = userImages.get(name);
        return bytes == null ? Reply.notFound() : Reply.image(name, bytes);
    }

    /** A doctor's picture: a small PNG made here for every image name the data file gives a doctor. */
    synchronized Reply doctorImage(String name) {
        return find(rows("v_department_doctor"), "img", name) == null ? Reply.notFound()
                : new Reply(200, "image/png", BackendServer.png(name.hashCode() & 0xffffff));
    }

    // ---- helpers

    private JSONObject account(String idOrPhone) {
        JSONObject account = find(accounts, "id", idOrPhone);
        return account != null ? account : find(accounts, "phone", idOrPhone);
    }

    /** The account id behind an account or reservation person id, or null. */
    private String owner(String userId) {
        JSONObject account = account(userId);
        if (account != null) {
            return account.optString("id");
        }
        JSONObject person = find(persons, "id", userId);
        return person == null ? null : person.optString("owner");
    }

    private String hospitalName(String code) {
        JSONObject h = find(rows("v_department"), "code", code);
        return h == null ? "" : h.optString("name");
    }

    private Reply paged(List<JSONObject> list, Map<String, String> p, String key) {
        int totalPage = Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JSONArray page = new JSONArray();
        int from = p.containsKey("page_now") ? (Integer.parseInt(value(p, "page_now")) - 1) * PAGE_SIZE : 0;
        int to = p.containsKey("page_now") ? Math.min(list.size(), from + PAGE_SIZE) : list.size();
        for (int i = Math.max(0, from); i < to; i++) {
            page.put(list.get(i));
        }
        return Reply.json(obj("totalPage", totalPage, key, page));
    }

    private static JSONArray times(List<String> dates) {
        Collections.sort(dates);
        JSONArray list = new JSONArray();
        for (String d : dates) {
            list.put(obj("time", d));
        }
        return list;
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private List<JSONObject> rows(String table) {
        return list(data.optJSONArray(table));
    }

    private static List<JSONObject> list(JSONArray array) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject o : list) {
            if (o.has(key) && o.optString(key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static String value(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static void copy(Map<String, String> p, JSONObject to, String... keys) {
        for (String key : keys) {
            if (p.containsKey(key)) {
                put(to, key, p.get(key));
            }
        }
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject();
        for (String key : keys) {
            if (from.has(key)) {
                put(o, key, from.opt(key));
            }
        }
        return o;
    }

    static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            put(o, (String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static int sex(String sex) {
        return "1".equals(sex) ? 1 : 2;
    }

    /** Age in years from an 18-digit resident id number (birth date at 6..14), else "". */
    private static String age(String idNo) {
        if (!idNo.matches("\\d{17}[\\dXx]")) {
            return "";
        }
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(idNo.substring(6, 10)));
    }

    private static String day(int offset, String format) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(format).format(c.getTime());
    }

    /** The yyyy-MM-dd part of a date the app sends or the data holds (either separator). */
    private static String date(String text) {
        return text.length() < 10 ? text : text.substring(0, 10).replace('/', '-');
    }
}
