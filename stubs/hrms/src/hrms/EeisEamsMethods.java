// STAND-IN: part of the HRMS web service stand-in (stubs/hrms). The real P2BHRMS SOAP server is not
// available here; this module answers the EEIS (employee information) and EAMS (targets) calls.
package hrms;

import java.time.LocalDate;
import java.time.MonthDay;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import static hrms.HrmsData.nz;

/**
 * EEIS: personal and official information (tables employee and employee_info), the company's
 * birthdays of today. EAMS: targets and achievements (table target, one row per employee, category
 * and sub-category), summed per employee, sub-category, category or location over the caller's
 * team: the active employees whose sanction_by (Authority "0") or hr_by (Authority "1") is the
 * caller. Each level is the sum of the rows below it. Percentages are whole numbers; the remaining
 * percentage is 100 minus the achieved one, not below 0. GetAuthoityCode and
 * Get_Phone_Number_Validate_BusinessFunc (EEIS, EAMS) are GlobalMethods'.
 */
public final class EeisEamsMethods implements Module {

    private HrmsData data;

    @Override
    public void register(Map<String, Handler> m, HrmsData data) {
        this.data = data;
        m.put("GetEmployeePersonalInfo", this::personalInfo);
        m.put("GetEmployeeOfficialInfo", this::officialInfo);
        m.put("Get_Employee_Birthday_List", this::birthdayList);
        m.put("Get_EmpTargetInfo", this::myTarget);
        m.put("Get_Sanc_CategoryTarget", this::categoryTarget);
        m.put("Get_SubCategory_Target", this::subCategoryTarget);
        m.put("Get_SubCat_Employee_Display", this::sanctionEmployees);
        m.put("Get_HrLocation_Target", this::hrLocationTarget);
        m.put("Get_HREmployee_Location_TargetDisplay", this::hrLocationEmployees);
        m.put("Target_Achievement_Sanction_Employees", this::sanctionAchievement);
    }

    // ------------------------------------------------------------------ EEIS

    /**
     * CompanyCode, EmployeeCode → 12 items: code, name, branch, department, grade, level,
     * designation ("code-name"), date of birth, joining, confirmation, address, mobile; blanks "-".
     */
    private Object personalInfo(HrmsRequest r) {
        Map<String, String> e = employee(r.text("CompanyCode"), r.get("EmployeeCode"));
        if (e == null) return List.of();
        Map<String, String> i = info(e);
        return items(e.get("emp_code"), e.get("name"), coded("location", e.get("location")),
                coded("department", e.get("department")), coded("grade", e.get("grade")), i.get("level"),
                coded("designation", e.get("designation")), e.get("dob"), e.get("doj"), i.get("confirm_date"),
                i.get("address"), e.get("mobile"));
    }

    /** CompanyCode, EmployeeCode → 11 items: bank, branch, account, PF, PAN, ESIC, LWF, GSLI, GIR, UAN, PF UAN. */
    private Object officialInfo(HrmsRequest r) {
        Map<String, String> e = employee(r.text("CompanyCode"), r.get("EmployeeCode"));
        if (e == null) return List.of();
        Map<String, String> i = info(e);
        return items(i.get("bank"), i.get("bank_branch"), i.get("account_no"), i.get("pf_no"), i.get("pan"),
                i.get("esic"), i.get("lwf"), i.get("gsli"), i.get("gir"), i.get("uan"), i.get("pf_uan"));
    }

    /** CompanyCode → 5 items per active employee whose birthday is today: code, name, location, e-mail, mobile. */
    private Object birthdayList(HrmsRequest r) {
        List<String> out = new ArrayList<>();
        for (Map<String, String> e : data.findAll("employee", "comp_code", r.text("CompanyCode"), "active", "Y")) {
            LocalDate dob = HrmsData.date(e.get("dob"));
            if (dob == null) continue;
            MonthDay md = MonthDay.from(dob);
            if (md.equals(MonthDay.of(2, 29)) && !data.today().isLeapYear()) md = MonthDay.of(2, 28);
            if (!md.equals(MonthDay.from(data.today()))) continue;
            out.addAll(items(e.get("emp_code"), e.get("name"), name("location", e.get("location")),
                    e.get("email"), e.get("mobile")));
        }
        return out;
    }

