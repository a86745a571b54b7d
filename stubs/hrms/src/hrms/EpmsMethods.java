// STAND-IN: part of the HRMS web service stand-in (stubs/hrms). The real P2BHRMS SOAP server is not
// available here; this module answers the EPMS (pay) service's calls: pay slips, drawn salary,
// income tax, IT investment declarations and functional-allowance requests and their sanction.
package hrms;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static hrms.HrmsData.nz;

/**
 * The EPMS service (EPMS.asmx). Tables (hrms-data.txt, "EPMS" section): pay_slip, pay_slip_line,
 * income_tax, it_investment_type, it_investment, fa_allowance, fa_eligibility, fa_request; it also
 * reads company and employee. The loader's GetAuthoityCode, Get_Phone_Number_Validate_BusinessFunc
 * and Sal_FunctionalAllowanceDaysValidate are GlobalMethods'; GetEmpList_Reporting is ELMS's.
 *
 * <p>Months are "M/yyyy" as the app sends them ("MM/yyyy" is accepted too). Grid replies carry one
 * value per item with no comma; investment amounts are whole numbers (the edit screen parseInt's them).
 */
public final class EpmsMethods implements Module {

    private static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    private HrmsData data;

    @Override
    public void register(Map<String, Handler> m, HrmsData data) {
        this.data = data;
        m.put("GetDrawnSalaryHistory", this::drawnSalary);
        m.put("GetLastSalaryMonth", this::lastSalaryMonth);
        m.put("Sal_PayslipMonth", this::payslipMonths);
        m.put("GetEmployeePaySlip", this::paySlip);
        m.put("GetIncomtaxLiablility", this::incomeTax);
        m.put("GetITInvestmentHistory", this::investmentHistory);
        m.put("Get_ITInvestShow", this::investShow);
        m.put("Get_IT_ShowInvestmetDetail", this::investDetail);
        m.put("Insert_Update_Investment_Emp", this::saveInvestment);
        m.put("GetEmpListFDEntry", this::faEmployees);
        m.put("Get_SalDesc", this::faSalaryCodes);
        m.put("ValidateFunctionalAllowance", this::faDays);
        m.put("InsertPayRollFunReq", this::faInsert);
        m.put("getFuncAllowStatus", this::faStatus);
        m.put("UpadteFunctionalAllowance", this::faDecide);
        m.put("Sal_FunctionAllowanceHistory", this::faHistory);
    }

    // ------------------------------------------------------------------ pay slips

    /** CompanyCode, EmployeeCode → heading (4) + per pay slip, newest first: month, gross, deductions, net. */
    private Object drawnSalary(HrmsRequest r) {
        if (employee(r.text("CompanyCode"), r.get("EmployeeCode")) == null) return List.of();
        List<String> out = new ArrayList<>(List.of("Month", "Gross Salary", "Total Deduction", "Net Salary"));
        for (YearMonth m : slipMonths(r.get("EmployeeCode"))) {
            BigDecimal gross = total(r.get("EmployeeCode"), m, "E");
            BigDecimal ded = total(r.get("EmployeeCode"), m, "D");
            out.addAll(List.of(my(m), money(gross), money(ded), money(gross.subtract(ded))));
        }
        return out;
    }

    /** CompanyCode, EmployeeCode → the newest pay slip month "M/yyyy", or "0" when there is none. */
    private Object lastSalaryMonth(HrmsRequest r) {
        if (employee(r.text("CompanyCode"), r.get("EmployeeCode")) == null) return "-1";
        List<YearMonth> months = slipMonths(r.get("EmployeeCode"));
        return months.isEmpty() ? "0" : my(months.get(0));
    }

    /** Comp_code, Emp_code → the months with a pay slip or an allowance request, newest first. */
    private Object payslipMonths(HrmsRequest r) {
        String emp = r.get("Emp_code");
        if (employee(r.text("Comp_code"), emp) == null) return List.of();
        TreeSet<YearMonth> months = new TreeSet<>(Comparator.reverseOrder());
        months.addAll(slipMonths(emp));
        for (Map<String, String> q : data.findAll("fa_request", "emp_code", emp)) {
            if (ym(q.get("month")) != null) months.add(ym(q.get("month")));
        }
        List<String> out = new ArrayList<>();
        for (YearMonth m : months) out.add(my(m));
        return out;
    }

