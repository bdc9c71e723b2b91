/*
 * Shows a list of conditional-color expressions in an editable list and keeps a comma-joined
 * string form of them in value. setValue splits the incoming text, builds one expression per
 * entry, drops entries whose constructor throws IllegalArgumentException, loads the rest into the
 * list and recomputes the string. When the user edits the list, handleEvent rebuilds the string
 * and passes the Modify event on to this component's own listeners.
 */
package com.aldelin.processmodules;

import chartworks.es.util.StringUtil;

import java.util.Vector;

import netcharts.designer.eclipse.editors.data.processmoduleactions.CustomProcessModuleConfigurationComponent;
import netcharts.designer.eclipse.widgets.EditableList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Conditional Colors Expression Configuration Component
 */ 
public class ConditionalColorsExpressionConfigurationComponent extends CustomProcessModuleConfigurationComponent 
                                                                  implements Listener
{
  
  
  protected EditableList eList = null; 
  
  protected String value = null;

  
  public ConditionalColorsExpressionConfigurationComponent (Composite parent, int style)
  {
	super(parent, style);
	
	// The list must exist before addListeners runs, because that method registers on eList.
	createPartControl();
	addListeners();
  }
  
  
  protected void createPartControl()
  {
    GridLayout gridLayout = null;
    GridData gridData = null;


    gridLayout = new GridLayout();
    gridLayout.numColumns = 1;
    gridLayout.marginWidth = 0;
    gridLayout.marginHeight = 0;

    setLayout(gridLayout);
    
    eList = new EditableList(this, 10);
    gridData = new GridData(GridData.FILL_BOTH | GridData.GRAB_HORIZONTAL
        | GridData.VERTICAL_ALIGN_FILL);
    eList.setLayoutData(gridData);
    
    ConditionalColorsExpressionConfigurationAction expressionAction =
      new ConditionalColorsExpressionConfigurationAction();
    
    // One action object serves both add and modify, and each opens the expression editor dialog.
    eList.setAddAction(expressionAction);
    eList.setModifyAction(expressionAction);
  }
  
  
  protected void addListeners()
  {
    eList.addListener(SWT.Modify, this);
  }
  
  
  protected void removeListeners()
  {
    eList.removeListener(SWT.Modify, this);
  }
 
  
  
  public String getValue()
  {
    return value;
  }
  
  
  protected void determineValue()
  {
    // Joins each entry's toString with commas and no spaces, so entries A and B give "A,B" and an
    // empty list gives "".
    Vector v = eList.getValues();
    StringBuffer sb = new StringBuffer();
    for (int i=0; i< v.size(); i++)
      sb.append((i>0? "," : "")+v.elementAt(i).toString());
    value = sb.toString();
  }
  
  
  public void setValue(String text)
  {
    // Detached while the list is reloaded, so a Modify raised during the reload is not forwarded
    // to this component's listeners.
    removeListeners();
    // This is overwritten by determineValue below, so the stored string keeps only the entries
    // that parsed; with input "A,bad" it ends as "A".
    value = text;
    Vector inputV = StringUtil.parseVector (text, false, true);
    Vector expsV = new Vector();
    for (int i=0; i<inputV.size(); i++)
    {
      // try to create the expressions
      try {
        expsV.add (new ConditionalColorsExpression ((String)inputV.elementAt(i)));
      } 
      catch (IllegalArgumentException iae)
      {
        // A bad entry is only reported and skipped, so one invalid expression does not stop the
        // rest from loading.
        System.err.println ("Illegal expression: "+iae.getMessage());
      }
    }
    eList.setContent (expsV);
    // determine value 
    determineValue();
    addListeners();
  }
  
  /**
   * handle events
   */
  public void handleEvent(Event event)
  {
    
    // Only events from the list are handled, and value is refreshed before listeners are told, so
    // they read the new string.
    if (event.widget == eList)
    {
      determineValue();
      notifyListeners (SWT.Modify, event);
    }
  }
  
  
}
