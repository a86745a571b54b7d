// STAND-IN: part of the HRMS web service stand-in (stubs/hrms). The real P2BHRMS SOAP server is not
// available here; this module answers the Global service's calls (device registration, login,
// passwords, profile, authority flags, notifications) from the data file and what the app sent.
package hrms;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.MonthDay;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static hrms.HrmsData.nz;

/**
 * The Global service (Global.asmx), plus the EPMS call Sal_FunctionalAllowanceDaysValidate that
 * FrmBoss and FrmPMSLoader make. Tables used (defined in hrms-data.txt): company, employee,
 * location, department, designation, grade, authority_role, device, app_version, leave_request,
 * od_request, future_od_request, punch, family_member, global_notification.
 *
 * <p>Devices: a row per (serial, comp_code); {@code authorised} Y/N; {@code emp_code} = who last
 * logged in on it (the notification calls send only the serial). A nil serial (no ANDROID_ID, as
 * under Robolectric) is the empty serial.
 */
public final class GlobalMethods implements Module {

    private HrmsData data;

    @Override
    public void register(Map<String, Handler> m, HrmsData data) {
        this.data = data;
        m.put("Insert_Phone_Number", this::insertPhoneNumber);
        m.put("Financial_Year", this::financialYear);
        m.put("Get_Phone_Number_Validate", this::phoneNumberValidate);
        m.put("Application_Version", this::applicationVersion);
        m.put("Authorize_Employee", this::authorizeEmployee);
        m.put("GetLoginDetails", this::getLoginDetails);
        m.put("Get_Forgot_Password", this::getForgotPassword);
        m.put("AndroidChangePassword", this::androidChangePassword);
        m.put("Get_UserInfo", this::getUserInfo);
        m.put("Get_Phone_Number_Validate_BusinessFunc", this::businessFunc);
        m.put("GetAuthoityCode", this::authorityCode);
        m.put("Sal_FunctionalAllowanceDaysValidate", this::functionalAllowanceDays);
        m.put("GET_LeaveAndOD_Notification_Service", this::leaveAndOdNotification);
        m.put("Android_GetBirthday_MemberBirthday", this::birthday);
        m.put("Android_Attendance_Notification", this::attendanceNotification);
        m.put("Android_Global_Notification", this::globalNotification);
    }

    // ------------------------------------------------------------------ start and device

