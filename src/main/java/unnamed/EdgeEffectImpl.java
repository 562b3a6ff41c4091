/*
 * Edge-effect operations over an untyped handle, so callers can hold the effect as an Object; each
 * method expects the handle returned by create.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

interface EdgeEffectImpl {
    Object create(Context context);

    void setSize(Object edgeEffect, int width, int height);

    boolean isFinished(Object edgeEffect);

    boolean onPull(Object edgeEffect, float deltaDistance);

    boolean draw(Object edgeEffect, Canvas canvas);

    void finish(Object edgeEffect);

    boolean onRelease(Object edgeEffect);
}
