/*
 * Lists the posts that PostDatabase reports as downloaded, or shows a no-data message when that
 * list is null or empty. Each post is marked downloaded before the list goes to the shared content
 * adapter. It reuses the fragment_trending_posts layout, and the data is loaded once in
 * onCreateView.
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
import obmelio.com.tv.bama_news.model.Article;
import obmelio.com.tv.bama_news.storage.PostDatabase;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class DownloadedFragment extends Fragment {
    private View rootView;
    @BindView(R.id.contentRecycler)
    RecyclerView downloadedRecycler;
    @BindView(R.id.no_data_text)
    TextView no_data_text;

    /**
     * Arguments are an empty bundle; the data comes from PostDatabase.
     */
    public static DownloadedFragment newInstance() {
        Bundle args = new Bundle();

        DownloadedFragment fragment = new DownloadedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_trending_posts, container, false);
        ButterKnife.bind(this, rootView);
        showDownloads();
        return rootView;
    }

    /**
     * The two checks and the kept list come from three separate getDownloadedPosts() calls. Only
     * the list kept below gets the flag and reaches the adapter.
     */
    private void showDownloads() {
        PostDatabase postDatabase = new PostDatabase(getContext());
        if (postDatabase.getDownloadedPosts() != null && postDatabase.getDownloadedPosts().size() != 0) {
            downloadedRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            List<Article> downloadedPosts = postDatabase.getDownloadedPosts();
            // Each downloaded post is marked downloaded before the adapter gets the list.
            for (int i = 0; i < downloadedPosts.size(); i++) {
                downloadedPosts.get(i).setDownloaded(true);
            }
            downloadedRecycler.setAdapter(new ContentRecyclerAdapter(getActivity(), downloadedPosts));
        } else {
            // With nothing to show, the recycler is hidden and its layout manager is never set.
            no_data_text.setVisibility(View.VISIBLE);
            downloadedRecycler.setVisibility(View.GONE);

        }
    }
}
