/*
 * Turns the body of a finished HTTP request into UI updates, through onSuccess and onFailure
 * overriding ResponseHandler. Each branch parses the bytes as JSON text and writes into the target
 * object fixed at construction. A branch may fill an adapter's item list and then notify it,
 * replace the speed tester on an activity, fill a category list, or show a toast. Branches 4 and 5
 * also reach global state: the loading indicator in AppState and the current activity from TheApp.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.widget.Toast;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Iterator;

import net.lorrimex.TheApp;
import net.lorrimex.lorrimex.R;
import net.lorrimex.lorrimex.SpeedTestActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatches an HTTP result on `type`, and casts `target` to what that branch needs: 1
 * SpeedTestActivity, 2 SuggestionAdapter, 3 Context, 4, 6 and 7 ListAdapter, 5 ArrayList. Any
 * other type ignores the result.
 */
public final class ApiResponseHandler extends ResponseHandler {
   /**
    * Chooses the branch in both callbacks and cannot change, so one handler instance serves one
    * kind of request.
    */
   public final int type;
   /**
    * Cast only when a result arrives, so a target that does not match type fails as a
    * ClassCastException inside the callback, not at construction.
    */
   public final Object target;

   /**
    * Defaults to type 3 with the application context, so the result is only reported in a toast.
    */
   public ApiResponseHandler() {
      this.type = 3;
      this.target = TheApp.getAppContext();
   }

   public ApiResponseHandler(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   /**
    * Same as the two-argument form; the third argument is not stored.
    */
   public ApiResponseHandler(Object target, int type, int ignored) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
      // Types 2, 6 and 7 fall to default here, so on failure their adapters keep whatever items
      // they already held.
      switch (this.type) {
      case 1:
         Toast.makeText(TheApp.getAppContext(), R.string.network_error, Toast.LENGTH_LONG).show();
         return;
      case 3: {
         // responseBody may be null on failure, so an empty string is put into the message
         // instead.
         String response = responseBody == null ? "" : new String(responseBody);
         Context context = (Context) this.target;
         Toast.makeText(context, context.getResources().getString(R.string.data_parse_error, response), Toast.LENGTH_LONG).show();
         return;
      }
      case 4:
         // Type 4 hides the loading indicator on failure as well as after a success, so the
         // indicator is cleared on both paths.
         AppState.hideLoading();
         Toast.makeText(TheApp.getAppContext(), R.string.network_error, Toast.LENGTH_LONG).show();
         return;
      case 5:
         ((ArrayList) this.target).clear();
         return;
      default:
         return;
      }
   }

