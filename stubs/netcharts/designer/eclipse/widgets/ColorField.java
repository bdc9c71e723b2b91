// Stand-in for the designer's API (the designer can't be had here): a button showing a
// java.awt.Color that opens SWT's ColorDialog; each change of colour fires SWT.Modify.
package netcharts.designer.eclipse.widgets;

import java.awt.Color;

import netcharts.util.NFColor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class ColorField extends Composite {
    protected final Button button;
    protected Color color;
    protected org.eclipse.swt.graphics.Color swatch;

    /** allowNone is taken for the designer's signature; this stand-in has no "none" choice. */
    public ColorField(Composite parent, int style, Display display, boolean allowNone) {
        super(parent, style);
        setLayout(new FillLayout());
        button = new Button(this, SWT.PUSH);
        button.setText("Choose...");
        button.addListener(SWT.Selection, e -> pick());
        addListener(SWT.Dispose, e -> disposeSwatch());
    }

    protected void pick() {
        ColorDialog dialog = new ColorDialog(getShell());
        if (color != null) {
            dialog.setRGB(new RGB(color.getRed(), color.getGreen(), color.getBlue()));
        }
        RGB rgb = dialog.open();
        if (rgb != null) {
            setAWTColor(new Color(rgb.red, rgb.green, rgb.blue));
        }
    }

    public Color getAWTColor() {
        return color;
    }

    public void setAWTColor(Color c) {
        boolean changed = c == null ? color != null : !c.equals(color);
        color = c;
        disposeSwatch();
        if (c != null) {
            swatch = new org.eclipse.swt.graphics.Color(getDisplay(), c.getRed(), c.getGreen(), c.getBlue());
        }
        button.setBackground(swatch);
        button.setText(c == null ? "Choose..." : NFColor.toString(c));
        if (changed) {
            notifyListeners(SWT.Modify, null);
        }
    }

    protected void disposeSwatch() {
        if (swatch != null) {
            swatch.dispose();
            swatch = null;
        }
    }
}
