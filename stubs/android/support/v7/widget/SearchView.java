package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the support library's SearchView (served only as an AAR, whose resources this build
 * doesn't compile): the framework's SearchView, whose query text view answers to the app's own id
 * search_src_text, as the support library's does.
 */
public class SearchView extends android.widget.SearchView {
    public SearchView(Context context) {
        super(context);
        mapQueryTextId();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapQueryTextId();
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mapQueryTextId();
    }

    private void mapQueryTextId() {
        View query = findViewById(getResources().getIdentifier("search_src_text", "id", "android"));
        query.setId(getResources().getIdentifier("search_src_text", "id", getContext().getPackageName()));
    }
}
