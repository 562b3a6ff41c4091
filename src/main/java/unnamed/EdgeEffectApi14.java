/*
 * Implements the EdgeEffectImpl operations directly on the platform EdgeEffect. The effect travels
 * as a plain Object that each method casts back, so only objects made by create may be passed in.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

final class EdgeEffectApi14 implements EdgeEffectImpl {
    @Override
    public final Object create(Context context) {
        return new EdgeEffect(context);
    }

    @Override
    public final void setSize(Object edgeEffect, int width, int height) {
        ((EdgeEffect) edgeEffect).setSize(width, height);
    }

    @Override
    public final boolean isFinished(Object edgeEffect) {
        return ((EdgeEffect) edgeEffect).isFinished();
    }

    @Override
    public final boolean onPull(Object edgeEffect, float deltaDistance) {
        ((EdgeEffect) edgeEffect).onPull(deltaDistance);
        // Reports true after every pull, whatever the effect's state.
        return true;
    }

    @Override
    public final boolean draw(Object edgeEffect, Canvas canvas) {
        return ((EdgeEffect) edgeEffect).draw(canvas);
    }

    @Override
    public final void finish(Object edgeEffect) {
        ((EdgeEffect) edgeEffect).finish();
    }

    @Override
    public final boolean onRelease(Object edgeEffect) {
        // Returns the finished state read after the release, not a value from onRelease itself.
        EdgeEffect effect = (EdgeEffect) edgeEffect;
        effect.onRelease();
        return effect.isFinished();
    }
}