    /**
     * CompanyCode, EmployeeCode, Month, Type. S: the summary as label/value pairs in the order the
     * screen's taps rely on (row 3 Total Earning, row 4 Total Deduction); E/D/L: a heading pair, then
     * head/amount pairs of the earnings, deductions or loan balances. No pay slip: no items.
     */
    private Object paySlip(HrmsRequest r) {
        String emp = r.get("EmployeeCode");
        YearMonth m = ym(r.get("Month"));
        if (employee(r.text("CompanyCode"), emp) == null || m == null) return List.of();
        Map<String, String> slip = slip(emp, m);
        if (slip == null) return List.of();
        String type = r.text("Type");
        if (type.equals("S")) {
            BigDecimal gross = total(emp, m, "E");
            BigDecimal ded = total(emp, m, "D");
            return items("Month", my(m), "Attended Days", slip.get("attended_days"), "Index Number", slip.get("index_no"),
                    "Total Earning", money(gross), "Total Deduction", money(ded), "Net Pay", money(gross.subtract(ded)));
        }
        String heading = type.equals("E") ? "Earning" : type.equals("D") ? "Deduction" : type.equals("L") ? "Loan" : null;
        if (heading == null) throw new IllegalArgumentException("Type must be S, E, D or L");
        List<String> out = new ArrayList<>(List.of(heading, type.equals("L") ? "Balance" : "Amount"));
        for (Map<String, String> line : lines(emp, m, type)) {
            out.add(line.get("head"));
            out.add(money(new BigDecimal(line.get("amount").trim())));
        }
        return out.size() > 2 ? out : List.of();
    }

    /** CompanyCode, EmployeeCode → (head, amount) pairs of the employee's tax projection. */
    private Object incomeTax(HrmsRequest r) {
        if (employee(r.text("CompanyCode"), r.get("EmployeeCode")) == null) return List.of();
        List<String> out = new ArrayList<>();
        for (Map<String, String> t : data.findAll("income_tax", "emp_code", r.get("EmployeeCode"))) {
            out.add(t.get("head"));
            out.add(t.get("amount"));
        }
        return out;
    }

    // ------------------------------------------------------------------ IT investments

    /** CompanyCode, EmployeeCode → 5-item records (description, declared, actual, section, sno) of this financial year. */
    private Object investmentHistory(HrmsRequest r) {
        String comp = r.text("CompanyCode");
        Map<String, String> c = company(comp);
        if (c == null || employee(comp, r.get("EmployeeCode")) == null) return List.of();
        List<String> out = new ArrayList<>();
        for (Map<String, String> i : data.findAll("it_investment", "comp_code", comp, "emp_code", r.get("EmployeeCode"),
                "fy_from", c.get("fy_from"))) {
            out.addAll(List.of(i.get("description"), i.get("declared"), i.get("actual"), i.get("section"), i.get("sno")));
        }
        return out;
    }

    /** Company_Code, Financial_year (FY start, MM/dd/yyyy) → the descriptions one can declare that year. */
    private Object investShow(HrmsRequest r) {
        if (!currentYear(r.text("Company_Code"), r.get("Financial_year"))) return List.of();
        List<String> out = new ArrayList<>();
        for (Map<String, String> t : data.findAll("it_investment_type", "comp_code", r.text("Company_Code"))) {
            out.add(t.get("description"));
        }
        return out;
    }

    /** Company_Code, Financial_Year, invest_desc → [description, section, status, exemption limit]. */
    private Object investDetail(HrmsRequest r) {
        Map<String, String> t = data.find("it_investment_type", "comp_code", r.text("Company_Code"),
                "description", r.text("invest_desc"));
        if (t == null || !currentYear(r.text("Company_Code"), r.get("Financial_Year"))) return List.of();
        return items(t.get("description"), t.get("section"), t.get("status"), t.get("exemption"));
    }

