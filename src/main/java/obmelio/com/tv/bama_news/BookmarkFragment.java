/*
 * Shows the posts stored as interested in a vertical list, reusing the fragment_trending_posts
 * layout, or a no-data message when there are none; the list is filled when the view is created.
 */
package obmelio.com.tv.bama_news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import obmelio.com.tv.bama_news.Adapters.ContentRecyclerAdapter;
import obmelio.com.tv.bama_news.storage.PostDatabase;

import butterknife.BindView;
import butterknife.ButterKnife;

public class BookmarkFragment extends Fragment {
    private View rootView;
    @BindView(R.id.no_data_text)
    TextView no_data_text;
    @BindView(R.id.contentRecycler)
    RecyclerView bookmarkRecycler;

    /**
     * Arguments are an empty bundle; the fragment takes its data from PostDatabase, not from
     * arguments.
     */
    public static BookmarkFragment newInstance() {
        Bundle args = new Bundle();

        BookmarkFragment fragment = new BookmarkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_trending_posts, container, false);
        ButterKnife.bind(this, rootView);
        showBookmarks();
        return rootView;
    }

    /**
     * A null or empty result hides the recycler and shows no_data_text instead. Otherwise the list
     * from a third getInterestedPosts() call goes to the adapter, since each check above fetches
     * again.
     */
    private void showBookmarks() {
        PostDatabase postDatabase = new PostDatabase(getContext());
        if (postDatabase.getInterestedPosts() != null && postDatabase.getInterestedPosts().size() != 0) {
            bookmarkRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            bookmarkRecycler.setAdapter(new ContentRecyclerAdapter(getActivity(), postDatabase.getInterestedPosts()));
        } else {
            no_data_text.setVisibility(View.VISIBLE);
            bookmarkRecycler.setVisibility(View.GONE);
        }
    }
}
