// Stand-in for the chart server's string utilities (the chart server can't be had here).
package chartworks.es.util;

import java.util.Vector;

public class StringUtil {
    /**
     * Splits a comma-delimited list into a Vector of Strings. A comma inside double quotes stays in
     * its item. With stripQuotes false the quotes are kept in the item; with trim true each item is
     * trimmed. Null or empty text gives an empty Vector.
     */
    public static Vector parseVector(String text, boolean stripQuotes, boolean trim) {
        Vector items = new Vector();
        if (text == null || text.length() == 0) {
            return items;
        }
        StringBuilder item = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : ',';
            if (c == ',' && !quoted) {
                items.add(trim ? item.toString().trim() : item.toString());
                item.setLength(0);
                continue;
            }
            if (c == '"') {
                quoted = !quoted;
                if (stripQuotes) {
                    continue;
                }
            }
            item.append(c);
        }
        return items;
    }
}
