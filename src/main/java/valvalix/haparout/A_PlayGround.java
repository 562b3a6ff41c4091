/*
 * Runs one word-matching level. It loads the level picked by the launching intent from the level
 * repository, shuffles its five answer words with four wrong words into nine text boxes, and keeps
 * the five answers and their help texts in parallel lists that currentWordIndex walks through.
 * Box, hint, heart, elixir and button clicks go to listener objects built with this activity. A
 * handler-driven timer runs from onCreate until awardPoints stops it. awardPoints then turns the
 * wrong count and bonus into points and hapari and saves them. Sound and music players follow the
 * activity's stop, restart and destroy calls.
 */
package valvalix.haparout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import unnamed.DataManager;
import unnamed.HideBoxRunnable;
import unnamed.AnswerClickListener;
import unnamed.BgMusicCompletionListener;
import unnamed.ElixirClickListener;
import unnamed.HeartClickListener;
import unnamed.ScoresClickListener;
import unnamed.LevelSubmitClickListener;
import unnamed.CloseClickListener;
import unnamed.NextLevelClickListener;
import unnamed.AnimationStartRunnable;
import unnamed.AnimationLayoutRunnable;
import unnamed.TimerTickRunnable;
import unnamed.HintClickListener;
import unnamed.GroupItem;
import unnamed.AppStorage;

public class A_PlayGround extends Activity{
    //region Animation Definitions

    public Animation invisibleAnimation, downUpAnimation,
            fadeInAnimation, scaleReverseAnimation, alertAnimation;

    //endregion

    public CV_Help helpView;
    /**
     * Effect players are created in onCreate only when soundEffects is 1, and bgMusic only when
     * music is 1, so any of them may be null. onStop releases and nulls the three effect players
     * but only pauses bgMusic.
     */
    public MediaPlayer bgMusic, wrongSound, rightSound, levelWinSound;

    public LinearLayout boxItemsContainer, elixirContainer,
            lifeContainer, shadowContainer;
    public ImageView homeButton, submitScoreButton, skullLight,
            helpIcon;
    public RelativeLayout redAlertContainer, finishLevelContainer;
    public TextView lifeText, elixirText, currentScoreText, earnHaparyText;

    public CV_Brain brainView;

    /**
     * Parallel lists filled in onCreate in level order, word1 to word5. Index i of translationList
     * is the help text for index i of wordList, and currentWordIndex selects the word being asked.
     */
    public ArrayList<String> wordList, translationList;
    public ArrayList<GroupItem> levelList;
    /**
     * The entry of levelList whose id equals levelId. onCreate reads every word from it, and
     * awardPoints writes its score back to the repository.
     */
    public GroupItem currentLevel;
    /**
     * highlightCorrectBox reads currentWordIndex to pick the word whose box is hidden.
     */
    public int levelId, groupId, currentWordIndex;
    private String wordOne, translationOne, wordTwo, translationTwo,
            wordThree , translationThree , wordFour, translationFour, wordFive,
        translationFive;
    /**
     * Screen width in pixels, stored in onCreate. The help icon, brain padding, containers and
     * buttons are sized as fractions of it.
     */
    private  int screenSize;

    private TextView box1Text, box2Text,box3Text,box4Text,
            box5Text, box6Text, box7Text, box8Text, box9Text;

    //region Lines
    public boolean helpShown0 = false, helpShown1 = false,
            helpShown2 = false,
            helpShown3 = false,
            helpShown4 = false;

    //endregion


    public int wrongCount = 0;


    //region Timer
    public boolean timerActive = true;
    /**
     * The tick runnable is posted to timerHandler once in onCreate and removed in awardPoints and
     * onDestroy. timerActive is cleared by awardPoints and checked by onRestart before the music
     * resumes.
     */
    public  Runnable timerTask = new TimerTickRunnable(this);
    public Handler timerHandler = new Handler();
    //endregion

   public int earnedPoints = 0;
       /**
        * earnedPoints and earnedHapari hold the last result computed by awardPoints.
        */
       public int earnedHapari = 0;


