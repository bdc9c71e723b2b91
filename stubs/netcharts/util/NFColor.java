// Stand-in for the chart server's colour names (the chart server can't be had here): a colour is
// written as the name of a java.awt.Color constant (red, lightGray, ...) or as #RRGGBB, and read
// back from either; no text it writes holds a comma.
package netcharts.util;

import java.awt.Color;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class NFColor {
    /** The colour named by text, or null when text names none. */
    public static Color get(String text) {
        if (text == null) {
            return null;
        }
        text = text.trim();
        try {
            if (text.startsWith("#")) {
                return Color.decode(text);
            }
            for (Field f : Color.class.getFields()) {
                if (f.getType() == Color.class && Modifier.isStatic(f.getModifiers()) && f.getName().equalsIgnoreCase(text)) {
                    return (Color) f.get(null);
                }
            }
        } catch (NumberFormatException | IllegalAccessException e) {
            // neither a name nor a valid #RRGGBB
        }
        return null;
    }

    /** The name of a java.awt.Color constant when c is one, else #RRGGBB; null for null. */
    public static String toString(Color c) {
        if (c == null) {
            return null;
        }
        try {
            for (Field f : Color.class.getFields()) {
                if (f.getType() == Color.class && Modifier.isStatic(f.getModifiers())
                        && Character.isLowerCase(f.getName().charAt(0)) && c.equals(f.get(null))) {
                    return f.getName();
                }
            }
        } catch (IllegalAccessException e) {
            // public fields of Color are always readable
        }
        return String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue());
    }
}
