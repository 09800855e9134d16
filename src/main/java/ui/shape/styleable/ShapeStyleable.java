package ui.shape.styleable;

/**
 * Where a shape style finds each shape attribute: the index of that attribute in the styleable
 * array the view's TypedArray was read with (ShapeBuilder reads them in this order).
 */
public interface ShapeStyleable
{
	int shapeAttr();

	int startColorAttr();

	int centerColorAttr();

	int endColorAttr();

	int shadowStartColorAttr();

	int shadowCenterColorAttr();

	int shadowEndColorAttr();

	int gradientOrientationAttr();

	int gradientTypeAttr();

	int gradientRadiusAttr();

	int solidColorAttr();

	int strokeColorAttr();

	int strokeWidthAttr();

	int dashWidthAttr();

	int dashGapAttr();

	int defaultRadiusAttr();

	int radiusTopLeftAttr();

	int radiusTopRightAttr();

	int radiusBottomLeftAttr();

	int radiusBottomRightAttr();

	int hasShadowAttr();

	int shadowColorAttr();

	int shadowBottomColorAttr();

	int shadowRightColorAttr();

	int shadowTopColorAttr();
}
