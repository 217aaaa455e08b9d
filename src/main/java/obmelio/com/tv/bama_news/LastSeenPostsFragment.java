/*
 * Shows the posts recorded as last seen in a vertical list, reusing the fragment_trending_posts
 * layout, or a no-data message when there are none; the list is filled once in onCreateView.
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

public class LastSeenPostsFragment extends Fragment {
    private View rootView;
    @BindView(R.id.no_data_text)
    TextView no_data_text;
    @BindView(R.id.contentRecycler)
    RecyclerView lastSeenRecycler;

    /**
     * Arguments are an empty bundle; the posts come from PostDatabase.
     */
    public static LastSeenPostsFragment newInstance() {
        Bundle args = new Bundle();

        LastSeenPostsFragment fragment = new LastSeenPostsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_trending_posts, container, false);
        ButterKnife.bind(this, rootView);
        showLastSeen();
        return rootView;
    }


    /**
     * A null or empty result hides the recycler and shows no_data_text. Otherwise a third
     * getLastSeenPosts() call supplies the list given to the adapter.
     */
    private void showLastSeen() {
        PostDatabase postDatabase = new PostDatabase(getContext());
        if (postDatabase.getLastSeenPosts() != null && postDatabase.getLastSeenPosts().size() != 0) {
            lastSeenRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            lastSeenRecycler.setAdapter(new ContentRecyclerAdapter(getActivity(), postDatabase.getLastSeenPosts()));
        } else {
            // In this branch the layout manager is never set, since the recycler stays hidden.
            no_data_text.setVisibility(View.VISIBLE);
            lastSeenRecycler.setVisibility(View.GONE);

        }
    }
}
