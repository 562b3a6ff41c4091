package unnamed;

/** One row of table LevelItems: a level's main word, its five words with their help and four wrong words. */
public class GroupItem
{
    public int id;
    public int groupId;
    public String mainWord;
    /**
     * Each wordHelpN goes with wordN. The five words and four wrong words together fill the nine
     * boxes.
     */
    public String word1;
    public String wordHelp1;
    public String word2;
    public String wordHelp2;
    public String word3;
    public String wordHelp3;
    public String word4;
    public String wordHelp4;
    public String word5;
    public String wordHelp5;
    public String wrongWord1;
    public String wrongWord2;
    public String wrongWord3;
    public String wrongWord4;
    public boolean isLocked;
    public String score;
}
