// Stand-in for the designer's API (the designer can't be had here): the base of a component that
// the designer opens to edit one parameter's text.
package netcharts.designer.eclipse.editors.data.processmoduleactions;

import org.eclipse.swt.widgets.Composite;

public abstract class CustomProcessModuleConfigurationComponent extends Composite {
    public CustomProcessModuleConfigurationComponent(Composite parent, int style) {
        super(parent, style);
    }

    public abstract String getValue();

    public abstract void setValue(String value);
}