   @Override
   public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
      switch (this.type) {
      case 1: {
         String response = new String(responseBody);
         try {
            SpeedTestActivity activity = (SpeedTestActivity) this.target;
            activity.responseJson = new JSONObject(response);
            // A fresh tester is built for each response and configured from an empty JSON object.
            // The same parsed JSON is then used twice: passed to update while the tester's lock is
            // held, and passed to bindResult as a separate SpeedResult instance.
            SpeedTestConfig config = new SpeedTestConfig(new JSONObject("{}"));
            activity.speedTester = new SpeedTester(0);
            activity.speedTester.configure(config);
            SpeedTester tester = activity.speedTester;
            JSONObject json = activity.responseJson;
            synchronized (tester.lock) {
               tester.update(new SpeedResult(json));
            }
            activity.speedTester.bindResult(new SpeedResult(activity.responseJson));
         } catch (JSONException e) {
            // A body that is not JSON object text throws before responseJson is assigned, so the
            // activity keeps its previous tester and only the toast shows.
            Toast.makeText(TheApp.getAppContext(), R.string.network_error, Toast.LENGTH_LONG).show();
            e.printStackTrace();
         }
         return;
      }
      case 2: {
         SuggestionAdapter adapter = (SuggestionAdapter) this.target;
         // Clearing and notifying happen before parsing, so old suggestions disappear even when
         // the new body fails to parse.
         adapter.items.clear();
         adapter.notifyDataSetChanged();
         String response = new String(responseBody);
         try {
            JSONArray array = new JSONArray(response);
            // at most six entries are shown
            int count = Math.min(array.length(), 6);
            for (int i = 0; i < count; i++) {
               JSONObject object = array.optJSONObject(i);
               SuggestionItem item = new SuggestionItem();
               item.id = object.optInt("id");
               String year = object.optString("year");
               // A non-empty year is appended in parentheses: title Foo with year 10 reads Foo
               // (10). An empty or missing year leaves the title bare.
               item.title = new StringBuilder().append(object.optString("title"))
                     .append(year.isEmpty() ? "" : " (" + year + ")").toString();
               item.originalTitle = object.optString("original_title");
               item.altName = object.optString("alt_name");
               item.poster = object.optString("poster");
               adapter.items.add(item);
               // Each row is reported with its own index, size minus one, instead of one change
               // notice for the whole list.
               adapter.notifyItemInserted(adapter.items.size() - 1);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
         return;
      }
      case 3: {
         String response = new String(responseBody);
         try {
            JSONObject object = new JSONObject(response);
            Toast toast;
            // Only a status field equal to ok counts as success; any other JSON object shows the
            // raw body in the parse error message.
            if (object.has("status") && "ok".equals(object.optString("status"))) {
               toast = Toast.makeText(TheApp.getAppContext(), R.string.done, Toast.LENGTH_LONG);
            } else {
               Context context = (Context) this.target;
               toast = Toast.makeText(context, context.getResources().getString(R.string.data_parse_error, response), Toast.LENGTH_LONG);
            }
            toast.show();
         } catch (JSONException e) {
            Context context = (Context) this.target;
            Toast.makeText(context, context.getResources().getString(R.string.data_parse_error, response), Toast.LENGTH_LONG).show();
            e.printStackTrace();
         }
         return;
      }
      case 4: {
         String response = new String(responseBody);
         ListAdapter adapter = (ListAdapter) this.target;
         // The list is cleared before parsing. notifyDataSetChanged is reached only when the array
         // itself parses, so a body that is not an array leaves the adapter emptied but not
         // notified.
         adapter.clearItems();
         try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
               // Each comment has its own try, so a comment missing a required field is skipped
               // while the rest still load. If the missing field is in a child, replies added
               // before it stay in the list.
               try {
                  JSONObject comment = array.getJSONObject(i);
                  // replies are taken from their parent's "children" array
                  if (comment.getInt("parent_id") <= 0) {
                     ItemData item = new ItemData();
                     item.label = comment.getString("date");
                     item.description = Html.fromHtml(comment.getString("text")).toString();
                     item.title = comment.getString("gast_name");
                     item.imageUrl = comment.getString("avatar");
                     adapter.items.add(item);
                     // Replies are added right after their parent and flagged indented, which
                     // keeps them grouped beneath it in list order.
                     if (comment.has("children")) {
                        JSONArray children = comment.getJSONArray("children");
                        if (children.length() > 0) {
                           for (int j = 0; j < children.length(); j++) {
                              ItemData reply = new ItemData();
                              comment = children.getJSONObject(j);
                              reply.label = comment.getString("date");
                              reply.description = Html.fromHtml(comment.getString("text")).toString();
                              reply.title = comment.getString("gast_name");
                              reply.imageUrl = comment.getString("avatar");
                              reply.indented = true;
                              adapter.items.add(reply);
                           }
                        }
                     }
                     comment.toString();
                  }
               } catch (JSONException e) {
                  e.printStackTrace();
               }
            }
            adapter.notifyDataSetChanged();
         } catch (JSONException e) {
            e.printStackTrace();
         }
         AppState.hideLoading();
         return;
      }
      case 5: {
         ArrayList categories = (ArrayList) this.target;
         categories.clear();
         String response = new String(responseBody);
         try {
            JSONObject object = new JSONObject(response);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
               String key = keys.next();
               try {
                  // Keys are ids prefixed with f: key f12 with value Drama becomes category 12.
                  // The inner catch covers only getString, so one failed value does not stop the
                  // other keys.
                  categories.add(new Category(Integer.valueOf(key.replace("f", "")), object.getString(key)));
               } catch (JSONException e) {
                  e.printStackTrace();
               }
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
         // The main screen's category spinner is built from this list: it is built again now.
         if (TheApp.getCurrentActivity() instanceof net.lorrimex.lorrimex.MainActivity) {
            ((net.lorrimex.lorrimex.MainActivity) TheApp.getCurrentActivity()).updateActionBar();
         }
         return;
      }
      case 6: {
         String response = new String(responseBody);
         ListAdapter adapter = (ListAdapter) this.target;
         adapter.clearItems();
         try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
               JSONObject object = array.optJSONObject(i);
               CheckItem item = new CheckItem();
               // Missing fields fall back to label -, id 0 and unchecked.
               item.label = object.optString("name", "-");
               item.itemId = object.optInt("id", 0);
               item.checked = object.optBoolean("highlighted", false);
               adapter.items.add(item);
            }
         } catch (JSONException e) {
            // A malformed body is rethrown unchecked, but the finally block notifies the adapter
            // first, so views see the cleared or partly filled list.
            throw new RuntimeException(e);
         } finally {
            adapter.notifyDataSetChanged();
         }
         return;
      }
      case 7: {
         String response = new String(responseBody);
         ListAdapter adapter = (ListAdapter) this.target;
         adapter.clearItems();
         try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
               JSONObject object = array.optJSONObject(i);
               // Missing fields default to id 0, name - and an item count of 0.
               int id = object.optInt("id", 0);
               String name = object.optString("name", "-");
               // TaggedValue takes the id, then the "items" count, then the name.
               TaggedValue item = new TaggedValue(id, object.optInt("items", 0), name);
               adapter.items.add(item);
            }
         } catch (JSONException e) {
            throw new RuntimeException(e);
         } finally {
            // Runs before the rethrow in the catch above propagates, as in type 6.
            adapter.notifyDataSetChanged();
         }
         return;
      }
      default:
         return;
      }
   }
}
