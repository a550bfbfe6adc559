/*
 * A search screen for TV use that combines typed and spoken input. onCreate applies the theme and
 * asks for microphone permission, then creates a speech recognizer with its own listener. It wires
 * the search field to a suggestion list and to a grid of film items, and posts stored ids to fetch
 * recently searched items into that grid. The field, recognizer, progress bar and listening flag
 * live in fields that outlive onCreate, and onDestroy releases the recognizer. openSearchResults
 * hands the field's current text to SearchActivity.
 */
package net.lorrimex.lorrimex;

import android.Manifest;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;

import unnamed.ItemClickListener;
import unnamed.FocusChangeHandler;
import unnamed.SearchFocusListener;
import unnamed.RecognitionCallback;
import unnamed.ButtonClickListener;
import unnamed.SuggestionAdapter;
import unnamed.SearchEditorActionListener;
import unnamed.SearchTextWatcher;
import unnamed.AdapterVisibilityObserver;
import unnamed.RequestParams;
import unnamed.FilmItemAdapter;
import unnamed.ViewCounter;
import unnamed.MenuDecorator;
import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.ActivityClickListener;
import unnamed.SearchCallback;

public class ATVSearchActivity extends AppCompatActivity {
    public static final int PERMISSION_REQUEST_CODE = 0;

    public EditText searchField;
    public SpeechRecognizer speechRecognizer;
    public ProgressBar progressBar;

    public boolean listening;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView, or the layout would inflate with the
        // default style.
        if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
            setTheme(R.style.AppTheme_Dark);
        }
        setContentView(R.layout.activity_atvsearch);

        listening = false;
        // Runtime permission requests exist only from API 23. On older versions a declared
        // permission is granted at install, so no request is made there.
        if (getPackageManager().checkPermission(Manifest.permission.RECORD_AUDIO, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
            }
        }
        if(null != speechRecognizer) speechRecognizer.destroy();
        // The recognizer is built from the base context and lives until onDestroy destroys it.
        this.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getBaseContext());
        RecognitionListener recognitionListener = new RecognitionCallback(this);
        this.speechRecognizer.setRecognitionListener(recognitionListener);

        new MenuDecorator(this, 20).setTitleRes(R.string.search);

        FilmItemAdapter filmItemAdapter = new FilmItemAdapter();

        GridView gridView         = findViewById(R.id.ATVSearchGrid);
        SuggestionAdapter adapter = new SuggestionAdapter();
        RecyclerView suggestionsListView  = findViewById(R.id.ATVSuggestionsListView);
        Button clearBtn           = findViewById(R.id.UIClearSuggestionsBtn);
        ConstraintLayout layout   = findViewById(R.id.ATVSearchLayout);

        if ("dark".equalsIgnoreCase(AppUtils.resolveTheme())) {
            gridView.setBackgroundResource(R.color.darkAccent);
        }

        // The observer gets the film adapter and the root layout and is told of every data set
        // change, including the one that follows the last-searched response.
        AdapterVisibilityObserver visibilityObserver = new AdapterVisibilityObserver(filmItemAdapter, layout);

        filmItemAdapter.registerDataSetObserver(visibilityObserver);

        suggestionsListView.setLayoutManager(new LinearLayoutManager(this));
        suggestionsListView.setAdapter(adapter);
        // Brought to the front so the suggestion list draws above the grid inside the
        // ConstraintLayout.
        suggestionsListView.bringToFront();
        suggestionsListView.setOnFocusChangeListener(new FocusChangeHandler(View.VISIBLE));

        clearBtn.setOnClickListener(new ActivityClickListener(filmItemAdapter, 5));

        searchField = findViewById(R.id.ATVSearchField);
        searchField.setOnFocusChangeListener(new SearchFocusListener(this, adapter, suggestionsListView, gridView));
        searchField.addTextChangedListener(new SearchTextWatcher(this, adapter));
        searchField.setOnEditorActionListener(new SearchEditorActionListener(this));

        progressBar = findViewById(R.id.ATVProgressBar);
        // Progress runs from 0 to 100 as a determinate bar.
        progressBar.setMax(100);
        progressBar.setIndeterminate(false);
        ImageView back = findViewById(R.id.ATVSearchToolbarBackButton);
        back.setOnClickListener(new ButtonClickListener(this, back, 0));

        ImageView speech = findViewById(R.id.SearchSpeechButton);
        // findViewById returns null when the inflated layout has no view with this id, so the
        // speech button is optional.
        if(null != speech){
            speech.setOnClickListener(new ActivityClickListener(this, 6));
        }

        gridView.setAdapter(filmItemAdapter);
        gridView.setOnItemClickListener(new ItemClickListener(filmItemAdapter, 0));

        RequestParams requestParams = new RequestParams();
        ViewCounter counter = new ViewCounter(24);
        int pos = 0;

        // Collect stored ids in reverse order
        ArrayList<Integer> viewIds = new ArrayList<>();
        // The payload is read as a JSONArray from its last index down to 0. For a payload [7, 3,
        // 9], viewIds becomes [9, 3, 7]. optInt gives 0 for an entry that is not a number.
        for (int index = ((JSONArray) counter.payload).length() - 1; index >= 0; index--) {
            viewIds.add(((JSONArray) counter.payload).optInt(index));
        }

        // Each id becomes an indexed form field. With the example above the request sends id[0]=9,
        // id[1]=3 and id[2]=7, and an empty payload sends no id fields at all.
        for(Integer nextId : viewIds){
            requestParams.put("id["+pos+"]", String.valueOf(nextId));
            pos++;
        }

        // The reply goes to a callback that holds the grid's adapter.
        ApiClient.post("/api/v2/last-searched", requestParams, new SearchCallback(filmItemAdapter));

    }

    @Override
    public final void onDestroy() {
        // The recognizer's connection to the speech service goes with the screen.
        speechRecognizer.destroy();
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are not handled.
    }

    /**
     * The query is the field's text as typed, untrimmed, and may be empty. It travels under
     * SearchManager.QUERY with ACTION_VIEW. searchField is assigned in onCreate, so this must run
     * after that.
     */
    public final void openSearchResults(){
        String query = searchField.getText().toString();
        Intent searchIntent = new Intent(this, SearchActivity.class);
        searchIntent.setAction(Intent.ACTION_VIEW);
        searchIntent.putExtra(SearchManager.QUERY, query);
        startActivity(searchIntent);
    }

}
