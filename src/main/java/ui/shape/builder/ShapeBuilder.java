/*
 * Reads a view's shape attributes from a TypedArray into public fields, using a ShapeStyleable to
 * find each attribute's index, then recycles the array. Enumerated values outside their platform
 * range are reset to defaults, and each corner radius falls back to one shared radius.
 * ShapeDrawableFactory.createDrawable later reads these fields to build the drawable. attachView
 * rebinds the builder to a view and changes its layer type for dashed strokes.
 */
package ui.shape.builder;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import ui.shape.styleable.ShapeStyleable;

public final class ShapeBuilder
{
	public View view;
	
	public int shape;
	public int startColor;
	public int centerColor;
	public int endColor;
	public Orientation orientation = Orientation.LEFT_RIGHT;
	public int gradientType;
	public float gradientRadius;
	public int solidColor;
	public int strokeColor;
	public int strokeWidth;
	public float dashWidth;
	public float dashGap;
	public int defaultRadius;
	/**
	 * Field initializers run before the constructor body, while defaultRadius is still 0; the
	 * constructor then overwrites all four corners.
	 */
	public int radiusTopLeft = defaultRadius;
	public int radiusTopRight = defaultRadius;
	public int radiusBottomLeft = defaultRadius;
	public int radiusBottomRight = defaultRadius;
	public boolean hasShadow;
	
	public ShapeBuilder(View view ,TypedArray array ,ShapeStyleable receiver)
	{
		super();
		Intrinsics.checkNotNullParameter(view ,"view");
		Intrinsics.checkNotNullParameter(array ,"");
		Intrinsics.checkNotNullParameter(receiver ,"styleable");
		
		this.view = view;
		// Only values above RING are reset, so 7 becomes RECTANGLE while 0 to 3 are kept.
		shape = array .getInt(receiver .shapeAttr() ,GradientDrawable .RECTANGLE);
		if(shape > GradientDrawable .RING)
		{
			shape = GradientDrawable .RECTANGLE;
		}
		startColor = array .getColor(receiver .startColorAttr() ,Color .TRANSPARENT);
		centerColor = array .getColor(receiver .centerColorAttr() ,Color .TRANSPARENT);
		endColor = array .getColor(receiver .endColorAttr() ,Color .TRANSPARENT);
		array .getColor(receiver .shadowStartColorAttr() ,Color .TRANSPARENT);
		array .getColor(receiver .shadowCenterColorAttr() ,Color .TRANSPARENT);
		array .getColor(receiver .shadowEndColorAttr() ,Color .TRANSPARENT);
		// the attribute value is the Orientation ordinal, out-of-range values fall back to LEFT_RIGHT
		int orientation = array .getInt(receiver .gradientOrientationAttr() ,6);
		if(orientation > 7)
		{
			orientation = 6;
		}
		// Ordinals map as 0 TOP_BOTTOM, 1 TR_BL, 2 RIGHT_LEFT, 3 BR_TL, 4 BOTTOM_TOP, 5 BL_TR and
		// 7 TL_BR; 6 and any unmatched value, negatives included, give LEFT_RIGHT, so 9 is clamped
		// to 6 and ends as LEFT_RIGHT.
		this .orientation = (orientation) == 0 ?(
								Orientation .TOP_BOTTOM) : (
							(orientation) == 1 ?(
								Orientation .TR_BL) : (
							(orientation) == 2 ?(
								Orientation .RIGHT_LEFT) : (
							(orientation) == 3 ?(
								Orientation .BR_TL) : (
							(orientation) == 4 ?(
								Orientation .BOTTOM_TOP) : (
							(orientation) == 5 ?(
								Orientation .BL_TR) : (
							(orientation) == 7 ?(
								Orientation .TL_BR) : (
									Orientation .LEFT_RIGHT)))))));
		gradientType = array .getInt(receiver .gradientTypeAttr() ,GradientDrawable .LINEAR_GRADIENT);
		// Types above SWEEP_GRADIENT reset to LINEAR_GRADIENT; the factory applies gradientRadius
		// only when the type is 1.
		if(gradientType > GradientDrawable .SWEEP_GRADIENT)
		{
			gradientType = GradientDrawable .LINEAR_GRADIENT;
		}
		gradientRadius = array .getFloat(receiver .gradientRadiusAttr() ,0f);
		solidColor = array .getColor(receiver .solidColorAttr() ,Color .TRANSPARENT);
		strokeColor = array .getColor(receiver .strokeColorAttr() ,Color .TRANSPARENT);
		strokeWidth = array .getDimensionPixelSize(receiver .strokeWidthAttr() ,(int)0);
		// Pixel sizes come back as ints and widen to float; a dashed stroke needs both dash values
		// to be positive.
		dashWidth = array .getDimensionPixelSize(receiver .dashWidthAttr() ,(int)0);
		dashGap = array .getDimensionPixelSize(receiver .dashGapAttr() ,(int)0);
		// This is read before the corners because it is their default: with 8px here and only the
		// top-left set to 2px, the corners become 2, 8, 8, 8.
		defaultRadius = array .getDimensionPixelSize(receiver .defaultRadiusAttr() ,(int)0);
		radiusTopLeft = array .getDimensionPixelSize(receiver .radiusTopLeftAttr() ,(int)defaultRadius);
		radiusTopRight = array .getDimensionPixelSize(receiver .radiusTopRightAttr() ,(int)defaultRadius);
		radiusBottomLeft = array .getDimensionPixelSize(receiver .radiusBottomLeftAttr() ,(int)defaultRadius);
		radiusBottomRight = array .getDimensionPixelSize(receiver .radiusBottomRightAttr() ,(int)defaultRadius);
		hasShadow = array .getBoolean(receiver .hasShadowAttr() ,false);
		if(hasShadow)
		{
			array .getColor(receiver .shadowColorAttr() ,Color .BLACK);
			array .getColor(receiver .shadowBottomColorAttr() ,Color .RED);
			array .getColor(receiver .shadowRightColorAttr() ,Color .TRANSPARENT);
			array .getColor(receiver .shadowTopColorAttr() ,Color .TRANSPARENT);
		}
		// This returns the array to the framework pool, so the caller must not read or recycle it
		// after the constructor.
		array .recycle();
	}
	
	public final void attachView(View view)
	{
		Intrinsics.checkNotNullParameter(view ,"view");
		this .view = view;
		// This is the same positive-dash test the factory uses to pick a dashed stroke, so the
		// view gets a software layer whenever that stroke can apply.
		if(dashWidth > 0 && dashGap > 0)
		{
			view .setLayerType(View .LAYER_TYPE_SOFTWARE ,null);
		}
	}
}
