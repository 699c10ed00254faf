/*
 * Draws an image clipped to a circle or a rounded rectangle, with an optional outer border, an
 * inner border for circles only, and an optional mask color. The constructor reads the style
 * attributes and builds the corner arrays. onSizeChanged sets borderRect and imageRect, which
 * onDraw needs, so drawing relies on a size having been set. onDraw renders the image into an
 * offscreen layer, shrinks it to leave room for the borders unless fillBorder is set, erases
 * everything outside the shape with a Porter-Duff mode, and then strokes the borders on top. The
 * public setters convert dp to pixels, recompute the affected geometry and redraw.
 */
package com.melrivik.xiangyu.weather.widget.circleimage;

import static android.graphics.Path.Direction.CCW;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.melrivik.xiangyu.R;

public class NiceImageView extends AppCompatImageView {

    private Context context;

    private int borderWidth;
    private int borderColor = Color.WHITE;

    private int innerBorderWidth;
    private int innerBorderColor = Color.WHITE;

    private int cornerRadius;
    private int cornerTopLeft;
    private int cornerTopRight;
    private int cornerBottomLeft;
    private int cornerBottomRight;

    private boolean isCircle;

    private int width;
    private int height;
    private float radius;

    private int maskColor;

    private float[] cornerRadii;
    private float[] innerRadii;
    private RectF borderRect;
    private RectF imageRect;

    private Paint paint;

    private Path path;
    private Path maskPath;
    private Xfermode xfermode;

