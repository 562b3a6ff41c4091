/*
 * Handles the hint button of an A_PlayGround: each hint spends one elixir, or opens A_BuyElixir
 * when none are left. The first hint for a word opens A_Dialog with its translation, and a later
 * one calls revealWord. revealWord writes the word into the matching brain slot, adds bonus points
 * and advances currentWordIndex. The fifth word finishes the level: it awards points, shows the
 * finish panel, may play the win sound and may save the next level item. All state lives in the
 * ground's fields, and the busy flag keeps clicks from overlapping; it is released on each path
 * out of onClick.
 */
package unnamed;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import valvalix.haparout.A_BuyElixir;
import valvalix.haparout.A_Dialog;
import valvalix.haparout.A_PlayGround;
import valvalix.haparout.R;

public final class HintClickListener implements View.OnClickListener {
    /**
     * The playground whose fields this listener reads and changes; ClearAnimationsRunnable reaches
     * the brain views through it.
     */
    final A_PlayGround ground;

    public HintClickListener(A_PlayGround ground) {
        this.ground = ground;
    }

    @Override
    public final void onClick(View view) {
        // A click while busy is dropped. busy is set before any work and cleared on every return
        // path, either here or at the end of revealWord.
        if (this.ground.busy) return;
        this.ground.busy = true;
        // With no elixirs left, nothing is spent. busy is cleared first because this path returns
        // before revealWord.
        if (AppStorage.userProfile.elixirs == 0) {
            this.ground.busy = false;
            this.ground.startActivityForResult(new Intent(this.ground, A_BuyElixir.class), 456);
            return;
        }
        // The elixir is spent and the profile saved before choosing between help and reveal, so
        // both paths cost one elixir.
        AppStorage.userProfile.elixirs--;
        this.ground.elixirContainer.startAnimation(this.ground.scaleReverseAnimation);
        this.ground.elixirText.setText("" + AppStorage.userProfile.elixirs);
        DataManager.saveProfile(AppStorage.userProfile);
        // The first hint for a word only shows its help text; the next one reveals the word.
        if (this.ground.tapCount == 0 && !this.ground.helpShown0 && !this.ground.helpShown1 && !this.ground.helpShown2 && !this.ground.helpShown3 && !this.ground.helpShown4) {
            // Only the current word's flag is set. Any flag still true, or a nonzero tapCount,
            // sends the next click to revealWord, which clears that flag and tapCount again.
            switch (this.ground.currentWordIndex) {
                case 0: {
                    this.ground.helpShown0 = true;
                    break;
                }
                case 1: {
                    this.ground.helpShown1 = true;
                    break;
                }
                case 2: {
                    this.ground.helpShown2 = true;
                    break;
                }
                case 3: {
                    this.ground.helpShown3 = true;
                    break;
                }
                case 4: {
                    this.ground.helpShown4 = true;
                }
            }
            this.ground.tapCount++;
            Intent intent = new Intent(this.ground, A_Dialog.class);
            // The help text is translationList at currentWordIndex, passed to A_Dialog as the Help
            // extra.
            intent.putExtra("Help", this.ground.translationList.get(this.ground.currentWordIndex));
            // busy is released before startActivity because this path never reaches revealWord.
            this.ground.busy = false;
            this.ground.startActivity(intent);
            return;
        }
        revealWord();
    }

