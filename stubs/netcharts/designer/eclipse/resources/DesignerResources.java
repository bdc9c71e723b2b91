// Stand-in for the designer's API (the designer can't be had here): fonts made from a spec such as
// "Tahoma-bold-8" (name-style-size), one per key, kept for the life of the program.
package netcharts.designer.eclipse.resources;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

public class DesignerResources {
    private static final Map<String, Font> fonts = new HashMap<>();

    public static Font createFont(String key, String spec) {
        Font font = fonts.get(key);
        if (font == null || font.isDisposed()) {
            String[] parts = spec.split("-");
            String style = parts.length > 1 ? parts[1].toLowerCase() : "";
            int swtStyle = (style.contains("bold") ? SWT.BOLD : 0) | (style.contains("italic") ? SWT.ITALIC : 0);
            int size = parts.length > 2 ? Integer.parseInt(parts[2]) : 8;
            font = new Font(Display.getCurrent(), parts[0], size, swtStyle);
            fonts.put(key, font);
        }
        return font;
    }
}
