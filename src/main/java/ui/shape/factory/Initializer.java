/*
 * A zero-argument Kotlin function whose invoke builds a new ShapeDrawableFactory; its shared
 * INSTANCE feeds the factory's lazy singleton.
 */
package ui.shape.factory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class Initializer extends Lambda<ShapeDrawableFactory> implements Function0<ShapeDrawableFactory>
{
	public static final Initializer INSTANCE = new Initializer();
	public Initializer()
	{
		super(0);
	}
	
	@Override
	public ShapeDrawableFactory invoke()
	{
		return new ShapeDrawableFactory();
	}
}