    /**
     * Reveals the current word in the brain and fades its box; the fifth word finishes the level.
     * A right tap on a box (AnswerClickListener) reveals through here too, spending no elixir.
     */
    final void revealWord() {
        // Each branch fills the brain slot one past the word's index (word 0 goes to brain2) and
        // adds 10 - hintCount - (index + 1) to bonusPoints. For example, word 2 with hintCount 0
        // adds 10 - 0 - 3 = 7, so later words and more hints earn less.
        if (this.ground.currentWordIndex == 0) {
            this.ground.bonusPoints += 10 - this.ground.hintCount - 1;
            this.ground.helpShown0 = false;
            this.ground.brainView.brain2Text.setText(this.ground.wordList.get(this.ground.currentWordIndex));
            this.ground.brainView.brain2Image.startAnimation(this.ground.fadeInAnimation);
            this.ground.brainView.brain2Text.startAnimation(this.ground.fadeInAnimation);
            this.ground.brainView.brain2Text.setVisibility(View.VISIBLE);
            this.ground.brainView.brain2Image.setVisibility(View.VISIBLE);
            // The fade-in animations on brain2Image and brain2Text are cleared 300 ms later.
            this.ground.animHandler.postDelayed(new ClearAnimationsRunnable(this),
                    300);
            A_PlayGround.highlightCorrectBox(this.ground);
            // Only words 0 and 1 update helpView, and only while level item 1 is still locked
            // and the view exists.
            if (AppStorage.levelRepository.getLevelItems().get(1).isLocked && this.ground.helpView != null) {
                this.ground.helpView.setMsg2();
            }
        } else if (this.ground.currentWordIndex == 1) {
            this.ground.bonusPoints += 10 - this.ground.hintCount - 2;
            this.ground.helpShown1 = false;
            this.ground.brainView.brain3Text.setText(this.ground.wordList.get(this.ground.currentWordIndex));
            this.ground.brainView.brain3Image.startAnimation(this.ground.fadeInAnimation);
            this.ground.brainView.brain3Text.startAnimation(this.ground.fadeInAnimation);
            this.ground.brainView.brain3Text.setVisibility(View.VISIBLE);
            this.ground.brainView.brain3Image.setVisibility(View.VISIBLE);
            this.ground.animHandler.postDelayed(new ClearWord1AnimationsRunnable(this), 300);
            A_PlayGround.highlightCorrectBox(this.ground);
            if (AppStorage.levelRepository.getLevelItems().get(1).isLocked && this.ground.helpView != null) {
                this.ground.helpView.setMsg3();
            }
        } else if (this.ground.currentWordIndex == 2) {
            this.ground.helpShown2 = false;
            this.ground.bonusPoints += 10 - this.ground.hintCount - 3;
            this.ground.brainView.brain4Text.setText(this.ground.wordList.get(this.ground.currentWordIndex));
            this.ground.brainView.brain4Image.startAnimation(this.ground.fadeInAnimation);
            this.ground.brainView.brain4Text.startAnimation(this.ground.fadeInAnimation);
            this.ground.brainView.brain4Text.setVisibility(View.VISIBLE);
            this.ground.brainView.brain4Image.setVisibility(View.VISIBLE);
            this.ground.animHandler.postDelayed(new ClearWord2AnimationsRunnable(this), 300);
            A_PlayGround.highlightCorrectBox(this.ground);
        } else if (this.ground.currentWordIndex == 3) {
            this.ground.helpShown3 = false;
            this.ground.bonusPoints += 10 - this.ground.hintCount - 4;
            this.ground.brainView.brain5Text.setText(this.ground.wordList.get(this.ground.currentWordIndex));
            this.ground.brainView.brain5Image.startAnimation(this.ground.fadeInAnimation);
            this.ground.brainView.brain5Text.startAnimation(this.ground.fadeInAnimation);
            this.ground.brainView.brain5Text.setVisibility(View.VISIBLE);
            this.ground.brainView.brain5Image.setVisibility(View.VISIBLE);
            this.ground.animHandler.postDelayed(new ClearWord3AnimationsRunnable(this), 300);
            A_PlayGround.highlightCorrectBox(this.ground);
        } else if (this.ground.currentWordIndex == 4) {
            this.ground.helpShown4 = false;
            this.ground.bonusPoints += 10 - this.ground.hintCount - 5;
            this.ground.brainView.brain6Text.setText(this.ground.wordList.get(this.ground.currentWordIndex));
            this.ground.brainView.brain6Image.startAnimation(this.ground.fadeInAnimation);
            this.ground.brainView.brain6Text.startAnimation(this.ground.fadeInAnimation);
            this.ground.brainView.brain6Text.setVisibility(View.VISIBLE);
            this.ground.brainView.brain6Image.setVisibility(View.VISIBLE);
            this.ground.animHandler.postDelayed(new ClearWord4AnimationsRunnable(this), 300);
            A_PlayGround.highlightCorrectBox(this.ground);
            // Last word solved: finish the level.
            if (this.ground.currentLevel.score.equals("0.0")) {
                A_PlayGround.awardGroundPoints(this.ground, 0);
                this.ground.earnHaparyText.setText("تعداد هپری دریافتی: " + this.ground.earnedHapari);
            } else {
                int bestScore = A_PlayGround.awardGroundPoints(this.ground, Integer.parseInt(this.ground.currentLevel.score.replace(AppStorage.userId, "")));
                this.ground.earnHaparyText.setText("بیشترین امتیاز شما: " + bestScore);
            }
            // The boxes fade out, the finish panel and shadow appear, and homeButton is removed
            // from the layout, so the level ends on this panel.
            this.ground.boxItemsContainer.startAnimation(this.ground.invisibleAnimation);
            this.ground.helpIcon.startAnimation(this.ground.downUpAnimation);
            this.ground.skullLight.startAnimation(this.ground.fadeInAnimation);
            this.ground.skullLight.setVisibility(View.VISIBLE);
            this.ground.homeButton.setVisibility(View.GONE);
            // The win sound plays only with sound effects on (soundEffects is 1). The player is created on
            // first use and reused after that.
            if (AppStorage.userProfile.soundEffects == 1) {
                if (this.ground.bgMusic != null) this.ground.bgMusic.pause();
                if (this.ground.levelWinSound == null)
                    this.ground.levelWinSound = MediaPlayer.create(this.ground, R.raw.level_win);
                this.ground.levelWinSound.start();
            }
            this.ground.finishLevelContainer.startAnimation(this.ground.fadeInAnimation);
            this.ground.finishLevelContainer.setVisibility(View.VISIBLE);
            this.ground.shadowContainer.setVisibility(View.VISIBLE);
            this.ground.currentScoreText.setText("امتیاز مرحله: " + this.ground.earnedPoints);
            // nextLevelIndex becomes the position after this level. It is left unchanged if the
            // level id is not in levelList.
            for (int i = 0; i < this.ground.levelList.size(); i++) {
                // Example: with three listed levels and this one at position 1, nextLevelIndex
                // becomes 2 and levelList.get(2) is saved. At position 2 it becomes 3, equal to
                // the size, so the AppStorage.items search runs instead.
                if (this.ground.levelList.get(i).id == this.ground.levelId) {
                    this.ground.nextLevelIndex = i + 1;
                    break;
                }
            }
            // The next level in levelList is selected if there is one. Otherwise the item after
            // the last listed level in AppStorage.items is selected, and nothing is selected if
            // that was the final item.
            if (this.ground.levelList.size() > this.ground.nextLevelIndex)
                AppStorage.levelRepository.saveLevelItem(this.ground.levelList.get(this.ground.nextLevelIndex));
            else {
                for (int i = 0; i < AppStorage.items.size(); i++) {
                    if (AppStorage.items.get(i).id == this.ground.levelList.get(this.ground.levelList.size() - 1).id) {
                        // i moves to the item just after the match, and the break stops the loop
                        // from going on with the advanced index.
                        i++;
                        if (AppStorage.items.size() > i)
                            AppStorage.levelRepository.saveLevelItem(AppStorage.items.get(i));
                        break;
                    }
                }
            }
        }
        // These resets run after every branch. After word 4, currentWordIndex becomes 5, where no
        // branch matches, so a later call only resets these fields.
        this.ground.hintCount = 0;
        this.ground.currentWordIndex++;
        this.ground.tapCount = 0;
        this.ground.busy = false;
    }
}
