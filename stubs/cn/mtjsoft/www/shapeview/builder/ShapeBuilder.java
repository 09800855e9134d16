/*
 * Stand-in for the ShapeView library (cn.mtjsoft.www.shapeview), which no registry serves: the
 * builder a shape view draws its background from. Own code written from this app's calls (the
 * babymadeo2 chart marker views set its fill colour and hand it back to the view).
 */
package cn.mtjsoft.www.shapeview.builder;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeBuilder {

    /** Fill colour of the view's background shape. */
    public int solidColor;

    /** Fills the view's background shape with solidColor, keeping the shape the view already has. */
    public void applyTo(View view) {
        Drawable background = view.getBackground();
        GradientDrawable shape = background instanceof GradientDrawable
                ? (GradientDrawable) background.mutate() : new GradientDrawable();
        shape.setColor(solidColor);
        view.setBackground(shape);
    }
}
