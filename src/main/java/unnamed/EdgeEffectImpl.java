package unnamed;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Edge effects are passed as Object so callers never reference the platform class directly; each
 * object must come from the same implementation's create().
 */
interface EdgeEffectImpl {
    Object create(Context context);

    void setSize2(Object edgeEffect, int width, int height);

    boolean isFinished2(Object edgeEffect);

    boolean onPull2(Object edgeEffect, float deltaDistance);

    boolean draw2(Object edgeEffect, Canvas canvas);

    void finish2(Object edgeEffect);

    boolean onRelease(Object edgeEffect);
}
