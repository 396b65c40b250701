package com.game.ui;

import com.zalrovex.lib.control.Control;

//Extends base display object and send touch events to its children
public final class GridPage extends Control {
	//Parameters
	short columns;

	//Constructor
	public GridPage(Control parent) {
		super(parent);
	}

	//Render children in a grid
	@Override
	public final void draw(com.badlogic.gdx.graphics.g2d.s batch, float parentX, float parentY) {
		//Vertical offset of the current row
		short dy = 0;
		Object control;

		//Get the Grid layout and render child items
		for (int i = 0; i < this.children.b; i++) {
			//Display child object
			control = this.children.a(i);
			Control control2 = ((Control)control);
			// Items run left to right in rows of `columns`, each offset by its own width. The row
			// moves down by the height of the row's last item.
			control2.draw(batch, (i % this.columns) * control2.width + parentX, dy + parentY);
			if ((i + 1) % this.columns == 0) { 
				dy = (short)(control2.height + dy); 
			}
		}
	}

	@Override
	public final Control touchDown(float x, float y) {
		//Check if touch is in range of control
		Object control = null;

		//Get the Grid layout and check for key down
		short col = (short)Math.floor(x / ((Control)this.children.c()).width);
		short row = (short)Math.floor(y / ((Control)this.children.c()).height);
		short index = (short)(row * this.columns + col);

		if (index < this.children.b && index >= 0) {
			control = this.children.a(index);
		}
		return control != null ? (Control)control : null;

	}
}
