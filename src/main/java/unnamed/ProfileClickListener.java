package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import net.lorrimex.lorrimex.AboutActivity;
import net.lorrimex.lorrimex.ProfileActivity;

/**
 * Clicks on the profile screen, by kind: 0 the call-to-action and 3 the account settings open the
 * website (accounts are managed there), 1 and 2 the toolbar's back arrow close the screen, 4 the
 * help icon opens the about screen with the contacts.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final ProfileActivity activity;
    public final int kind;

    public ProfileClickListener(ProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
            case 3:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppState.siteUrl)));
                return;
            case 1:
            case 2:
                activity.finish();
                return;
            case 4:
                activity.startActivity(new Intent(activity, AboutActivity.class));
                return;
            default:
                return;
        }
    }
}
