/*
 * Edge effect implementation that does nothing: it creates no effect object and ignores sizes and
 * pulls. It always reports the effect as finished and returns false from pull, release and draw,
 * so callers are never told to redraw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

final class BaseEdgeEffectImpl
        implements EdgeEffectImpl
{
    @Override
    public final Object create(Context context)
    {
        return null;
    }

    @Override
    public final void setSize(Object edgeEffect, int width, int height)
    {
    }

    @Override
    public final boolean isFinished(Object edgeEffect)
    {
        return true;
    }

    @Override
    public final void finish(Object edgeEffect)
    {
    }

    @Override
    public final boolean onPull(Object edgeEffect, float deltaDistance)
    {
        return false;
    }

    @Override
    public final boolean onRelease(Object edgeEffect)
    {
        return false;
    }

    @Override
    public final boolean draw(Object edgeEffect, Canvas canvas)
    {
        return false;
    }
}
