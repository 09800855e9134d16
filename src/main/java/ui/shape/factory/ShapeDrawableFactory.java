/*
 * Builds a new GradientDrawable from a ShapeBuilder's fields on each call. It makes a solid fill
 * with a plain or dashed stroke unless both the start and end colors are set. When both are set,
 * it makes a two- or three-stop gradient instead. Callers share one factory through getInstance,
 * which creates it lazily on first use.
 */
package ui.shape.factory;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import ui.shape.builder.ShapeBuilder;

public final class ShapeDrawableFactory
{
	public static final ShapeDrawableFactory companion = null;	
	/**
	 * SYNCHRONIZED mode means concurrent first calls to getInstance create just one factory,
	 * through Initializer.INSTANCE.
	 */
	public static final Lazy instanceLazy = LazyKt.lazy(LazyThreadSafetyMode .SYNCHRONIZED ,Initializer .INSTANCE);

	public final GradientDrawable createDrawable(ShapeBuilder builder)
	{
		Intrinsics.checkNotNullParameter(builder ,"builder");
		int startColor=builder.startColor;
		// Color.TRANSPARENT is 0, so a start or end color of 0 counts as unset; for example, a red
		// start with an unset end takes this solid branch and uses solidColor.
		if(startColor == Color .TRANSPARENT || builder .endColor == Color .TRANSPARENT)
		{
			int shape=builder.shape;
			int topLeftRadius=builder.radiusTopLeft;
			int topRightRadius=builder.radiusTopRight;
			int bottomRightRadius=builder.radiusBottomRight;
			int bottomLeftRadius=builder.radiusBottomLeft;
			int solidColor=builder.solidColor;
			int strokeWidth=builder.strokeWidth;
			int strokeColor=builder.strokeColor;
			float dashWidth=builder.dashWidth;
			float dashGap=builder.dashGap;
			// Each corner appears twice, as x and y radius, going clockwise from top-left; only
			// top-left at 4 gives {4,4,0,0,0,0,0,0}.
			float[] radiusArray = new float[8];
			radiusArray[0]=topLeftRadius;
			radiusArray[1]=topLeftRadius;
			radiusArray[2]=topRightRadius;
			radiusArray[3]=topRightRadius;
			radiusArray[4]=bottomRightRadius;
			radiusArray[5]=bottomRightRadius;
			radiusArray[6]=bottomLeftRadius;
			radiusArray[7]=bottomLeftRadius;
			// In this branch the stroke is set even when strokeWidth is 0.
			if(dashWidth > 0 && dashGap > 0)
			{
				GradientDrawable dashline=new GradientDrawable();
				dashline.setShape(shape);
				dashline.setCornerRadii(radiusArray);
				dashline.setStroke(strokeWidth ,strokeColor ,dashWidth ,dashGap);
				dashline.setColor(solidColor);
				return dashline;
			}
			else
			{
				GradientDrawable normalLine=new GradientDrawable();
				normalLine.setShape(shape);
				normalLine.setCornerRadii(radiusArray);
				normalLine.setStroke(strokeWidth ,strokeColor);
				normalLine.setColor(solidColor);
				return normalLine;
			}
		}
		else
		{
			int shape=builder.shape;
			int topLeftRadius=builder.radiusTopLeft;
			int topRightRadius=builder.radiusTopRight;
			int bottomRightRadius=builder.radiusBottomRight;
			int bottomLeftRadius=builder.radiusBottomLeft;
			float[] radiusArray = new float[8];
			radiusArray[0]=topLeftRadius;
			radiusArray[1]=topLeftRadius;
			radiusArray[2]=topRightRadius;
			radiusArray[3]=topRightRadius;
			radiusArray[4]=bottomRightRadius;
			radiusArray[5]=bottomRightRadius;
			radiusArray[6]=bottomLeftRadius;
			radiusArray[7]=bottomLeftRadius;
			int strokeWidth=builder.strokeWidth;
			int strokeColor=builder.strokeColor;
			float dashWidth=builder.dashWidth;
			float dashGap=builder.dashGap;
			Orientation orientation=builder.orientation;
			int gradientType=builder.gradientType;
			float gradientRadius=builder.gradientRadius;
			int centerColor=builder.centerColor;
			int endColor=builder.endColor;
			// Stop count: a transparent center gives {start, end}; otherwise the stops are {start,
			// center, end}.
			int[] intArrayOf= new int[]{centerColor == Color .TRANSPARENT?(2) : (3)};
			int[] colorArray = new int[intArrayOf[(int)0]];
			colorArray[0]=startColor;
			if(intArrayOf[(int)0] == 3)
			{
				colorArray[1]=centerColor;
				colorArray[2]=endColor;
			}
			else
			{
				colorArray[1]=endColor;
			}
			GradientDrawable drawable=new GradientDrawable();
			drawable.setDither(true);
			drawable.setShape(shape);
			drawable.setCornerRadii(radiusArray);
			// Unlike the solid branch, this one sets no stroke unless strokeWidth is positive.
			if(strokeWidth > 0)
			{
				if(!(dashWidth <= 0 || dashGap <= 0))
				{
					drawable.setStroke(strokeWidth ,strokeColor ,dashWidth ,dashGap);
				}
				else
				{
					drawable.setStroke(strokeWidth ,strokeColor);
				}
			}
			drawable.setOrientation(orientation);
			drawable.setColors(colorArray);
			drawable.setGradientType(gradientType);
			// 1 is GradientDrawable.RADIAL_GRADIENT, the only type given the radius here.
			if(gradientType == 1)
			{
				drawable.setGradientRadius(gradientRadius);
			}
			return drawable;
		}
	}
	public static final ShapeDrawableFactory getInstance()
	{
		// The first call runs Initializer; later calls return the same cached factory.
		return (ShapeDrawableFactory)instanceLazy .getValue();
	}
}
