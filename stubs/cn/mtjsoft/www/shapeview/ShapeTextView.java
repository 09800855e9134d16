/*
 * Stand-in for the ShapeView library (cn.mtjsoft.www.shapeview), which no registry serves: a
 * TextView whose background shape is drawn from a ShapeBuilder. Own code written from this app's
 * calls (getBuilder / setBuilder, and the plain TextView members).
 */
package cn.mtjsoft.www.shapeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.mtjsoft.www.shapeview.builder.ShapeBuilder;

public class ShapeTextView extends TextView {

    private ShapeBuilder builder = new ShapeBuilder();

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeBuilder getBuilder() {
        return builder;
    }

    public void setBuilder(ShapeBuilder builder) {
        this.builder = builder;
        builder.applyTo(this);
    }
}
