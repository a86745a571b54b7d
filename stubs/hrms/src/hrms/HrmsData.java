// STAND-IN: part of the HRMS web service stand-in (stubs/hrms). The real P2BHRMS SOAP server is not
// available here; this small local server answers the app's calls from a plain text data file.
package hrms;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in's data: tables read once from one plain text file, then kept and changed in memory
 * only (the file is never written).
 *
 * <p>File format (see stubs/hrms/README.md):
 * <pre>
 * # a comment line
 * [employee]                                  ← a table
 * emp_code | name        | dob                 ← its header: column names
 * E001     | Arun Kumar  | 14/08/1990          ← rows, cells separated by |, trimmed
 * E002     | Meera Nair  | {today:dd/MM}/1985  ← date token, replaced at load
 * </pre>
 * A missing or {@code ""} cell is the empty string. A cell cannot contain {@code |}.
 * Tokens {@code {today}}, {@code {today-3}}, {@code {today+2m}}, {@code {today-1y:yyyy}} become a date
 * relative to today (units d, m, y; java.time pattern after ':', default dd/MM/yyyy).
 * System property {@code hrms.today=yyyy-MM-dd} pins "today".
 *
 * <p>Rows are live {@code Map<String,String>}s holding every column of their table (never null
 * values). Lookups take column/value pairs; a null value matches the empty string.
 * Dispatch is synchronized, so handlers need no locking of their own.
 */
public final class HrmsData {

    /** System property naming the data file. */
    public static final String DATA_PROPERTY = "hrms.data";
    /** Default data file, relative to the working directory (the project root). */
    public static final String DEFAULT_FILE = "stubs/hrms/hrms-data.txt";
    /** The date format of date cells and of most dates the app shows. */
    public static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private static final Pattern TOKEN =
            Pattern.compile("\\{today(?:([+-]\\d+)([dmy])?)?(?::([^}]+))?\\}");

    private final Map<String, List<String>> columns = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    private final Path baseDir;
    private final LocalDate today;

    private HrmsData(Path baseDir, LocalDate today) {
        this.baseDir = baseDir;
        this.today = today;
    }

    /** Loads the file named by -Dhrms.data, else stubs/hrms/hrms-data.txt (against the working dir). */
    public static HrmsData load() {
        return load(Paths.get(System.getProperty(DATA_PROPERTY, DEFAULT_FILE)));
    }

