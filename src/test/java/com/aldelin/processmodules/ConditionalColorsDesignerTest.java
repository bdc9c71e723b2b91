/*
 * Opens the conditional-colors editor on a real SWT shell through DesignerRunner.createComponents,
 * as the designer would. It checks that the list given as text comes back unchanged, and that an
 * expression added through the editor dialog is appended to it. Each Modify from the component
 * prints its value into printed, which the add test reads back.
 */
package com.aldelin.processmodules;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import netcharts.designer.DesignerRunner;
import netcharts.designer.eclipse.editors.data.processmoduleactions.CustomProcessModuleConfigurationComponent;
import netcharts.designer.eclipse.widgets.ColorField;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The expression list as the designer opens it; needs a display (xvfb-run on a machine without one). */
@Timeout(value = 60, unit = TimeUnit.SECONDS)
class ConditionalColorsDesignerTest {
    private static final String VALUE = "> 100 = red,between 5 and 10 = \"light blue\"";
    private Display display;
    private Shell shell;
    /**
     * Collects the lines the component prints; the PrintStream flushes them on each println.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private CustomProcessModuleConfigurationComponent component;

    @BeforeEach
    void open() throws Exception {
        display = Display.getDefault();
        shell = new Shell(display);
        List<CustomProcessModuleConfigurationComponent> components = DesignerRunner.createComponents(
                shell, new ConditionalColorsInfo(), VALUE, new PrintStream(printed, true));
        // ConditionalColorsInfo must name a custom configuration class on exactly one parameter.
        assertEquals(1, components.size());
        component = components.get(0);
        shell.open();
    }

    @AfterEach
    void close() {
        shell.dispose();
    }

    /**
     * Searches depth first and adds matches to found in tree order. A ColorField is collected but
     * not searched inside, so its own button is never taken for one of the dialog's buttons.
     */
    private static <T extends Control> List<T> find(Composite parent, Class<T> type, List<T> found) {
        for (Control c : parent.getChildren()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Composite && !(c instanceof ColorField)) {
                find((Composite) c, type, found);
            }
        }
        return found;
    }

    private static Button button(Composite parent, String text) {
        // Returns the first button whose text is exactly text; if there is none, orElseThrow fails
        // the test.
        return find(parent, Button.class, new ArrayList<>()).stream()
                .filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
    }

    @Test
    void setValueGivesTheSameList() {
        assertEquals(VALUE, component.getValue());
    }

    @Test
    void addThroughTheEditorDialog() {
        // Pressing Add returns only after the dialog it opens has closed. So the dialog is driven
        // from a timer set beforehand, which runs inside the dialog's event loop.
        display.timerExec(200, () -> {
            Shell dialog = display.getActiveShell();
            assertEquals("Configure Conditional Colors Expression", dialog.getText());
            // The dialog's first combo is the operator, and its first two text fields hold the
            // value and the second value.
            Combo operator = find(dialog, Combo.class, new ArrayList<>()).get(0);
            List<Text> texts = find(dialog, Text.class, new ArrayList<>());
            operator.select(operator.indexOf("between"));
            // Modify is sent explicitly so the dialog reacts to the new operator as it would to a
            // user's choice.
            operator.notifyListeners(SWT.Modify, new Event());
            texts.get(0).setText("1");
            texts.get(1).setText("3");
            find(dialog, ColorField.class, new ArrayList<>()).get(0).setAWTColor(Color.green);
            Button ok = button(dialog, "OK");
            // Once both values and a colour are set, OK must be enabled.
            assertTrue(ok.getEnabled());
            ok.notifyListeners(SWT.Selection, new Event());
        });
        button(component, "Add").notifyListeners(SWT.Selection, new Event());

        String expected = VALUE + ",between 1 and 3 = green";
        assertEquals(expected, component.getValue());
        // The stream holds only the add's line, because the listener is attached after the
        // starting value is set.
        assertEquals(expected, printed.toString().trim());
    }
}
