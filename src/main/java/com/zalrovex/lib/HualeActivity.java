/*
 * Base Android activity that hosts the game view: startGame builds the root layout around the view
 * from a HualeLauncher, creates the screen and asset loader, applies the configuration and shows
 * the bottom ad. Lifecycle callbacks consult GameState flags and forward to HualePayment only when
 * bit 5 (32) is set. handleMessage carries out the alert, toast and progress-dialog requests
 * posted to handler, and subclasses supply initGame.
 */
package com.zalrovex.lib;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.a;
import com.talmeno.ads.AdController;
import com.zalrovex.lib.form.FormManager;
import com.zalrovex.lib.widget.FormScript;
import com.zalrovex.lib.helper.MessageDispatcher;
import com.zalrovex.lib.helper.PaymentHelper;
import com.zalrovex.lib.helper.ShortcutHelper;
import com.zalrovex.lib.helper.SystemHelper;
import com.zalrovex.lib.payment.HualePayment;
import com.zalrovex.lib.payment.IPaymentResult;

public abstract class HualeActivity extends AndroidApplication implements LifecycleListener, IPaymentResult{

  public static HualeActivity instance;
  public static RelativeLayout rootLayout;
  protected LifecycleListener listener;
  public MessageHandler handler = new MessageHandler();
  private ProgressDialog progressDialog;
  public static void initFlags(byte flags){
    if (GameState.hasFlag(2)) {// banner
    }
  }

  /**
   * The flag checks here come after helper.applyConfig, because AppConfig.loadConfig inside it
   * sets those flags; screenClass needs an accessible no-argument constructor, and a failure there
   * is rethrown as IllegalStateException.
   */
  public final void startGame(Class activityClass, Class screenClass,LifecycleListener listener,a config) {
    super.onCreate(null);
    instance = this;
    rootLayout = new RelativeLayout(this);

    this.listener = listener;
    HualeLauncher helper = new HualeLauncher(activityClass,this);
    View gameView = this.a(helper, config);
    rootLayout.addView(gameView);

    try{
      GameState.screen = (FormScript)screenClass.newInstance();
      GameState.assets = new AssetLoader(this);
    }catch(Exception e){
      e.printStackTrace();
      throw new IllegalStateException("cannot start " + screenClass.getName(), e);
    }

    helper.applyConfig();
    setContentView(rootLayout);
    AdController.loadAd(this, "TANK", 5);
    AdController.showAdOnBottomCenter();
    
    // 30 covers bits 1 to 4 (banner, start, exit, pause), so initGame runs when any of those keys
    // was true.
    if(GameState.hasFlag(30) ){
      initGame();
    }

    if(GameState.hasFlag(32)){
      HualePayment.setCallback(this);
      boolean async = HualePayment.onCreate(this);
      // With asynchronous payment setup, PaymentHelper stays not initialized and not ready until
      // onStartComplete reports the outcome.
      if(async){
        PaymentHelper.setInitialized(false);
        PaymentHelper.setReady(false);
      }
    }
  }

  protected abstract void initGame();

  
  /**
   * Forwards to the listener unless it is this activity; the bundle keys t, m, f, i and b are read
   * back by MessageDispatcher.showAlert when handleMessage receives code 1.
   */
  @Override
  public final void showPrompt(){
    if(GameState.hasFlag(4)){
    }
    if(listener != this){
      listener.showPrompt();
    }
    if(GameState.useFallbackFont){
      String title = MessageDispatcher.getText(TextKeys.TITLE, new Object[0]);
      String message = MessageDispatcher.getText(TextKeys.MESSAGE, new Object[0]);
      int[] buttons = new int[0];
      // ask the UI thread to show an alert dialog
      Message msg = new Message();
      msg.what = 1;
      Bundle bundle = new Bundle();
      bundle.putString("t", title);
      bundle.putString("m", message);
      bundle.putInt("f", 5);
      bundle.putInt("i", 0);
      bundle.putIntArray("b", buttons);
      msg.setData(bundle);
      instance.handler.sendMessage(msg);
    }
  }

  /**
   * Returns true for codes 1, 6, 8, 9 and 10 and false otherwise. For 8, obj must be a String
   * array: two or more entries give the title and message, and fewer give an empty dialog holding
   * a spinner. A request for 8 while a dialog is open is ignored, and 9 clears the field so the
   * next 8 opens a fresh dialog.
   */
  protected final boolean handleMessage(Message msg) {
    switch (msg.what) {
    case 1:
      MessageDispatcher.showAlert(msg.getData());
      return true;

    case 6://toast
      Toast.makeText(this, (CharSequence)msg.obj, msg.arg1).show();
      return true;

    case 8:
      if (progressDialog == null) {
        String caption[] = (String [])msg.obj;
        if (caption.length > 1) {
          progressDialog = ProgressDialog.show(this, caption[0], caption[1]);
        }else{
          progressDialog = ProgressDialog.show(this, "" , "");
          progressDialog.setContentView(new ProgressBar(this));
        }
        progressDialog.setCancelable(false);
      }
      return true;
    case 9:
      if (progressDialog != null) {
        progressDialog.dismiss();
        progressDialog = null;
      }
      return true;
    case 10:
        MessageDispatcher.dismissAlert();
      return true;
    }

    return false;
  }
  @Override
  public final void onGameResume(){
    if(GameState.hasFlag(16)){
      
    }
  }

  @Override
  public final void onScreenReady(){
    listener.onScreenReady();
    if (GameState.hasFlag(1024)) {
      ShortcutHelper.createShortcut(this);
    }
  }

  @Override
  public final void showExitPopup(){
      AdController.showPopUpExit();
  }

  /**
   * With payment on, HualePayment gets the result first, and the default handling runs only when
   * it returns false.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if(GameState.hasFlag(32)){
      if(HualePayment.onActivityResult(requestCode,resultCode,data));else{
        super.onActivityResult(requestCode, resultCode, data);
      }
    }else{
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * super is not called, so the back key never finishes the activity by default; FormManager.back
   * decides what happens.
   */
  @Override
  public void onBackPressed() {
    FormManager.back();
  }

  @Override
  public void onDestroy() {
    if(GameState.hasFlag(32)){
      HualePayment.onDestroy();
    }
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    SystemHelper.pause();
    // Bit 6 (64) is set only by GameState.enablePause, so the pause form appears only after the
    // game has asked for it.
    if (GameState.hasFlag(64)) {
      GameState.showPauseForm();
    }
    if (GameState.hasFlag(32)) {
      HualePayment.onPause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (GameState.hasFlag(30)) {
    }
    if (GameState.hasFlag(32)) {
      HualePayment.onResume();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    if (GameState.hasFlag(30)) {
    }
    if (GameState.hasFlag(32)) {
      HualePayment.onStart();
    }
  }

  /**
   * Refreshes the current form so it redraws with the new payment state.
   */
  @Override
  public void onStartComplete(boolean success) {
    PaymentHelper.setInitialized(success);
    PaymentHelper.setReady(success);
    FormManager.getCurrent().refresh();
  }

  @Override
  public void onStop() {
    super.onStop();
    if (GameState.hasFlag(30)) {
    }
    if (GameState.hasFlag(32)) {
      HualePayment.onStop();
    }
  }

  public static void showMoreGames(){
    AdController.moreGame();
  }
}
