/*
 * Lists the books an ISBN search returned, taken whole from the starting intent, and opens a
 * chosen one in BookDetailActivity. The result list is read once in onCreate. It is then shared by
 * the inner adapter and the click handler, so a row position is also an index into it. The detail
 * links received are forwarded unchanged to every book opened.
 */
package com.fanzhou.scholarship.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fanzhou.R;
import com.fanzhou.document.BookDetailUrlInfo;
import com.fanzhou.document.SearchResultInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The books an ISBN search found ("searchResults", for "ISBN"); a tap opens the book's details
 * with the search's links ("bookDetailUrlInfo"), as a single result would.
 */
public class ISBNSearchBookListActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private List<SearchResultInfo> results;
    private BookDetailUrlInfo detailUrlInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.isbn_search_book_list);
        Intent intent = getIntent();
        results = intent.getParcelableArrayListExtra("searchResults");
        // A missing extra becomes an empty list, so the adapter and the click handler never work
        // on null.
        if (results == null) {
            results = new ArrayList<SearchResultInfo>();
        }
        detailUrlInfo = intent.getParcelableExtra(BookDetailActivity.EXTRA_DETAIL_URL_INFO);
        ((TextView) findViewById(R.id.tvTitle)).setText("ISBN：" + intent.getStringExtra("ISBN"));
        findViewById(R.id.btnBack).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.lvResults);
        listView.setAdapter(new ResultAdapter());
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes results directly, because ResultAdapter draws the list in order.
        SearchResultInfo result = results.get(position);
        Intent intent = new Intent(this, BookDetailActivity.class);
        // The origin code comes from the "type" extra, with 1 when the caller gave none.
        intent.putExtra(BookDetailActivity.KEY_FROM, getIntent().getIntExtra("type", 1));
        // The same detail links go with every result; only the search result, detail address and
        // dxid differ per book.
        intent.putExtra(BookDetailActivity.EXTRA_DETAIL_URL_INFO, detailUrlInfo);
        intent.putExtra(BookDetailActivity.EXTRA_SEARCH_RESULT_INFO, result);
        intent.putExtra(BookDetailActivity.EXTRA_DETAIL_URL, result.getDetailUrl());
        intent.putExtra(BookDetailActivity.EXTRA_DXID, result.getDxid());
        startActivity(intent);
    }

    /** Title, then author and year, of each book. */
    class ResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids; no per-book key is used.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Reuses a recycled row when the list offers one, and inflates the two-line platform
            // layout only otherwise.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            // The title goes on the first line; author and year share the second, separated by two
            // spaces.
            SearchResultInfo result = results.get(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(result.getTitle());
            ((TextView) view.findViewById(android.R.id.text2)).setText(result.getAuthor() + "  " + result.getYear());
            return view;
        }
    }
}
