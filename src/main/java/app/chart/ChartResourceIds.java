/*
 * Groups fixed int values into four public static arrays, of two, two, three and three entries,
 * for other classes to read as shared constants.
 */
package app.chart;

public final class ChartResourceIds {
    public static final int[] ATTR_IDS_PRIMARY = {
            2130968620,
            2130968628
    };

    public static final int[] ATTR_IDS_SECONDARY = {
            2130968619,
            2130968627
    };

    public static final int[] ATTR_IDS_TRIPLE = {
            2130968621,
            2130968622,
            2130968623
    };

    public static final int[] ATTR_IDS_STYLE = {
            2130968614,
            2130968625,
            2130968626
    };
}
