/*
 * Callback that is given the new page number when the current page changes.
 */
package com.game.ui;

interface PageChangeListener {
  void onPageChanged(int page);
}
