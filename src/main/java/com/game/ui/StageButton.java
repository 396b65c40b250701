/*
 * Stage selection button whose label shows the one-based stage number. Its content shows action 4
 * with state 0 when open or 1 when locked. PageScreen clones one template button through copyFrom,
 * and playUnlockAnimation starts a tween chain that ends in ShowFormCallback.
 */
package com.game.ui;

import com.zalrovex.lib.control.AnimatedContent;
import com.zalrovex.lib.control.Control;
import com.zalrovex.lib.control.TextContent;
import com.zalrovex.lib.tween.ScaleTween;

public final class StageButton extends Control {
	//Statics
	public static boolean pendingUnlock = false;
	//Params
	protected boolean selected;
	public short stageIndex;
	private Control label;
	StageButton focusedStage;
	protected byte stateCode = 0;

	public StageButton(Control parent) {
		super(parent);
	}

	/**
	 * Gives each copy its own label built from the template's label, so that setStage on one copy
	 * leaves the other copies' text alone.
	 */
	public final void copyFrom(StageButton other) {
		super.copyFrom(other);
		if (other.label != null) {
			label = new Control(this);
			label.copyFrom(other.label);
			addChild(label);
	    	}
		tag = other.tag;
	}

	/**
	 * label must already be set by onLoad or copyFrom. For example, level 4 with open set to false
	 * shows "5" and state 1.
	 */
	public final void setStage(short level, boolean open) {
		//Set level to the label
		stageIndex = level;
		((TextContent)label.content).setText(String.valueOf(level + 1));

		//Enable button or not
		label.setVisible(selected);
		selected = open;
		if (label != null) label.setVisible(open);

		//Show open or locked state
		if (open) stateCode = 0; else stateCode = 1;
		((AnimatedContent)content).setAction((byte)4, new short[] {stateCode});
	}

	@Override
	protected final void onLoad() {
		//Get label by name
		label = find("lb_stage");
	}

	/**
	 * Acts only if the last setStage call opened the button; it passes on the label's one-based
	 * number as the stage.
	 */
	public final void playUnlockAnimation() {
		if (selected) {
			pendingUnlock = false;
	    	final int index = Integer.valueOf(((TextContent)label.content).getText());
	    	if (this != null) {
	    		//Play unlock stage animation
	    		focusedStage = this;
	    		focusedStage.setAlpha(1.0f);
	    		focusedStage.setLocation(focusedStage.x, focusedStage.y);
	    		focusedStage.setTransform(focusedStage.width * 0.5f, focusedStage.height * 0.5f, 1.0f, 1.0f);
	    		ScaleTween.scaleTo(focusedStage, 0.86f, 0.86f).setCallback(new StageZoomCallback(this, index));
	    	}
    }
  }
}
