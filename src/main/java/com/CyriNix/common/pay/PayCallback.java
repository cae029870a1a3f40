/*
 * Payment outcome listener; PayPresenter passes the order id before success or failure.
 */
package com.CyriNix.common.pay;

public interface PayCallback {

    void onSuccess();

    void onFailed();

    void setOrderId(String orderid);
}
