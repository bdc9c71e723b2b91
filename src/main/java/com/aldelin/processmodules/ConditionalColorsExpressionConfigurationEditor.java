/*
 * Modal dialog that edits one conditional-color expression: an operator chosen from a read-only
 * combo, a value, a second value used only by the between operator, and a color. For an existing
 * expression, init copies its fields into the widgets; for a new one the defaults stay, which are
 * the first operator and empty texts. Each Modify on any input runs validateInput, which enables
 * the second field only for between and enables OK only when every required input is filled.
 * Pressing OK builds a fresh expression from the widgets into retExp, and getExpression returns
 * it, or null if OK was never pressed.
 */
package com.aldelin.processmodules;

import netcharts.designer.eclipse.resources.DesignerResources;
import netcharts.designer.eclipse.widgets.ColorField;
import netcharts.util.NFColor;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ConditionalColorsExpressionConfigurationEditor extends Dialog
                                                            implements Listener 
{
  protected final int MINIMUM_WIDTH = 200;

  protected Button okButton = null;
  protected Composite composite = null;

  protected boolean resizable = true;

  /**
   * Only read by init to fill the widgets; the dialog never changes this object.
   */
  protected ConditionalColorsExpression exp = null;
  /**
   * Stays null until OK is pressed, which is how callers detect a cancel.
   */
  protected ConditionalColorsExpression retExp = null;
  
  protected Combo expressions = null;
  protected Text value = null;
  protected Label andLabel = null;
  protected Text secondValue = null;
  protected ColorField color = null;

  
  /**
   * Constructor.
   *
   * @param shell <code>Shell</code> parent shell.
   * @param exp Expression to edit, or null for a new one.
   */
  public ConditionalColorsExpressionConfigurationEditor(Shell shell, ConditionalColorsExpression exp)
  {
    super(shell);
    this.exp = exp;
  }


  /**
   * Set title for dialog.
   *
   * @param shell <code>Shell</code> for dialog.
   */
  protected void configureShell(Shell shell)
  {
    super.configureShell(shell);
    shell.setText("Configure Conditional Colors Expression");
  }


  /**
   * Handle button press.
   *
   * @param buttonId Identifier for button pressed.
   */
  protected void buttonPressed(int buttonId)
  {
    // The parent then treats OK_ID as OK and closes the dialog.
    if (buttonId == IDialogConstants.OK_ID)
    {
      // A new object is built instead of updating exp, so the caller's original expression is left
      // as it was and the caller receives a separate result.
      retExp = new ConditionalColorsExpression();
      // The AWT color is stored as an NFColor string; init turns it back with NFColor.get, so the
      // two conversions must stay matched.
      retExp.setColor (NFColor.toString (color.getAWTColor()));
      retExp.setOperator (expressions.getText());
      retExp.setValue (value.getText());
      // The second value is stored only for between; for any other operator the new expression
      // keeps whatever second value its constructor sets.
      if (secondValue.getEnabled())
        retExp.setSecondValue(secondValue.getText());
    }
        
    super.buttonPressed(buttonId);
  }


  /**
   * This method adds buttons to the dialog's button bar.
   *
   * @param parent Parent composite for button bar.
   */
  protected void createButtonsForButtonBar(Composite parent)
  {
    okButton = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
    createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    // Buttons are made after the dialog area, so the earlier validateInput call in
    // createDialogArea found no OK button; this call sets OK's first enabled state.
    validateInput();
  }


  /**
   * This method creates the dialog area below the title bar.
   *
   * @param parent Parent <code>Composite</code>.
   *
   * @return <code>Control</code> area.
   */
  protected Control createDialogArea(Composite parent)
  {
    GridData data = null;
    GridLayout layout = null;
    Label sepLabel = null;
    Label label = null;

    composite = (Composite)super.createDialogArea(parent);

    layout = new GridLayout();
    // Seven columns match the seven widgets in each row: the header row of labels and the data row
    // of "Data", operator, value, "and", second value, "=", color.
    layout.numColumns = 7;
    layout.marginHeight = 6;
    layout.marginWidth = 6;
    layout.horizontalSpacing = 4;
    layout.verticalSpacing = 3;
    composite.setLayout(layout);          
    
    // Blank headers sit over the "Data", "and" and "=" columns so each titled header lines up with
    // its input below.
    label = new Label(composite, SWT.NULL);
    label.setText("");
    data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_CENTER);
    label.setLayoutData(data);
    
    label = new Label(composite, SWT.NULL);
    label.setText("Expression");
    label.setFont (DesignerResources.createFont ("ConditionalColorsExpressionEditor"+".header", "Tahoma-bold-8"));	  
    data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_CENTER);
    data.horizontalIndent = 2;
    label.setLayoutData(data);
    
    label = new Label(composite, SWT.NULL);
    label.setText("Value");
    label.setFont (DesignerResources.createFont ("ConditionalColorsExpressionEditor"+".header", "Tahoma-bold-8"));
    data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_CENTER);
    label.setLayoutData(data);
    
    label = new Label(composite, SWT.NULL);
    label.setText("");
    data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_CENTER);
    label.setLayoutData(data);
    
    label = new Label(composite, SWT.NULL);
    label.setText("Second Value");
    label.setFont (DesignerResources.createFont ("ConditionalColorsExpressionEditor"+".header", "Tahoma-bold-8"));
    data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_CENTER);
    label.setLayoutData(data);
    
    label = new Label(composite, SWT.NULL);
    label.setText("");
    data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_CENTER);
    label.setLayoutData(data);
    
    label = new Label(composite, SWT.NULL);
    label.setText("Color");
    label.setFont (DesignerResources.createFont ("ConditionalColorsExpressionEditor"+".header", "Tahoma-bold-8"));
    data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_CENTER);
    label.setLayoutData(data);
    
    sepLabel = new Label(composite, SWT.SEPARATOR|SWT.HORIZONTAL);
    data = new GridData(GridData.FILL_HORIZONTAL|GridData.VERTICAL_ALIGN_BEGINNING); 
    // Spanning all columns puts the separator on its own row between the headers and the inputs.
    data.horizontalSpan = layout.numColumns;
    sepLabel.setLayoutData(data);
    
    label = new Label(composite, SWT.NULL);
    label.setText("Data");
    label.setFont (DesignerResources.createFont ("ConditionalColorsExpressionEditor"+".header", "Tahoma-italic-8"));
    data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_CENTER);
    label.setLayoutData(data);
    
    expressions = new Combo(composite, SWT.DROP_DOWN | SWT.BORDER | SWT.READ_ONLY);
    // Items follow the order of EXPRESSIONS, and selecting index 0 makes the first operator the
    // default for a new expression.
    expressions.setItems((String[]) ConditionalColorsExpression.EXPRESSIONS.toArray(new String[ConditionalColorsExpression.EXPRESSIONS.size()]));
    expressions.select (0);
    data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_CENTER);
    data.horizontalIndent = 2;
    expressions.setLayoutData(data);
    
    value = new Text(composite, SWT.BORDER);
    data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_CENTER);
    data.widthHint = 90;
    value.setLayoutData(data);
    
    andLabel = new Label(composite, SWT.NULL);
    andLabel.setText("and");
    andLabel.setFont (DesignerResources.createFont ("ConditionalColorsExpressionEditor"+".header", "Tahoma-italic-8"));
    data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_CENTER);
    andLabel.setLayoutData(data);
    
    secondValue = new Text(composite, SWT.BORDER);
    data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_CENTER);
    data.widthHint = 90;
    secondValue.setLayoutData(data);
    
    label = new Label(composite, SWT.NULL);
    label.setText("=");
    label.setFont (DesignerResources.createFont ("ConditionalColorsExpressionEditor"+".header", "Tahoma-italic-8"));
    data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_CENTER);
    label.setLayoutData(data);
    
    color = new ColorField(composite, SWT.NULL, Display.getCurrent(), false);
    data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_CENTER);
    color.setLayoutData(data);
    
    // init runs before the listeners are attached, so filling the fields raises no validation
    // events; validateInput then runs once explicitly.
    init();
    addListeners();
    validateInput();
        
    return composite;
  }
  
  
  protected void validateInput()
  {
    // The operator name must match the between entry exactly, or the second field stays
    // disabled.
    secondValue.setEnabled (expressions.getText().equals(ConditionalColorsExpression.OPERATOR_BETWEEN));
    // The "and" label is greyed out together with the second field.
    andLabel.setEnabled (secondValue.getEnabled());
    
    // Null on the call from createDialogArea, since the OK button does not exist yet.
    if (okButton != null)
    {
      // With operator between, value "5" and an empty second value, en ends false and OK stays
      // disabled; an empty second value is fine for any other operator.
      boolean en = value.getText().length() > 0;
      en = en && expressions.getText().length() > 0;
      en = en && color.getAWTColor() != null;
      if (secondValue.getEnabled())
        en = en && secondValue.getText().length() > 0;
      okButton.setEnabled(en);
    }
  }
  
  
  protected void addListeners()
  {
    value.addListener (SWT.Modify, this);
    secondValue.addListener (SWT.Modify, this);
    expressions.addListener (SWT.Modify, this);
    color.addListener (SWT.Modify, this);
  }
  
  
  protected void init()
  {
    if (exp != null)
    {
      value.setText (exp.getValue());
      // A null second value becomes "", because an SWT Text does not accept null.
      secondValue.setText (exp.getSecondValue() != null ? exp.getSecondValue() : "");
      // On a read-only combo the text takes effect only if it matches an item, so an unknown
      // operator leaves the first one selected.
      expressions.setText (exp.getOperator());
      color.setAWTColor (NFColor.get (exp.getColor()));
    }
  }


  public void handleEvent(Event evt)
  {  
    // Every change to any input rechecks the second field and the OK button.
    validateInput();
  }


  public ConditionalColorsExpression getExpression()
  {
    // Null if the dialog was cancelled or not yet closed with OK.
    return retExp;
  }
  
  

}
