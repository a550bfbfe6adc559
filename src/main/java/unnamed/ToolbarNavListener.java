package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import net.lorrimex.lorrimex.AboutActivity;
import net.lorrimex.lorrimex.R;

/** The About screen's clicks: 0 and 1 the toolbar's back arrow, 2 the contact button. */
public final class ToolbarNavListener implements View.OnClickListener {
    private final AboutActivity activity;
    private final int kind;

    public ToolbarNavListener(AboutActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            // Opens the contact link the screen shows.
            CharSequence link = ((TextView) activity.findViewById(R.id.AboutContactInfo)).getText();
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.toString())));
        } else {
            activity.finish();
        }
    }
}
