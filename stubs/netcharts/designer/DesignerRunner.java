// Stand-in for the designer (it can't be had here): does the designer's part for one module.
//   DesignerRunner <Info class> [value]
// Opens a window titled with the Info's name holding, for each parameter that names a custom
// configuration class, that class made by reflection as the designer makes it, given value.
// Prints the component's value on each SWT.Modify, and once more when the window closes.
package netcharts.designer;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import netcharts.designer.eclipse.editors.data.processmoduleactions.CustomProcessModuleConfigurationComponent;
import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfoV2;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class DesignerRunner {
    public static final String DISPLAY_TYPE = "SWT";

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: DesignerRunner <Info class> [value]");
            System.exit(2);
        }
        NDSPostProcessorInterfaceInfoV2 info = (NDSPostProcessorInterfaceInfoV2) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        Display display = new Display();
        Shell shell = new Shell(display);
        shell.setText(info.getName());
        shell.setLayout(new GridLayout(2, false));
        List<CustomProcessModuleConfigurationComponent> components =
                createComponents(shell, info, args.length > 1 ? args[1] : "", System.out);
        shell.setSize(640, 320);
        shell.open();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        display.dispose();
        for (CustomProcessModuleConfigurationComponent c : components) {
            System.out.println(c.getValue());
        }
    }

    /**
     * Makes the custom configuration component of each parameter that names one, labelled with
     * the parameter's display name, hands it value and prints its value on out at each SWT.Modify.
     */
    public static List<CustomProcessModuleConfigurationComponent> createComponents(Composite parent,
            NDSPostProcessorInterfaceInfoV2 info, String value, PrintStream out) throws Exception {
        List<CustomProcessModuleConfigurationComponent> components = new ArrayList<>();
        for (NDSPostProcessorInterfaceParameterInfo p : info.getParameters()) {
            String className = p instanceof NDSPostProcessorInterfaceParameterInfoV2
                    ? ((NDSPostProcessorInterfaceParameterInfoV2) p).getCustomConfigurationClass(DISPLAY_TYPE) : null;
            if (className == null) {
                continue;
            }
            new Label(parent, SWT.NONE).setText(p.getDisplayName());
            CustomProcessModuleConfigurationComponent c = (CustomProcessModuleConfigurationComponent) Class.forName(className)
                    .getConstructor(Composite.class, int.class).newInstance(parent, SWT.NONE);
            c.setLayoutData(new GridData(GridData.FILL_BOTH));
            c.setValue(value);
            c.addListener(SWT.Modify, e -> out.println(c.getValue()));
            components.add(c);
        }
        return components;
    }
}