    /**
     * Comp_Code, Loc_Code, Emp_Code, ass_year_from, ass_year_to ("dd/MM/yyyy 00:00:00", must be the
     * company's financial year), UpdateFlag (1 add, 2 edit, 3 delete), SNO, Invest_desc, amt,
     * InvestAmount, Section, DRStatus. "1" when stored; otherwise a reason the app shows as a failure.
     */
    private Object saveInvestment(HrmsRequest r) {
        String comp = r.text("Comp_Code");
        String emp = r.get("Emp_Code");
        Map<String, String> c = company(comp);
        if (c == null || employee(comp, emp) == null) return "0";
        String from = nz(r.get("ass_year_from")).split(" ")[0];
        String to = nz(r.get("ass_year_to")).split(" ")[0];
        if (!from.equals(c.get("fy_from")) || !to.equals(c.get("fy_to"))) return "Assessment year is not the financial year";
        String flag = r.text("UpdateFlag");
        if (flag.equals("3")) {
            return data.delete("it_investment", "sno", r.get("SNO"), "emp_code", emp, "fy_from", from) == 1 ? "1" : "0";
        }
        String amount = r.text("amt").trim();
        if (!amount.matches("\\d{1,8}") || Long.parseLong(amount) == 0) return "Declared amount must be a whole number";
        if (flag.equals("2")) {
            Map<String, String> i = data.find("it_investment", "sno", r.get("SNO"), "emp_code", emp, "fy_from", from);
            if (i == null || Long.parseLong(amount) < Long.parseLong(i.get("actual"))) return "0";
            data.set("it_investment", i, "declared", amount);
            return "1";
        }
        if (!flag.equals("1")) return "0";
        Map<String, String> t = data.find("it_investment_type", "comp_code", comp, "description", r.text("Invest_desc"));
        if (t == null) return "Unknown investment";
        if (data.find("it_investment", "emp_code", emp, "fy_from", from, "description", t.get("description")) != null) {
            return "Already declared";
        }
        data.insert("it_investment", Map.of("sno", data.nextNumber("it_investment", "sno", 1), "comp_code", comp,
                "emp_code", emp, "fy_from", from, "fy_to", to, "description", t.get("description"), "declared", amount,
                "actual", r.text("InvestAmount").isEmpty() ? "0" : r.text("InvestAmount"),
                "section", r.text("Section"), "status", r.text("DRStatus")));
        return "1";
    }

    // ------------------------------------------------------------------ functional allowance

    /**
     * Comp_code, Sanction_Emp_Code, Buss_Func, Filter_Type → "code name" of the active employees under
     * that sanction authority who may get some functional allowance.
     */
    private Object faEmployees(HrmsRequest r) {
        List<String> out = new ArrayList<>();
        if (r.text("Sanction_Emp_Code").isEmpty()) return out;
        for (Map<String, String> e : data.findAll("employee", "comp_code", r.text("Comp_code"),
                "sanction_by", r.text("Sanction_Emp_Code"), "active", "Y")) {
            if (data.find("fa_eligibility", "emp_code", e.get("emp_code")) != null) out.add(e.get("emp_code") + " " + e.get("name"));
        }
        return out;
    }

    /** Comp_Code, Emp_Code, Salary_Month (MM/yyyy) → "code-description" of the allowances the employee may get. */
    private Object faSalaryCodes(HrmsRequest r) {
        String comp = r.text("Comp_Code");
        List<String> out = new ArrayList<>();
        if (employee(comp, r.get("Emp_Code")) == null || ym(r.get("Salary_Month")) == null) return out;
        for (Map<String, String> el : data.findAll("fa_eligibility", "emp_code", r.get("Emp_Code"))) {
            Map<String, String> a = data.find("fa_allowance", "comp_code", comp, "sal_code", el.get("sal_code"));
            if (a != null) out.add(a.get("sal_code") + "-" + a.get("description"));
        }
        return out;
    }

    /** Comp_Code, SalCode → [minimum days, maximum days]. */
    private Object faDays(HrmsRequest r) {
        Map<String, String> a = data.find("fa_allowance", "comp_code", r.text("Comp_Code"), "sal_code", r.text("SalCode"));
        if (a == null) return List.of();
        return items(a.get("min_days"), a.get("max_days"));
    }

