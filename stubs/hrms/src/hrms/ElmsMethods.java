// STAND-IN: part of the HRMS web service stand-in (stubs/hrms). The real P2BHRMS SOAP server is not
// available here; this module answers the leave service's calls (ELMS.asmx) from the data file and
// what the app sent: leave types, reasons, debit days, requests, approvals, balances, certificates.
package hrms;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static hrms.HrmsData.nz;

/**
 * The leave service, plus the Global call GetEmpList_Reporting (the reporting authority's team,
 * also used by EPMS). Tables: leave_type, leave_reason, leave_balance, leave_holiday,
 * leave_certificate (ELMS section of hrms-data.txt), and the shared leave_request, employee, company.
 *
 * <p>A request passes three authorities, each with a column triple {@code <role>_by},
 * {@code <role>_status} (P pending, A approved, R rejected, "" not needed) and {@code <role>_comment}:
 * sanction first, then reporting and HR (in any order). Any R rejects it; no P left means approved.
 * The app's Authority codes: "0" sanction, "1" HR, "2" reporting; its Approved_Type codes:
 * 1/2 sanction yes/no, 7/8 reporting yes/no, 3/4 HR yes/no.
 */
public final class ElmsMethods implements Module {

    static final String NEED_CERTIFICATE = "Kindly upload cerificate for this leave..!";
    static final String NO_CERTIFICATE = "You can't upload cerificate for this leave..!";
    private static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    private static final String[] ROLES = {"sanction", "reporting", "hr"};

    private HrmsData data;

    @Override
    public void register(Map<String, Handler> m, HrmsData data) {
        this.data = data;
        m.put("GetLeaveType", this::leaveType);
        m.put("GetLeaveReason", r -> column("leave_reason", "reason"));
        m.put("GetLeaveDebitDays", this::debitDays);
        m.put("GetInchargeCode", this::inchargeCode);
        m.put("Lv_InsertReq", this::insertRequest);
        m.put("GetLeaveBalance", this::balance);
        m.put("GetLeaveHistory", this::history);
        m.put("GetLeaveDetails", this::pendingList);
        m.put("GetLeaveAuthorityDetails", this::authorityDetails);
        m.put("Lv_UpdateLeaveInfo", this::updateLeave);
        m.put("Get_Certificate_Download", this::certificate);
        m.put("GetEmpList_Reporting", this::teamList);
    }

    // ------------------------------------------------------------------ applying