    /**
     * Computes the points of the finished level and returns the score to keep for it, which is the
     * larger of oldPoint and the new points. Example: wrongCount 5 and bonusPoints 3 give 20 - 5 +
     * 3 = 18. With oldPoint 12 the level is saved and 18 is returned. With oldPoint 20 nothing is
     * saved and 20 is returned.
     */
    private  int awardPoints(int oldPoint){

        // The timer stops first so no tick runs after the level ends. timerActive false also keeps
        // onRestart from resuming the music.
        timerActive = false;
        timerHandler.removeCallbacks(timerTask);

        // Base of 20 minus one per wrong answer, floored at 0, so 25 wrong answers give 0 rather
        // than -5.
        int correctCount = 20 - wrongCount;
        if (correctCount < 0) correctCount = 0;
        // The bonus is added after the first floor and the sum is floored again. A negative sum
        // therefore ends at 0, never below.
        correctCount = correctCount +bonusPoints;
        if (correctCount < 0) correctCount = 0;

        earnedPoints = correctCount;

        int awardedHapari = 0;
        // Hapari tiers: above 50 gives 3, 26 to 50 gives 2, 11 to 25 gives 1, 10 or less gives
        // none; e.g. 19 points earns 1.
        if (earnedPoints > 50 ){
            awardedHapari = 3;
        }else if (earnedPoints > 25 && earnedPoints <= 50){
            awardedHapari = 2;
        }else if (earnedPoints <= 25 && earnedPoints > 10){
            awardedHapari = 1;
        }

        // Hapari is granted only on the first scored play of a level, when no earlier score
        // exists; replays leave earnedHapari as it was.
        if (oldPoint == 0) {
            earnedHapari = awardedHapari;
        }

        int result = oldPoint;
        // Only a better score replaces the saved one. An equal or lower score leaves storage and
        // the profile untouched.
        if (oldPoint < earnedPoints){
            //region Field Update
            AppStorage.userScore = AppStorage.userScore - oldPoint;
            AppStorage.userScore = AppStorage.userScore + earnedPoints;


            currentLevel.score = AppStorage.userId + earnedPoints;
            AppStorage.levelRepository.saveLevelItem(currentLevel);

            // This runs only when the score improves, so a first play that scores 0 adds no hapari
            // even though earnedHapari was set.
            AppStorage.userProfile.hapari += earnedHapari;

            // The profile, now holding the added hapari, is written through DataManager.
            DataManager.saveProfile(AppStorage.userProfile);

            result = earnedPoints;
            //endregion
        }
        return result;
    }

    // Lets other classes award the points of the finished level.
    public static int awardGroundPoints(A_PlayGround ground, int oldPoint) {
        return ground.awardPoints(oldPoint);
    }

    /**
     * Picks one text size for the nine boxes from the screen diagonal. It starts at 20, and each
     * threshold passed in ascending order overwrites it, so the last one passed wins. Example: a
     * 5.5 diagonal passes 4.5 and 5.2 but not 6, giving 24; a 10 diagonal gives 30.
     */
    private int computeTextSize(){
        int textSize = 20;
        try {

            double diagonal = AppStorage.screenDiagonal(this);

            if (diagonal > 4.5)textSize = 22;
            if (diagonal > 5.2)textSize = 24;
            if (diagonal > 6) textSize = 26;
            if (diagonal >7  ) textSize = 28;
            if (diagonal>9  ) textSize = 30;

        }catch (StackOverflowError e){
            e.printStackTrace();
            textSize = 25;
        }

        return textSize;
    }

    //region Vars
    public Handler animHandler = new Handler();


    public boolean busy = false;

    public int tapCount = 0;

    //endregion

    //region Help

    private View.OnClickListener helpClickListener = new
            HintClickListener(this);
    public int hintCount = 0;

    //endregion

    private View.OnClickListener answerClickListener = new AnswerClickListener(this);

    public  int nextLevelIndex = 0;
    /**
     * awardPoints adds this to the base after the first floor at 0.
     */
    public int bonusPoints = 0;