    /**
     * Comp_Code, Sal_Code, Sal_Desc, Emp_Code, Days, Month (M/yyyy), Req_date, From_Date, To_Date,
     * Reason → stores a pending request for the employee's sanction authority: "1"; "0" when the
     * employee may not get it, the days are outside the allowance's limits or it is already requested
     * (pending or sanctioned) for that month.
     */
    private Object faInsert(HrmsRequest r) {
        String comp = r.text("Comp_Code");
        String emp = r.get("Emp_Code");
        String code = r.text("Sal_Code");
        Map<String, String> e = employee(comp, emp);
        Map<String, String> a = data.find("fa_allowance", "comp_code", comp, "sal_code", code);
        YearMonth m = ym(r.get("Month"));
        if (e == null || a == null || m == null || data.find("fa_eligibility", "emp_code", emp, "sal_code", code) == null) return "0";
        int days;
        try {
            days = Integer.parseInt(r.text("Days").trim());
        } catch (NumberFormatException x) {
            return "0";
        }
        if (days < Integer.parseInt(a.get("min_days")) || days > Integer.parseInt(a.get("max_days"))) return "0";
        if (openRequest(emp, code, m) != null) return "0";
        data.insert("fa_request", Map.ofEntries(Map.entry("sno", data.nextNumber("fa_request", "sno", 5001)),
                Map.entry("comp_code", comp), Map.entry("emp_code", emp), Map.entry("sal_code", code),
                Map.entry("days", Integer.toString(days)), Map.entry("month", my(m)), Map.entry("req_date", r.text("Req_date")),
                Map.entry("from_date", r.text("From_Date")), Map.entry("to_date", r.text("To_Date")),
                Map.entry("reason", r.text("Reason")), Map.entry("sanction_by", nz(e.get("sanction_by"))),
                Map.entry("status", "P")));
        return "1";
    }

    /**
     * SNO, Comp_Code, Emp_Code (the sanction authority), ApprovedType, Show_Comments, SHOWALL, ISBOSS,
     * Authority, Value. Value "0": 4-item records (name, request date, salary code, sno) of the
     * requests awaiting this authority. Value "1": 17 items of request SNO: 0 sno, 1 company,
     * 2 employee code, 3 salary code, 4 allowance, 5 days, 6 month, 7 reason, 8 request date,
     * 9 from, 10 to, 11 status, 12 sanction authority, 13 comment, 14 location, 15 department, 16 name.
     */
    private Object faStatus(HrmsRequest r) {
        String boss = r.text("Emp_Code");
        String comp = r.text("Comp_Code");
        List<String> out = new ArrayList<>();
        if ("N".equals(r.get("ISBOSS"))) return out;
        if (r.text("Value").equals("0")) {
            for (Map<String, String> q : data.findAll("fa_request", "comp_code", comp, "sanction_by", boss, "status", "P")) {
                out.addAll(items(name(q.get("emp_code")), day(q.get("req_date")), q.get("sal_code"), q.get("sno")));
            }
            return out;
        }
        Map<String, String> q = data.find("fa_request", "sno", r.text("SNO"), "comp_code", comp, "sanction_by", boss);
        if (q == null) return out;
        Map<String, String> e = employee(comp, q.get("emp_code"));
        out.addAll(items(q.get("sno"), comp, q.get("emp_code"), q.get("sal_code"),
                data.find("fa_allowance", "comp_code", comp, "sal_code", q.get("sal_code")).get("description"),
                q.get("days"), q.get("month"), q.get("reason"), day(q.get("req_date")), day(q.get("from_date")),
                day(q.get("to_date")), status(q.get("status")), q.get("sanction_by"), q.get("sanction_comment"),
                e.get("location"), e.get("department"), e.get("name")));
        out.replaceAll(v -> v.isBlank() ? "-" : v);
        return out;
    }

