/*
 * Forwards a tap on the balance menu to the fragment's select listener, passing only the row
 * position, which follows the menu's order.
 */
package com.belsario.onecard.view;

import android.view.View;
import android.widget.AdapterView;

class BalanceItemClickListener implements AdapterView.OnItemClickListener {
    final OneCardBalanceFragment host;

    BalanceItemClickListener(OneCardBalanceFragment f) {
        host = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.itemSelectListener.onMenuItemSelected(position);
    }
}