    public static HrmsData load(Path file) {
        Path abs = file.toAbsolutePath().normalize();
        if (!Files.isRegularFile(abs)) {
            throw new IllegalStateException("HRMS stand-in data file not found: " + abs
                    + " (set -D" + DATA_PROPERTY + "=<file> or run from the project root)");
        }
        try {
            return parse(Files.readString(abs, StandardCharsets.UTF_8), abs.getParent(), abs.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Parses data text directly (e.g. a test's own small data set); files are resolved against baseDir. */
    public static HrmsData parse(String text, Path baseDir) {
        return parse(text, baseDir, "<text>");
    }

    private static HrmsData parse(String text, Path baseDir, String source) {
        String pinned = System.getProperty("hrms.today");
        LocalDate today = pinned == null || pinned.isBlank() ? LocalDate.now() : LocalDate.parse(pinned.trim());
        HrmsData d = new HrmsData(baseDir, today);
        String table = null;
        List<String> header = null;
        String[] lines = text.split("\r?\n", -1);
        for (int i = 0; i < lines.length; i++) {
            String t = lines[i].strip();
            String where = source + ":" + (i + 1);
            if (t.isEmpty() || t.startsWith("#")) continue;
            if (t.startsWith("[") && t.endsWith("]")) {
                table = t.substring(1, t.length() - 1).trim();
                if (table.isEmpty()) throw new IllegalArgumentException(where + ": empty table name");
                if (d.tables.containsKey(table)) {
                    throw new IllegalArgumentException(where + ": table [" + table + "] defined twice");
                }
                header = null;
                continue;
            }
            if (table == null) throw new IllegalArgumentException(where + ": line outside any [table]");
            List<String> cells = split(t);
            if (header == null) {
                header = new ArrayList<>();
                for (String c : cells) {
                    if (c.isEmpty() || header.contains(c)) {
                        throw new IllegalArgumentException(where + ": bad or repeated column name '" + c + "'");
                    }
                    header.add(c);
                }
                d.columns.put(table, header);
                d.tables.put(table, new ArrayList<>());
                continue;
            }
            if (cells.size() > header.size()) {
                throw new IllegalArgumentException(where + ": " + cells.size() + " cells but table ["
                        + table + "] has " + header.size() + " columns");
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (int c = 0; c < header.size(); c++) {
                row.put(header.get(c), c < cells.size() ? d.expand(cells.get(c), where) : "");
            }
            d.tables.get(table).add(row);
        }
        return d;
    }

    private static List<String> split(String line) {
        List<String> cells = new ArrayList<>();
        for (String c : line.split("\\|", -1)) {
            String v = c.strip();
            cells.add("\"\"".equals(v) ? "" : v);
        }
        return cells;
    }

    private String expand(String cell, String where) {
        if (cell.indexOf('{') < 0) return cell;
        Matcher m = TOKEN.matcher(cell);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            LocalDate date = today;
            if (m.group(1) != null) {
                long n = Long.parseLong(m.group(1));
                String unit = m.group(2) == null ? "d" : m.group(2);
                date = switch (unit) {
                    case "m" -> date.plusMonths(n);
                    case "y" -> date.plusYears(n);
                    default -> date.plusDays(n);
                };
            }
            String text;
            try {
                text = m.group(3) == null ? date.format(DMY) : date.format(DateTimeFormatter.ofPattern(m.group(3)));
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException(where + ": bad date pattern in " + m.group(), e);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(text));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // ------------------------------------------------------------------ reading

    /** The directory of the data file: resolve files named in the data (e.g. documents) against it. */
    public Path baseDir() { return baseDir; }

    /** Today's date for every date rule (the real date, or -Dhrms.today). */
    public LocalDate today() { return today; }

    public boolean hasTable(String table) { return tables.containsKey(table); }

    /** The table's column names in order (empty if the table doesn't exist). */
    public List<String> columns(String table) {
        return Collections.unmodifiableList(columns.getOrDefault(table, List.of()));
    }

    /** All rows of the table, live and in file/insert order; an empty list if the table doesn't exist. */
    public List<Map<String, String>> rows(String table) {
        List<Map<String, String>> rows = tables.get(table);
        return rows == null ? List.of() : Collections.unmodifiableList(rows);
    }

    /** First row matching every column/value pair (e.g. "emp_code", "E001", "comp_code", "ADCC"), or null. */
    public Map<String, String> find(String table, String... colValuePairs) {
        for (Map<String, String> row : rows(table)) {
            if (matches(row, colValuePairs)) return row;
        }
        return null;
    }

    /** Every row matching every column/value pair, in order. */
    public List<Map<String, String>> findAll(String table, String... colValuePairs) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows(table)) {
            if (matches(row, colValuePairs)) out.add(row);
        }
        return out;
    }

    /** Every row the predicate accepts, in order. */
    public List<Map<String, String>> where(String table, Predicate<Map<String, String>> test) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows(table)) {
            if (test.test(row)) out.add(row);
        }
        return out;
    }

    /** The value of column {@code col} in the first row where {@code keyCol} = {@code key}, or null. */
    public String value(String table, String keyCol, String key, String col) {
        Map<String, String> row = find(table, keyCol, key);
        return row == null ? null : row.get(col);
    }

    private static boolean matches(Map<String, String> row, String[] pairs) {
        if (pairs.length % 2 != 0) throw new IllegalArgumentException("column/value pairs expected");
        for (int i = 0; i < pairs.length; i += 2) {
            String want = pairs[i + 1] == null ? "" : pairs[i + 1];
            if (!want.equals(row.get(pairs[i]))) return false;
        }
        return true;
    }

    // ------------------------------------------------------------------ changing (memory only)

    /**
     * Adds a row and returns the stored map. Columns the row lacks are "", null values become "";
     * a column the table lacks is added to the table (existing rows get ""). A table that doesn't
     * exist yet is created with the row's columns.
     */
    public Map<String, String> insert(String table, Map<String, String> values) {
        List<String> cols = columns.computeIfAbsent(table, k -> new ArrayList<>());
        List<Map<String, String>> rows = tables.computeIfAbsent(table, k -> new ArrayList<>());
        for (String k : values.keySet()) {
            if (!cols.contains(k)) {
                cols.add(k);
                for (Map<String, String> r : rows) r.put(k, "");
            }
        }
        Map<String, String> row = new LinkedHashMap<>();
        for (String c : cols) {
            String v = values.get(c);
            row.put(c, v == null ? "" : v);
        }
        rows.add(row);
        return row;
    }

    /** Sets {@code changes} (null → "") on every row matching the pairs; returns how many rows changed. */
    public int update(String table, Map<String, String> changes, String... colValuePairs) {
        int n = 0;
        for (Map<String, String> row : findAll(table, colValuePairs)) {
            for (Map.Entry<String, String> e : changes.entrySet()) {
                set(table, row, e.getKey(), e.getValue());
            }
            n++;
        }
        return n;
    }

    /** Sets one column of a row got from this data (adds the column to the table if new). */
    public void set(String table, Map<String, String> row, String col, String value) {
        List<String> cols = columns.computeIfAbsent(table, k -> new ArrayList<>());
        if (!cols.contains(col)) {
            cols.add(col);
            for (Map<String, String> r : tables.getOrDefault(table, List.of())) r.putIfAbsent(col, "");
        }
        row.put(col, value == null ? "" : value);
    }

    /** Removes every row matching the pairs; returns how many were removed. */
    public int delete(String table, String... colValuePairs) {
        List<Map<String, String>> rows = tables.get(table);
        if (rows == null) return 0;
        int before = rows.size();
        rows.removeIf(r -> matches(r, colValuePairs));
        return before - rows.size();
    }

    /** One more than the largest whole number in the column (serial/transaction numbers), at least {@code first}. */
    public String nextNumber(String table, String column, long first) {
        long max = first - 1;
        for (Map<String, String> row : rows(table)) {
            try {
                max = Math.max(max, Long.parseLong(row.getOrDefault(column, "").trim()));
            } catch (NumberFormatException ignored) {
                // not a number: skip
            }
        }
        return Long.toString(max + 1);
    }

    // ------------------------------------------------------------------ small helpers

    /** A dd/MM/yyyy cell as a date; null when blank or not a date. */
    public static LocalDate date(String dmy) {
        if (dmy == null || dmy.isBlank()) return null;
        try {
            return LocalDate.parse(dmy.trim(), DMY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** A date as dd/MM/yyyy. */
    public static String dmy(LocalDate date) {
        return date == null ? "" : date.format(DMY);
    }

    /** null → "". */
    public static String nz(String s) {
        return s == null ? "" : s;
    }
}