    /** EmployeeCode → one LeaveType item (LeaveCode, Description, SPANPERIOD) per type the employee has a balance of. */
    private Object leaveType(HrmsRequest r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> b : data.findAll("leave_balance", "emp_code", r.text("EmployeeCode"))) {
            Map<String, String> t = data.find("leave_type", "leave_code", b.get("leave_code"));
            if (t == null) continue;
            Map<String, String> item = new LinkedHashMap<>();
            item.put("LeaveCode", t.get("leave_code"));
            item.put("Description", t.get("description"));
            item.put("SPANPERIOD", t.get("span_period"));
            out.add(item);
        }
        return new Records("LeaveType", out);
    }

    /**
     * EmployeeCode, LeaveCode, Req_Date, From_Date, To_Date (MM/dd/yyyy), From_stat, To_Stat →
     * 9 items: 0 days debited, 1 weekly offs/holidays left out, 2 calendar days, 3 prefix/suffix "0",
     * 4 "1" when offs are left out for this type, 5 balance left after this request, 6 debit sharing
     * "0", 7/8 new-request prefix/suffix "0". A rule broken → one item, the message.
     */
    private Object debitDays(HrmsRequest r) {
        Object check = check(r);
        if (check instanceof String msg) return List.of(msg);
        int[] d = (int[]) check;
        Map<String, String> type = data.find("leave_type", "leave_code", r.text("LeaveCode"));
        return List.of(Integer.toString(d[0]), Integer.toString(d[1]), Integer.toString(d[0] + d[1]), "0",
                yes(type.get("exclude_off")) ? "1" : "0", Integer.toString(d[2] - d[0]), "0", "0", "0");
    }

    /** The leave rules for one request: a message when one is broken, else {days, offs left out, balance}. */
    private Object check(HrmsRequest r) {
        Map<String, String> e = activeEmployee(r.text("EmployeeCode"));
        if (e == null) return "Employee " + r.text("EmployeeCode") + " not found";
        String code = r.text("LeaveCode");
        Map<String, String> type = data.find("leave_type", "leave_code", code);
        if (type == null || data.find("leave_balance", "emp_code", e.get("emp_code"), "leave_code", code) == null) {
            return "Leave type " + code + " is not allowed";
        }
        LocalDate from = mdy(r.get("From_Date"));
        LocalDate to = mdy(r.get("To_Date"));
        if (from == null || to == null) return "Please enter valid leave dates";
        if (to.isBefore(from)) return "End date is before start date";
        Map<String, String> c = data.find("company", "comp_code", e.get("comp_code"));
        LocalDate yearFrom = HrmsData.date(c == null ? null : c.get("leave_year_from"));
        LocalDate yearTo = HrmsData.date(c == null ? null : c.get("leave_year_to"));
        if ((yearFrom != null && from.isBefore(yearFrom)) || (yearTo != null && to.isAfter(yearTo))) {
            return "Dates are out of the leave year";
        }
        if (from.equals(to) && "SECONDSESSION".equals(r.get("From_stat")) && "FIRSTSESSION".equals(r.get("To_Stat"))) {
            return "From session is after To session";
        }
        for (Map<String, String> l : data.findAll("leave_request", "emp_code", e.get("emp_code"))) {
            LocalDate f = HrmsData.date(l.get("from_date"));
            LocalDate t = HrmsData.date(l.get("to_date"));
            if (!rejected(l) && f != null && t != null && !from.isAfter(t) && !to.isBefore(f)) {
                return "Leave already applied from " + l.get("from_date") + " to " + l.get("to_date");
            }
        }
        int days = 0;
        int off = 0;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            if (yes(type.get("exclude_off")) && offDay(e.get("comp_code"), d)) off++;
            else days++;
        }
        if (days == 0) return "The selected dates are weekly offs or holidays";
        int max = number(type.get("max_days"), Integer.MAX_VALUE);
        if (days > max) return "Maximum " + max + " days of " + code + " at a time";
        int[] b = balance(e, code);
        int available = b[4] - b[3];
        if (days > available) return "Insufficient " + code + " balance: " + available + " days available";
        return new int[] {days, off, available};
    }

    /** EmployeeCode → [code, name] of an active employee, else one item (not verified). */
    private Object inchargeCode(HrmsRequest r) {
        Map<String, String> e = activeEmployee(r.text("EmployeeCode").trim());
        if (e == null) return List.of("Employee not found");
        return List.of(e.get("emp_code"), e.get("name"));
    }

    /**
     * Lv_InsertReq (EmployeeCode, LeaveCode, Req_Date, From_Date, To_Date, From_stat, To_Stat,
     * LeaveReason, Mobile_No, InchargeCode, PrefixSuffix, LvCount_PrefixSuffix, IsDebitSharing,
     * DebitDays, LvnewReqprefix, LvnewReqSuffix, InputMethod, Lv_Certificate (Base64 or nil),
     * LvExtension) → the rules of GetLeaveDebitDays, then the type's certificate rule (the two
     * texts the app knows), then stores the request pending with the employee's authorities.
     */
    private Object insertRequest(HrmsRequest r) {
        Object check = check(r);
        if (check instanceof String msg) return msg;
        int[] d = (int[]) check;
        Map<String, String> e = activeEmployee(r.text("EmployeeCode"));
        Map<String, String> type = data.find("leave_type", "leave_code", r.text("LeaveCode"));
        boolean attached = !r.text("Lv_Certificate").isBlank();
        if (attached && "N".equalsIgnoreCase(type.get("cert_allowed"))) return NO_CERTIFICATE;
        if (!attached && d[0] >= number(type.get("cert_from_days"), Integer.MAX_VALUE)) return NEED_CERTIFICATE;
        String sno = data.nextNumber("leave_request", "sno", 1001);
        LocalDate req = mdy(r.get("Req_Date"));
        Map<String, String> row = new LinkedHashMap<>();
        row.put("sno", sno);
        row.put("emp_code", e.get("emp_code"));
        row.put("leave_code", type.get("leave_code"));
        row.put("req_date", HrmsData.dmy(req == null ? data.today() : req));
        row.put("from_date", HrmsData.dmy(mdy(r.get("From_Date"))));
        row.put("to_date", HrmsData.dmy(mdy(r.get("To_Date"))));
        row.put("from_session", r.text("From_stat"));
        row.put("to_session", r.text("To_Stat"));
        row.put("days", Integer.toString(number(r.get("DebitDays"), d[0])));
        row.put("reason", r.text("LeaveReason"));
        row.put("mobile", r.text("Mobile_No"));
        row.put("incharge", r.text("InchargeCode"));
        row.put("reporting_by", nz(e.get("reporting_to")));
        row.put("sanction_by", nz(e.get("sanction_by")));
        row.put("hr_by", nz(e.get("hr_by")));
        for (String role : ROLES) row.put(role + "_status", row.get(role + "_by").isEmpty() ? "" : "P");
        if (attached) {
            String ext = r.text("LvExtension").isEmpty() ? "pdf" : r.text("LvExtension");
            row.put("document", "Certificates\\LV" + sno + "." + ext);
            data.insert("leave_certificate", Map.of("sno", sno, "file", row.get("document"),
                    "content", r.text("Lv_Certificate").replaceAll("\\s", "")));
        }
        data.insert("leave_request", row);
        return "Leave Applied Successfully. Transaction No " + sno;
    }

    // ------------------------------------------------------------------ balance and history

    /**
     * CompanyCode, EmployeeCode, Flag. Flag "0" (own): 3 columns Leave, Balance, Utilized; else
     * (reporting authority's view): 6 columns Leave, Opening, Credit, Utilized, Pending, Balance.
     * A heading row first; utilized = approved requests of the leave year.
     */
    private Object balance(HrmsRequest r) {
        Map<String, String> e = employee(r.text("CompanyCode"), r.text("EmployeeCode"));
        List<Map<String, String>> rows = e == null ? List.of() : data.findAll("leave_balance", "emp_code", e.get("emp_code"));
        if (rows.isEmpty()) return List.of();
        boolean own = "0".equals(r.text("Flag"));
        List<String> out = new ArrayList<>(own ? List.of("Leave", "Balance", "Utilized")
                : List.of("Leave", "Opening", "Credit", "Utilized", "Pending", "Balance"));
        for (Map<String, String> b : rows) {
            int[] v = balance(e, b.get("leave_code"));
            if (own) out.addAll(List.of(b.get("leave_code"), s(v[4]), s(v[2])));
            else out.addAll(List.of(b.get("leave_code"), s(v[0]), s(v[1]), s(v[2]), s(v[3]), s(v[4])));
        }
        return out;
    }

    /** {opening, credit, utilized, pending, balance} in days for the employee's leave year. */
    private int[] balance(Map<String, String> e, String code) {
        Map<String, String> b = data.find("leave_balance", "emp_code", e.get("emp_code"), "leave_code", code);
        int opening = b == null ? 0 : number(b.get("opening"), 0);
        int credit = b == null ? 0 : number(b.get("credit"), 0);
        Map<String, String> c = data.find("company", "comp_code", e.get("comp_code"));
        LocalDate yearFrom = HrmsData.date(c == null ? null : c.get("leave_year_from"));
        LocalDate yearTo = HrmsData.date(c == null ? null : c.get("leave_year_to"));
        int used = 0;
        int pending = 0;
        for (Map<String, String> l : data.findAll("leave_request", "emp_code", e.get("emp_code"), "leave_code", code)) {
            LocalDate f = HrmsData.date(l.get("from_date"));
            if (f == null || (yearFrom != null && f.isBefore(yearFrom)) || (yearTo != null && f.isAfter(yearTo))) continue;
            if (rejected(l)) continue;
            if (status(l).startsWith("Pending")) pending += number(l.get("days"), 0);
            else used += number(l.get("days"), 0);
        }
        return new int[] {opening, credit, used, pending, opening + credit - used};
    }

    /**
     * CompanyCode, EmployeeCode, LeaveStatus, Authority, ShowAlldata, LeaveType ("" = all) →
     * groups of 4: leave code, from date, to date, status text; the employee's requests, newest first.
     */
    private Object history(HrmsRequest r) {
        Map<String, String> e = employee(r.text("CompanyCode"), r.text("EmployeeCode"));
        List<String> out = new ArrayList<>();
        if (e == null) return out;
        String type = r.text("LeaveType").trim();
        for (Map<String, String> l : data.findAll("leave_request", "emp_code", e.get("emp_code"))) {
            if (!type.isEmpty() && !type.equalsIgnoreCase(l.get("leave_code"))) continue;
            out.addAll(0, List.of(l.get("leave_code"), l.get("from_date"), l.get("to_date"), status(l)));
        }
        return out;
    }

    // ------------------------------------------------------------------ approving

    /**
     * GetLeaveDetails: SNO, COMP_CODE, EMP_CODE (the approver), Approved_Type ("0" applied,
     * "1" sanctioned), SHOW_COMMENT, SHOW_ALL, ISBoss, Authority → groups of 6 (employee code,
     * name, leave code, from, to, transaction no.) of the requests at that stage waiting for the
     * approver in the role Authority names.
     */
    private Object pendingList(HrmsRequest r) {
        String role = role(r.text("Authority"));
        String me = r.text("EMP_CODE");
        boolean sanctioned = "1".equals(r.text("Approved_Type"));
        List<String> out = new ArrayList<>();
        if (role == null) return out;
        for (Map<String, String> l : data.findAll("leave_request", role + "_by", me, role + "_status", "P")) {
            Map<String, String> e = employee(r.text("COMP_CODE"), l.get("emp_code"));
            String s = nz(l.get("sanction_status"));
            boolean stage = sanctioned ? s.equals("A") || s.isEmpty() : s.equals("P");
            if (e == null || rejected(l) || !stage) continue;
            out.addAll(List.of(e.get("emp_code"), e.get("name"), l.get("leave_code"), l.get("from_date"),
                    l.get("to_date"), l.get("sno")));
        }
        return out;
    }

    /**
     * GetLeaveAuthorityDetails: SNO, COMP_CODE, EMP_CODE (approver), …, Authority → 24 items:
     * 0 sno, 1 type description, 2 code, 3 request date, 4 reason, 5 from, 6 from session,
     * 7 to session, 8 to, 9 status, 10 days, 11 reporting comment, 12/13 employee code,
     * 14 location, 15 department, 16 designation, 17 HR comment, 18 mobile, 19 employee name,
     * 20 sanction authority's name, 21 sanction comment, 22 certificate path ("" none), 23 incharge.
     * Nothing when the approver is not that request's authority in that role.
     */
    private Object authorityDetails(HrmsRequest r) {
        Map<String, String> l = data.find("leave_request", "sno", r.text("SNO"));
        String role = role(r.text("Authority"));
        if (l == null || role == null || !r.text("EMP_CODE").equals(l.get(role + "_by"))) return List.of();
        Map<String, String> e = employee(r.text("COMP_CODE"), l.get("emp_code"));
        if (e == null) return List.of();
        Map<String, String> t = data.find("leave_type", "leave_code", l.get("leave_code"));
        Map<String, String> cert = data.find("leave_certificate", "sno", l.get("sno"));
        return items(l.get("sno"), t == null ? l.get("leave_code") : t.get("description"), l.get("leave_code"),
                l.get("req_date"), l.get("reason"), l.get("from_date"), l.get("from_session"), l.get("to_session"),
                l.get("to_date"), status(l), l.get("days"), l.get("reporting_comment"), e.get("emp_code"),
                e.get("emp_code"), name("location", e.get("location")), name("department", e.get("department")),
                name("designation", e.get("designation")), l.get("hr_comment"), l.get("mobile"), e.get("name"),
                data.value("employee", "emp_code", l.get("sanction_by"), "name"), l.get("sanction_comment"),
                cert == null ? "" : cert.get("file"), l.get("incharge"));
    }

    /**
     * Company_code, SNO, USER_ID, Comments, Approved_Type, InchargeCode → "1" when USER_ID is the
     * request's authority for that decision and the request waits for it (decision, comment and
     * incharge stored), else a message.
     */
    private Object updateLeave(HrmsRequest r) {
        String type = r.text("Approved_Type");
        String role = switch (type) {
            case "1", "2" -> "sanction";
            case "7", "8" -> "reporting";
            case "3", "4" -> "hr";
            default -> null;
        };
        if (role == null) return "Unknown decision " + type;
        Map<String, String> l = data.find("leave_request", "sno", r.text("SNO"));
        if (l == null || employee(r.text("Company_code"), l.get("emp_code")) == null) return "Leave request not found";
        if (!r.text("USER_ID").equals(l.get(role + "_by"))) return "Not the " + role + " authority of this leave";
        String s = nz(l.get("sanction_status"));
        boolean waits = !rejected(l) && "P".equals(l.get(role + "_status"))
                && (role.equals("sanction") || s.equals("A") || s.isEmpty());
        if (!waits) return "This leave is not waiting for the " + role + " authority";
        data.set("leave_request", l, role + "_status", "1 7 3".contains(type) ? "A" : "R");
        data.set("leave_request", l, role + "_comment", r.text("Comments"));
        if (!r.text("InchargeCode").isBlank()) data.set("leave_request", l, "incharge", r.text("InchargeCode").trim());
        return "1";
    }

    /** SNO → the stored certificate's bytes, or the single byte 0 when there is none. */
    private Object certificate(HrmsRequest r) {
        Map<String, String> c = data.find("leave_certificate", "sno", r.text("SNO"));
        if (c == null || nz(c.get("content")).isEmpty()) return new byte[] {0};
        return Base64.getMimeDecoder().decode(c.get("content"));
    }

    /**
     * (Global) Comp_Code, Emp_Code, Authority ("2" reporting, "0" sanction, "1" HR), Buss_Func →
     * groups of 4 (code, name, location, department) of the active employees under Emp_Code.
     */
    private Object teamList(HrmsRequest r) {
        String column = switch (r.text("Authority")) {
            case "0" -> "sanction_by";
            case "1" -> "hr_by";
            default -> "reporting_to";
        };
        List<String> out = new ArrayList<>();
        for (Map<String, String> e : data.findAll("employee", "comp_code", r.text("Comp_Code"), column, r.text("Emp_Code"))) {
            if (!yes(e.get("active")) || e.get("emp_code").equals(r.text("Emp_Code"))) continue;
            out.addAll(items(e.get("emp_code"), e.get("name"), name("location", e.get("location")),
                    name("department", e.get("department"))));
        }
        return out;
    }

    // ------------------------------------------------------------------ helpers

    /** The request's state as the history shows it. */
    static String status(Map<String, String> l) {
        if ("R".equals(l.get("sanction_status"))) return "Rejected By Sanction";
        if ("R".equals(l.get("reporting_status"))) return "Rejected By Reporting";
        if ("R".equals(l.get("hr_status"))) return "Rejected By HR";
        if ("P".equals(l.get("sanction_status"))) return "Pending With Sanction";
        if ("P".equals(l.get("reporting_status"))) return "Pending With Reporting";
        if ("P".equals(l.get("hr_status"))) return "Pending With HR";
        return "Sanctioned And Approved";
    }

    private static boolean rejected(Map<String, String> l) {
        return status(l).startsWith("Rejected");
    }

    /** The app's Authority code → role column prefix. */
    private static String role(String authority) {
        return switch (authority) {
            case "0" -> "sanction";
            case "1" -> "hr";
            case "2" -> "reporting";
            default -> null;
        };
    }

    /** Saturdays, Sundays and the company's leave_holiday dates. */
    private boolean offDay(String comp, LocalDate d) {
        return d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY
                || data.find("leave_holiday", "comp_code", comp, "date", HrmsData.dmy(d)) != null;
    }

    private Map<String, String> activeEmployee(String code) {
        Map<String, String> e = data.find("employee", "emp_code", code);
        return e != null && yes(e.get("active")) ? e : null;
    }

    private Map<String, String> employee(String comp, String code) {
        return data.find("employee", "comp_code", comp, "emp_code", code);
    }

    private String name(String table, String code) {
        String n = data.value(table, "code", code, "name");
        return n == null ? nz(code) : n;
    }

    private List<String> column(String table, String col) {
        List<String> out = new ArrayList<>();
        for (Map<String, String> row : data.rows(table)) out.add(row.get(col));
        return out;
    }

    private static LocalDate mdy(String s) {
        try {
            return s == null ? null : LocalDate.parse(s.trim(), MDY);
        } catch (DateTimeParseException ex) {
            return null;
        }
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(nz(s).trim());
        } catch (NumberFormatException ex) {
            return otherwise;
        }
    }

    private static List<String> items(String... values) {
        List<String> out = new ArrayList<>();
        for (String v : values) out.add(nz(v));
        return out;
    }

    private static String s(int n) {
        return Integer.toString(n);
    }

    private static boolean yes(String v) {
        return "Y".equalsIgnoreCase(v);
    }
}
