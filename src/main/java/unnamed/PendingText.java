/*
 * Holds a small tagged value whose meaning depends on type: a main-thread Handler for type 0, a
 * string for type 1, and a clearcut logging service for type 2. create loads a logger through a
 * dynamite module and falls back to a local service when that fails. release uses the Handler
 * form, with flag as a busy marker, to recycle resources either inline or on the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamite.DynamiteModule;

public final class PendingText {
    public final int type;
    public final Object value;
    /**
     * Mutable: release sets it while a recycle runs, and toString prints it for type 1.
     */
    public boolean flag;

    public PendingText(int type, Object value, boolean flag) {
        this.type = type;
        this.value = value;
        this.flag = flag;
    }

    public PendingText() {
        this.type = 0;
        // flag is left false here, so the first release call recycles inline.
        this.value = new Handler(Looper.getMainLooper(), new MessageCallback(0));
    }

    public PendingText(ClearcutService service) {
        this.type = 2;
        this.value = service;
        this.flag = true;
    }

    /** Loads the remote clearcut logger, falling back to a local service when it cannot be used. */
    public static PendingText create(Context context) {
        ClearcutService service = null;
        try {
            DynamiteModule module;
            try {
                module = DynamiteModule.load(context, DynamiteModule.PREFER_REMOTE, "");
            } catch (Exception e) {
                throw new ModuleLoadException(e);
            }
            try {
                IBinder binder = module.instantiate("com.google.android.gms.gass.internal.clearcut.GassDynamiteClearcutLogger");
                if (binder == null) {
                    // A null binder leaves service null, so the initialize call below throws
                    // NullPointerException and the outer catch returns the fallback.
                    service = null;
                } else {
                    // queryLocalInterface gives the in-process implementation when the binder is
                    // local; otherwise calls go through a proxy over the binder.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.gass.internal.clearcut.IGassClearcut");
                    if (localInterface instanceof ClearcutService) {
                        service = (ClearcutService)localInterface;
                    } else {
                        service = new ClearcutServiceProxy(binder);
                    }
                }
            } catch (Exception e) {
                throw new ModuleLoadException(e);
            }
            service.initialize(ObjectWrapper.wrap(context));
            return new PendingText(service);
        } catch (ModuleLoadException | RemoteException | NullPointerException | SecurityException e) {
            return new PendingText(new FallbackClearcutService());
        }
    }

    public final synchronized void release(ResourceValue resource, boolean forceNextFrame) {
        // Recycles synchronously only when no recycle is in progress and no deferral is forced.
        // flag stays true during recycle, so a nested release from the same thread posts to the
        // Handler instead of recursing.
        if (!this.flag && !forceNextFrame) {
            this.flag = true;
            resource.recycle();
            this.flag = false;
        } else {
            ((Handler)this.value).obtainMessage(1, resource).sendToTarget();
        }

    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 1:
                String text = (String)this.value;
                boolean currentFlag = this.flag;
                int length = String.valueOf(text).length();
                // Capacity covers the two braces plus up to five characters for "false", and a
                // null text counts as "null". Example: text "ab" with flag true gives "{ab}true".
                StringBuilder builder = new StringBuilder(length + 7);
                builder.append("{");
                builder.append(text);
                builder.append("}");
                builder.append(currentFlag);
                return builder.toString();
            default:
                return super.toString();
        }
    }
}