    /**
     * Splash: Comp_Code, Emp_code (nil), _phoneno (serial), _ac_user ("0").
     * "1" = this serial is new for the company: stored as registered, not authorised (the splash
     * waits 5 s); "0" = already registered (the splash goes on at once). Unknown company → a text
     * the splash treats as an error.
     */
    private Object insertPhoneNumber(HrmsRequest r) {
        String comp = r.text("Comp_Code");
        String serial = r.text("_phoneno");
        if (company(comp) == null) return "Company " + comp + " is not registered";
        Map<String, String> dev = data.find("device", "serial", serial, "comp_code", comp);
        if (dev == null) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("serial", serial);
            row.put("comp_code", comp);
            row.put("authorised", "N");
            row.put("active", r.text("_ac_user"));
            row.put("emp_code", r.text("Emp_code"));
            data.insert("device", row);
            return "1";
        }
        data.set("device", dev, "active", r.text("_ac_user"));
        if (!r.text("Emp_code").isEmpty()) data.set("device", dev, "emp_code", r.text("Emp_code"));
        return "0";
    }

    /** Comp_Code → [FY from, FY to, leave year from, leave year to] as "dd/MM/yyyy HH:mm:ss". */
    private Object financialYear(HrmsRequest r) {
        Map<String, String> c = company(r.text("Comp_Code"));
        if (c == null) return List.of();
        return items(withTime(c.get("fy_from")), withTime(c.get("fy_to")),
                withTime(c.get("leave_year_from")), withTime(c.get("leave_year_to")));
    }

    /** FrmWelcome: _Phoneno, _Ac_user. "1" if the serial is authorised for some company, else "0". */
    private Object phoneNumberValidate(HrmsRequest r) {
        String serial = r.text("_Phoneno");
        boolean ok = false;
        for (Map<String, String> dev : data.findAll("device", "serial", serial)) {
            if (yes(dev.get("authorised"))) ok = true;
            if (r.get("_Ac_user") != null) data.set("device", dev, "active", r.get("_Ac_user"));
        }
        return ok ? "1" : "0";
    }

    /**
     * FrmLogin: version = the app's Version (an integer). The bytes of the newest app_version row
     * whose version is greater (its apk_file, relative to the data file; a short text stands in
     * when there is none), else the single byte 0 ("no update").
     */
    private Object applicationVersion(HrmsRequest r) throws IOException {
        int current = Integer.parseInt(r.text("version").trim());
        Map<String, String> newest = null;
        int best = current;
        for (Map<String, String> row : data.rows("app_version")) {
            int v = Integer.parseInt(row.get("version").trim());
            if (v > best) {
                best = v;
                newest = row;
            }
        }
        if (newest == null) return new byte[] {0};
        String file = nz(newest.get("apk_file"));
        if (!file.isEmpty()) {
            Path p = data.baseDir() == null ? Path.of(file) : data.baseDir().resolve(file);
            if (Files.isRegularFile(p)) return Files.readAllBytes(p);
        }
        return ("P2B HRMS stand-in package, version " + nz(newest.get("name")) + " (" + best + ")")
                .getBytes(StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ login and passwords

    /**
     * Emp_code (as typed), Comp_Code, Phone_no (serial), Active_User.
     * Echoes the employee code when the employee is active in the company and the device is
     * authorised for it; "0" for an unknown or inactive employee; another text (the app says
     * "Login access is not given to this device") when the device is not authorised.
     */
    private Object authorizeEmployee(HrmsRequest r) {
        String code = r.get("Emp_code");
        String comp = r.text("Comp_Code");
        Map<String, String> e = employee(comp, code);
        if (e == null || !yes(e.get("active"))) return "0";
        if (!deviceAuthorised(r.text("Phone_no"), comp)) return "Device not authorised for " + comp;
        return code;
    }

    /**
     * UserId, UserPassword, Serial_Number. The company is the one the device is authorised for.
     * "1" right password (the device remembers this employee), "0" wrong password, "3" the user is
     * not a registered active employee of that company or the device is not authorised.
     */
    private Object getLoginDetails(HrmsRequest r) {
        String user = r.get("UserId");
        String serial = r.text("Serial_Number");
        for (Map<String, String> dev : data.findAll("device", "serial", serial)) {
            if (!yes(dev.get("authorised"))) continue;
            Map<String, String> e = employee(dev.get("comp_code"), user);
            if (e == null || !yes(e.get("active"))) continue;
            if (!nz(e.get("password")).equals(r.get("UserPassword"))) return "0";
            data.set("device", dev, "emp_code", user);
            return "1";
        }
        return "3";
    }

    /**
     * Comp_Code, Emp_Code, Question_Flag. "100" → [saved question number "0".."3"];
     * that number → [saved answer]; ["101"] when the employee saved no question (or another one).
     */
    private Object getForgotPassword(HrmsRequest r) {
        Map<String, String> e = employee(r.text("Comp_Code"), r.get("Emp_Code"));
        String question = e == null ? "" : nz(e.get("question"));
        if (question.isEmpty()) return items("101");
        String flag = r.text("Question_Flag");
        if (flag.equals("100")) return items(question);
        if (flag.equals(question)) return items(nz(e.get("answer")));
        return items("101");
    }

    /**
     * Comp_Code, Emp_code, Serial_Number, Password_Data, Question_Flag, Ans, Flag ("1" own change,
     * "2" forgot-password reset). Stores the new password, question and answer: "1"; "0" when the
     * employee is unknown, the password empty or the flag unknown.
     */
    private Object androidChangePassword(HrmsRequest r) {
        Map<String, String> e = employee(r.text("Comp_Code"), r.get("Emp_code"));
        String password = r.get("Password_Data");
        String flag = r.text("Flag");
        if (e == null || password == null || password.isEmpty() || !(flag.equals("1") || flag.equals("2"))) {
            return "0";
        }
        data.set("employee", e, "password", password);
        if (!r.text("Question_Flag").isEmpty()) data.set("employee", e, "question", r.text("Question_Flag"));
        if (r.get("Ans") != null) data.set("employee", e, "answer", r.get("Ans"));
        return "1";
    }

    // ------------------------------------------------------------------ profile and authority

    /**
     * CompCode, EmpCode → 21 items: 0 code, 1 name, 2/3 location code/name, 4/5 company code/name,
     * 6 gender, 7 date of birth, 8 joining date, 9 mobile, 10 email, 11 reporting authority,
     * 12/13 department code/name, 14/15 designation code/name, 16 sanction authority, 17 HR,
     * 18/19 grade code/name, 20 card code. Blank values are sent as "-".
     */
    private Object getUserInfo(HrmsRequest r) {
        String comp = r.text("CompCode");
        Map<String, String> e = employee(comp, r.get("EmpCode"));
        if (e == null) return List.of();
        Map<String, String> c = company(comp);
        List<String> out = new ArrayList<>();
        out.add(e.get("emp_code"));
        out.add(e.get("name"));
        out.add(e.get("location"));
        out.add(name("location", e.get("location")));
        out.add(comp);
        out.add(c == null ? "" : c.get("name"));
        out.add(e.get("gender"));
        out.add(e.get("dob"));
        out.add(e.get("doj"));
        out.add(e.get("mobile"));
        out.add(e.get("email"));
        out.add(e.get("reporting_to"));
        out.add(e.get("department"));
        out.add(name("department", e.get("department")));
        out.add(e.get("designation"));
        out.add(name("designation", e.get("designation")));
        out.add(e.get("sanction_by"));
        out.add(e.get("hr_by"));
        out.add(e.get("grade"));
        out.add(name("grade", e.get("grade")));
        out.add(e.get("card_code"));
        out.replaceAll(v -> v == null || v.isBlank() ? "-" : v);
        return out;
    }

    /**
     * _PhoneNumber (serial), _ActiveUser, _Business_Func (ELMS/EPMS/EEIS/ETRM/EAMS…), _emp_code.
     * 10 items: 0 "1" (or "0" when the device isn't authorised or the employee isn't active in its
     * company), 1 employee code, 2 name, 3 company, 4 business function, then the flags "Y"/"N":
     * 5 sanction, 6 reporting, 7 HR, 8 management, 9 operator. Sanction/reporting/HR = some active
     * employee has them as sanction_by/reporting_to/hr_by; any flag can also be granted per
     * business function (or "*") in authority_role.
     */
    private Object businessFunc(HrmsRequest r) {
        String serial = r.text("_PhoneNumber");
        String bf = r.text("_Business_Func");
        String code = r.text("_emp_code");
        Map<String, String> e = null;
        for (Map<String, String> dev : data.findAll("device", "serial", serial)) {
            if (!yes(dev.get("authorised"))) continue;
            Map<String, String> found = employee(dev.get("comp_code"), code);
            if (found != null && yes(found.get("active"))) {
                e = found;
                break;
            }
        }
        if (e == null) {
            return items("0", code, "Device or employee not authorised", "-", bf, "N", "N", "N", "N", "N");
        }
        String comp = e.get("comp_code");
        return items("1", code, e.get("name"), comp, bf,
                yn(isAuthorityOf(comp, code, "sanction_by") || hasRole(code, bf, "SANCTION")),
                yn(isAuthorityOf(comp, code, "reporting_to") || hasRole(code, bf, "REPORTING")),
                yn(isAuthorityOf(comp, code, "hr_by") || hasRole(code, bf, "HR")),
                yn(hasRole(code, bf, "MANAGEMENT")),
                yn(hasRole(code, bf, "OPERATOR")));
    }

    /** comp_code, Emp_code, Busn_func → [the employee's sanction authority, reporting authority, HR] codes. */
    private Object authorityCode(HrmsRequest r) {
        Map<String, String> e = employee(r.text("comp_code"), r.get("Emp_code"));
        if (e == null) return items("", "", "");
        return items(e.get("sanction_by"), e.get("reporting_to"), e.get("hr_by"));
    }

    /** (EPMS) Comp_code → [from day, to day, grace day] of the functional-allowance entry window. */
    private Object functionalAllowanceDays(HrmsRequest r) {
        Map<String, String> c = company(r.text("Comp_code"));
        if (c == null) return List.of();
        return items(c.get("fa_from_day"), c.get("fa_to_day"), c.get("fa_grace_day"));
    }

    // ------------------------------------------------------------------ background notifications

    /**
     * Serial_Number → for the employee last logged in on the device: [leave requests awaiting
     * their sanction, leave requests awaiting them as HR, OD + future OD requests awaiting their
     * sanction]. Leave awaits sanction while sanction_status is P and nothing was rejected; it
     * awaits HR once sanctioned (A) while hr_status is P.
     */
    private Object leaveAndOdNotification(HrmsRequest r) {
        String me = deviceEmployee(r.text("Serial_Number"));
        if (me == null) return items("0", "0", "0");
        int sanction = 0;
        int hr = 0;
        for (Map<String, String> l : data.rows("leave_request")) {
            boolean rejected = "R".equals(l.get("reporting_status")) || "R".equals(l.get("sanction_status"))
                    || "R".equals(l.get("hr_status"));
            if (rejected) continue;
            if (me.equals(l.get("sanction_by")) && "P".equals(l.get("sanction_status"))) sanction++;
            if (me.equals(l.get("hr_by")) && "A".equals(l.get("sanction_status")) && "P".equals(l.get("hr_status"))) hr++;
        }
        int od = data.findAll("od_request", "sanction_by", me, "sanction_status", "P").size()
                + data.findAll("future_od_request", "sanction_by", me, "sanction_status", "P").size();
        return items(Integer.toString(sanction), Integer.toString(hr), Integer.toString(od));
    }

    /**
     * Serial_Number, Active_User, Selformember ("1" own birthday, the 06:00 run; "2" family
     * members, the midnight run). Own: [title and name, sender]; member: [sender, employee name,
     * member's date of birth, relation, member name]; no birthday today: no items.
     */
    private Object birthday(HrmsRequest r) {
        String me = deviceEmployee(r.text("Serial_Number"));
        Map<String, String> e = me == null ? null : data.find("employee", "emp_code", me);
        String which = r.text("Selformember");
        if (!which.equals("1") && !which.equals("2")) throw new IllegalArgumentException("Selformember must be 1 or 2");
        if (e == null) return List.of();
        Map<String, String> c = company(e.get("comp_code"));
        String sender = c == null ? e.get("comp_code") : c.get("name");
        if (which.equals("1")) {
            if (!birthdayToday(e.get("dob"))) return List.of();
            String title = "F".equalsIgnoreCase(e.get("gender")) ? "Ms. " : "M".equalsIgnoreCase(e.get("gender")) ? "Mr. " : "";
            return items(title + e.get("name"), sender);
        }
        for (Map<String, String> f : data.findAll("family_member", "emp_code", me)) {
            if (birthdayToday(f.get("dob"))) {
                return items(sender, e.get("name"), f.get("dob"), f.get("relation"), f.get("name"));
            }
        }
        return List.of();
    }

    /**
     * Serial_Number, Active_User → exactly [total, present, absent] for today among the active
     * employees under the device's employee (reporting_to or sanction_by them); present = has a
     * punch dated today.
     */
    private Object attendanceNotification(HrmsRequest r) {
        String me = deviceEmployee(r.text("Serial_Number"));
        if (me == null) return items("0", "0", "0");
        String today = HrmsData.dmy(data.today());
        Set<String> team = new LinkedHashSet<>();
        for (Map<String, String> e : data.rows("employee")) {
            if (!yes(e.get("active")) || me.equals(e.get("emp_code"))) continue;
            if (me.equals(e.get("reporting_to")) || me.equals(e.get("sanction_by"))) team.add(e.get("emp_code"));
        }
        int present = 0;
        for (String code : team) {
            if (data.find("punch", "emp_code", code, "date", today) != null) present++;
        }
        return items(Integer.toString(team.size()), Integer.toString(present), Integer.toString(team.size() - present));
    }

    /** No parameters → the texts of global_notification rows whose from_date..to_date holds today. */
    private Object globalNotification(HrmsRequest r) {
        LocalDate today = data.today();
        List<String> out = new ArrayList<>();
        for (Map<String, String> n : data.rows("global_notification")) {
            LocalDate from = HrmsData.date(n.get("from_date"));
            LocalDate to = HrmsData.date(n.get("to_date"));
            if ((from == null || !today.isBefore(from)) && (to == null || !today.isAfter(to))) out.add(n.get("text"));
        }
        return out;
    }

    // ------------------------------------------------------------------ helpers

    private Map<String, String> company(String comp) {
        return data.find("company", "comp_code", comp);
    }

    private Map<String, String> employee(String comp, String code) {
        if (code == null) return null;
        return data.find("employee", "comp_code", comp, "emp_code", code);
    }

    private boolean deviceAuthorised(String serial, String comp) {
        Map<String, String> dev = data.find("device", "serial", serial, "comp_code", comp);
        return dev != null && yes(dev.get("authorised"));
    }

    /** The employee last logged in on an authorised device with this serial, or null. */
    private String deviceEmployee(String serial) {
        for (Map<String, String> dev : data.findAll("device", "serial", serial)) {
            if (yes(dev.get("authorised")) && !nz(dev.get("emp_code")).isEmpty()) return dev.get("emp_code");
        }
        return null;
    }

    /** Whether some other active employee of the company names {@code code} in {@code column}. */
    private boolean isAuthorityOf(String comp, String code, String column) {
        for (Map<String, String> e : data.findAll("employee", "comp_code", comp, column, code)) {
            if (yes(e.get("active")) && !code.equals(e.get("emp_code"))) return true;
        }
        return false;
    }

    private boolean hasRole(String code, String bf, String role) {
        for (Map<String, String> row : data.findAll("authority_role", "emp_code", code)) {
            String f = nz(row.get("business_func"));
            if ((f.equals("*") || f.equalsIgnoreCase(bf)) && role.equalsIgnoreCase(row.get("role"))) return true;
        }
        return false;
    }

    private String name(String table, String code) {
        String n = data.value(table, "code", code, "name");
        return n == null ? code : n;
    }

    private boolean birthdayToday(String dob) {
        LocalDate d = HrmsData.date(dob);
        if (d == null) return false;
        LocalDate today = data.today();
        MonthDay md = MonthDay.from(d);
        if (md.equals(MonthDay.of(2, 29)) && !today.isLeapYear()) md = MonthDay.of(2, 28);
        return md.equals(MonthDay.from(today));
    }

    /** A list of reply items; a null (a column the data lacks) is sent as "". */
    private static List<String> items(String... values) {
        List<String> out = new ArrayList<>();
        for (String v : values) out.add(nz(v));
        return out;
    }

    private static String withTime(String dmy) {
        String v = nz(dmy).trim();
        return v.length() == 10 ? v + " 00:00:00" : v;
    }

    private static boolean yes(String v) {
        return "Y".equalsIgnoreCase(v) || "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    private static String yn(boolean b) {
        return b ? "Y" : "N";
    }
}
