/*
 * Stand-in for the ShapeView library (cn.mtjsoft.www.shapeview), which no registry serves: the
 * ConstraintLayout variant the app's layouts use; the app calls only plain View members on it.
 */
package cn.mtjsoft.www.shapeview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ShapeConstraintLayout extends ConstraintLayout {

    public ShapeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
