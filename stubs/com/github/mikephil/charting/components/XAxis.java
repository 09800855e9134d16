/* Stand-in for MPAndroidChart, which no registry serves: members this app calls only, own code written from the callers. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.highlight.Highlight;

public class XAxis extends AxisBase {
    /**
     * Only two positions here; MPAndroidChart also has BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
     */
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private Highlight mHighlight;

    public void setPosition(XAxisPosition position) { mPosition = position; }
    public XAxisPosition getPosition() { return mPosition; }

    /** The value whose label this axis draws in bold (null: none); the app's build of the library had this field. */
    public void setHighlight(Highlight highlight) { mHighlight = highlight; }
    public Highlight getHighlight() { return mHighlight; }
}
