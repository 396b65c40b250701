/*
 * Provides static payment hooks in which every lifecycle method does nothing and each boolean hook
 * returns false, so no event is reported as handled. doBilling shows a modal confirm/cancel dialog
 * on HualeActivity.instance, which must be set before it is called. setCallback keeps the result
 * receiver in a package-visible field.
 */
package com.zalrovex.lib.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import com.zalrovex.lib.HualeActivity;

public class HualePayment {

	public static boolean onCreate(Activity obj) {
		return false;
	}

	public static boolean onQuit() {
		return false;
	}

	public static void onResume() {

	}

	public static void onPause() {

	}

	public static void onStop() {

	}

	public static void onDestroy() {

	}

	public static void onStart() {

	}

	public static boolean onActivityResult(int requestCode, int resultCode,
			Intent data) {
		return false;
	}

	/**
	 * Package-private, so classes in this package can read the receiver; it stays null until
	 * setCallback runs.
	 */
	static IPaymentResult callback;

	public static void setCallback(IPaymentResult callback) {
		HualePayment.callback = callback;
	}

	public static void doBilling(int payPointID) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				HualeActivity.instance);
		alertDialogBuilder.setTitle("计费测试窗口");
		alertDialogBuilder.setMessage("弹出计费!");
		alertDialogBuilder.setPositiveButton("确定",
				new ConfirmClickListener());
		// Turned off so that back and outside touches cannot dismiss the dialog without a button
		// choice.
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setOnKeyListener(new DialogKeyListener());

		alertDialogBuilder.setNegativeButton("取消",
				new CancelClickListener());

		alertDialogBuilder.show();
	}

	/**
	 * Always false, whatever payPointID is passed.
	 */
	public static boolean isBillingPurchased(byte payPointID) {
		return false;
	}

	public static boolean moreGame() {
		Toast.makeText(HualeActivity.instance, "show more game link", Toast.LENGTH_SHORT).show();
		return true;
	}
}