    // ------------------------------------------------------------------ EAMS

    /** CompCode, EmpCode → the employee's own totals: name, code, then sums and %s (acc, rem acc, amt, rem amt); none: no items. */
    private Object myTarget(HrmsRequest r) {
        Map<String, String> e = employee(r.text("CompCode"), r.get("EmpCode"));
        if (e == null) return List.of();
        Sum s = new Sum();
        for (Map<String, String> t : data.findAll("target", "emp_code", e.get("emp_code"))) s.add(t);
        if (s.rows == 0) return List.of();
        List<String> out = items(e.get("name"), e.get("emp_code"));
        out.addAll(s.byAccountThenAmount());
        return out;
    }

    /** Comp_Code, Emp_Code, Authority → 9 items per category of the team: code, sums, %s (acc, amt, rem acc, rem amt). */
    private Object categoryTarget(HrmsRequest r) {
        List<String> out = new ArrayList<>();
        team(r.text("Comp_Code"), r.text("Emp_Code"), r.text("Authority"), null, null, t -> t.get("category"))
                .forEach((cat, s) -> {
                    out.add(cat);
                    out.addAll(s.totals());
                    out.addAll(List.of(s.pct(s.aacc, s.tacc), s.pct(s.aamt, s.tamt), s.rem(s.aacc, s.tacc), s.rem(s.aamt, s.tamt)));
                });
        return out;
    }

    /** Comp_Code, Emp_Code, CatCode, Authority → 5 items per sub-category of the team: code and sums. */
    private Object subCategoryTarget(HrmsRequest r) {
        List<String> out = new ArrayList<>();
        team(r.text("Comp_Code"), r.text("Emp_Code"), r.text("Authority"), r.text("CatCode"), null,
                t -> t.get("sub_category")).forEach((sub, s) -> {
                    out.add(sub);
                    out.addAll(s.totals());
                });
        return out;
    }

    /** Comp_Code, Emp_code, Cat_Code, Sub_Catcode → 10 items per employee of the sanction team. */
    private Object sanctionEmployees(HrmsRequest r) {
        return employeeRows(team(r.text("Comp_Code"), r.text("Emp_code"), "0", r.text("Cat_Code"),
                r.text("Sub_Catcode"), t -> t.get("emp_code")));
    }

    /** Comp_Code, Emp_Code, Busn_func, Cat_Code, SubCat_Code → 9 items per location of the HR team ("code:name"). */
    private Object hrLocationTarget(HrmsRequest r) {
        String comp = r.text("Comp_Code");
        List<String> out = new ArrayList<>();
        team(comp, r.text("Emp_Code"), "1", r.text("Cat_Code"), r.text("SubCat_Code"),
                t -> data.value("employee", "emp_code", t.get("emp_code"), "location")).forEach((loc, s) -> {
                    out.add(loc + ":" + name("location", loc));
                    out.addAll(s.totals());
                    out.addAll(s.byAccountThenAmount().subList(4, 8));
                });
        return out;
    }

    /** … SubCat_Code, Location_Code → 10 items per employee of the HR team at that location. */
    private Object hrLocationEmployees(HrmsRequest r) {
        String loc = r.text("Location_Code");
        Map<String, Sum> all = team(r.text("Comp_Code"), r.text("Emp_Code"), "1", r.text("Cat_Code"),
                r.text("SubCat_Code"), t -> t.get("emp_code"));
        all.keySet().removeIf(code -> !loc.equals(data.value("employee", "emp_code", code, "location")));
        return employeeRows(all);
    }

