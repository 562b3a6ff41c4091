package unnamed;

/** The values the server sets: minutes per heart, and the hapari prices of elixir and hearts. */
public class HaparoutValues
{
    /**
     * For example, 30 means one heart comes back every 30 minutes.
     */
    public int heartIntervalMinutes;
    public int elixirCost;
    public int heartCost;
}
