/*
 * Marks one notification read on the server when a matching broadcast arrives. The intent type
 * must equal the expected action string, ignoring case, and carry an "id" extra. Only ids above 0
 * are posted. A missing, zero or negative id sends nothing.
 */
package net.lorrimex.lorrimex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ApiResponseHandler;
import unnamed.RequestParams;
import unnamed.ApiClient;

public class NotifyCancelReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if("android.intent.action.NOTIFICATION_CANCEL_EVENT".equalsIgnoreCase(intent.getType()) && intent.hasExtra("id")){
            int id = intent.getIntExtra("id", 0);
            if(id > 0){
                RequestParams params = new RequestParams();
                params.put("id", String.valueOf(id));

                ApiClient.post("/api/v2/notifications/read", params, new ApiResponseHandler(this, 0));
            }

        }
    }
}