    /** Comp_Code, Emp_Code → 6 items per employee of the sanction team: name, target amount, achieved, location, last entry date, remaining %. */
    private Object sanctionAchievement(HrmsRequest r) {
        List<String> out = new ArrayList<>();
        team(r.text("Comp_Code"), r.text("Emp_Code"), "0", null, null, t -> t.get("emp_code")).forEach((code, s) -> {
            Map<String, String> e = data.find("employee", "emp_code", code);
            out.addAll(items(e.get("name"), Long.toString(s.tamt), Long.toString(s.aamt), e.get("location"),
                    HrmsData.dmy(s.last), s.rem(s.aamt, s.tamt)));
        });
        return out;
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The target rows of the team of {@code me} ("0" sanction, "1" HR; else nobody), of the given
     * category and sub-category (null: any), summed per key, in key order.
     */
    private Map<String, Sum> team(String comp, String me, String authority, String cat, String sub,
                                  Function<Map<String, String>, String> key) {
        String column = authority.equals("0") ? "sanction_by" : authority.equals("1") ? "hr_by" : null;
        Map<String, Sum> out = new TreeMap<>();
        if (column == null || me.isEmpty()) return out;
        for (Map<String, String> e : data.findAll("employee", "comp_code", comp, column, me, "active", "Y")) {
            for (Map<String, String> t : data.findAll("target", "emp_code", e.get("emp_code"))) {
                if (cat != null && !cat.equals(t.get("category"))) continue;
                if (sub != null && !sub.equals(t.get("sub_category"))) continue;
                out.computeIfAbsent(key.apply(t), k -> new Sum()).add(t);
            }
        }
        return out;
    }

    /** 10 items per employee: code, name, sums, %s (acc, rem acc, amt, rem amt). */
    private List<String> employeeRows(Map<String, Sum> byEmployee) {
        List<String> out = new ArrayList<>();
        byEmployee.forEach((code, s) -> {
            out.add(code);
            out.add(data.value("employee", "emp_code", code, "name"));
            out.addAll(s.byAccountThenAmount());
        });
        return out;
    }

    /** Sums of target rows: accounts and amounts targeted and achieved, the latest entry date. */
    private static final class Sum {
        long tacc, tamt, aacc, aamt;
        int rows;
        LocalDate last;

        void add(Map<String, String> t) {
            tacc += Long.parseLong(t.get("target_acc"));
            tamt += Long.parseLong(t.get("target_amt"));
            aacc += Long.parseLong(t.get("ach_acc"));
            aamt += Long.parseLong(t.get("ach_amt"));
            rows++;
            LocalDate d = HrmsData.date(t.get("entry_date"));
            if (d != null && (last == null || d.isAfter(last))) last = d;
        }

        List<String> totals() {
            return List.of(Long.toString(tacc), Long.toString(tamt), Long.toString(aacc), Long.toString(aamt));
        }

        /** totals, then achieved-account %, remaining-account %, achieved-amount %, remaining-amount %. */
        List<String> byAccountThenAmount() {
            List<String> out = new ArrayList<>(totals());
            out.addAll(List.of(pct(aacc, tacc), rem(aacc, tacc), pct(aamt, tamt), rem(aamt, tamt)));
            return out;
        }

        String pct(long done, long target) {
            return Long.toString(percent(done, target));
        }

        String rem(long done, long target) {
            return Long.toString(Math.max(0, 100 - percent(done, target)));
        }

        private static long percent(long done, long target) {
            return target == 0 ? 0 : Math.round(done * 100.0 / target);
        }
    }

    private Map<String, String> employee(String comp, String code) {
        return code == null ? null : data.find("employee", "comp_code", comp, "emp_code", code);
    }

    /** The employee's employee_info row (level, confirmation, address, bank and statutory numbers). */
    private Map<String, String> info(Map<String, String> e) {
        Map<String, String> i = data.find("employee_info", "emp_code", e.get("emp_code"));
        return i == null ? Map.of() : i;
    }

    private String name(String table, String code) {
        String n = data.value(table, "code", code, "name");
        return n == null ? nz(code) : n;
    }

    /** "code-name", as the app shows master values. */
    private String coded(String table, String code) {
        return nz(code).isEmpty() ? "" : code + "-" + name(table, code);
    }

    /** Reply items; a blank value is sent as "-" (the screens show items as they come). */
    private static List<String> items(String... values) {
        List<String> out = new ArrayList<>();
        for (String v : values) out.add(nz(v).isBlank() ? "-" : v);
        return out;
    }
}
