/*
 * Maps each shape attribute to a constant TypedArray index, with the same numbers as
 * DefaultShapeStyle, for ShapeBuilder's constructor to read. Because hasShadow, shadowColor,
 * radiusBottomLeft and the right, top and bottom shadow colors all return 0, those six reads hit
 * one slot.
 */
package ui.shape.style;

import ui.shape.styleable.ShapeStyleable;

public final class ShapeStyleD implements ShapeStyleable
{
	@Override
	public int gradientOrientationAttr()
	{
		return 10;
	}
	
	@Override
	public int dashGapAttr()
	{
		return 4;
	}
	
	@Override
	public int hasShadowAttr()
	{
		return 0;
	}
	
	@Override
	public int dashWidthAttr()
	{
		return 5;
	}
	
	@Override
	public int shadowColorAttr()
	{
		return 0;
	}
	
	@Override
	public int strokeColorAttr()
	{
		// Stroke color comes from slot 16 and stroke width from slot 17; in the gradient branch,
		// the stroke is drawn only when the width is positive.
		return 16;
	}
	
	@Override
	public int radiusTopLeftAttr()
	{
		return 18;
	}
	
	@Override
	public int gradientRadiusAttr()
	{
		return 8;
	}
	
	@Override
	public int radiusBottomLeftAttr()
	{
		return 0;
	}
	
	@Override
	public int shadowStartColorAttr()
	{
		return 15;
	}
	
	@Override
	public int radiusTopRightAttr()
	{
		return 19;
	}
	
	@Override
	public int shadowRightColorAttr()
	{
		return 0;
	}
	
	@Override
	public int endColorAttr()
	{
		return 6;
	}
	
	@Override
	public int radiusBottomRightAttr()
	{
		return 1;
	}
	
	@Override
	public int centerColorAttr()
	{
		return 2;
	}
	
	@Override
	public int shadowEndColorAttr()
	{
		return 7;
	}
	
	@Override
	public int defaultRadiusAttr()
	{
		// Slot 11 gives the default radius that every unset corner slot falls back to.
		return 11;
	}
	
	@Override
	public int gradientTypeAttr()
	{
		return 9;
	}
	
	@Override
	public int startColorAttr()
	{
		return 14;
	}
	
	@Override
	public int shadowCenterColorAttr()
	{
		return 3;
	}
	
	@Override
	public int shapeAttr()
	{
		return 12;
	}
	
	@Override
	public int solidColorAttr()
	{
		return 13;
	}
	
	@Override
	public int strokeWidthAttr()
	{
		return 17;
	}
	
	@Override
	public int shadowTopColorAttr()
	{
		return 0;
	}
	
	@Override
	public int shadowBottomColorAttr()
	{
		return 0;
	}
}
