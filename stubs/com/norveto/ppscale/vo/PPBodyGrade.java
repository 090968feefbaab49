// Stands in for the grade values of the PP scale SDK's body model, which no registry here serves.
package com.norveto.ppscale.vo;

/** One graded body figure; -1 means the grade could not be worked out. */
public class PPBodyGrade {

    private final int bodyGrade;

    PPBodyGrade(int bodyGrade) {
        this.bodyGrade = bodyGrade;
    }

    public int getBodyGrade() {
        return bodyGrade;
    }
}
