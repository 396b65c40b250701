/*
 * Drives the game's menu forms for the form framework. createWidget builds the custom widgets,
 * onFormShown runs whenever a form opens, and onCommand handles button commands on the current
 * form. onFormShown caches controls in the static fields, recomputes the daily play-time reward
 * and slides controls in from off screen; onCommand and the tween callbacks read those fields
 * later. Each exit animation ends in a TweenCallback that opens or closes the next form only after
 * its tween finishes.
 */
package com.game.script;

import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;

import com.dfapn.mcsfw.GameConfig;
import com.talmeno.ads.AdController;
import com.wellemex.game.level.LevelScreen;
import com.game.ui.MaxScoreScreen;
import com.game.ui.PageScreen;
import com.game.ui.ResultScreen;
import com.game.ui.SaveData;
import com.game.ui.StageButton;
import com.game.hud.ScoreLabels;
import com.zalrovex.lib.AppConfig;
import com.zalrovex.lib.GameState;
import com.zalrovex.lib.HualeActivity;
import com.zalrovex.lib.form.FormManager;
import com.zalrovex.lib.tween.MoveTween;
import com.zalrovex.lib.tween.ScaleTween;
import com.zalrovex.lib.util.Storage;
import com.zalrovex.lib.util.SoundManager;
import com.zalrovex.lib.util.UrlOpener;
import com.zalrovex.lib.widget.FormScript;
import com.zalrovex.lib.control.AnimatedContent;
import com.zalrovex.lib.control.TextContent;
import com.zalrovex.lib.control.Control;

import java.util.Calendar;

public class MainGameScene extends FormScript
{
  /**
   * onFormShown fills these controls when their form opens. They are static so the tween callbacks
   * can reach them without the scene, and each keeps the last control assigned to it.
   */
  public static Control pauseForm = null;
  public static Control mainForm = null;
  public static Control introForm = null;
  public static Control stageForm = null;
  public static Control pauseButton = null;
  public static Control okButton = null;
  public static Control ipLabel = null;
  public static Control scoreLabel = null;
  public static Control backButton = null;
  public static Control mainButton = null;
  public static Control startButton = null;
  public static Control soundButton = null;
  public static Control restartButton = null;
  public static Control maxScoreLabel = null;
  public static Control numText1 = null;
  public static Control numText2 = null;
  public static Control numText3 = null;
  public static Control numText4 = null;
  public static Control lateLabel = null;
  public static Control playButton = null;
  public static Control moreButton = null;
  public static Control settingsForm = null;
  /**
   * Reward amount per tier; index 0 to 3 matches the tier stored in SaveData.reward[1].
   */
  int[] rewardAmounts = { 10, 20, 30, 40 };
  /**
   * Play-time bounds in minutes for the same-day tiers. onFormShown reads entries 1 to 3: 60 to
   * 119 minutes gives tier 1, 120 to 239 gives tier 2, and 240 or more gives tier 3.
   */
  int[] minuteThresholds = { 0, 60, 120, 240 };

  //领取奖励后清除奖励标记。
  private static void handleReward(Control form)
  {
    // Claiming needs a non-null form, flag 256 and a pending reward (reward[0] == 1);
    // otherwise nothing changes.
    if ((form != null) && GameState.hasFlag(256))
    {
      if (SaveData.reward[0] == 1)
      {
        // Restarting the play clock on a claim makes the next tier count from this moment, not
        // from the day's first visit.
        SaveData.setPlayStart(Calendar.getInstance().getTimeInMillis());
        if (form.find("moregame") != null)
          form.find("moregame").setProperty((byte)2, new Object[] { Short.valueOf((short)0) });
        SaveData.reward[0] = 0;
        if (form.find("reward_level") != null)
          form.find("reward_level").setVisible(false);
        Storage.flush();
      }
    }
  }

