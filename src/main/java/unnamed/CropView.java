/*
 * Custom view that draws a bitmap unscaled at its top-left corner and a yellow 4 px polyline
 * through the touched points. Every touch event appends a point to the static points list and asks
 * for a redraw, whether it is a down, a move or an up. onDraw rebuilds the path from the whole
 * list on every frame. Because the list is static, the crop screen reads the trace from it, and
 * building any new CropView empties it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Shows the photo and the line that a finger traces on it. */
@SuppressLint("ViewConstructor")
public class CropView extends View {
    /** The traced points in the photo's pixels; a new CropView starts with none. */
    public static final List<Point> points = new ArrayList<>();
    private final Bitmap bitmap;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public CropView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        // Building a second view on the same screen therefore discards the trace of the first.
        points.clear();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);
        linePaint.setColor(Color.YELLOW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        // The path is rebuilt from the full list, so it is reset first; otherwise earlier segments
        // would be added again on every frame.
        path.reset();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                path.moveTo(points.get(i).x, points.get(i).y);
            } else {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }
        canvas.drawPath(path, linePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are truncated to whole pixels. They match bitmap pixels only because the
        // bitmap is drawn unscaled at 0,0.
        points.add(new Point((int) event.getX(), (int) event.getY()));
        invalidate();
        return true;
    }
}
