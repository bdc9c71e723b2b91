package com.aldelin.processmodules;

import java.util.Vector;

import netcharts.designer.eclipse.widgets.actions.EditableListAction;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

/**
 * Conditional Colors Expression Configuration Action
 */
public class ConditionalColorsExpressionConfigurationAction extends EditableListAction 
{
  /**
   * Each instance serves as both the add and the modify action for the expression list.
   */
  public ConditionalColorsExpressionConfigurationAction()
  {
    super(true);
  }
  
  /**
   * Called to handle add action.
   *
   * @param shell <code>Shell</code> owning the editable list.
   * @param dataObjects <code>Vector</code> of data objects contained in editable list.
   * @param columns Array of columns for lists with multiple columns.
   *
   * @return New object.
   */
  public Object handleAddAction (Shell shell, Vector dataObjects, String[] columns)
  {
    int ret;
    // A null expression opens a blank editor with the first operator preselected.
    ConditionalColorsExpressionConfigurationEditor editor = new ConditionalColorsExpressionConfigurationEditor(shell, null);

    ret = editor.open();
    // Cancelling or closing the dialog returns null, so no entry is added.
    if (ret != Window.OK) 
      return null;
    
    // This is a fresh expression built when OK is pressed, never the object passed in.
    return editor.getExpression();
  }
  
  
  /**
   * Called when user selects remove action.
   *
   * @param shell <code>Shell</code> owning the editable list.
   * @param dataObjects <code>Vector</code> of data objects to be removed.
   * @param index Index of selected object.
   *
   * @return false.
   */
  public boolean handleRemoveAction (Shell shell, Vector dataObjects, int index)
  {
    // Both remove overloads return false and leave dataObjects untouched.
    return false;
  }
  
  
  /**
   * Called when user selects remove action.
   *
   * @param shell <code>Shell</code> owning the editable list.
   * @param dataObjects <code>Vector</code> of data objects to be removed.
   * @param index Index of selected object.
   * @param prompt If true entry will always be prompted to be removed.
   *
   * @return false
   */
  public boolean handleRemoveAction (Shell shell, Vector dataObjects, int index, boolean prompt)
  {
    return false;
  }
  
  
  /**
   * Called when user selects modify action.
   *
   * @param shell <code>Shell</code> owning the editable list.
   * @param dataObjects <code>Vector</code> of data objects contained in editable list.
   * @param columns Array of columns for lists with multiple columns.
   * @param index Index of selected object.
   *
   * @return Modified object or null if modification is cancelled.
   */
  public Object handleModifyAction (Shell shell, Vector dataObjects, String[] columns, int index)
  {
    int ret;
    // The list must hold only ConditionalColorsExpression objects, and index must be in range, or
    // this cast or lookup throws.
    ConditionalColorsExpressionConfigurationEditor editor = new ConditionalColorsExpressionConfigurationEditor(shell, 
      (ConditionalColorsExpression)dataObjects.elementAt(index));
    
    ret = editor.open();
    // The edited copy replaces the entry only on OK; the original expression is never modified.
    if (ret != Window.OK)
      return null;
    else
      return editor.getExpression();
  }  
}
