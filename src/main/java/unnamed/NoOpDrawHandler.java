package unnamed;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Edge effect that draws nothing. create returns null, every effect reports finished, and pull,
 * release and draw all report no redraw needed.
 */
final class NoOpDrawHandler
        implements EdgeEffectImpl
{
    @Override
    public final Object create(Context context)
    {
        return null;
    }

    @Override
    public final void setSize2(Object edgeEffect, int width, int height)
    {
    }

    @Override
    public final boolean isFinished2(Object edgeEffect)
    {
        return true;
    }

    @Override
    public final void finish2(Object edgeEffect)
    {
    }

    @Override
    public final boolean onPull2(Object edgeEffect, float deltaDistance)
    {
        return false;
    }

    @Override
    public final boolean onRelease(Object edgeEffect)
    {
        return false;
    }

    @Override
    public final boolean draw2(Object edgeEffect, Canvas canvas)
    {
        return false;
    }
}
