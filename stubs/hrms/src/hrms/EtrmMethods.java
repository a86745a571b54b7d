// STAND-IN: part of the HRMS web service stand-in (stubs/hrms). The real P2BHRMS SOAP server is not
// available here; this module answers the ETRM service's calls (punches, swipes, muster, OD and
// future OD requests and their sanction, team attendance) from the data file and what the app sent.
package hrms;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static hrms.HrmsData.dmy;
import static hrms.HrmsData.nz;

/**
 * The ETRM service (ETRM.asmx). Tables: punch, od_request, future_od_request (shared, see their
 * comments), shift, punch_register, geofence, od_reason, attendance_day; reads employee and
 * leave_request. Grid replies carry one value per item, "-" for a blank, and no comma.
 *
 * <p>Day status codes (muster, summary): PP present, IL late in, OE early out, O? out punch missing,
 * AA absent, WO weekly off, LV approved leave, OD approved OD or future OD.
 */
public final class EtrmMethods implements Module {

    private static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    private static final String[] STATUS_ORDER = {"PP", "IL", "OE", "O?", "OD", "LV", "WO", "AA"};

    private HrmsData data;

    @Override
    public void register(Map<String, Handler> m, HrmsData data) {
        this.data = data;
        m.put("Android_Day_Request", this::dayRequest);
        m.put("Swipe_Date_Report", this::swipeDates);
        m.put("Swipe_Time_Report", this::swipeTimes);
        m.put("GetAttendanceMuster", this::muster);
        m.put("GetAttendanceSummary", this::summary);
        m.put("ODDetails", this::odDays);
        m.put("ODSNODetails", this::odDay);
        m.put("GetODReason", r -> reasons("od"));
        m.put("GetFutureODReason", r -> reasons("future_od"));
        m.put("Android_InsertODDetails", this::insertOd);
        m.put("GetODHistory", r -> history("od_request", r, "att_date", "att_date"));
        m.put("InsertFutureODDetails", this::insertFutureOd);
        m.put("GetFutureODHistory", r -> history("future_od_request", r, "from_date", "to_date"));
        m.put("Android_Read_ODRequisition", this::readOd);
        m.put("Update_ODDetails", r -> decide("od_request", r));
        m.put("Android_Read_FutureODDetails", this::readFutureOd);
        m.put("Update_FutureODDetails", r -> decide("future_od_request", r));
        m.put("ReadDailyAttendance", this::dailyAttendance);
        m.put("Total_Live_Attendance", this::liveTotals);
        m.put("SP_Live_Attendance", r -> live(r, true));
        m.put("SP_Live_Absent_Employees", r -> live(r, false));
    }

    // ------------------------------------------------------------------ punches and swipes

    /**
     * Two forms. Loader punch: CompCode, EmpCode, Flag, Location ("lat lng address" + "Version" + app
     * version) → "2" not registered, "99" no card code, "515" no geofence for the employee's location,
     * else the punch is stored at the server's time: "1". Day request (FrmDayRequest): Comp_code,
     * EmpCode, EmpName, RequestDate (yyyy-MM-dd), StartTime/EndTime ("hh:mm:ss a"), Location → both
     * times stored as punches flagged D: "1"; "2" when not registered, "0" for a bad date or time.
     */
    private Object dayRequest(HrmsRequest r) {
        boolean dayForm = r.has("StartTime");
        Map<String, String> e = employee(dayForm ? r.text("Comp_code") : r.text("CompCode"), r.get("EmpCode"));
        if (e == null || data.find("punch_register", "emp_code", e.get("emp_code")) == null) return "2";
        String code = e.get("emp_code");
        if (dayForm) {
            DateTimeFormatter ampm = DateTimeFormatter.ofPattern("hh:mm:ss a", java.util.Locale.ENGLISH);
            LocalDate d;
            LocalTime in;
            LocalTime out;
            try {
                d = LocalDate.parse(r.text("RequestDate"));
                in = LocalTime.parse(r.text("StartTime"), ampm);
                out = LocalTime.parse(r.text("EndTime"), ampm);
            } catch (RuntimeException ex) {
                return "0";
            }
            punch(code, d, in, "D", r.text("Location"), "");
            punch(code, d, out, "D", r.text("Location"), "");
            return "1";
        }
        if (nz(e.get("card_code")).isBlank()) return "99";
        if (data.find("geofence", "location", e.get("location")) == null) return "515";
        String where = r.text("Location");
        int v = where.lastIndexOf("Version");
        punch(code, data.today(), LocalTime.now(), r.text("Flag"), v < 0 ? where : where.substring(0, v), v < 0 ? "" : where.substring(v + 7));
        return "1";
    }

