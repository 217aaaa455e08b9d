/*
 * Lets the user search stored posts while typing: after every edit to the search box the text goes
 * to the database helper's post search, and the result decides whether the post list or the
 * no-data message is shown. The listener reads the bound view fields, so onCreate must bind the
 * views before it attaches the listener.
 */
package obmelio.com.magenta.bama_news;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import obmelio.com.magenta.bama_news.Adapters.ContentRecyclerAdapter;
import obmelio.com.magenta.bama_news.database.DatabaseHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SearchActivity extends AppCompatActivity {
    @BindView(R.id.contentRecycler)
    RecyclerView searchRecycler;
    @BindView(R.id.text_search)
    EditText textSearch;
    @BindView(R.id.no_data_text)
    TextView text_no_data;

    private void setupSearchListener() {
        // One helper is created per setup call and captured by the listener, so every keystroke
        // reuses the same instance.
        final DatabaseHelper helper = new DatabaseHelper(this);


        textSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null or empty result hides the list and shows the no-data text. An empty
                // search box is passed on unchanged, so whether it matches anything depends on the
                // helper.
                if (helper.searchPosts(String.valueOf(s)) == null || helper.searchPosts(String.valueOf(s)).size() == 0) {
                    searchRecycler.setVisibility(View.GONE);
                    text_no_data.setVisibility(View.VISIBLE);
                } else {
                    searchRecycler.setLayoutManager(new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false));
                    // Visibility is only switched when an earlier search hid the list, so the
                    // first non-empty result after an empty one hides the no-data text again.
                    if (searchRecycler.getVisibility() == View.GONE) {
                        searchRecycler.setVisibility(View.VISIBLE);
                        text_no_data.setVisibility(View.GONE);
                    }

                    // Each non-empty result gets a new adapter rather than an update to the old
                    // one.
                    searchRecycler.setAdapter(new ContentRecyclerAdapter(SearchActivity.this
                            , helper.searchPosts(String.valueOf(s))));

                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search);
        // Must run before setupSearchListener, which dereferences textSearch.
        ButterKnife.bind(this);

        setupSearchListener();
    }
}