  /**
   * Slides the four pause buttons back out 600 units, reversing onFormShown case 5. Only the
   * restart tween carries ButtonActionCallback, so the typeStr action runs once, when that tween
   * ends. Returns early if the pause form was never shown.
   */
  private void animateMenuButtons(String typeStr)
  {
    if (pauseForm == null)
      return;
    MoveTween.moveTo(mainButton, mainButton.x - 600, mainButton.y);
    MoveTween.moveTo(startButton, startButton.x, startButton.y - 600);
    MoveTween.moveTo(soundButton, soundButton.x, 600 + soundButton.y);
    MoveTween.moveTo(restartButton, 600 + restartButton.x, restartButton.y).setCallback(new ButtonActionCallback(this, typeStr));
  }

  /**
   * Starts the press chain. The button shrinks to 0.86, ScaleInCallback scales it back to 1, two
   * fade tweens follow, and then PlayMoreCallback acts on name. Alpha is reset to 1 first, so the
   * chain starts from full alpha.
   */
  private void animateButtonPress(Control button, String name)
  {
    button.setAlpha(1.0F);
    button.setLocation(button.x, button.y);		//x,y。
    button.setTransform(0.5F * button.width, 0.5F * button.height, 1.0F, 1.0F);
    ScaleTween.scaleTo(button, 0.86F, 0.86F).setCallback(new ScaleInCallback(this, button, name));
  }

  /**
   * Maps a widget type name to the custom Control subclass built under parenForm; any other name
   * yields null.
   */
  @Override
  public final Control createWidget(Control parenForm, String name)
  {
    if (name.equals("GameForm"))
      return new LevelScreen(parenForm);
    if (name.equals("SelectBar"))
      return new StageButton(parenForm);
    if (name.equals("Integral"))
      return new ResultScreen(parenForm);
    if (name.equals("MaxScore"))
      return new MaxScoreScreen(parenForm);
    if (name.equals("SelectForm"))
      return new PageScreen(parenForm);
    return null;
  }

