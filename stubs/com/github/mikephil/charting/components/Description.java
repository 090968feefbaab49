// Stands in for the MPAndroidChart class Description, which no registry here serves.
package com.github.mikephil.charting.components;

/** The text a chart shows in a corner. */
public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
