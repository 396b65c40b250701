/*
 * Callback that receives the outcome of starting payment, true on success.
 */
package com.zalrovex.lib.payment;

/**
 * Told when payment setup has finished.
 */
public interface IPaymentResult {
  void onStartComplete(boolean success);
}
