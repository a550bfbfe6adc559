package net.lorrimex.services;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.tvprovider.media.tv.Channel;
import androidx.tvprovider.media.tv.TvContractCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.MainActivity;

import unnamed.ChannelInfo;
import unnamed.TvChannelManager;

/**
 * The periodic "FX-CHAN-UPDATER" work (TvChannelManager.scheduleChannelSync): brings the app's
 * preview channels up to date, publishes the missing ones with their logos and enqueues a program
 * sync (SyncChannelProgramsWorker) for every channel.
 */
public class SyncTVChannelsWorker extends Worker {

    public SyncTVChannelsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        TvChannelManager manager = new TvChannelManager();
        updateChannels(manager);
        manager.publishChannels();
        return Result.success();
    }

    /**
     * Rewrites the rows of the channels already in the provider (channelId >= 1) with the values
     * publishChannels inserts: name and description in the current locale, type, input id, link.
     */
    public static void updateChannels(TvChannelManager manager) {
        Context context = TheApp.getAppContext();
        String inputId = TvContractCompat.buildInputId(new ComponentName(context, MainActivity.class.getName()));
        for (ChannelInfo info : manager.channels.values()) {
            if (info.channelId < 1) {
                continue;
            }
            Channel channel = new Channel.Builder()
                    .setDisplayName(info.displayName)
                    .setDescription(info.description)
                    .setType(TvContractCompat.Channels.TYPE_PREVIEW)
                    .setInputId(inputId)
                    .setAppLinkIntentUri(Uri.parse("tvapp://tv.example/channel/" + info.internalProviderId.replace("fx-chan-", "")))
                    .setInternalProviderId(info.internalProviderId)
                    .build();
            context.getContentResolver()
                    .update(TvContractCompat.buildChannelUri(info.channelId), channel.toContentValues(), null, null);
        }
    }
}