  /**
   * 表单打开时调用。
   */
  @Override
  public final void onFormShown(Control formObj)
  {
    // Every form passes 9 first. Forms 4, 5, 10, 1 and 9 also pass 2 and are kept in static
    // fields; forms 7 and 8 are not stored.
    HualeActivity.initFlags((byte)9);
    if (formObj.id == 4)
    {
    	//主窗口。
      mainForm = formObj;
      HualeActivity.initFlags((byte)2);
    }
    else if (formObj.id == 5)
    {
      pauseForm = formObj;			//暂停。
      HualeActivity.initFlags((byte)2);
    }
    else if (formObj.id == 10)
    {
      settingsForm = formObj;
      HualeActivity.initFlags((byte)2);
    }else if (formObj.id == 1)
    {
      introForm = formObj;
      HualeActivity.initFlags((byte)2);
    }else if (formObj.id == 9)
    {
      stageForm = formObj;
      HualeActivity.initFlags((byte)2);
    }

    Time localTime = new Time();
    localTime.setToNow();
    // Compared with SaveData.lastDay, which here holds the day of the year of the last visit.
    int today = localTime.yearDay;
	//日期变化时，重置奖励状态。
    if (today != SaveData.lastDay)
    {
      // A new day restarts the clock and makes tier 0, worth 10, pending. This replaces any higher
      // tier left unclaimed from the previous day.
      SaveData.setPlayStart(Calendar.getInstance().getTimeInMillis());
      SaveData.setLastDay(today);
      SaveData.reward[0] = 1;
      SaveData.reward[1] = 0;
      SaveData.reward[2] = rewardAmounts[SaveData.reward[1]];
    }else		//同一天内，按游戏时间检查奖励。
    {
      long timeInMillis = Calendar.getInstance().getTimeInMillis();
      // Whole minutes since playStart, which is set on the day's first form or the last claim. For
      // example, 150 minutes gives tier 2 and amount 30. Under 60 minutes no branch matches, and
      // the stored reward stays as it was.
      long playMinutes = (timeInMillis - SaveData.playStart) / 1000L / 60L;
      System.out.println("run checkaward in ScriptLib :spaceTime=" + playMinutes + ",currentTime-Player.game_start_time=" + (timeInMillis - SaveData.playStart));
      if ((playMinutes >= minuteThresholds[1]) && (playMinutes < minuteThresholds[2]))
      {
        SaveData.reward[0] = 1;
        SaveData.reward[1] = 1;
        SaveData.reward[2] = rewardAmounts[SaveData.reward[1]];
      }else if ((playMinutes >= minuteThresholds[2]) && (playMinutes < minuteThresholds[3]))
      {
        SaveData.reward[0] = 1;
        SaveData.reward[1] = 2;
        SaveData.reward[2] = rewardAmounts[SaveData.reward[1]];
      }else if (playMinutes >= minuteThresholds[3])
      {
        SaveData.reward[0] = 1;
        SaveData.reward[1] = 3;
        SaveData.reward[2] = rewardAmounts[SaveData.reward[1]];
      }
    }

    // The reward is written back and flushed each time a form is shown, whether or not it changed.
    SaveData.setReward(SaveData.reward);

    Storage.flush();
    // moregame and reward_level mirror reward[0]. When a reward is pending, reward_level shows the
    // tier plus one, so tier 2 displays 3. Forms without these controls are skipped by the null
    // checks.
    if (SaveData.reward[0] == 0)
    {
      if (formObj.find("moregame") != null)
        formObj.find("moregame").setProperty((byte)2, new Object[] { Short.valueOf((short)0) });
      if (formObj.find("reward_level") != null)
        formObj.find("reward_level").setVisible(false);
    }else
    {
      if (formObj.find("moregame") != null)
        formObj.find("moregame").setProperty((byte)2, new Object[] { Short.valueOf((short)1) });
      if (formObj.find("reward_level") != null)
      {
        formObj.find("reward_level").setVisible(true);
        formObj.find("reward_level").setProperty((byte)1, new Object[] { Integer.valueOf(1 + SaveData.reward[1]) });
      }
    }

    if (formObj.find("moregame") != null)
    {
      formObj.find("moregame").setProperty((byte)4, new Object[] { Float.valueOf(0.1F) });
    }
    switch (formObj.id)
    {
    default:
      break;
    // Slide-ins shift a control off its laid-out spot and then tween it back by the same amount,
    // so it ends where the layout placed it. Intro and settings start at y minus 600.
    case 1:
      //引出窗口。
      Storage.flush();
      if (introForm != null)
      {
        introForm.setLocation(introForm.x, introForm.y - 600);
        MoveTween.moveTo(introForm, introForm.x, introForm.y + 600);
      }
      break;
    case 10:
      Storage.flush();
      if (settingsForm != null)
      {
        settingsForm.setLocation(settingsForm.x, settingsForm.y - 600);
        MoveTween.moveTo(settingsForm, settingsForm.x, 600 + settingsForm.y);
      }
      break;
    // Game form: caches its controls, sets action 4 to 0 on the pause and ok buttons, unpauses the
    // level and gives the back key to BackKeyHandler.
    case 7:
      Storage.flush();
      Log.e("tag", "进入游戏界面");
      pauseButton = formObj.find("btn_pause");
      ipLabel = formObj.find("ip");
      okButton = formObj.find("btn_ok");
      scoreLabel = formObj.find("score");
      ((AnimatedContent)pauseButton.content).setAction((byte)4, new short[] { 0 });
      ((AnimatedContent)okButton.content).setAction((byte)4, new short[] { 0 });
      LevelScreen.paused = false;
      formObj.setKeyHandler(KeyEvent.KEYCODE_BACK, new BackKeyHandler(this));
      break;
    // Main form: the stored best score replaces GameConfig.maxScore only if the key exists. The
    // play and more buttons slide in from 800 units left and right.
    case 4:
      Log.e("tag", "进入main界面");
      maxScoreLabel = formObj.find("max_score");
      lateLabel = formObj.find("late");
      playButton = formObj.find("btn_play");
      moreButton = formObj.find("btn_more");
      if (Storage.contains("max_score"))
        GameConfig.maxScore = Storage.getInt("max_score");
      ((TextContent)maxScoreLabel.content).setText(String.valueOf(GameConfig.maxScore));
      // Entering the main menu drops the level's hero.
      if ((LevelScreen.current != null) && (LevelScreen.current.hero != null))
        LevelScreen.current.hero = null;
      if (mainForm != null)
      {
        playButton.setLocation(playButton.x - 800, playButton.y);
        moreButton.setLocation(800 + moreButton.x, moreButton.y);
        MoveTween.moveTo(playButton, 800 + playButton.x, playButton.y);
        MoveTween.moveTo(moreButton, moreButton.x - 800, moreButton.y);
      }
      break;
    // Pause form: marks the level paused and shows sound frame 0 when sound is on, 1 when off.
    // Main slides in from the left, start from y minus 600, sound from y plus 600 and restart from
    // the right.
    case 5:
      Storage.flush();
      Log.e("tag", "进入暂停界面");
      mainButton = formObj.find("btn_main");
      startButton = formObj.find("btn_start");
      soundButton = formObj.find("btn_sound");
      restartButton = formObj.find("restart");
      LevelScreen.paused = true;
      ((AnimatedContent)soundButton.content).setAction((byte)4, new short[] { (short)(SoundManager.soundOn ? 0 : 1) });
      if (pauseForm != null)
      {
        mainButton.setLocation(mainButton.x - 600, mainButton.y);
        startButton.setLocation(startButton.x, startButton.y - 600);
        soundButton.setLocation(soundButton.x, 600 + soundButton.y);
        restartButton.setLocation(restartButton.x + 600, restartButton.y);
        MoveTween.moveTo(mainButton, 600 + mainButton.x, mainButton.y);
        MoveTween.moveTo(startButton, startButton.x, 600 + startButton.y);
        MoveTween.moveTo(soundButton, soundButton.x, soundButton.y - 600);
        MoveTween.moveTo(restartButton, restartButton.x - 600, restartButton.y);
      }
      break;
    case 9:
      backButton = formObj.find("btn_back");
      if (stageForm != null)
      {
        backButton.setLocation(backButton.x - 200, backButton.y);
        MoveTween.moveTo(backButton, backButton.x + 200, backButton.y);
      }
      Log.e("tag", "进入选关");
      break;
    // Form 8: hands its labels to ScoreLabels and hides the reward controls that the block above
    // may just have shown.
    case 8:
      ScoreLabels.maxScoreLabel = formObj.find("max_score");
      ScoreLabels.levelLabel = formObj.find("stage");
      ScoreLabels.scoreLabel = formObj.find("score");
      ScoreLabels.pointsLabel1 = formObj.find("score_1");
      ScoreLabels.pointsLabel2 = formObj.find("score_2");
      ScoreLabels.pointsLabel3 = formObj.find("score_3");
      ScoreLabels.pointsLabel4 = formObj.find("score_4");
      numText1 = formObj.find("num_1");
      numText2 = formObj.find("num_2");
      numText3 = formObj.find("num_3");
      numText4 = formObj.find("num_4");
      ScoreLabels.totalLabel = formObj.find("num");
      if (formObj.find("moregame") != null)
        formObj.find("moregame").setVisible(false);
      if (formObj.find("reward_level") != null)
        formObj.find("reward_level").setVisible(false);
      Log.e("tag", "进入积分");
    }
  }