    /**
     * Finds the box whose text equals the current word by checking boxes 2 to 9 in order. Box 1 is
     * the fallback, so it is chosen both when it holds the word and when no box matches. It then
     * plays the right sound for the first four words (index 0 to 3) when effects are on, and fades
     * the box out.
     */
    public static void highlightCorrectBox(A_PlayGround self)
    {
        View textView = self.box1Text;
        if (self.box2Text.getText().toString().equals(
                self.wordList.get(self.currentWordIndex))){
            textView = self.box2Text;
        }else if (self.box3Text.getText().toString().equals(
                self.wordList.get(self.currentWordIndex))){
            textView = self.box3Text;
        } else if (self.box4Text.getText().toString().equals(
                self.wordList.get(self.currentWordIndex))){
            textView = self.box4Text;
        } else if (self.box5Text.getText().toString().equals(
                self.wordList.get(self.currentWordIndex))){
            textView = self.box5Text;
        }else if (self.box6Text.getText().toString().equals(
                self.wordList.get(self.currentWordIndex))){
            textView = self.box6Text;
        }else if (self.box7Text.getText().toString().equals(
                self.wordList.get(self.currentWordIndex))){
            textView = self.box7Text;
        }else if (self.box8Text.getText().toString().equals(
                self.wordList.get(self.currentWordIndex))){
            textView = self.box8Text;
        }else if (self.box9Text.getText().toString().equals(
                self.wordList.get(self.currentWordIndex))){
            textView = self.box9Text;
        }

        if (AppStorage.userProfile.soundEffects == 1 && self.currentWordIndex <= 3) {
            // The right sound is recreated here if onStop released it.
            if (self.rightSound == null) {
                self.rightSound =
                        MediaPlayer.create(self, R.raw.right);
            }
            self.rightSound.start();
        }

        // The fade starts right away, and the HideBoxRunnable for the same box runs 300 ms later
        // on animHandler.
        self.animHandler.postDelayed(new HideBoxRunnable(
                self, textView), 300);

        textView.startAnimation(self.invisibleAnimation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Three request codes are handled. 123 refreshes the hearts count on RESULT_OK and
        // otherwise ends the level; 456 refreshes elixirs only on RESULT_OK; 111 refreshes both
        // whatever the result. Any other code is ignored.
        if (requestCode == 123){
            if (resultCode == RESULT_OK ){
                lifeText.setText(AppStorage.userProfile.hearts +"");
            }else {
                finish();
            }
        } else if(requestCode == 456){
            if (resultCode == RESULT_OK ){
                elixirText.setText(AppStorage.userProfile.elixirs + "");
            }
        }else if (requestCode == 111){
            lifeText.setText(AppStorage.userProfile.hearts +"");
            elixirText.setText(AppStorage.userProfile.elixirs + "");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so the title is removed first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.a_play_ground);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //region Definitions

        int colorGreen = Color.parseColor("#4b9e39");
        int colorPurple = Color.parseColor("#434075");
        int colorOrange = Color.parseColor("#ffab24");
        int colorPink = Color.parseColor("#f235aa");

        Intent intent = getIntent();

        //endregion

        //region Field Update
        levelId =
                intent.getIntExtra("ID",1 );

        groupId =
                intent.getIntExtra("GroupID",1 );
        //endregion

        levelList = new ArrayList();
        AppStorage.items = AppStorage.levelRepository.getLevelItems();


        // Each group holds ten consecutive entries of the repository list, so group g covers
        // indices g*10 to g*10+9; for example, group 2 covers 20 to 29. Indices past the end are
        // skipped, so a last group can be shorter.
        for (int i = groupId *10; i < (groupId + 1)*10;i++ ){

            if (i < AppStorage.items.size()) {
                levelList.add(AppStorage.items.get(i));
            }

        }

        currentLevel = null;
        // The level is matched by id within its group only. The loop has no break, so if ids
        // repeat the last match wins.
        for (GroupItem tempItem : levelList){


            int tempItemId = tempItem.id;

            if (tempItemId == levelId){

                currentLevel = tempItem;
            }

        }

        wordList = new ArrayList();
        translationList = new ArrayList();

        String levelName  = currentLevel.mainWord;

        wordOne = currentLevel.word1;
        translationOne = currentLevel.wordHelp1;

        wordTwo = currentLevel.word2;
        translationTwo = currentLevel.wordHelp2;

        wordThree = currentLevel.word3;
        translationThree = currentLevel.wordHelp3;

        wordFour = currentLevel.word4;
        translationFour = currentLevel.wordHelp4;

        wordFive = currentLevel.word5;
        translationFive = currentLevel.wordHelp5;

        // The four wrong words only fill boxes. They are not added to wordList, so
        // highlightCorrectBox never matches them.
        String wordSix = currentLevel.wrongWord1;
        String wordSeven = currentLevel.wrongWord2;
        String wordEight = currentLevel.wrongWord3;
        String wordNine = currentLevel.wrongWord4;

        final ImageView heartImage = (ImageView) findViewById(
                R.id.IV_PGHeart);

        final ImageView elixirImage = (ImageView) findViewById(
                R.id.IV_PGElixir);

        // headerGame is final because it is passed on to the delayed swing animation posted at the
        // end of onCreate.
        final RelativeLayout headerGame = (RelativeLayout) findViewById(R.id.relative);
        elixirImage.setOnClickListener(new ElixirClickListener(this));
        heartImage.setOnClickListener(new HeartClickListener(this));

        RelativeLayout backGroundContainer = (RelativeLayout) findViewById(R.id.RL_PGContainer);
        finishLevelContainer = (RelativeLayout) findViewById(
                R.id.RL_FinishLevelContainer);
        redAlertContainer = (RelativeLayout) findViewById(R.id.RL_RedAlert);

        int screenHeight = DataManager.getScreenHeight(this);
        // The finish panel is pinned to the bottom at a third of the screen height, with a
        // fifteenth as bottom padding. At 1920 px that is a 640 px panel with 128 px padding.
        RelativeLayout.LayoutParams finishContainerParams =
                new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight/3);

        finishContainerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        finishLevelContainer.setLayoutParams(finishContainerParams);

        finishLevelContainer.setPadding(0, 0, 0, screenHeight/15);

        //region Texts
            lifeText = (TextView) findViewById(R.id.TV_Life);
            elixirText = (TextView) findViewById(R.id.TV_Elixir);

        earnHaparyText = (TextView) findViewById(R.id.TV_EarnHapary);

            currentScoreText = (TextView) findViewById(R.id.TV_CurrentScore);

            // The counts show the profile's hearts and elixirs at start, and onActivityResult
            // refreshes them after the other screens return.
            lifeText.setText(AppStorage.userProfile.hearts + "");
            elixirText.setText(AppStorage.userProfile.elixirs + "");

        //endregion

        helpIcon = (ImageView) findViewById(R.id.IV_Help);
        screenSize = DataManager.getScreenWidth(this);
        // The help icon is a square a third of the width, aligned right; at 1080 px it is 360 px.
        RelativeLayout.LayoutParams helpImageParams = new RelativeLayout.LayoutParams(
                (screenSize/3), (screenSize/3));

        helpImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        helpIcon.setLayoutParams(helpImageParams);

        //region Animation
        Animation bgUpDown =
                AnimationUtils.loadAnimation(A_PlayGround.this,
                        R.anim.up_down
                );
        scaleReverseAnimation =
                AnimationUtils.loadAnimation(A_PlayGround.this,
                        R.anim.scale_reverse
                );

        invisibleAnimation =
                AnimationUtils.loadAnimation(A_PlayGround.this,
                        R.anim.invisiable
                );
        downUpAnimation =
                AnimationUtils.loadAnimation(A_PlayGround.this,
                        R.anim.down_up
                );
        fadeInAnimation =
                AnimationUtils.loadAnimation(A_PlayGround.this,
                        R.anim.fade_in
                );
        alertAnimation =
                AnimationUtils.loadAnimation(A_PlayGround.this,
                        R.anim.alert
                );

        //endregion

        elixirContainer = (LinearLayout) findViewById(R.id.LL_ElixirContainer);
        lifeContainer = (LinearLayout) findViewById(R.id.LL_LifeContainer);

        shadowContainer = (LinearLayout) findViewById(
                R.id.LL_ShadowAll);

        boxItemsContainer = (LinearLayout) findViewById(R.id.LL_BoxItemsContainer);

        skullLight = (ImageView) findViewById(R.id.IV_SkullLight);

        LinearLayout brainContainer = (LinearLayout) findViewById(
                R.id.LL_BrainContainer);
        // Right and bottom padding is 1/24 of the width, 45 px at 1080. The brain view inside is
        // drawn at 61% scale.
        brainContainer.setPadding(
                0,0,(screenSize/24),(screenSize/24)
        );
        brainView = new CV_Brain(this);
        brainView.setScaleX(0.61f);
        brainView.setScaleY(0.61f);
        brainContainer.addView(brainView);


            // The elixir and life containers share this one params object, a fifth of the width by
            // a tenth. The 5 dp top margin is set on the shared object after the first assignment.
            LinearLayout.LayoutParams elixirContainerParams =
                    new LinearLayout.LayoutParams(
                    screenSize/5, screenSize/10);

            elixirContainer.setLayoutParams(elixirContainerParams);
            elixirContainerParams.topMargin = DataManager.dpToPx(5);
            lifeContainer.setLayoutParams(elixirContainerParams);
            Typeface elixirLifeFont = Typeface.createFromAsset(this.getAssets(),
                    "BKoodak.ttf");
            elixirText.setTypeface(elixirLifeFont);
            lifeText.setTypeface(elixirLifeFont);

            //region Image definitions
            homeButton = (ImageView) findViewById(
                    R.id.IV_home);
            ImageView nextLevelButton = (ImageView) findViewById(
                    R.id.IV_Nextlevel);

        ImageView scoresButton = (ImageView) findViewById(
                R.id.IV_Scores);

        submitScoreButton = (ImageView) findViewById(
                R.id.IV_SubmitScore);

        // The home button is a square a tenth of the width, at the top right with 10 dp margins on
        // both sides.
        RelativeLayout.LayoutParams closeImageParams = new RelativeLayout.LayoutParams(
                (screenSize/10), (screenSize/10));
            closeImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeImageParams.topMargin = DataManager.dpToPx(10);
            closeImageParams.rightMargin = DataManager.dpToPx(10);

            homeButton.setLayoutParams(closeImageParams);

        LinearLayout.LayoutParams nextLevelImageParams = new LinearLayout.LayoutParams(
                (screenSize/9), (screenSize/9));

        nextLevelButton.setLayoutParams(nextLevelImageParams);

        // A fresh params object is made for each button, so the left margin of scores and the
        // right margin of submit do not carry over to each other or to the next-level button.
        nextLevelImageParams = new LinearLayout.LayoutParams(
                (screenSize/9), (screenSize/9));

        nextLevelImageParams.leftMargin = DataManager.dpToPx(5);

        scoresButton.setLayoutParams(nextLevelImageParams);

        nextLevelImageParams = new LinearLayout.LayoutParams(
                (screenSize/9), (screenSize/9));
        nextLevelImageParams.rightMargin = DataManager.dpToPx(5);
        submitScoreButton.setLayoutParams(nextLevelImageParams);

        //endregion

        scoresButton.setOnClickListener(new ScoresClickListener(this));

        submitScoreButton.setOnClickListener(new LevelSubmitClickListener(this));

        homeButton.setOnClickListener(new CloseClickListener(this));

        int backColor = colorPink;

        //region background color assignment
        Random random = new Random();
        // nextInt(4) returns 0 to 3 and every value has a case, so each of the four colours is
        // equally likely. The pink initial value is always overwritten.
        int colorChoice = random.nextInt(4);

        switch (colorChoice) {
            case 0:
                backColor = colorPink;
                break;
            case 1:
                backColor = colorOrange;
                break;
            case 2:
                backColor = colorGreen;
                break;
            case 3:
                backColor = colorPurple;
                break;
        }

        //endregion

        backGroundContainer.setBackgroundColor(backColor);

        Typeface font = Typeface.createFromAsset(this.getAssets(), "BTitr.ttf");

        //region TextAssignment
        box1Text = (TextView) findViewById(R.id.TV_Box1);
        box2Text = (TextView) findViewById(R.id.TV_Box2);
        box3Text = (TextView) findViewById(R.id.TV_Box3);
        box4Text = (TextView) findViewById(R.id.TV_Box4);
        box5Text = (TextView) findViewById(R.id.TV_Box5);
        box6Text = (TextView) findViewById(R.id.TV_Box6);
        box7Text = (TextView) findViewById(R.id.TV_Box7);
        box8Text = (TextView) findViewById(R.id.TV_Box8);
        box9Text = (TextView) findViewById(R.id.TV_Box9);

        box1Text.setTypeface(font);
        box2Text.setTypeface(font);
        box3Text.setTypeface(font);
        box4Text.setTypeface(font);
        box5Text.setTypeface(font);
        box6Text.setTypeface(font);
        box7Text.setTypeface(font);
        box8Text.setTypeface(font);
        box9Text.setTypeface(font);

        // The five answers and four wrong words are shuffled together so the answers land in
        // random boxes. The list holds nine entries, one per box, and the boxes are filled in
        // index order.
        ArrayList tempList = new ArrayList();
        tempList.add(wordOne);
        tempList.add(wordTwo);
        tempList.add(wordThree);
        tempList.add(wordFour);
        tempList.add(wordFive);

        tempList.add(wordSix);
        tempList.add(wordSeven);
        tempList.add(wordEight);
        tempList.add(wordNine);

        Collections.shuffle(tempList);

        box1Text.setText((CharSequence) tempList.get(0));
        box2Text.setText((CharSequence) tempList.get(1));
        box3Text.setText((CharSequence) tempList.get(2));
        box4Text.setText((CharSequence) tempList.get(3));
        box5Text.setText((CharSequence) tempList.get(4));
        box6Text.setText((CharSequence) tempList.get(5));
        box7Text.setText((CharSequence) tempList.get(6));
        box8Text.setText((CharSequence) tempList.get(7));
        box9Text.setText((CharSequence) tempList.get(8));

        //endregion

        //region box OnClickAssignment

        box1Text.setOnClickListener(answerClickListener);
        box2Text.setOnClickListener(answerClickListener);
        box3Text.setOnClickListener(answerClickListener);
        box4Text.setOnClickListener(answerClickListener);
        box5Text.setOnClickListener(answerClickListener);
        box6Text.setOnClickListener(answerClickListener);
        box7Text.setOnClickListener(answerClickListener);
        box8Text.setOnClickListener(answerClickListener);
        box9Text.setOnClickListener(answerClickListener);

        //endregion

        wordList.add(wordOne);
        wordList.add(wordTwo);
        wordList.add(wordThree);
        wordList.add(wordFour);
        wordList.add(wordFive);

        translationList.add(translationOne);
        translationList.add(translationTwo);
        translationList.add(translationThree);
        translationList.add(translationFour);
        translationList.add(translationFive);

        // The longest of the level name and the five answers, by character count, sizes the brain
        // view's font. For example, a 7-letter name and a 9-letter answer give the answer.
        String maxWord = levelName;
        for (Object o : wordList){

            String currentWord = o.toString();
            if (currentWord.length() > maxWord.length()){
                maxWord = currentWord;
            }

        }

        // A throwaway TextView holding the longest text is passed to the brain view's setFontSize
        // together with that text; the brain view then shows the level name.
        TextView dummy = new TextView(this);
        dummy.setText(maxWord);

        brainView.setFontSize(dummy, 0, maxWord);
        brainView.brain1Text.setText(levelName);

        for (Object o : translationList){
            String currentWord = o.toString();
            if (currentWord.length() > maxWord.length()){
                maxWord = currentWord;
            }

        }

        TextView dummy2 = new TextView(A_PlayGround.this);
        dummy2.setText(maxWord);
        dummy2.setTypeface(font);
        // All nine boxes get the same size, which setTextSize(float) takes in scaled pixels.
        int textSize = computeTextSize();

        box1Text.setTextSize(textSize);
        box2Text.setTextSize(textSize);
        box3Text.setTextSize(textSize);
        box4Text.setTextSize(textSize);
        box5Text.setTextSize(textSize);
        box6Text.setTextSize(textSize);
        box7Text.setTextSize(textSize);
        box8Text.setTextSize(textSize);
        box9Text.setTextSize(textSize);

        //region Button definitions
        nextLevelButton.setOnClickListener(new
                NextLevelClickListener(this));

        helpIcon.setOnClickListener(helpClickListener);
        //endregion

        final RotateAnimation rotateAnimation = new RotateAnimation(
                -5f, 5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        // The header swings between -5 and +5 degrees about its top centre (pivot at half its
        // width and zero height). Each way takes one second, the swing reverses forever, and
        // fillAfter keeps the last angle.
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setFillAfter(true);

        // The background up-down animation is handed to its runnable after 100 ms and the header
        // swing after 1000 ms, both on animHandler.
        animHandler.postDelayed(new AnimationStartRunnable(
                A_PlayGround.this,
                bgUpDown
        ), 100);
        animHandler.postDelayed(new AnimationLayoutRunnable(this,
                rotateAnimation, headerGame), 1000);

        // The first tick is posted at once. timerTask and timerHandler are field initialisers, so
        // they already exist here.
        this.timerHandler.post(this.timerTask);

        // When soundEffects is not 1 these stay null; highlightCorrectBox and onStop check for
        // null before use.
        if (AppStorage.userProfile.soundEffects == 1) {
            this.wrongSound = MediaPlayer.create(this, R.raw.wrong);
            this.rightSound = MediaPlayer.create(this,
                    R.raw.right);
            this.levelWinSound =
                    MediaPlayer.create(this,
                            R.raw.level_win);
        }

        // Music plays only when the profile's music setting is 1, with a completion listener that
        // receives this activity.
        if (AppStorage.userProfile.music == 1){
            this.bgMusic = MediaPlayer.create(this,R.raw.bg_audio);

            this.bgMusic.setOnCompletionListener(new BgMusicCompletionListener(this));

            this.bgMusic.start();

        }

        // The help overlay is shown while the level at index 1 is still locked, whichever
        // level is being played.
        if (AppStorage.levelRepository.getLevelItems().get(1).isLocked){
            // The help overlay is added to the background container, centred, full width and as
            // tall as its content.
            helpView = new CV_Help(this);
            RelativeLayout.LayoutParams helpViewParams =
                    new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            helpViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            helpView.setLayoutParams(helpViewParams);

            backGroundContainer.addView(helpView);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.timerHandler.removeCallbacks(this.timerTask);

        // The timer stops and the music player is released with the level.
        if (this.bgMusic != null){
            this.bgMusic.pause();
            this.bgMusic.release();
            this.bgMusic = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The music paused on stop goes on, unless the level is already finished.
        if (this.bgMusic != null && this.timerActive)
            this.bgMusic.start();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // bgMusic is paused rather than released here, so onRestart can resume it and onDestroy
        // releases it.
        if (this.bgMusic != null){
            this.bgMusic.pause();
        }

        // The sound players are released and cleared on stop; code that plays them recreates them.
        if (this.wrongSound != null) this.wrongSound.release();
        if (this.rightSound != null) this.rightSound.release();
        if (this.levelWinSound != null) this.levelWinSound.release();
        this.wrongSound = null;
        this.rightSound = null;
        this.levelWinSound = null;
    }
}