    private boolean fillBorder;

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The attributes are matched by their position in R.styleable.NiceImageView.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NiceImageView, 0, 0);
        // 按 NiceImageView 样式属性的下标读取
        for (int i = 0; i < ta.getIndexCount(); i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.NiceImageView_border_color) {
                borderColor = ta.getColor(attr, borderColor);
            } else if (attr == R.styleable.NiceImageView_border_width) {
                borderWidth = ta.getDimensionPixelSize(attr, borderWidth);
            } else if (attr == R.styleable.NiceImageView_inner_border_width) {
                innerBorderWidth = ta.getDimensionPixelSize(attr, innerBorderWidth);
            } else if (attr == R.styleable.NiceImageView_inner_border_color) {
                innerBorderColor = ta.getColor(attr, innerBorderColor);
            } else if (attr == R.styleable.NiceImageView_corner_radius) {
                cornerRadius = ta.getDimensionPixelSize(attr, cornerRadius);
            } else if (attr == R.styleable.NiceImageView_corner_top_left_radius) {
                cornerTopLeft = ta.getDimensionPixelSize(attr, cornerTopLeft);
            } else if (attr == R.styleable.NiceImageView_corner_top_right_radius) {
                cornerTopRight = ta.getDimensionPixelSize(attr, cornerTopRight);
            } else if (attr == R.styleable.NiceImageView_corner_bottom_left_radius) {
                cornerBottomLeft = ta.getDimensionPixelSize(attr, cornerBottomLeft);
            } else if (attr == R.styleable.NiceImageView_corner_bottom_right_radius) {
                cornerBottomRight = ta.getDimensionPixelSize(attr, cornerBottomRight);
            } else if (attr == R.styleable.NiceImageView_is_circle) {
                isCircle = ta.getBoolean(attr, isCircle);
            } else if (attr == R.styleable.NiceImageView_mask_color) {
                maskColor = ta.getColor(attr, maskColor);
            } else if (attr == R.styleable.NiceImageView_is_cover_src) {
                fillBorder = ta.getBoolean(attr, fillBorder);
            }
        }
        ta.recycle();

        cornerRadii = new float[8];
        innerRadii = new float[8];

        borderRect = new RectF();
        imageRect = new RectF();
        paint = new Paint();

        path = new Path();

        // Up to API 27 the shape itself is drawn with DST_IN, which keeps the image only where the
        // shape covers it. Newer versions draw the area outside the shape with DST_OUT, which
        // erases it. Both leave the image only inside the shape.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        } else {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
            maskPath = new Path();
        }
        // Corner arrays are built before the first size change. The inner border is then cleared
        // for non-circles, because only circles draw one.
        updateCornerRadii();
        resetInnerBorderWidth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        updateBorderRect();
        if (isCircle) {
            // The circle's diameter is the shorter side, centered in the view. For example, 200 by
            // 120 gives a radius of 60.
            radius = Math.min(width, height) / 2f;
            imageRect.set(width / 2f - radius, height / 2f - radius, width / 2f + radius, height / 2f + radius);
        } else {
            // A new rectangle, as imageRect may still be borderRect from an earlier size.
            imageRect = new RectF(0, 0, width, height);
            if (fillBorder) {
                imageRect = borderRect;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // The offscreen layer limits the xfermode to the image drawn in this layer, so what
            // lies behind the view is not erased.
            canvas.saveLayer(imageRect, null, Canvas.ALL_SAVE_FLAG);
            if (!fillBorder) {
                // This shrinks the image about the center so that both borders fit around it. For
                // example, width 100, border 4 and inner border 2 give 88 / 100 = 0.88.
                float sX = (width - borderWidth * 2 - innerBorderWidth * 2) * 1f / width;
                float sY = (height - borderWidth * 2 - innerBorderWidth * 2) * 1f / height;
                canvas.scale(sX, sY, width / 2f, height / 2f);
            }
            super.onDraw(canvas);
            paint.reset();
            path.reset();
            if (isCircle) {
                path.addCircle(width / 2f, height / 2f, radius, CCW);
            } else {
                // The rectangle is clipped with innerRadii, the corners reduced by half the
                // border, so the clip follows the inner edge of the border stroke.
                path.addRoundRect(imageRect, innerRadii, CCW);
            }
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setXfermode(xfermode);
            Path drawPath;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                drawPath = path;
            } else {
                // addRect adds to whatever maskPath already holds, and op then replaces maskPath
                // with the rectangle minus the shape.
                maskPath.addRect(imageRect, CCW);
                maskPath.op(path, Path.Op.DIFFERENCE);
                drawPath = maskPath;
            }
            canvas.drawPath(drawPath, paint);
            paint.setXfermode(null);
            // The mask is filled inside the layer, after the xfermode is cleared, so it tints only
            // the clipped shape.
            if (maskColor != Color.TRANSPARENT) {
                paint.setColor(maskColor);
                canvas.drawPath(path, paint);
            }
            // Restoring composites the clipped layer. Borders come after this, so the xfermode
            // does not cut them away.
            canvas.restore();
            if (isCircle) {
                if (borderWidth > 0) {
                    // The stroke is centered on the radius minus half its width, so it ends at the
                    // circle's edge. The inner ring sits just inside it: radius 50, border 4 and
                    // inner 2 give strokes centered at 48 and 45.
                    drawBorderCircle(canvas, borderWidth, borderColor, radius - borderWidth / 2f);
                }
                if (innerBorderWidth > 0) {
                    drawBorderCircle(canvas, innerBorderWidth, innerBorderColor, radius - borderWidth - innerBorderWidth / 2f);
                }
            } else {
                if (borderWidth > 0) {
                    drawBorderRect(canvas, borderWidth, borderColor, borderRect, cornerRadii);
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * This resets the shared path and switches the shared paint to stroking. It runs only after
     * the fill steps in onDraw are finished.
     */
    private void prepareStroke(int strokeWidth, int strokeColor) {
        path.reset();
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
    }

    private void drawBorderRect(Canvas canvas, int strokeWidth, int strokeColor, RectF rectF, float[] cornerRadius) {
        prepareStroke(strokeWidth, strokeColor);
        path.addRoundRect(rectF, cornerRadius, CCW);
        canvas.drawPath(path, paint);
    }

    private void drawBorderCircle(Canvas canvas, int strokeWidth, int strokeColor, float radius) {
        prepareStroke(strokeWidth, strokeColor);
        path.addCircle(width / 2f, height / 2f, radius, CCW);
        canvas.drawPath(path, paint);
    }

    /**
     * Setting one corner passes true, which zeroes cornerRadius, because any positive cornerRadius
     * overrides the four corner values in updateCornerRadii.
     */
    private void updateRadius(boolean resetRadius) {
        if (resetRadius) {
            cornerRadius = 0;
        }
        updateCornerRadii();
        updateBorderRect();
        invalidate();
    }

    private static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 2dp at density
        // 2.625 gives 5.25 + 0.5, which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void updateBorderRect() {
        if (!isCircle) {
            // The rectangle is inset by half the border, because strokes are centered on the path.
            // For example, width 100 and border 4 give 2 to 98, so the stroke stays inside the
            // view.
            borderRect.set(borderWidth / 2f, borderWidth / 2f,
                    width - borderWidth / 2f, height - borderWidth / 2f);
        }
    }

    private void updateCornerRadii() {
        if (isCircle) {
            return;
        }
        int i = 0;
        // A uniform radius sets all eight entries. For example, radius 20 with border 4 gives
        // outer corners of 20 and inner corners of 18.
        if (cornerRadius > 0) {
            for (; i < cornerRadii.length; i++) {
                cornerRadii[i] = cornerRadius;
                innerRadii[i] = cornerRadius - borderWidth / 2f;
            }
            return;
        }
        // Path.addRoundRect reads x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so each corner fills two entries.
        cornerRadii[0] = cornerRadii[1] = cornerTopLeft;
        cornerRadii[2] = cornerRadii[3] = cornerTopRight;
        cornerRadii[4] = cornerRadii[5] = cornerBottomRight;
        cornerRadii[6] = cornerRadii[7] = cornerBottomLeft;
        innerRadii[0] = innerRadii[1] = cornerTopLeft - borderWidth / 2f;
        innerRadii[2] = innerRadii[3] = cornerTopRight - borderWidth / 2f;
        innerRadii[4] = innerRadii[5] = cornerBottomRight - borderWidth / 2f;
        innerRadii[6] = innerRadii[7] = cornerBottomLeft - borderWidth / 2f;
    }

    private void resetInnerBorderWidth() {
        if (!isCircle) {
            innerBorderWidth = 0;
        }
    }

    public void setBorderColor(@ColorInt int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = dpToPx(context, borderWidth);
        // Border width changes the inner radii and borderRect, so these are rebuilt without
        // clearing the uniform radius.
        updateRadius(false);
    }

    public void setCornerBottomLeftRadius(int cornerBottomLeftRadius) {
        this.cornerBottomLeft = dpToPx(context, cornerBottomLeftRadius);
        updateRadius(true);
    }

    public void setCornerBottomRightRadius(int cornerBottomRightRadius) {
        this.cornerBottomRight = dpToPx(context, cornerBottomRightRadius);
        updateRadius(true);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = dpToPx(context, cornerRadius);
        updateRadius(false);
    }

    public void setCornerTopLeftRadius(int cornerTopLeftRadius) {
        this.cornerTopLeft = dpToPx(context, cornerTopLeftRadius);
        updateRadius(true);
    }

    public void setCornerTopRightRadius(int cornerTopRightRadius) {
        this.cornerTopRight = dpToPx(context, cornerTopRightRadius);
        updateRadius(true);
    }

    public void setInnerBorderColor(@ColorInt int innerBorderColor) {
        this.innerBorderColor = innerBorderColor;
        invalidate();
    }

    public void setInnerBorderWidth(int innerBorderWidth) {
        this.innerBorderWidth = dpToPx(context, innerBorderWidth);
        // Any inner width set on a non-circle is cleared again at once.
        resetInnerBorderWidth();
        invalidate();
    }

    public void setMaskColor(@ColorInt int maskColor) {
        this.maskColor = maskColor;
        invalidate();
    }
}
