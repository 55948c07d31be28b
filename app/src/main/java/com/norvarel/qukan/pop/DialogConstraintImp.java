package com.norvarel.qukan.pop;

/** How a page shows a dialog it lets through (BaseDialog.applyConstraint sets the style). */
public class DialogConstraintImp {
    private int style;

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }
}
