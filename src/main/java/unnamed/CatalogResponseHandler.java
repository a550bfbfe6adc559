/*
 * Handles HTTP answers for two screens, with the behaviour chosen by the mode that the constructor
 * sets. Mode 0 reaches its list and MultiTypeAdapter only through weak references. On success it
 * clears the list, turns the "episodes" object into season nodes with episode children through
 * parseEpisodes, and hands the list to the adapter. Mode 1 holds a Context and a FilterListAdapter
 * directly, and adds one FilterOption per key of the sections, countries, categories, years and vo
 * objects, each group under its own localized heading. Failed requests and JSON parse errors show
 * a toast that contains the raw body.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CatalogResponseHandler extends ResponseHandler {
	/**
	 * 0 for the weak list and adapter pair, 1 for the context and filter adapter pair; every
	 * switch sends any non-zero value down the mode 1 path.
	 */
	public final int mode;
	/**
	 * In mode 0 a WeakReference to the MultiTypeAdapter, in mode 1 the FilterListAdapter itself.
	 */
	public final Object listenerOrRef;
	/**
	 * In mode 0 a WeakReference to the list being filled, in mode 1 the Context used for resources
	 * and toasts.
	 */
	public final Object contextOrList;

	public CatalogResponseHandler(ArrayList list, MultiTypeAdapter adapter) {
		super();
		this.mode = 0;
		this.contextOrList = new WeakReference(list);
		this.listenerOrRef = new WeakReference(adapter);
	}

	public CatalogResponseHandler(Context context, FilterListAdapter adapter) {
		super();
		this.mode = 1;
		this.contextOrList = context;
		this.listenerOrRef = adapter;
	}

	public final void parseEpisodes(JSONObject response) {
		JSONObject episodes = response.optJSONObject("episodes");
		if(episodes == null) {
			return;
		}

		// Each key names a season and goes through Integer.decode, so "3" and "0x3" both give 3,
		// and a non-numeric key throws NumberFormatException.
		Iterator seasonKeys = episodes.keys();

		while(seasonKeys.hasNext()) {
			String season = (String)seasonKeys.next();
			SeasonItem seasonItem = new SeasonItem(Integer.decode(season));
			ItemState seasonNode = new ItemState(seasonItem);
			JSONArray items = episodes.optJSONArray(season);
			// A season whose value is not an array is never added to the list, while one with an
			// empty array is added with no children.
			if(items != null) {
				for(int i = 0; i < items.length(); ++i) {
					EpisodeItem episode = new EpisodeItem();
					JSONObject item = items.optJSONObject(i);
					// Entries that are not objects are skipped, and missing fields take the
					// default values of optString and optInt.
					if(item != null) {
						episode.date = item.optString("d");
						episode.name = item.optString("n");
						episode.number = item.optInt("e");
						ItemState episodeNode = new ItemState(episode);
						seasonNode.addChild(episodeNode);
					}
				}

				((List)((WeakReference)this.contextOrList).get()).add(seasonNode);
			}
		}

	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		switch(this.mode) {
			case 0:
				String body = responseBody == null ? "NULL" : new String(responseBody);
				// Only mode 0 hides the shared loading indicator; mode 1 shows just the toast.
				AppState.hideLoading();
				// The message is formatted with the raw response
				// body.
				Toast.makeText(TheApp.getAppContext(), TheApp.getAppContext().getResources().getString(R.string.data_parse_error, body), Toast.LENGTH_LONG).show();
				break;
			default:
				Context context = (Context)this.contextOrList;
				String text = responseBody == null ? "NULL" : new String(responseBody);
				Toast.makeText(context, context.getResources().getString(R.string.data_parse_error, text), Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		switch(this.mode) {
			case 0:
				String body = new String(responseBody);
				AppState.hideLoading();
				// A page closed before the answer came has let its list and adapter go: nothing to fill.
				List list = (List)((WeakReference)this.contextOrList).get();
				MultiTypeAdapter adapter = (MultiTypeAdapter)((WeakReference)this.listenerOrRef).get();
				if(list == null || adapter == null) {
					break;
				}
				// The list is emptied before parsing, so a parse error or a response without
				// "episodes" leaves it empty, and in those cases updateItems is not called.
				list.clear();

				try {
					JSONObject response = new JSONObject(body);
					if(response.has("episodes")) {
						response.toString();
						this.parseEpisodes(response);
						adapter.updateItems(list);
					}
				} catch (JSONException e) {
					Context appContext = TheApp.getAppContext();
					Toast.makeText(appContext, TheApp.getAppContext().getResources().getString(R.string.data_parse_error, body), Toast.LENGTH_LONG).show();
					// Records the parse error as a non-fatal crash report.
					FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
					if(crashlytics == null) {
						throw new NullPointerException("FirebaseCrashlytics component is not present.");
					}
					crashlytics.recordException(e);
					e.printStackTrace();
				}
				break;
			default:
				String text = new String(responseBody);

				try {
					JSONObject response = new JSONObject(text);
					JSONObject sections = response.optJSONObject("sections");
					String key;
					if(sections != null) {
						sections.toString();
						Iterator sectionKeys;
						// The update clause runs after each key is read, so every key adds one
						// option under the sections heading, and the key "999" is stored as "0"
						// while any other key is stored as is.
						for(sectionKeys = sections.keys(); sectionKeys.hasNext(); ((FilterListAdapter)this.listenerOrRef).addOption(((Context)this.contextOrList).getResources().getString(R.string.action_sections), new FilterOption(sections.optString(key), key.equalsIgnoreCase("999")?"0":key))) {
							key = (String)sectionKeys.next();
						}
					}

					JSONObject countries = response.optJSONObject("countries");
					if(countries != null) {
						Iterator countryKeys;
						// This group uses getString, and substring(1) drops the first character of
						// each key, so "x12" is stored as "12".
						for(countryKeys = countries.keys(); countryKeys.hasNext(); ((FilterListAdapter)this.listenerOrRef).addOption(((Context)this.contextOrList).getResources().getString(R.string.action_countries), new FilterOption(countries.getString(key), key.substring(1)))) {
							key = (String)countryKeys.next();
						}
					}

					JSONObject categories = response.optJSONObject("categories");
					if(categories != null) {
						Iterator categoryKeys;
						// Same pattern as countries, under the genres heading.
						for(categoryKeys = categories.keys(); categoryKeys.hasNext(); ((FilterListAdapter)this.listenerOrRef).addOption(((Context)this.contextOrList).getResources().getString(R.string.action_genres), new FilterOption(categories.getString(key), key.substring(1)))) {
							key = (String)categoryKeys.next();
						}
					}

					JSONObject years = response.optJSONObject("years");
					if(years != null) {
						Iterator yearKeys;
						// Same pattern as countries, under the years heading.
						for(yearKeys = years.keys(); yearKeys.hasNext(); ((FilterListAdapter)this.listenerOrRef).addOption(((Context)this.contextOrList).getResources().getString(R.string.action_years), new FilterOption(years.getString(key), key.substring(1)))) {
							key = (String)yearKeys.next();
						}
					}

					JSONObject voices = response.optJSONObject("vo");
					if(voices != null) {
						Iterator voiceKeys;
						// Same pattern as countries, under the players heading, read from the "vo"
						// object.
						for(voiceKeys = voices.keys(); voiceKeys.hasNext(); ((FilterListAdapter)this.listenerOrRef).addOption(((Context)this.contextOrList).getResources().getString(R.string.action_players), new FilterOption(voices.getString(key), key.substring(1)))) {
							key = (String)voiceKeys.next();
						}
					}

					((FilterListAdapter)this.listenerOrRef).notifyDataSetChanged();
				} catch (JSONException e) {
					// A JSONException in any group skips the groups after it and the
					// notifyDataSetChanged call.
					Context errorContext = (Context)this.contextOrList;
					Toast.makeText(errorContext, errorContext.getResources().getString(R.string.data_parse_error, text), Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
		}

	}
}
