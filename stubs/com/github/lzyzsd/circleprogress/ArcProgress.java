/* Stand-in for the circle-progress library's ArcProgress (not served here): a View, inflatable
 * from XML, that draws the used share as an arc with its percentage in the middle. */
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgress extends View {
    private int progress;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ArcProgress(Context context) {
        this(context, null);
    }

    /**
     * The attrs only reach View here, whereas the library's ArcProgress also reads its own styled
     * attributes from them.
     */
    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
    }

    public int getProgress() {
        return progress;
    }

    /** Sets the used share, 0 to 100. */
    public void setProgress(int progress) {
        // Clamps to a fixed 0 to 100, whereas the library's view has a settable max.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        arcPaint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        arcPaint.setColor(Color.rgb(120, 144, 156));
        canvas.drawArc(bounds, 135, 270, false, arcPaint);
        arcPaint.setColor(Color.rgb(255, 193, 7));
        canvas.drawArc(bounds, 135, 270f * progress / 100f, false, arcPaint);
        textPaint.setTextSize(bounds.height() / 4f);
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() / 3f, textPaint);
    }
}
