/*
 * Page-change hook that PageScreen attaches to its scroller: it shows the new page number on the
 * page label and stores it under pageSaveCount, which PageScreen.onLoad reads back.
 */
package com.game.ui;

import com.zalrovex.lib.control.AnimatedContent;
import com.zalrovex.lib.util.Storage;

final class PageSaveListener implements PageChangeListener {

	@SuppressWarnings("hiding")
	final PageScreen owner;

	PageSaveListener(PageScreen screen) {
		this.owner = screen;
	}

	@Override
	public final void onPageChanged(int page) {
		//Show current page number
		((AnimatedContent)owner.pageLabel.content).setAction((byte)4, new short[] {(short)page});
		//Store page information
		Storage.put("pageSaveCount", page);
		Storage.flush();
	}
}
