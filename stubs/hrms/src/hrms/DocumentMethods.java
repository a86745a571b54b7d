// STAND-IN: part of the HRMS web service stand-in (stubs/hrms). The real P2BHRMS SOAP server is not
// available here; this module answers the EEDMS (employee documents) calls.
package hrms;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * EEDMS: the documents of table document (company-wide rows have emp_code "*"). A document's
 * content is made from its text: a one-page PDF for a ".pdf" name, else the text itself.
 */
public final class DocumentMethods implements Module {

    private HrmsData data;

    @Override
    public void register(Map<String, Handler> m, HrmsData data) {
        this.data = data;
        m.put("Get_Document_List", this::documentList);
        m.put("Get_Document_Download", this::documentDownload);
    }

    /** CompanyCode, EmployeeCode → 2 items per document the employee may see: file name, size ("1.2 KB"). */
    private Object documentList(HrmsRequest r) {
        List<String> out = new ArrayList<>();
        for (Map<String, String> d : documents(r.text("CompanyCode"), r.text("EmployeeCode"))) {
            long n = content(d).length;
            out.add(d.get("name"));
            out.add(n < 1024 ? n + " bytes" : String.format(Locale.ROOT, "%.1f KB", n / 1024.0));
        }
        return out;
    }

    /** CompanyCode, EmployeeCode, DocumentName → the document's bytes (Base64); a fault when the employee may not see it. */
    private Object documentDownload(HrmsRequest r) {
        for (Map<String, String> d : documents(r.text("CompanyCode"), r.text("EmployeeCode"))) {
            if (d.get("name").equals(r.get("DocumentName"))) return content(d);
        }
        throw new IllegalArgumentException("No document " + r.get("DocumentName") + " for " + r.get("EmployeeCode"));
    }

    /** The company's documents for everyone and those of this (active) employee. */
    private List<Map<String, String>> documents(String comp, String emp) {
        if (data.find("employee", "comp_code", comp, "emp_code", emp, "active", "Y") == null) return List.of();
        return data.where("document", d -> comp.equals(d.get("comp_code"))
                && ("*".equals(d.get("emp_code")) || emp.equals(d.get("emp_code"))));
    }

    private static byte[] content(Map<String, String> d) {
        String name = d.get("name");
        String text = HrmsData.nz(d.get("text"));
        if (!name.toLowerCase(Locale.ROOT).endsWith(".pdf")) return text.getBytes(StandardCharsets.UTF_8);
        return pdf(name.substring(0, name.length() - 4), text);
    }

    /** A one-page PDF (Helvetica) showing the title and the text, wrapped at about 80 characters. */
    static byte[] pdf(String title, String text) {
        StringBuilder page = new StringBuilder("BT /F1 16 Tf 50 790 Td 20 TL (").append(escape(title)).append(") Tj /F1 11 Tf T*");
        StringBuilder line = new StringBuilder();
        for (String word : text.split("\\s+")) {
            if (line.length() + word.length() > 80) {
                page.append(" (").append(escape(line.toString().trim())).append(") '");
                line.setLength(0);
            }
            line.append(word).append(' ');
        }
        page.append(" (").append(escape(line.toString().trim())).append(") ' ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + page.length() + " >>\nstream\n" + page + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }
}
