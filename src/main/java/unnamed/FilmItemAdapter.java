package unnamed;

import android.content.res.Resources;
import android.content.res.Resources.Theme;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.R;

public final class FilmItemAdapter extends BaseAdapter {
    public final ArrayList items = new ArrayList();

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) TheApp.getAppContext().getSystemService("layout_inflater");
        String str = "Context not found";
        // Without a LayoutInflater the method throws instead of returning a view.
        if (layoutInflater != null) {
            View inflate = layoutInflater.inflate(R.layout.film_item_layout, null, false);
            Resources resources;
            int i2;
            if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                inflate.setBackgroundResource(R.color.dark_bg);
                ((TextView) inflate.findViewById(R.id.film_title)).setTextColor(inflate.getResources().getColor(R.color.film_item_title));
                ((TextView) inflate.findViewById(R.id.film_year)).setTextColor(inflate.getResources().getColor(R.color.film_item_year));
                // The color background is swapped for the themed item drawable only when a
                // background is present.
                if (inflate.getBackground() != null) {
                    inflate.setBackgroundResource(R.drawable.item_background_dark);
                }
            } else {
                inflate.setBackgroundResource(R.color.basicWhite);
                if (inflate.getBackground() != null) {
                    inflate.setBackgroundResource(R.drawable.item_background);
                }
            }
            // Throws if i is outside the items list.
            FilmItem filmItem = (FilmItem) this.items.get(i);
            TextView textView = (TextView) inflate.findViewById(R.id.film_title);
            textView.setText(filmItem.title);
            textView = (TextView) inflate.findViewById(R.id.film_year);
            textView.setText(String.valueOf(filmItem.year));
            String str2 = filmItem.posterUrl;
            // This poster path skips loading and shows the video_file icon at once. A null
            // posterUrl throws here.
            if (str2.endsWith("img/none.png")) {
                ((ImageView) inflate.findViewById(R.id.film_thumb_first)).setImageDrawable(VectorDrawableCompat.create(TheApp.getAppContext().getResources(), (int) R.drawable.video_file, (Theme) null));
            } else {
                RequestCreator request = Picasso.get().load(str2);
                Resources resources2 = TheApp.getAppContext().getResources();
                // The placeholder follows the theme, dark or light; a failed load always shows the
                // video_file icon.
                if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
                    i2 = R.drawable.thumb_dark;
                    resources = resources2;
                } else {
                    i2 = R.drawable.thumb;
                    resources = resources2;
                }
                Drawable create = VectorDrawableCompat.create(resources, i2, (Theme) null);
                request.placeholder(create);
                request.error(VectorDrawableCompat.create(TheApp.getAppContext().getResources(), (int) R.drawable.video_file, (Theme) null));
                request.into((ImageView) inflate.findViewById(R.id.film_thumb_first));
            }
            return inflate;
        }
        throw new RuntimeException(str);
    }
}
