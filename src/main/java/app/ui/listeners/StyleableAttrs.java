/*
 * Holds eleven public constant int arrays, styleableA through styleableK, with no behaviour of
 * their own. Each array lists its values in ascending order. The positions are fixed, so inserting
 * or reordering an entry shifts the index of every later entry for any code that reads them by
 * position. The final keyword fixes only the array references; any code can still write to the
 * elements.
 */
package app.ui.listeners;

public final class StyleableAttrs {
    public static final int[] styleableA = new int[]{
            2130968736,
            2130968737,
            2130968738,
            2130969031,
            2130969235,
            2130969313
    };
    /**
     * Two entries, and its second value also appears first in styleableI.
     */
    public static final int[] styleableB = new int[]{
            16843033,
            16843087
    };

    /**
     * Seven entries; after the first, the values run consecutively.
     */
    public static final int[] styleableC = new int[]{
        2130968577,
        2130968759,
        2130968760,
        2130968761,
        2130968762,
        2130968763,
        2130968764
    };


    public static final int[] styleableD = new int[]{
            2130968620,
            2130968628
    };

    public static final int[] styleableE = new int[]{
            2130968619,
            2130968627
    };

    public static final int[] styleableF = new int[]{
            2130968614,
            2130968625,
            2130968626
    };

    /**
     * Eight entries, the only array here whose values aren't close together.
     */
    public static final int[] styleableG = new int[]{
            2130968639,
            2130968642,
            2130968656,
            2130968889,
            2130968908,
            2130968990,
            2130969257,
            2130969534
    };

    /**
     * Eleven consecutive values, each one greater than the last.
     */
    public static final int[] styleableH = new int[]{
            2130968972,
            2130968973,
            2130968974,
            2130968975,
            2130968976,
            2130968977,
            2130968978,
            2130968979,
            2130968980,
            2130968981,
            2130968982
    };

    public static final int[] styleableI = new int[]{
            16843087,
            2130969028,
            2130969333
    };

    public static final int[] styleableJ = new int[]{
            2130969349,
            2130969350,
            2130969351,
            2130969352,
            2130969353,
            2130969354
    };

    /**
     * Twelve entries, the longest array here.
     */
    public static final int[] styleableK = new int[]{
            2130968576,
            2130968638,
            2130968679,
            2130969015,
            2130969023,
            2130969027,
            2130969029,
            2130969133,
            2130969774,
            2130969775,
            2130969776,
            2130969777
    };
}
