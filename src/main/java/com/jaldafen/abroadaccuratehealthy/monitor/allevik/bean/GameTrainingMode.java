/*
 * Holds fixed height templates for the game's stages and stretches any one of them to a chosen
 * length by stepping through it cyclically.
 */
package com.jaldafen.abroadaccuratehealthy.monitor.allevik.bean;

/**
 * Fish heights of the biofeedback game per stage (0 low, 1 middle, 2 high): the first template of
 * a stage is the contraction part, the second the relaxation part.
 */
public class GameTrainingMode {
    public static int[] stage1_1 = {1, 1, 0, 1, 1};
    public static int[] stage1_2 = {0, 0, 1, 0, 0};
    public static int[] stage2_1 = {1, 2, 1, 0, 1};
    public static int[] stage2_2 = {0, 1, 0, 1, 0};
    public static int[] stage3_1 = {2, 1, 2, 0, 2};
    public static int[] stage3_2 = {1, 0, 2, 0, 1};
    public static int[] stage4_1 = {2, 2, 1, 2, 2};
    public static int[] stage4_2 = {2, 0, 2, 1, 2};

    /** The template repeated until length values, each taken every step-th place. */
    public static int[] calculationTemplate(int[] template, int step, int length) {
        // Example: stage2_1 {1,2,1,0,1} with step 2 and length 4 reads indices 0, 2, 4 and 1,
        // giving {1,1,1,2}. Step 0 repeats the first value throughout, and an empty template
        // throws on the modulo.
        int[] values = new int[length];
        for (int i = 0; i < length; i++) {
            values[i] = template[(i * step) % template.length];
        }
        return values;
    }
}
