/*
 * Click listener with two behaviours chosen by constructor. On the profile screen it shows a
 * language picker built from the app's locale store, themed for dark mode. Otherwise it leads to
 * playing an episode in an external app: first an optional prompt about using an external player,
 * then an optional quality picker, then launchExternalPlayer, which builds a VIEW intent with
 * quality links and saved position and starts it for a result. In mode 1 the data field is read as
 * an EpisodeProgress, so it must be set before a click.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.FullMovie;
import net.lorrimex.lorrimex.ProfileActivity;
import net.lorrimex.lorrimex.R;

public final class VideoPlayerClickHandler implements View.OnClickListener {
    // 0: language picker on the profile screen, 1: external player launch
    public final int mode;
    public final Object target;
    public Object data;

    public VideoPlayerClickHandler() {
        this.mode = 1;
        // The activity current at construction is held weakly; if it has been collected, later
        // calls receive a null Context.
        this.target = new WeakReference(TheApp.getCurrentActivity());
    }

    public VideoPlayerClickHandler(ProfileActivity activity, TextView languageView) {
        this.mode = 0;
        this.target = activity;
        this.data = languageView;
    }

    public final void launchExternalPlayer() {
        Uri videoUri = Uri.parse(((EpisodeProgress) this.data).getVideoUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(videoUri, "video/mp4");
        intent.putExtra("return_result", true);
        // Quality cache key is season + "_" + voice; for example, season 2 voice "A" gives
        // "2_A". With no cache entry, no "video_list" extra is sent.
        ArrayList links = (ArrayList) FullMovie.movieInfo.qualityLinks.get(((EpisodeProgress) this.data).season + "_" + ((EpisodeProgress) this.data).voice);
        if (links != null) {
            // One URI per quality entry, in list order, each resolved for the episode's selected
            // quality.
            Parcelable[] videoList = new Parcelable[links.size()];
            for (int i = 0; i < links.size(); i++) {
                QualityEntry qualityEntry = (QualityEntry) links.get(i);
                EpisodeProgress episodeProgress = (EpisodeProgress) this.data;
                videoList[i] = Uri.parse(episodeProgress.resolveUrl(qualityEntry.getLink(episodeProgress.selectedQuality)));
                EpisodeProgress episodeProgress2 = (EpisodeProgress) this.data;
                episodeProgress2.resolveUrl(qualityEntry.getLink(episodeProgress2.selectedQuality));
            }
            intent.putExtra("video_list", videoList);
        }
        // Position is sent only when remembering is on and a positive value is stored, so a stored
        // 0 starts playback from the beginning.
        if (AppUtils.rememberVideoPosition) {
            Integer position = new PlaybackDbHelper(TheApp.getAppContext()).getPosition(((EpisodeProgress) this.data).getUri());
            if (position.intValue() > 0) {
                intent.putExtra("position", position);
            }
        }
        AppUtils.loadPreferences();
        // A stored player package longer than three characters pins the intent to that app;
        // shorter values, including empty, let the system choose.
        if (AppUtils.defaultPlayer.length() > 3) {
            AppUtils.loadPreferences();
            intent.setPackage(AppUtils.defaultPlayer);
        }
        try {
            // The flag is set before the launch, so it stays true even when the launch fails.
            AppUtils.useExternalPlayer = true;
            // Request code 111 identifies this launch in the activity's onActivityResult.
            TheApp.getCurrentActivity().startActivityForResult(intent, 111);
            // Progress is reset only after the launch succeeds. If no app can handle the intent,
            // the user is told so and nothing is saved.
            new PlaybackDbHelper(TheApp.getAppContext()).savePosition(FullMovie.movieId, 0, 0, 0, ((EpisodeProgress) this.data).getTitle(), ((EpisodeProgress) this.data).getUri());
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(TheApp.getAppContext(), R.string.app_nf, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                // Plain builder first; in dark mode it is replaced by one with the dark dialog
                // style.
                AlertDialog.Builder builder = new AlertDialog.Builder((ProfileActivity) target);
                if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                    builder = new AlertDialog.Builder((ProfileActivity) target, R.style.AppTheme_Dialog);
                }
                // Stays at the first row when no entry matches the selected key.
                int checkedRow = 0;
                builder.setTitle(R.string.select_language);
                HeaderInfo headerInfo = TheApp.localeStore;
                // Entries are listed only if the store reports a title or values; otherwise a
                // not-found message with a single OK button is shown.
                if (headerInfo.hasTitle || headerInfo.hasValues) {
                    // Cursor-backed lists need an _id column; key and value keep each entry's key
                    // and display text.
                    MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "key", "value"});
                    int row = 0;
                    for (Map.Entry entry : headerInfo.entries.entrySet()) {
                        // Matching ignores case; if several keys match, the last one wins.
                        if (TheApp.localeStore.selectedKey.equalsIgnoreCase((String) entry.getKey())) {
                            checkedRow = row;
                        }
                        // Row ids follow iteration order from 0, so checkedRow lines up with the
                        // cursor position.
                        cursor.addRow(new String[]{String.valueOf(row), (String) entry.getKey(), (String) entry.getValue()});
                        row++;
                    }
                    // Rows show the value column; the click listener and the save listener are
                    // both given the cursor to read the chosen row.
                    builder.setSingleChoiceItems(cursor, checkedRow, "value", new DialogClickListener(cursor, 4));
                    builder.setNegativeButton(R.string.lang_dialog_cancel, new DismissListener(6));
                    builder.setPositiveButton(R.string.lang_dialog_save, new SelectionListener(this, cursor));
                } else {
                    builder.setMessage(R.string.not_found_label);
                    builder.setPositiveButton(R.string.dialog_ok, new DismissListener(5));
                }
                AlertDialog dialog = builder.create();
                // Dialog buttons exist only after show(), so recolouring must follow it. The
                // not-found dialog's negative button is there too, hidden.
                dialog.show();
                // Recolouring is best effort; a failure is only logged and the dialog stays open.
                try {
                    if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(((ProfileActivity) target).getResources().getColor(R.color.colorWhite));
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(((ProfileActivity) target).getResources().getColor(R.color.colorWhite));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                // Once "always" was answered for this stream, the external-player prompt is skipped.
                if (((EpisodeProgress) this.data).enabled) {
                    showQualityChoice((Context) ((WeakReference) target).get());
                    return;
                }
                Context context = (Context) ((WeakReference) target).get();
                AppUtils.loadPreferences();
                // A stored default player skips the prompt, using the same length test as
                // launchExternalPlayer.
                if (AppUtils.defaultPlayer.length() > 3) {
                    showQualityChoice(context);
                    return;
                }
                try {
                    AlertDialog.Builder playerBuilder = new AlertDialog.Builder(context);
                    playerBuilder.setMessage(R.string.use_external_player_message);
                    // The "always" answer goes to a listener holding this handler and the context;
                    // the "once" answer gets a separate listener.
                    playerBuilder.setPositiveButton(R.string.use_always_label, new ActionListener(7, this, context));
                    playerBuilder.setNegativeButton(R.string.use_once_label, new DismissListener(8));
                    playerBuilder.create().show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }

    /**
     * The picker appears only when the stored default quality is 0; any other value goes straight
     * to launching.
     */
    public final void showQualityChoice(Context context) {
        AppUtils.loadPreferences();
        if (AppUtils.defaultQuality.intValue() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            int itemLayout = android.R.layout.select_dialog_singlechoice;
            if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                builder = new AlertDialog.Builder(context, R.style.AppTheme_Dialog);
                // Dark mode also swaps the row layout for the choice list.
                itemLayout = R.layout.quality_item_dark;
            }
            ArrayList qualityItems = new ArrayList(0);
            EpisodeProgress episodeProgress = (EpisodeProgress) this.data;
            // Sorts the episode's own list in place, highest first, so the preselected first row
            // is the top quality; for example [480, 1080, 720] becomes 1080, 720, 480.
            Collections.sort(episodeProgress.qualities, Collections.reverseOrder());
            Iterator iterator = episodeProgress.qualities.iterator();
            while (iterator.hasNext()) {
                Integer quality = (Integer) iterator.next();
                qualityItems.add(new QualityItem(EpisodeProgress.qualityName(quality), quality.intValue()));
            }
            ArrayAdapter adapter = new ArrayAdapter(TheApp.getAppContext(), itemLayout, qualityItems);
            builder.setTitle(TheApp.getAppContext().getResources().getString(R.string.select_quality));
            // Index 0 is preselected; a tap goes to a listener holding this handler and the
            // adapter.
            builder.setSingleChoiceItems(adapter, 0, new ActionListener(6, this, adapter));
            AlertDialog dialog = builder.create();
            dialog.show();
            try {
                if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.colorWhite));
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorWhite));
                    return;
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Reached only when a default quality is stored, so no picker is shown.
        launchExternalPlayer();
    }
}
