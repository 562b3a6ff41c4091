/*
 * Holds four public fields with no behavior: rank, userName, score and userId.
 */
package unnamed;

public final class RankItem {
    public int rank;
    public String userName;
    public int score;
    public String userId;
}
