/*
 * Fragment form of the live post search: each edit of the search box queries the database helper.
 * The result then either fills a vertical post list or shows the no-data text. The views are bound
 * and the listener attached every time onCreateView inflates a new layout, so each new EditText
 * gets its own listener and helper.
 */
package obmelio.com.magenta.bama_news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import obmelio.com.magenta.bama_news.Adapters.ContentRecyclerAdapter;
import obmelio.com.magenta.bama_news.database.DatabaseHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SearchFragment extends Fragment {
    private View rootView;

    @BindView(R.id.contentRecycler)
    RecyclerView searchRecycler;
    @BindView(R.id.text_search)
    EditText textSearch;
    @BindView(R.id.no_data_text)
    TextView text_no_data;

    private void setupSearchListener() {
        // The context is available here because this runs from onCreateView, while the fragment is
        // attached to its host.
        final DatabaseHelper helper = new DatabaseHelper(getContext());


        textSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null or empty result hides the list and shows the message. The query string is
                // the whole current box content, including an empty string after the box is
                // cleared.
                if (helper.searchPosts(String.valueOf(s)) == null || helper.searchPosts(String.valueOf(s)).size() == 0) {
                    searchRecycler.setVisibility(View.GONE);
                    text_no_data.setVisibility(View.VISIBLE);
                } else {
                    searchRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    // The list is only shown again if an earlier empty result had hidden it.
                    if (searchRecycler.getVisibility() == View.GONE) {
                        searchRecycler.setVisibility(View.VISIBLE);
                        text_no_data.setVisibility(View.GONE);
                    }

                    // The adapter gets the host activity, while the helper and layout manager use
                    // getContext().
                    searchRecycler.setAdapter(new ContentRecyclerAdapter(getActivity()
                            , helper.searchPosts(String.valueOf(s))));

                }
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_search, container, false);

        // Binding has to come before setupSearchListener, which uses textSearch.
        ButterKnife.bind(this, rootView);
        setupSearchListener();


        return rootView;
    }
}
