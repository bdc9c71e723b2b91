/*
 * Parameter descriptor for the Grade module; it adds the four upper-case grading options, which
 * NDSGrade lower-cases before matching.
 */
package com.aldelin.analytics.processmodules;

public class NDSGradeParameter extends BaseNDSParameter {

    public static final  String[] gradeOptions={"PERCENTAGE","PROBABILITY", "PERCENTILE","RANK"};

    public NDSGradeParameter(String name) {
        super(name);
    }

    public NDSGradeParameter(String name, boolean isRadioButton) {
        super(name, isRadioButton);
    }

}
