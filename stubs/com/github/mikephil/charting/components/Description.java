/* Stand-in for MPAndroidChart, which no registry serves: members this app calls only, own code written from the callers. */
package com.github.mikephil.charting.components;

/** The chart's description; this stand-in has no description text to draw. */
public class Description extends ComponentBase {
}