    /**
     * SNO, Emp_Code (the sanction authority), Comments, Approved_Type ("1" sanction, "2" reject),
     * Month_Year (the request's month), Authority → "1" when the pending request was decided, else "0".
     */
    private Object faDecide(HrmsRequest r) {
        Map<String, String> q = data.find("fa_request", "sno", r.text("SNO"), "sanction_by", r.text("Emp_Code"), "status", "P");
        String type = r.text("Approved_Type");
        if (q == null || !(type.equals("1") || type.equals("2")) || !ym(q.get("month")).equals(ym(r.get("Month_Year")))) return "0";
        data.set("fa_request", q, "status", type.equals("1") ? "A" : "R");
        data.set("fa_request", q, "sanction_comment", r.text("Comments"));
        return "1";
    }

    /** Emp_Code, Form_Type, Month_year → heading (4) + salary code, days, month, status of that month's requests. */
    private Object faHistory(HrmsRequest r) {
        YearMonth m = ym(r.get("Month_year"));
        List<String> out = new ArrayList<>(List.of("Salary Code", "Days", "Month", "Status"));
        for (Map<String, String> q : data.findAll("fa_request", "emp_code", r.text("Emp_Code"))) {
            if (m != null && m.equals(ym(q.get("month")))) {
                out.addAll(items(q.get("sal_code"), q.get("days"), q.get("month"), status(q.get("status"))));
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ helpers

    private Map<String, String> company(String comp) {
        return data.find("company", "comp_code", comp);
    }

    private Map<String, String> employee(String comp, String code) {
        return code == null ? null : data.find("employee", "comp_code", comp, "emp_code", code);
    }

    private String name(String code) {
        return nz(data.value("employee", "emp_code", code, "name"));
    }

    /** Whether the FY start sent as MM/dd/yyyy is the company's current financial year. */
    private boolean currentYear(String comp, String fyFrom) {
        Map<String, String> c = company(comp);
        try {
            return c != null && HrmsData.dmy(LocalDate.parse(nz(fyFrom).trim(), MDY)).equals(c.get("fy_from"));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private List<YearMonth> slipMonths(String emp) {
        List<YearMonth> out = new ArrayList<>();
        for (Map<String, String> s : data.findAll("pay_slip", "emp_code", emp)) out.add(ym(s.get("month")));
        out.sort(Comparator.reverseOrder());
        return out;
    }

    private Map<String, String> slip(String emp, YearMonth m) {
        for (Map<String, String> s : data.findAll("pay_slip", "emp_code", emp)) {
            if (m.equals(ym(s.get("month")))) return s;
        }
        return null;
    }

    private List<Map<String, String>> lines(String emp, YearMonth m, String type) {
        return data.where("pay_slip_line", l -> emp.equals(l.get("emp_code")) && type.equals(l.get("type"))
                && m.equals(ym(l.get("month"))));
    }

    private BigDecimal total(String emp, YearMonth m, String type) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, String> l : lines(emp, m, type)) sum = sum.add(new BigDecimal(l.get("amount").trim()));
        return sum;
    }

    /** A request of the employee for the code and month that is pending or sanctioned, or null. */
    private Map<String, String> openRequest(String emp, String code, YearMonth m) {
        for (Map<String, String> q : data.findAll("fa_request", "emp_code", emp, "sal_code", code)) {
            if (m.equals(ym(q.get("month"))) && !"R".equals(q.get("status"))) return q;
        }
        return null;
    }

    /** "M/yyyy" or "MM/yyyy" → the month; null when it is not one. */
    private static YearMonth ym(String s) {
        try {
            String[] p = nz(s).trim().split("/");
            return p.length == 2 ? YearMonth.of(Integer.parseInt(p[1]), Integer.parseInt(p[0])) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String my(YearMonth m) {
        return m.getMonthValue() + "/" + m.getYear();
    }

    /** An amount with two decimals and no grouping separator (grid items must hold no comma). */
    private static String money(BigDecimal v) {
        return v.setScale(2).toPlainString();
    }

    /** The date part of "dd/MM/yyyy HH:mm:ss". */
    private static String day(String dateTime) {
        return nz(dateTime).trim().split(" ")[0];
    }

    private static String status(String s) {
        return "A".equals(s) ? "Sanctioned" : "R".equals(s) ? "Rejected" : "Pending";
    }

    private static List<String> items(String... values) {
        List<String> out = new ArrayList<>();
        for (String v : values) out.add(nz(v));
        return out;
    }
}
