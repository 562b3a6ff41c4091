package unnamed;

/**
 * The player's stored profile, kept as one text joined by "armada" (see DataManager.saveProfile).
 * The sound switches are soundEffects and music (1 on, 0 off); lastMessageId holds the id of the
 * last server notification shown.
 */
public class UserProfile
{
    public int hearts;
    public int elixirs;
    public int soundEffects;
    public int music;
    public int hapari;
    public String heartTimestamp;
    /**
     * Sent to the server so only newer notifications come back, and saved before each one is
     * shown.
     */
    public int lastMessageId;
    public int adClicks;
    public String lastDay;
    public String adClickDay;
    public String account;
    public int flags;
}
