/*
 * Handles the text result of an edit submit. It re-enables submitting on LostFoundEditActivity,
 * shows the text as a short toast, and sends message 0x02 to the activity's handler 500 ms later.
 */
package com.belsario.business.lostandfound.view;

import android.widget.Toast;

import com.belsario.business.lostandfound.task.ResultCallback;

class EditResultCallback implements ResultCallback<String> {

    final LostFoundEditActivity activity;

    EditResultCallback(LostFoundEditActivity activity){
        this.activity=activity;
    }

    @Override
    public void onResult(String s) {
        activity.canSubmit=true;
        Toast.makeText(activity,s,Toast.LENGTH_SHORT).show();
        activity.handler.sendEmptyMessageDelayed(0x02,500L);
    }
}
