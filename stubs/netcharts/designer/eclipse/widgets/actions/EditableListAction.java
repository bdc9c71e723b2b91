// Stand-in for the designer's API (the designer can't be had here): what an EditableList's
// buttons call. Each method does nothing unless a subclass overrides it.
package netcharts.designer.eclipse.widgets.actions;

import java.util.Vector;

import org.eclipse.swt.widgets.Shell;

public class EditableListAction {
    protected boolean enabled;

    public EditableListAction(boolean enabled) {
        this.enabled = enabled;
    }

    /** @return the object to add, or null to add nothing */
    public Object handleAddAction(Shell shell, Vector dataObjects, String[] columns) {
        return null;
    }

    /** @return the object to put at index, or null to leave the entry as it is */
    public Object handleModifyAction(Shell shell, Vector dataObjects, String[] columns, int index) {
        return null;
    }

    public boolean handleRemoveAction(Shell shell, Vector dataObjects, int index) {
        return false;
    }

    public boolean handleRemoveAction(Shell shell, Vector dataObjects, int index, boolean prompt) {
        return false;
    }
}