  /**
   * Plays the click sound for every command, handled or not, then dispatches on the current form's
   * id. Returns false only when that id has no case; a listed form returns true even for a command
   * it ignores.
   */
  @Override
  protected final boolean onCommand(byte command)
  {
    if (SoundManager.soundOn)
    {
      SoundManager.play("zuma_click.mp3");
    }
    switch (currentForm.id)
    {
    default:
      return false;
    case 10:
      switch (command)
      {
      default:
        break;
      case 30:
        if (MainGameScene.settingsForm == null)
          break;
        MoveTween.moveTo(MainGameScene.settingsForm, MainGameScene.settingsForm.x, MainGameScene.settingsForm.y - 600).setCallback(new ShowPauseCallback(this));
        break;
      case 31:
        if (GameState.hasFlag(128))
          UrlOpener.open(String.format(AppConfig.voteUrl, new Object[] { AppConfig.appId }));
        break;
      }
      break;
    case 9:
      switch (command)
      {
      default:
        break;
      case 28:
        if (stageForm == null)
          break;
        // The back button slides 200 units left; then MainMenuAdCallback opens the main form and
        // shows an ad.
        MoveTween.moveTo(backButton, backButton.x - 200, backButton.y).setCallback(new MainMenuAdCallback(this));
        break;
      // sourceWidget is cast to StageButton without a check, so command 29 must come from a
      // StageButton.
      case 29:
        ((StageButton)sourceWidget).playUnlockAnimation();
        break;
      }
      break;
    case 8:
      switch (command)
      {
      default:
        break;
      case 26:
        // With the wave cleared, form 8 closes and an active level moves on to the next one. At
        // level 100, level 100 reloads and level 99 is unlocked.
        if (LevelScreen.waveCleared)
        {
          AdController.hideAd();
          LevelScreen.resumeGame();
          SoundManager.play("gameinit.mp3");
          FormManager.closeForm(8);
          if (LevelScreen.levelActive)
          {
            if (LevelScreen.currentLevel < 100)
            {
              // unlockLevel reads currentLevel after loadLevel and SaveData.load have run, so its
              // argument depends on the values they leave.
              LevelScreen.current.loadLevel(1 + LevelScreen.currentLevel);
              SaveData.load();
              SaveData.unlockLevel((byte)(-1 + LevelScreen.currentLevel));
              return true;
            }
            if (LevelScreen.currentLevel == 100)
            {
              LevelScreen.current.loadLevel(100);
              SaveData.unlockLevel((byte)99);
            }
          }
          break;
        }
        // Otherwise a new record is shown first through the MaxScore form, and the flag is cleared
        // so it appears only once. With no record, the level ends and the SelectForm opens.
        if (ResultScreen.newRecord)
        {
          ResultScreen.newRecord = false;
          FormManager.openForm("MaxScore", "history", false, new Object[0]);
          break;
        }
        LevelScreen.levelActive = false;
        FormManager.openForm("SelectForm", "ui_selectstage", true, new Object[0]);
        break;
      case 27:
        // Claims through stageForm rather than form 8, so nothing happens unless form 9 has been
        // shown.
        handleReward(stageForm);
        break;
      }
      break;
    case 7:
      switch (command)
      {
      default:
        break;
      case 25:
        Storage.flush();
        if (GameState.hasFlag(16)) {
        }
        FormManager.show(null, "pause");
        AdController.showPopUp();	//显示墙。
        AdController.showAd();	//显示广告。
        break;
      }
      break;
    case 5:
      switch (command)
      {
      default:
        break;
      case 19:
        // Main, restart and start first slide the pause buttons out; ButtonActionCallback acts
        // when the restart tween ends.
        animateMenuButtons("main");
        break;
      case 22:
        animateMenuButtons("restart");
        break;
      case 21:
        // Toggles sound and keeps the sound button frame in step: 0 for on, 1 for off.
        SoundManager.setSoundOn(!SoundManager.soundOn);
        if (soundButton != null)
          ((AnimatedContent)soundButton.content).setAction((byte)4, new short[] { (short)(SoundManager.soundOn ? 0 : 1) });
        break;
      case 20:
        animateMenuButtons("start");
        AdController.hideAd();
        break;
      case 23:
        handleReward(pauseForm);
        break;
      }
      break;
    case 1:
      switch (command)
      {
      default:
        break;
      case 13:
        if (introForm == null)
          break;
        MoveTween.moveTo(introForm, introForm.x, introForm.y - 600).setCallback(new ShowIntroCallback(this));
        break;
      case 14:
        handleReward(introForm);
        break;
      }
      break;
    case 4:
      switch (command)
      {
      default:
        break;
      case 15:
        AdController.onShowNormalScore();
        break;
      case 16:
        animateButtonPress(playButton, "play");
        break;
      case 17:
        animateButtonPress(moreButton, "more");
        break;
      case 18:
        handleReward(mainForm);
        break;
      }
      break;
    }
    return true;
  }

  public MainGameScene()
  {
  }
}
