package com.elreto.tvbapp;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class VanGallery extends Gallery{

    public VanGallery(Context context) {
        super(context);
    }

    public VanGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VanGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shrinks each child by its distance from the centre. With width 400 and a child 30 px off
     * centre, diff is 60 and scale is 0.15. The child is drawn at 85% and shifted about 6.7 px
     * right and down.
     */
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        // Reset the transformation
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX); // t is empty now.
       
        // Compute the center of the View (gallery view), as well as the child:
        float childCenterPos = child.getLeft() + (child.getWidth() / 2.0f);
        float center = this.getWidth() / 2;
       
        // How far is child view from the center:
        float diff = Math.abs(center - childCenterPos);
        // After doubling, the cap of 100 is reached at 50 px off centre.
        diff *= 2;
       
        // Cap the distance so far-off children shrink no further.
        if (diff > 100) {
            diff = 100;
        }
       
        // The transformation MATRIX
        Matrix matrix = t.getMatrix();
        
        float scale = diff/(float)(this.getWidth());
        matrix.preScale(1.0f - scale, 1.0f - scale);
        matrix.postTranslate(diff/9.0f, diff/9.0f);
       
        // Returning true makes Gallery apply this matrix to the child.
        return true;
    }
}
