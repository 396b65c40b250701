package com.game.ui;

import com.zalrovex.lib.control.AnimatedContent;
import com.zalrovex.lib.control.Control;
import com.zalrovex.lib.form.Form;
import com.zalrovex.lib.util.Storage;

public final class PageScreen extends Form {
	//Dynamic
	PagedScroller pageScroller = null;
	Control pageLabel, labelBackground = null;
	float dragStartX = 0.0f, dragStartY = 0.0f;
	private int savedPage = 0;

	public PageScreen(Control parent) {
		super(parent);
	}

	@Override
	public final void draw(com.badlogic.gdx.graphics.g2d.s batch, float parentX, float parentY) {
		super.draw(batch, parentX, parentY);
		// The listener is attached on draw rather than in onLoad, so page changes made before the
		// first draw are not saved.
		pageScroller.listener = new PageSaveListener(this);
	}

	@Override
	protected final void onLoad() {
		super.onLoad();

		//Get page label and its background
		pageLabel = find("page");
		labelBackground = find("labelbg");
		//Show the first page number
		((AnimatedContent)find("page").content).setAction((byte)4, new short[] {0});

		//Load game data
		SaveData.load();
		// Level 0 is always unlocked and saved.
		SaveData.unlockLevel((byte)0);

		//Get stage button template
		StageButton stage =  (StageButton)find("stage");
		//Initialize the stage selection level based on level data
		stage.setStage((short)0, SaveData.levelStatus[0][0] == 1);

		// Only copies of the template are shown; the template itself is removed.
		removeChild(stage);

		//Set up pages
		pageScroller = new PagedScroller(this);
		pageScroller.copyBounds(labelBackground);
		labelBackground.setVisible(false);
		// The template position is made relative to the scroller before copying.
		stage.setLocation(stage.x - pageScroller.x, stage.y - pageScroller.y);
		// Builds 100 buttons, which makes 10 pages of 10.
		for (byte i = 0; i < 100; i++) {
			StageButton stageButton = new StageButton(this);
			stageButton.copyFrom(stage);
			stageButton.setStage(i, SaveData.levelStatus[i][0] == 1);
			pageScroller.addChild(stageButton);
		}
		
		addChild(pageScroller);
		// Must run after all buttons are added. It resets to page 0, so the saved page is applied
		// after it.
		pageScroller.layoutPages();

		//Retrieve page data and move to last used page
		if (Storage.contains("pageSaveCount"))
			savedPage = Storage.getInt("pageSaveCount");
		// The offset is minus one width per page; page 3 at width 400 gives -1200.
		pageScroller.setLocation(-pageScroller.width * savedPage, pageScroller.y);
		pageScroller.currentPage = (short)(savedPage);

		//Show savePage
		((AnimatedContent)pageLabel.content).setAction((byte)4, new short[] {(short)savedPage});
	}
}
