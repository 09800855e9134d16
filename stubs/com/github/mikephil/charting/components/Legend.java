/* Stand-in for MPAndroidChart, which no registry serves: members this app calls only, own code written from the callers. */
package com.github.mikephil.charting.components;

/** The chart's legend; this stand-in draws none, its data sets carry no labels here. */
public class Legend extends ComponentBase {
}
