package unnamed;

/**
 * The player's stored profile, kept as one text joined by "armada" (see DataManager.saveProfile).
 * The sound switches have no slot of their own: level is the sound-effects switch and stage the
 * music switch (1 on, 0 off); bonus holds the id of the last server notification shown.
 */
public class UserProfile
{
    public int hearts;
    public int elixirs;
    public int level;
    public int stage;
    public int hapari;
    public String heartTimestamp;
    public int bonus;
    public int adClicks;
    public String lastDay;
    public String adClickDay;
    public String account;
    public int flags;
}
