// Stand-in for the designer's API (the designer can't be had here): a list of objects, each shown
// by its toString(), with Add, Modify and Remove buttons. Every change fires SWT.Modify.
package netcharts.designer.eclipse.widgets;

import java.util.Vector;

import netcharts.designer.eclipse.widgets.actions.EditableListAction;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;

public class EditableList extends Composite {
    protected final Vector values = new Vector();
    protected final List list;
    protected EditableListAction addAction;
    protected EditableListAction modifyAction;

    /** style is the designer's list style; this stand-in always shows a single-selection list. */
    public EditableList(Composite parent, int style) {
        super(parent, SWT.NONE);
        setLayout(new GridLayout(2, false));
        list = new List(this, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL);
        list.setLayoutData(new GridData(GridData.FILL_BOTH));
        Composite buttons = new Composite(this, SWT.NONE);
        buttons.setLayout(new GridLayout(1, true));
        buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        button(buttons, "Add").addListener(SWT.Selection, e -> add());
        button(buttons, "Modify").addListener(SWT.Selection, e -> modify());
        button(buttons, "Remove").addListener(SWT.Selection, e -> remove());
    }

    private static Button button(Composite parent, String text) {
        Button b = new Button(parent, SWT.PUSH);
        b.setText(text);
        b.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        return b;
    }

    public void setAddAction(EditableListAction action) {
        addAction = action;
    }

    public void setModifyAction(EditableListAction action) {
        modifyAction = action;
    }

    /** The list's own values, in their order. */
    public Vector getValues() {
        return values;
    }

    public void setContent(Vector content) {
        values.clear();
        values.addAll(content);
        refresh(-1);
        notifyListeners(SWT.Modify, null);
    }

    protected void add() {
        Object o = addAction == null ? null : addAction.handleAddAction(getShell(), values, null);
        if (o != null) {
            values.add(o);
            refresh(values.size() - 1);
            notifyListeners(SWT.Modify, null);
        }
    }

    protected void modify() {
        int index = list.getSelectionIndex();
        Object o = (index < 0 || modifyAction == null) ? null
                : modifyAction.handleModifyAction(getShell(), values, null, index);
        if (o != null) {
            values.set(index, o);
            refresh(index);
            notifyListeners(SWT.Modify, null);
        }
    }

    protected void remove() {
        int index = list.getSelectionIndex();
        if (index >= 0) {
            values.remove(index);
            refresh(Math.min(index, values.size() - 1));
            notifyListeners(SWT.Modify, null);
        }
    }

    protected void refresh(int selected) {
        list.removeAll();
        for (Object o : values) {
            list.add(o.toString());
        }
        if (selected >= 0) {
            list.select(selected);
        }
    }
}
