package unnamed;

/**
 * A plain data holder with public fields and no validation.
 */
public final class RankItem {
    public int count;
    public String hint;
    public int limit;
    public String text;
}
