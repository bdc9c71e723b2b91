/*
 * Describes the differentiation post processor to the host: its display name, description,
 * category and the six parameters it accepts, in the order the host receives them. The public key
 * constants are shared with NDSDifferentiation, which appends the processor index to each key when
 * it reads the parameter table.
 */
package com.aldelin.analytics.processmodules;

import java.util.Hashtable;

import netcharts.server.api.NDSPostProcessorInterfaceInfoV2;
import netcharts.server.api.NDSPostProcessorInterfaceParameterInfo;

public class NDSDifferentiationInfo implements NDSPostProcessorInterfaceInfoV2 {
   
   public static final String name = "NDSDifferentiation";
   public static final String column1 = "NDSDifferentiationColumn1";
   public static final String column2 = "NDSDifferentiationColumn2";
   public static final String resultColumn1Name = "NDSDifferentiationResultColumn1Name";
   public static final String resultColumn2Name = "NDSDifferentiationResultColumn2Name";
   public static final String includeOriginalData = "NDSDifferentiationdistOrigData";
   public static final String enableProcessing = "NDSDifferentiationEnableProcessing";

   public String getName() {
      return "Differentiation";
   }

   public String getDescription() {
      return "Perform cumulative differentiation computation with two columns of data of equal length";
   }

   public boolean getIsIndexed() {
      return true;
   }

   public String getCategory() {
         return "Visual Mining Analytics";
   }

   public String getSubCategory() {
         return null; // no sub categories
   }

   public NDSPostProcessorInterfaceParameterInfo[] getParameters() {
        NDSDifferentiationParameter param = null;
      // This count must equal the number of entries filled below: a seventh entry would overflow
      // the array, and a missing one would leave a null slot.
      int numParams = 6;
      NDSPostProcessorInterfaceParameterInfo[] lparam =
              new NDSPostProcessorInterfaceParameterInfo[numParams];
      int counter = 0;

      // Column X and Column Y take column index strings, which NDSDifferentiation parses as
      // integers.
      param = new NDSDifferentiationParameter( column1 );
      param.setDescription("Column X");
      param.setDisplayName("Column X");
      lparam[counter++] = param;

      param = new NDSDifferentiationParameter(column2);
      param.setDescription("Column Y");
      param.setDisplayName("Column Y");
      lparam[counter++] = param;

      // Blank result names fall back to "Cal X" and "Cal Y" in NDSDifferentiation.
      param = new NDSDifferentiationParameter(resultColumn1Name);
      param.setDescription("Name of the result column X");
      param.setDisplayName("Result Column X Name");
      lparam[counter++] = param;

      param = new NDSDifferentiationParameter(resultColumn2Name);
      param.setDescription("Name of the result column Y");
      param.setDisplayName("Result Column Y Name");
      lparam[counter++] = param;


      // For this parameter and the next, NDSDifferentiation treats only the exact value "No" as
      // off. Any other value, or none, leaves the feature on.
      param= new NDSDifferentiationParameter(includeOriginalData,true);
      param.setOptionValues( NDSDifferentiationParameter.yesNoOptions );
      param.setDescription("Include Original Data");
      param.setDisplayName("Include Original Data");
      // The default is the first entry of the inherited option list.
      param.setDefaultValue( NDSDifferentiationParameter.yesNoOptions[0] );
      lparam[counter++] = param;  


      param= new NDSDifferentiationParameter(enableProcessing,true);
      param.setOptionValues( NDSDifferentiationParameter.enableProcessingOptions );
      param.setDescription("If Yes, enable processing ");
      param.setDisplayName("Enable Processing");
      param.setDefaultValue( NDSDifferentiationParameter.enableProcessingOptions[0] );
      lparam[counter++] = param;

    return lparam;
}

   public Hashtable getAdditionalParameters() {
        return null; // no additional meta-data required
   }
}
