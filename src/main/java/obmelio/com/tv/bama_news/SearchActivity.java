/*
 * Searches stored posts as the user types and lists the matches, or shows a no-data message when
 * there are none. onCreate binds the views with ButterKnife and then installs the text listener.
 * Each edit queries PostDatabase and replaces the list's adapter.
 */
package obmelio.com.tv.bama_news;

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

import obmelio.com.tv.bama_news.Adapters.ContentRecyclerAdapter;
import obmelio.com.tv.bama_news.storage.PostDatabase;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SearchActivity extends AppCompatActivity {

    @BindView(R.id.contentRecycler)
    RecyclerView searchRecycler;
    @BindView(R.id.text_search)
    EditText textSearch;
    @BindView(R.id.no_data_text)
    TextView text_no_data;


    /**
     * afterTextChanged queries searchPosts with the current text on every edit. A null or empty
     * result hides the list and shows the no-data text, and otherwise a new adapter is built on
     * the results.
     */
    private void setupSearchListener() {
        final PostDatabase db = new PostDatabase(this);
        textSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (db.searchPosts(String.valueOf(editable)) != null) {
                    if (db.searchPosts(String.valueOf(editable)).size() != 0) {
                        // A new vertical LinearLayoutManager is set on each non-empty result.
                        searchRecycler.setLayoutManager(new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false));
                        // The list is shown again only when an earlier empty result had hidden it.
                        if (searchRecycler.getVisibility() == View.GONE) {
                            searchRecycler.setVisibility(View.VISIBLE);
                            text_no_data.setVisibility(View.GONE);

                        }
                        ContentRecyclerAdapter contentRecyclerAdapter = new ContentRecyclerAdapter(SearchActivity.this, db.searchPosts(String.valueOf(editable)));
                        searchRecycler.setAdapter(contentRecyclerAdapter);
                    } else {
                        searchRecycler.setVisibility(View.GONE);
                        text_no_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    searchRecycler.setVisibility(View.GONE);
                    text_no_data.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_search);
        // Binding must follow setContentView, and setupSearchListener needs textSearch already
        // bound.
        ButterKnife.bind(this);
        setupSearchListener();

    }
}
