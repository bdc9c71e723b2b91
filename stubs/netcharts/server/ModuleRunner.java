// Stand-in for the chart server (it can't be had here): does the server's part for one module.
//   ModuleRunner <module class> [data.csv [index] [name=value ...]]
// Without a CSV it lists the module's parameters; with one it builds userInfo as the server does,
// runs processNDS and prints the returned table as CSV.
package netcharts.server;

import chartworks.es.util.StringUtil;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import netcharts.server.api.NDSPostProcessorInterface;
import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

public class ModuleRunner {
    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: ModuleRunner <module class> [data.csv [index] [name=value ...]]");
            System.exit(2);
        }
        NDSPostProcessorInterface module = (NDSPostProcessorInterface) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        NDSPostProcessorInterfaceInfoV2 info = (NDSPostProcessorInterfaceInfoV2) Class.forName(args[0] + "Info").getDeclaredConstructor().newInstance();
        if (args.length == 1) {
            describe(info);
            return;
        }
        int next = 2;
        int index = 0;
        if (args.length > 2 && args[2].matches("\\d+")) {
            index = Integer.parseInt(args[2]);
            next = 3;
        }
        Hashtable given = new Hashtable();
        for (String arg : Arrays.copyOfRange(args, next, args.length)) {
            int eq = arg.indexOf('=');
            if (eq < 1) {
                System.err.println("not a name=value: " + arg);
                System.exit(2);
            }
            given.put(arg.substring(0, eq), arg.substring(eq + 1));
        }
        Hashtable userInfo = userInfo(info, given, index);
        for (NDSPostProcessorInterfaceParameterInfo p : info.getParameters()) {
            String value = (String) userInfo.getOrDefault(key(info, p, index), "");
            if (p.getValidator() != null && !p.getValidator().validate(value, userInfo)) {
                System.err.println("invalid value for " + p.getParameter() + " (" + p.getDisplayName() + "): \"" + value + "\"");
                System.exit(2);
            }
        }
        Object[][] result = module.processNDS(readCsv(args[1]), userInfo, index);
        for (Object[] row : result) {
            StringBuilder line = new StringBuilder();
            for (int c = 0; c < row.length; c++) {
                String cell = row[c] == null ? "" : row[c].toString();
                if (cell.contains(",") || cell.contains("\"")) {
                    cell = "\"" + cell.replace("\"", "\"\"") + "\"";
                }
                line.append(c > 0 ? "," : "").append(cell);
            }
            System.out.println(line);
        }
    }

    /**
     * Each parameter of the Info under its name, with the index appended when the Info is indexed:
     * the given value, else its default, else "", left out when empty and removeParameterIfEmpty().
     * A given name that the Info does not list is passed on as it is.
     */
    public static Hashtable userInfo(NDSPostProcessorInterfaceInfoV2 info, Hashtable given, int index) {
        Hashtable userInfo = new Hashtable();
        Hashtable rest = new Hashtable(given);
        for (NDSPostProcessorInterfaceParameterInfo p : info.getParameters()) {
            String value = (String) rest.remove(p.getParameter());
            if (value == null) {
                value = p.getDefaultValue() == null ? "" : p.getDefaultValue();
            }
            if (value.length() > 0 || !p.removeParameterIfEmpty()) {
                userInfo.put(key(info, p, index), value);
            }
        }
        userInfo.putAll(rest);
        return userInfo;
    }

    /** The parameter's name, with the index appended when the Info is indexed. */
    static String key(NDSPostProcessorInterfaceInfoV2 info, NDSPostProcessorInterfaceParameterInfo p, int index) {
        return p.getParameter() + (info.getIsIndexed() ? String.valueOf(index) : "");
    }

    static void describe(NDSPostProcessorInterfaceInfoV2 info) {
        System.out.println(info.getName() + " (" + info.getCategory() + ")");
        System.out.println(info.getDescription());
        System.out.println("Parameters" + (info.getIsIndexed() ? " (each key takes the index as a suffix)" : "") + ":");
        for (NDSPostProcessorInterfaceParameterInfo p : info.getParameters()) {
            System.out.println("  " + p.getParameter() + "  " + p.getDisplayName()
                    + (p.getDefaultValue() != null ? "  default: " + p.getDefaultValue() : "")
                    + (p.getOptionValues() != null ? "  options: " + String.join(" | ", p.getOptionValues()) : ""));
            if (p.getDescription() != null && p.getDescription().length() > 0) {
                System.out.println("      " + p.getDescription());
            }
        }
    }

    /** Reads a CSV file; every cell is a String, and a quoted cell may hold commas. */
    public static Object[][] readCsv(String file) throws Exception {
        List<String> lines = Files.readAllLines(Paths.get(file));
        lines.removeIf(l -> l.trim().isEmpty());
        Object[][] data = new Object[lines.size()][];
        for (int r = 0; r < data.length; r++) {
            data[r] = StringUtil.parseVector(lines.get(r), true, true).toArray(new String[0]);
        }
        return data;
    }
}
