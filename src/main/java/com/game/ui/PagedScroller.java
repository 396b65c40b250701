package com.game.ui;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;

import com.zalrovex.lib.GameState;
import com.zalrovex.lib.control.Control;

/**
 * Horizontal pager that splits its children into GridPages of 10. layoutPages must run before draw
 * or touch, because pages is null until then.
 */
public final class PagedScroller extends Control {

    public short currentPage;
    short originX, originY, dragOffset;
    GridPage[] pages;
    public float scrollOffset;
    byte rows, columns;
    Tween activeTween;
    float lastX, lastY;
    PageChangeListener listener;
    boolean dragging = false;

    public PagedScroller(Control parent) {
        super(parent);
        setTouchable(true);
    }

    private void notifyPageChanged() {
        if (this.listener != null) {
            this.listener.onPageChanged(this.currentPage);
        }
    }

    /**
     * getX reports the scroll offset, and setLocation only changes that offset, so anything
     * positioning this control moves the pages instead.
     */
    @Override
    public final float getX() {
        return scrollOffset;
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.s batch, float parentX, float parentY) {
        //Clip by setting viewport to scroller smaller than page height
        GameState.beginClip(batch, parentX, parentY, width, height);
        //Render previous page
        if (dragging && currentPage > 0) {
            // Neighbor pages are drawn only while dragging. Each page sits one width to the right
            // of the one before.
            pages[currentPage - 1].draw(batch, scrollOffset + parentX + dragOffset + (currentPage - 1) * width, originY + parentY);
        }
        //Render current page
        pages[currentPage].draw(batch, scrollOffset + parentX + dragOffset + (currentPage) * width, originY + parentY);
        //Render next page
        if (dragging && currentPage < pages.length - 1) {
            pages[currentPage + 1].draw(batch, scrollOffset + parentX + dragOffset + (currentPage + 1) * width, originY + parentY);
        }
        //Reset viewport after clipping
        GameState.beginRender(batch);
    }

    @Override
    public final void setLocation(float x, float y) {
        scrollOffset = x;
    }

    @Override
    public final Control touchDown(float x, float y) {		
        //Try touching page first
        focus = pages[currentPage].touchDown(x - this.x - originX, y - this.y - originY);
        //If page does not handle, scroller will call
        lastX = x;
        lastY = y;
        return this;
    }

    @Override
    public final boolean touchDragged(float x, float y) {
        dragging = true;
        // The drag is amplified: a 100-unit finger move shifts the pages 130.
        dragOffset += (x - lastX) * 1.3f;
        lastX = x;
        //Remove focus from all controls when scrolling
        if (Math.abs(dragOffset) > 20 && focus != null) {
            focus.setPressed(false);
            focus = null;
        }
        return true;
    }

    @Override
    public final boolean touchUp(float x, float y) {	
        if (focus != null && focus != this) {
            focus.touchUp(x, y);
            focus = null;
        } else {
            //Check to advance to previous/next page based on drag offset		
            if (dragOffset > width / 3) {
                if (--currentPage < 0) { 
                    currentPage = 0; 
                } else {
                    notifyPageChanged();
                }
            } else if (dragOffset < -width / 3) {
                if (++currentPage >= pages.length) { 
                    currentPage = (short)(pages.length - 1); 
                } else {
                    notifyPageChanged();
                }
            }

            // The drag is folded into scrollOffset so the snap starts from where the pages are
            // drawn.
            scrollOffset += dragOffset;
            dragOffset = 0;

            //Animate page to the current target page
            float targetX = -currentPage * width;
            float targetY = this.y;
            float dx = Math.abs(targetX - scrollOffset);
            // Two seconds per page width of distance; being half a page away gives 1 second.
            final float dt = dx / width * 2.0f;

            //Stop running tween
            float[] result = new float[] { targetX, targetY, dt };
            // The old tween is killed first so two tweens never drive the offset at once.
            if (activeTween != null) {
                activeTween.kill();
                activeTween = null;
            }

            //Tween to snap at evenly spaced positions
            synchronized (GameState.tweenManager) {
                activeTween = Tween.to(this, 0, result[2]).target(result[0], result[1]).ease(Quad.OUT).start(GameState.tweenManager);
            }
            //Revert to stopped running state when finished
            activeTween.setCallback(new ScrollEndCallback(this));
        }
        return true;
    }

    public final void layoutPages() {
        //Initialize layout
        this.columns = 5;
        this.rows = 2;						
        // currentPage briefly holds the page count; it is reset to 0 below.
        this.currentPage = (short)Math.ceil(this.children.b / 10);			
        // The first child's position becomes the origin for touch mapping.
        this.originX = (short)((Control)this.children.c()).x;
        this.originY = (short)((Control)this.children.c()).y;
        this.pages = new GridPage[this.currentPage];
        //Assign items to pages based on layout parameters
        short arrayIndex, arrayCount;
        for (short i = 0; i < this.currentPage; i++) { 
            this.pages[i] = new GridPage(this); // Create Page
            //Anchor page to scroller controls
            this.pages[i].copyBounds(this);
            //Assign number of columns per page
            ((GridPage)this.pages[i]).columns = this.columns;
            //Add control handles to each page based on page index
            for (arrayIndex = (short)(i * this.columns * this.rows), arrayCount = (short)((i + 1) * this.columns * this.rows); arrayIndex < arrayCount && arrayIndex < this.children.b; arrayIndex++) { 
                this.pages[i].addChild((Control)this.children.a(arrayIndex));
            }
        }
        //Reset scroll offset
        this.scrollOffset = 0;
        // Layout always ends on page 0 and notifies the listener.
        this.currentPage = 0;
        this.notifyPageChanged();
    }
}
