/*
 * Receives the end notice of the balance number animation and takes no action; it only keeps the
 * fragment.
 */
package com.belsario.onecard.view;

import com.belsario.onecard.view.custom.OnEndListener;

class OnEndCallback implements OnEndListener {
    final OneCardBalanceFragment host;
    OnEndCallback(OneCardBalanceFragment f){
        host = f;
    }
    @Override
    public void onEnd() {
    }
}
