/*
 * Form that shows the best score: its constructor starts AdBannerThread to animate frame, and
 * onLoad copies any stored max score into GameConfig before writing it to the re_max_score text.
 */
package com.game.ui;

import com.dfapn.mcsfw.GameConfig;
import com.zalrovex.lib.control.Control;
import com.zalrovex.lib.control.TextContent;
import com.zalrovex.lib.form.Form;
import com.zalrovex.lib.util.Storage;

public final class MaxScoreScreen extends Form {
	//Animation frame
	short frame = 1;

	public MaxScoreScreen(Control parent) {
		super(parent);
		new AdBannerThread(this).start();
	}

	@Override
	protected final void onLoad() {
		super.onLoad();
		if (Storage.contains("max_score"))
			GameConfig.maxScore = Storage.getInt("max_score");
		((TextContent)this.find("re_max_score").content).setText("{i:number:1:8}" + GameConfig.maxScore);
	}
}
