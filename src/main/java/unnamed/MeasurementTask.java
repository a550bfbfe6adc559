/*
 * Runs one call on the measurement service held by an AnalyticsTracker, chosen by the constructor
 * that built the task. Mode 0 asks for the maximum user properties for a name. Mode 1 reports an
 * activity being created and mode 2 reports an activity saving its state, and both pass
 * createdAtElapsed. The owner, callback and extra fields change type by mode, so each branch casts
 * them back to what its constructor stored.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class MeasurementTask extends TimedTaskRunnable {
	public final Object owner;
	public final Object callback;
	public final Object extra;
	/**
	 * Set by the constructors to 0, 1 or 2; execute handles any value other than 0 and 1 as mode
	 * 2.
	 */
	public final int mode;

	/**
	 * Mode 0: owner is the tracker, callback the name and extra the receiver.
	 */
	public MeasurementTask(AnalyticsTracker tracker, String name, BundleReceiver receiver) {
      super(tracker, true);
      this.mode = 0;
      this.owner = tracker;
      this.callback = name;
      this.extra = receiver;
   }

	/**
	 * Mode 2: callback is the activity and extra the receiver, the reverse of mode 1's order.
	 */
	public MeasurementTask(ActivityCallbacks callbacks, Activity activity, BundleReceiver receiver) {
		super((AnalyticsTracker)callbacks.tracker, true);
		this.mode = 2;
		this.owner = callbacks;
		this.callback = activity;
		this.extra = receiver;
	}

	/**
	 * Mode 1: callback is the saved state Bundle and extra the activity.
	 */
	public MeasurementTask(ActivityCallbacks callbacks, Bundle savedState, Activity activity) {
		super((AnalyticsTracker)callbacks.tracker, true);
		this.mode = 1;
		this.owner = callbacks;
		this.callback = savedState;
		this.extra = activity;
	}

   @Override
   public final void execute() throws RemoteException {
      Bundle screenState;
      MeasurementService service;
      switch(this.mode) {
      case 0:
         service = ((AnalyticsTracker)this.owner).service;
         // checkNotNull throws if the tracker has no service yet, before any remote call is made.
         Preconditions.checkNotNull(service);
         service.getMaxUserProperties((String)this.callback, (BundleReceiver)this.extra);
         break;
      case 1:
         // Only the screen service entry of the saved state is passed on.
         if((Bundle)this.callback != null) {
            // A value under that key that is not a Bundle is dropped and leaves this Bundle empty,
            // while a null saved state sends null instead.
            screenState = new Bundle();
            if(((Bundle)this.callback).containsKey("com.google.app_measurement.screen_service")) {
               Object screenService = ((Bundle)this.callback).get("com.google.app_measurement.screen_service");
               if(screenService instanceof Bundle) {
                  screenState.putBundle("com.google.app_measurement.screen_service", (Bundle)screenService);
               }
            }
         } else {
            screenState = null;
         }

         AnalyticsTracker tracker = (AnalyticsTracker)((ActivityCallbacks)this.owner).tracker;
         MeasurementService callbackService = tracker.service;
         Preconditions.checkNotNull(callbackService);
         Activity createdActivity = (Activity)this.extra;
         callbackService.onActivityCreated(ObjectWrapper.wrap(createdActivity), screenState, this.createdAtElapsed);
         break;
      default:
         service = ((AnalyticsTracker)((ActivityCallbacks)this.owner).tracker).service;
         Preconditions.checkNotNull(service);
         Activity savedActivity = (Activity)this.callback;
         service.onActivitySaveInstanceState(ObjectWrapper.wrap(savedActivity), (BundleReceiver)this.extra, this.createdAtElapsed);
      }

   }

   @Override
   public final void onFinished() {
      // Only mode 0 acts here, handing its receiver a null Bundle; the other modes do nothing.
      switch(this.mode) {
      case 0:
         ((BundleReceiver)this.extra).deliver((Bundle)null);
      default:
      }
   }
}