    private void punch(String code, LocalDate d, LocalTime t, String flag, String location, String version) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("emp_code", code);
        row.put("date", dmy(d));
        row.put("time", t.withNano(0).format(HMS));
        row.put("flag", flag);
        row.put("location", location.replace('\n', ' ').trim());
        row.put("app_version", version);
        data.insert("punch", row);
    }

    /** Comp_Code, Emp_Code → the dates (dd/MM/yyyy) the employee punched on, newest first. */
    private Object swipeDates(HrmsRequest r) {
        if (employee(r.text("Comp_Code"), r.get("Emp_Code")) == null) return List.of();
        TreeSet<LocalDate> dates = new TreeSet<>(Comparator.reverseOrder());
        for (Map<String, String> p : data.findAll("punch", "emp_code", r.text("Emp_Code"))) dates.add(HrmsData.date(p.get("date")));
        List<String> out = new ArrayList<>();
        for (LocalDate d : dates) out.add(dmy(d));
        return out;
    }

    /** Comp_Code, Emp_Code, Swipe_Date (dd/MM/yyyy) → ["Swipe Time", each punch HH:mm:ss in order]. */
    private Object swipeTimes(HrmsRequest r) {
        LocalDate d = HrmsData.date(r.text("Swipe_Date"));
        if (employee(r.text("Comp_Code"), r.get("Emp_Code")) == null || d == null) return List.of();
        List<LocalTime> times = punches(r.text("Emp_Code"), d);
        if (times.isEmpty()) return List.of();
        List<String> out = new ArrayList<>(List.of("Swipe Time"));
        for (LocalTime t : times) out.add(t.format(HMS));
        return out;
    }

    // ------------------------------------------------------------------ muster and summary

    /**
     * CompanyCode, EmployeeCode, FromDate, ToDate ("M/d/yyyy", not padded; day 0 is the day before the
     * 1st) → 5 headings, then per day up to today: date, in, out (HH:mm), hours (H:mm), status.
     */
    private Object muster(HrmsRequest r) {
        Map<String, String> e = employee(r.text("CompanyCode"), r.get("EmployeeCode"));
        if (e == null) return List.of();
        List<String> out = new ArrayList<>(List.of("Date", "In Time", "Out Time", "Hours", "Status"));
        for (LocalDate d : range(r.text("FromDate"), r.text("ToDate"))) {
            List<LocalTime> p = punches(e.get("emp_code"), d);
            LocalTime in = p.isEmpty() ? null : p.get(0);
            LocalTime last = p.size() < 2 ? null : p.get(p.size() - 1);
            String hours = last == null ? "-" : hm(Duration.between(in, last));
            out.add(dmy(d));
            out.add(in == null ? "-" : in.format(HM));
            out.add(last == null ? "-" : last.format(HM));
            out.add(hours);
            out.add(status(e, d));
        }
        return out;
    }

    /** Same parameters → ["Remark", "Status", then status code and its number of days, for each code seen]. */
    private Object summary(HrmsRequest r) {
        Map<String, String> e = employee(r.text("CompanyCode"), r.get("EmployeeCode"));
        if (e == null) return List.of();
        Map<String, Integer> count = new LinkedHashMap<>();
        for (String s : STATUS_ORDER) count.put(s, 0);
        for (LocalDate d : range(r.text("FromDate"), r.text("ToDate"))) count.merge(status(e, d), 1, Integer::sum);
        List<String> out = new ArrayList<>(List.of("Remark", "Status"));
        count.forEach((s, n) -> {
            if (n > 0) {
                out.add(s);
                out.add(Integer.toString(n));
            }
        });
        return out;
    }

    // ------------------------------------------------------------------ OD requests (employee)

    /**
     * Company_Code, Employee_Code, AttendanceStart (MM/dd/yyyy) → for each day from then to today that
     * is irregular and has no pending/approved OD or leave: date, company time "HH:mm-HH:mm", remark,
     * TR (the attendance day's number, sent back as SNO).
     */
    private Object odDays(HrmsRequest r) {
        Map<String, String> e = employee(r.text("Company_Code"), r.get("Employee_Code"));
        LocalDate from = mdy(r.text("AttendanceStart"));
        if (e == null || from == null) return List.of();
        LocalDate joined = HrmsData.date(e.get("doj"));
        if (joined != null && from.isBefore(joined)) from = joined;
        Map<String, String> shift = shift(e);
        List<String> out = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(data.today()); d = d.plusDays(1)) {
            String remark = remark(status(e, d));
            if (remark == null || openOd(e.get("emp_code"), d)) continue;
            out.add(dmy(d));
            out.add(shift.get("in_time").substring(0, 5) + "-" + shift.get("out_time").substring(0, 5));
            out.add(remark);
            out.add(tr(e.get("emp_code"), d));
        }
        return out;
    }

    /**
     * SNO (a TR from ODDetails) → 7 items: TR, punched in and out ("dd/MM/yyyy HH:mm:ss", time 00:00:00
     * when missing), company in and out, remark, date ("dd/MM/yyyy 00:00:00").
     */
    private Object odDay(HrmsRequest r) {
        Map<String, String> day = data.find("attendance_day", "tr", r.text("SNO"));
        if (day == null) return List.of();
        Map<String, String> e = data.find("employee", "emp_code", day.get("emp_code"));
        LocalDate d = HrmsData.date(day.get("date"));
        String date = day.get("date") + " ";
        List<LocalTime> p = punches(e.get("emp_code"), d);
        Map<String, String> shift = shift(e);
        return List.of(day.get("tr"),
                date + (p.isEmpty() ? "00:00:00" : p.get(0).format(HMS)),
                date + (p.size() < 2 ? "00:00:00" : p.get(p.size() - 1).format(HMS)),
                date + shift.get("in_time"), date + shift.get("out_time"),
                dash(remark(status(e, d))), date + "00:00:00");
    }

    /**
     * Comp_Code, Emp_Code, Inttime, Outime, CompInttime, CompOuttime ("MM/dd/yyyy HH:mm:ss"; only the
     * time is kept), Totl, ctrdate (the attendance day, "MM/dd/yyyy HH:mm:ss"), Reason, Loc_code,
     * LocAddr → stored as pending with the employee's sanction authority: "1". "0" for an unknown
     * employee, a bad date or time, or a day that already has a pending or approved OD.
     */
    private Object insertOd(HrmsRequest r) {
        Map<String, String> e = employee(r.text("Comp_Code"), r.get("Emp_Code"));
        LocalDate d = mdy(r.text("ctrdate"));
        String in = time(r.text("Inttime"));
        String outTime = time(r.text("Outime"));
        if (e == null || d == null || in == null || outTime == null || openOd(e.get("emp_code"), d)) return "0";
        Map<String, String> row = new LinkedHashMap<>();
        row.put("sno", data.nextNumber("od_request", "sno", 2001));
        row.put("emp_code", e.get("emp_code"));
        row.put("att_date", dmy(d));
        row.put("req_date", dmy(data.today()));
        row.put("in_time", in);
        row.put("out_time", outTime);
        row.put("comp_in_time", time(r.text("CompInttime")));
        row.put("comp_out_time", time(r.text("CompOuttime")));
        row.put("total", r.text("Totl"));
        row.put("reason", r.text("Reason"));
        row.put("loc_code", r.text("Loc_code"));
        row.put("loc_address", r.text("LocAddr").replace('\n', ' ').trim());
        row.put("sanction_by", e.get("sanction_by"));
        row.put("sanction_status", "P");
        data.insert("od_request", row);
        return "1";
    }

    /**
     * Comp_Code, Emp_Code, From_Date, To_Date (MM/dd/yyyy), FutureODReason → stored as pending: "1".
     * "0" for an unknown employee, a start not after today, an end before the start, or days that
     * overlap a pending or approved future OD.
     */
    private Object insertFutureOd(HrmsRequest r) {
        Map<String, String> e = employee(r.text("Comp_Code"), r.get("Emp_Code"));
        LocalDate from = mdy(r.text("From_Date"));
        LocalDate to = mdy(r.text("To_Date"));
        if (e == null || from == null || to == null || !from.isAfter(data.today()) || to.isBefore(from)) return "0";
        for (Map<String, String> f : data.findAll("future_od_request", "emp_code", e.get("emp_code"))) {
            if (!"R".equals(f.get("sanction_status")) && !HrmsData.date(f.get("from_date")).isAfter(to)
                    && !HrmsData.date(f.get("to_date")).isBefore(from)) return "0";
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("sno", data.nextNumber("future_od_request", "sno", 3001));
        row.put("emp_code", e.get("emp_code"));
        row.put("req_date", dmy(data.today()));
        row.put("from_date", dmy(from));
        row.put("to_date", dmy(to));
        row.put("reason", r.text("FutureODReason"));
        row.put("sanction_by", e.get("sanction_by"));
        row.put("sanction_status", "P");
        data.insert("future_od_request", row);
        return "1";
    }

    /** CompanyCode, EmployeeCode → newest first, 4 items each: reason, from, to, status text. */
    private Object history(String table, HrmsRequest r, String fromCol, String toCol) {
        Map<String, String> e = employee(r.text("CompanyCode"), r.get("EmployeeCode"));
        if (e == null) return List.of();
        List<Map<String, String>> rows = new ArrayList<>(data.findAll(table, "emp_code", e.get("emp_code")));
        rows.sort(Comparator.comparingLong((Map<String, String> x) -> Long.parseLong(x.get("sno"))).reversed());
        List<String> out = new ArrayList<>();
        for (Map<String, String> x : rows) {
            out.add(dash(nz(x.get("reason")).replaceAll("-$", "")));
            out.add(x.get(fromCol));
            out.add(x.get(toCol));
            String s = x.get("sanction_status");
            out.add(s.equals("A") ? "Sanctioned" : s.equals("R") ? "Rejected" : "Pending");
        }
        return out;
    }

    private Object reasons(String column) {
        List<String> out = new ArrayList<>();
        for (Map<String, String> x : data.findAll("od_reason", column, "Y")) out.add(x.get("reason"));
        return out;
    }

    // ------------------------------------------------------------------ sanction

    /**
     * SNO, Comp_code, EmpCode (the sanction authority), ApprovedType ("0" pending, "1" sanctioned,
     * "2" rejected), ShowComment, ShowAll, ISBoss, Authority, Value. Value "1": the requests in that
     * state awaiting EmpCode, 5 items each: name, request date, OD date, SNO, location address.
     * Value "2": request SNO → 11 items: SNO, date, company out, out, in, company in (HH:mm), the
     * day's attendance remark, "-", reason, "-", name.
     */
    private Object readOd(HrmsRequest r) {
        List<String> out = new ArrayList<>();
        for (Map<String, String> x : awaiting("od_request", r, r.get("EmpCode"))) {
            Map<String, String> e = data.find("employee", "emp_code", x.get("emp_code"));
            if (r.text("Value").equals("1")) {
                out.addAll(List.of(e.get("name"), x.get("req_date"), x.get("att_date"), x.get("sno"), dash(x.get("loc_address"))));
            } else if (x.get("sno").equals(r.text("SNO"))) {
                return List.of(x.get("sno"), x.get("att_date"), hm(x.get("comp_out_time")), hm(x.get("out_time")),
                        hm(x.get("in_time")), hm(x.get("comp_in_time")),
                        dash(remark(status(e, HrmsData.date(x.get("att_date"))))), "-", dash(x.get("reason")), "-", e.get("name"));
            }
        }
        return out;
    }

    /**
     * Same parameters with Comp_Code, Emp_Code. Value "1": 4 items each: name, employee code, request
     * date, SNO. Value "2": request SNO → SNO, from, to, reason, employee code, name.
     */
    private Object readFutureOd(HrmsRequest r) {
        List<String> out = new ArrayList<>();
        for (Map<String, String> x : awaiting("future_od_request", r, r.get("Emp_Code"))) {
            Map<String, String> e = data.find("employee", "emp_code", x.get("emp_code"));
            if (r.text("Value").equals("1")) {
                out.addAll(List.of(e.get("name"), e.get("emp_code"), x.get("req_date"), x.get("sno")));
            } else if (x.get("sno").equals(r.text("SNO"))) {
                return List.of(x.get("sno"), x.get("from_date"), x.get("to_date"), dash(x.get("reason")), e.get("emp_code"), e.get("name"));
            }
        }
        return out;
    }

    /** The requests sent to {@code boss} in the state ApprovedType asks for; none when ISBoss is "N". */
    private List<Map<String, String>> awaiting(String table, HrmsRequest r, String boss) {
        String state = switch (r.text("ApprovedType")) {
            case "1" -> "A";
            case "2" -> "R";
            default -> "P";
        };
        if (boss == null || "N".equals(r.get("ISBoss"))) return List.of();
        return data.findAll(table, "sanction_by", boss, "sanction_status", state);
    }

    /**
     * SNO, UserId (the sanction authority), Comments, Approved ("1" sanction, "2" reject) → "1" when
     * recorded. "0" when the request isn't pending with UserId or Approved is unknown. A future OD
     * can't be sanctioned once the employee has punched on one of its days: "2".
     */
    private Object decide(String table, HrmsRequest r) {
        Map<String, String> x = data.find(table, "sno", r.text("SNO"), "sanction_by", r.get("UserId"), "sanction_status", "P");
        String approved = r.text("Approved");
        if (x == null || !(approved.equals("1") || approved.equals("2"))) return "0";
        if (approved.equals("1") && table.equals("future_od_request")) {
            for (LocalDate d = HrmsData.date(x.get("from_date")); !d.isAfter(HrmsData.date(x.get("to_date"))); d = d.plusDays(1)) {
                if (!punches(x.get("emp_code"), d).isEmpty()) return "2";
            }
        }
        data.set(table, x, "sanction_status", approved.equals("1") ? "A" : "R");
        data.set(table, x, "sanction_comment", r.text("Comments"));
        return "1";
    }

    // ------------------------------------------------------------------ team attendance

    /**
     * ApprovedType, Authority ("0" sanction, "2" reporting), Comp_Code, Emp_code (the authority),
     * FromDate, ToDate (MM/dd/yyyy), Loc_code (not used: a team spans locations) → headings Employee, Date, In Time, Out Time, then per
     * day (newest first) and team member: name, date, first and last punch (HH:mm, "-" if none).
     * Weekly off days without punches are left out.
     */
    private Object dailyAttendance(HrmsRequest r) {
        String comp = r.text("Comp_Code");
        LocalDate from = mdy(r.text("FromDate"));
        LocalDate to = mdy(r.text("ToDate"));
        if (from == null || to == null) return List.of();
        List<Map<String, String>> team = team(comp, r.get("Emp_code"), r.text("Authority").equals("2") ? "reporting_to" : "sanction_by");
        List<String> out = new ArrayList<>(List.of("Employee", "Date", "In Time", "Out Time"));
        for (LocalDate d = to; !d.isBefore(from); d = d.minusDays(1)) {
            for (Map<String, String> e : team) {
                List<LocalTime> p = punches(e.get("emp_code"), d);
                if (p.isEmpty() && weeklyOff(e, d)) continue;
                out.addAll(List.of(e.get("name"), dmy(d), p.isEmpty() ? "-" : p.get(0).format(HM),
                        p.size() < 2 ? "-" : p.get(p.size() - 1).format(HM)));
            }
        }
        return out;
    }

    /** Emp_Code, Comp_Code, Authority ("1" sanction, "2" reporting) → [Total, Present, Absent, and today's numbers]. */
    private Object liveTotals(HrmsRequest r) {
        List<Map<String, String>> team = team(r.text("Comp_Code"), r.get("Emp_Code"), liveColumn(r));
        int present = 0;
        for (Map<String, String> e : team) if (!punches(e.get("emp_code"), data.today()).isEmpty()) present++;
        return List.of("Total", "Present", "Absent", Integer.toString(team.size()), Integer.toString(present),
                Integer.toString(team.size() - present));
    }

    /**
     * Present: Comp_code, Emp_code, Authority → [Employee, Code, In Time, then name, code, first punch
     * today]. Absent: Comp_Code, Emp_Code, Authority → [Employee, Code, then name, code].
     */
    private Object live(HrmsRequest r, boolean present) {
        String comp = present ? r.text("Comp_code") : r.text("Comp_Code");
        String boss = present ? r.get("Emp_code") : r.get("Emp_Code");
        List<String> out = new ArrayList<>(present ? List.of("Employee", "Code", "In Time") : List.of("Employee", "Code"));
        for (Map<String, String> e : team(comp, boss, liveColumn(r))) {
            List<LocalTime> p = punches(e.get("emp_code"), data.today());
            if (p.isEmpty() == present) continue;
            out.add(e.get("name"));
            out.add(e.get("emp_code"));
            if (present) out.add(p.get(0).format(HM));
        }
        return out;
    }

    private static String liveColumn(HrmsRequest r) {
        return r.text("Authority").equals("2") ? "reporting_to" : "sanction_by";
    }

    /** The active employees of the company (other than the boss) whose {@code column} is the boss. */
    private List<Map<String, String>> team(String comp, String boss, String column) {
        if (boss == null) return List.of();
        return data.where("employee", e -> comp.equals(e.get("comp_code")) && boss.equals(e.get(column))
                && !boss.equals(e.get("emp_code")) && "Y".equals(e.get("active")));
    }

    // ------------------------------------------------------------------ attendance rules

    /** The employee's punch times on a day, in order. */
    private List<LocalTime> punches(String code, LocalDate d) {
        List<LocalTime> out = new ArrayList<>();
        for (Map<String, String> p : data.findAll("punch", "emp_code", code, "date", dmy(d))) out.add(LocalTime.parse(p.get("time")));
        out.sort(null);
        return out;
    }

    /** The day's status code (see the class comment). */
    private String status(Map<String, String> e, LocalDate d) {
        String code = e.get("emp_code");
        for (Map<String, String> l : data.findAll("leave_request", "emp_code", code)) {
            boolean approved = "A".equals(l.get("sanction_status")) && !"R".equals(l.get("hr_status"))
                    && (nz(l.get("hr_by")).isEmpty() || "A".equals(l.get("hr_status")));
            if (approved && within(d, l.get("from_date"), l.get("to_date"))) return "LV";
        }
        if (data.find("od_request", "emp_code", code, "att_date", dmy(d), "sanction_status", "A") != null) return "OD";
        for (Map<String, String> f : data.findAll("future_od_request", "emp_code", code, "sanction_status", "A")) {
            if (within(d, f.get("from_date"), f.get("to_date"))) return "OD";
        }
        List<LocalTime> p = punches(code, d);
        if (p.isEmpty()) return weeklyOff(e, d) ? "WO" : "AA";
        if (p.size() < 2) return "O?";
        Map<String, String> shift = shift(e);
        if (p.get(0).isAfter(LocalTime.parse(shift.get("in_time")))) return "IL";
        if (p.get(p.size() - 1).isBefore(LocalTime.parse(shift.get("out_time")))) return "OE";
        return "PP";
    }

    /** The remark ODDetails shows for a status open to an OD, or null (a regular day, an off day, leave or OD). */
    private static String remark(String status) {
        return switch (status) {
            case "AA" -> "Absent";
            case "O?" -> "Out Punch Missing";
            case "IL" -> "Late In";
            case "OE" -> "Early Out";
            default -> null;
        };
    }

    private boolean openOd(String code, LocalDate d) {
        for (Map<String, String> x : data.findAll("od_request", "emp_code", code, "att_date", dmy(d))) {
            if (!"R".equals(x.get("sanction_status"))) return true;
        }
        return false;
    }

    /** The attendance day's number (attendance_day.tr), made when first asked for. */
    private String tr(String code, LocalDate d) {
        Map<String, String> row = data.find("attendance_day", "emp_code", code, "date", dmy(d));
        if (row == null) {
            row = new LinkedHashMap<>();
            row.put("tr", data.nextNumber("attendance_day", "tr", 5001));
            row.put("emp_code", code);
            row.put("date", dmy(d));
            row = data.insert("attendance_day", row);
        }
        return row.get("tr");
    }

    private Map<String, String> shift(Map<String, String> e) {
        Map<String, String> s = data.find("shift", "comp_code", e.get("comp_code"));
        return s != null ? s : data.rows("shift").get(0);
    }

    private boolean weeklyOff(Map<String, String> e, LocalDate d) {
        return List.of(nz(shift(e).get("weekly_off")).toUpperCase().split("\\s+")).contains(d.getDayOfWeek().name());
    }

    private Map<String, String> employee(String comp, String code) {
        if (code == null) return null;
        Map<String, String> e = data.find("employee", "comp_code", comp, "emp_code", code);
        return e != null && "Y".equals(e.get("active")) ? e : null;
    }

    // ------------------------------------------------------------------ dates and times

    /** The days from..to ("M/d/yyyy"), not past today; empty when either doesn't parse. */
    private List<LocalDate> range(String from, String to) {
        LocalDate a = mdy(from);
        LocalDate b = mdy(to);
        List<LocalDate> out = new ArrayList<>();
        if (a == null || b == null) return out;
        if (b.isAfter(data.today())) b = data.today();
        for (LocalDate d = a; !d.isAfter(b); d = d.plusDays(1)) out.add(d);
        return out;
    }

    /** "M/d/yyyy" or "MM/dd/yyyy", optionally followed by a time; day 0 is the last day of the month before. */
    private static LocalDate mdy(String s) {
        String[] p = nz(s).trim().split("[/ ]");
        try {
            return LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[0]), 1).plusDays(Integer.parseInt(p[1]) - 1);
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /** The HH:mm:ss time at the end of "MM/dd/yyyy HH:mm:ss", or null. */
    private static String time(String dateTime) {
        String t = nz(dateTime).trim();
        t = t.substring(t.lastIndexOf(' ') + 1);
        try {
            return LocalTime.parse(t).format(HMS);
        } catch (RuntimeException ex) {
            return null;
        }
    }

    private static boolean within(LocalDate d, String from, String to) {
        LocalDate a = HrmsData.date(from);
        LocalDate b = HrmsData.date(to);
        return a != null && b != null && !d.isBefore(a) && !d.isAfter(b);
    }

    private static String hm(Duration d) {
        return d.toHours() + ":" + String.format("%02d", d.toMinutesPart());
    }

    private static String hm(String hms) {
        return nz(hms).length() >= 5 ? hms.substring(0, 5) : "-";
    }

    private static String dash(String v) {
        return v == null || v.isBlank() ? "-" : v;
    }
}
