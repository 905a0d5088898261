/*
 * Supplies images for HTML text in a TextView. getDrawable returns an empty LazyBitmapDrawable at
 * once and starts an asynchronous bitmap load. When the bitmap arrives, applyBitmap scales it to
 * maxHeight while keeping its aspect ratio, then sets the drawable's bounds and bitmap. It resets
 * the TextView's text so the image spans are laid out again at the new size.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import app.core.AppSession;

public class HtmlImageGetter implements Html.ImageGetter {

    public TextView textView;

    public int maxHeight;

    public HtmlImageGetter(TextView textView, int maxHeight) {
        this.textView = textView;
        this.maxHeight = maxHeight;
    }

    @Override
    public Drawable getDrawable(String url) {

        LazyBitmapDrawable result = new LazyBitmapDrawable();

        // the bitmap is filled in asynchronously once it has loaded
        ImageLoader2.loadBitmap(AppSession.getApplication(), url, new ImageLoader2.BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                applyBitmap(result, bitmap);
            }
        });


        return result;
    }

    private void applyBitmap(LazyBitmapDrawable result, Bitmap bitmap) {

        int orgWidth = bitmap.getWidth();
        int orgHeight = bitmap.getHeight();

        // Width keeps the aspect ratio, e.g. a 300x150 bitmap with maxHeight 40 gets width 80;
        // integer math truncates.
        int width = maxHeight * orgWidth / orgHeight;

        result.setBounds(0, 0, width, maxHeight);
        result.setBitmap(scaleBitmap(bitmap, width, maxHeight));
        textView.invalidate();
        // Setting the same text again makes the TextView re-measure the span, whose drawable had
        // empty bounds when first laid out.
        textView.setText(textView.getText());
    }

    public final Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float)newWidth) / width;
        float scaleHeight = ((float)newHeight) / height;

        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        // Stays null if scaling throws; applyBitmap then stores null and draw paints only the base
        // drawable.
        Bitmap newBM = null;
        try {
            newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        } catch (Exception ex) {
            LogUtils.log("HtmlImageGetter", ex.getMessage());
        }

        return newBM;
    }

    public class LazyBitmapDrawable extends BitmapDrawable {
        public Bitmap bitmap;

        public LazyBitmapDrawable() {
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }


        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);

            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }

}
