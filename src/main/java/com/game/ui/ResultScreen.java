/*
 * Result form whose onLoad first reports the hero's score to the ad controller and shows ads. It
 * then records a new best score and fills the shared ScoreLabels from the hero's score and level.
 * Finally it fills the num_1 to num_4 texts from the hero's four slot counts.
 */
package com.game.ui;

import com.talmeno.ads.AdController;
import com.dfapn.mcsfw.GameConfig;
import com.game.hud.ScoreLabels;
import com.wellemex.game.level.LevelScreen;
import com.zalrovex.lib.control.Control;
import com.zalrovex.lib.control.TextContent;
import com.zalrovex.lib.form.Form;
import com.zalrovex.lib.util.Storage;

public final class ResultScreen extends Form {
	/**
	 * Only set to true, when the hero beats the best score; nothing in this class sets it back to
	 * false.
	 */
	public static boolean newRecord = false;

	public ResultScreen(Control parent) {
		super(parent);
	}

	@Override
	protected final void onLoad() {
		super.onLoad();
		//Show pop up ad
		AdController.submitNormalScore(LevelScreen.current.hero.score);
		AdController.showPopUp();
		AdController.showAdOnTopCenter();
		
		//Store max score
		if (LevelScreen.current.hero.score > GameConfig.maxScore) {
			// The comparison is strict, so equalling the best is not a record; the flush writes
			// the new best to storage at once.
			GameConfig.maxScore = LevelScreen.current.hero.score;
			Storage.put("max_score", GameConfig.maxScore);
			Storage.flush();
			newRecord = true;
		}

		//Restore maxScore
		if (ScoreLabels.maxScoreLabel != null)
			((TextContent)ScoreLabels.maxScoreLabel.content).setText(String.valueOf(GameConfig.maxScore));

		if (ScoreLabels.levelLabel != null)
			((TextContent)ScoreLabels.levelLabel.content).setText(String.valueOf(LevelScreen.currentLevel));

		//Set current score
		if (ScoreLabels.scoreLabel != null)
			((TextContent)ScoreLabels.scoreLabel.content).setText(String.valueOf(LevelScreen.current.hero.score));

		//Save result
		GameConfig.lastScore = LevelScreen.current.hero.score;

		//Set result after scoring
		int total = 0;
		// total sums the item counts, not points. The inner loop rewrites the labels on each step
		// and so ends on the full count: slotCounts[1] = 3 leaves num_2 at "3" and pointsLabel2 at
		// "900". A count of 0 leaves both labels untouched.
		for (int i = 0; i < 4; i++) {
			total += LevelScreen.current.hero.slotCounts[i];
			for (int j = 1; j <= LevelScreen.current.hero.slotCounts[i]; j++) {
				((TextContent)find("num_" + (i + 1)).content).setText(String.valueOf(j));
				// Points per item are 500, 300, 200 and 100 for slots 0 to 3.
				switch (i) {
				case 0:
					if (ScoreLabels.pointsLabel1 != null)
						((TextContent)ScoreLabels.pointsLabel1.content).setText(String.valueOf(j * 500));	
					break;
				case 1:
					if (ScoreLabels.pointsLabel2 != null)
						((TextContent)ScoreLabels.pointsLabel2.content).setText(String.valueOf(j * 300));	
					break;
				case 2:
					if (ScoreLabels.pointsLabel3 != null)
						((TextContent)ScoreLabels.pointsLabel3.content).setText(String.valueOf(j * 200));	
					break;
				case 3:
					if (ScoreLabels.pointsLabel4 != null)
						((TextContent)ScoreLabels.pointsLabel4.content).setText(String.valueOf(j * 100));	
					break;
				}
			}
		}	
		//Total count
		if (ScoreLabels.totalLabel != null)
			((TextContent)ScoreLabels.totalLabel.content).setText(String.valueOf(total));	
	}
}
