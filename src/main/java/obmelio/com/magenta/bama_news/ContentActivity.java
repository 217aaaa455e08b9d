/*
 * Lists the posts of one category chosen on another screen. onCreate sets the layout and binds
 * views before setupItems, which reads the category name from the launching intent and loads that
 * category's posts from the local database into a vertical list. categoryName is static, so the
 * last opened category stays readable from other classes after this screen.
 */
package obmelio.com.magenta.bama_news;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.LinearLayout;

import obmelio.com.magenta.bama_news.Adapters.ContentRecyclerAdapter;
import obmelio.com.magenta.bama_news.database.DatabaseHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ContentActivity extends AppCompatActivity {
    public static String categoryName;
    @BindView(R.id.contentRecycler)
    RecyclerView contentRecycler;
    @BindView(R.id.container)
    LinearLayout container;

    private void setupItems(){
        contentRecycler.setLayoutManager(new LinearLayoutManager(ContentActivity.this,LinearLayoutManager.VERTICAL,false));
        Intent i=this.getIntent();
        // Only an intent carrying this exact action string loads posts; any other action leaves
        // the list empty with just its layout manager set.
        if(i.getAction().equals("obmelio.com.bama_news.hometoContent")){
            categoryName=i.getStringExtra("category_name");
            DatabaseHelper db=new DatabaseHelper(this);
            // A null result shows a fixed message in a long snackbar on the container instead of
            // filling the list.
            if(db.getSubPosts(categoryName)!=null) {
                Log.i("ContentActivity", "setupItems: "+db.getSubPosts(categoryName).get(0).getImage());
                contentRecycler.setAdapter(new ContentRecyclerAdapter(this, db.getSubPosts(categoryName)));
            }else{
                Snackbar.make(container,"\u062e\u0637\u0627 \u062f\u0631 \u0628\u0627\u0631 \u06af\u0630\u0627\u0631\u06cc \u0627\u0637\u0644\u0627\u0639\u0627\u062a.\u062f\u0648\u0628\u0627\u0631\u0647 \u0633\u0639\u06cc \u06a9\u0646\u06cc\u062f",Snackbar.LENGTH_LONG).show();
            }
        }
    }
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_content);
        ButterKnife.bind(this);
        setupItems();
    }
}
