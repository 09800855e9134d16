/*
 * Declares five public constant int arrays, each created here with no elements.
 */
package ui.shape.attr;

public final class ShapeAttrs
{
	public static final int[] attrIdsA = new int[]{};
	
	public static final int[] attrIdsB = new int[]{};
	
	public static final int[] attrIdsC = new int[]{};
	
	public static final int[] attrIdsD = new int[]{};
	
	public static final int[] attrIdsE = new int[]{};
	
}
