package com.gartenix.treasure.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartenix.treasure.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The search field of a list screen (et_search, tv_search and lv_history under root): the search
 * button or the keyboard's search key searches the trimmed text. While the field is in use, the
 * earlier words that contain what is typed are listed under it; a tapped one is searched again.
 */
public abstract class SearchBox {

    private final EditText etSearch;
    private final ListView lvHistory;
    private final ArrayAdapter<String> historyAdapter;
    private final List<String> historyWords = new ArrayList<>();

    public SearchBox(View root) {
        etSearch = root.findViewById(R.id.et_search);
        lvHistory = root.findViewById(R.id.lv_history);
        historyAdapter = new ArrayAdapter<>(lvHistory.getContext(), android.R.layout.simple_list_item_1, historyWords);
        lvHistory.setAdapter(historyAdapter);
        root.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(etSearch.getText().toString().trim());
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHistory(etSearch.getText().toString().trim());
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showHistory(s.toString().trim());
            }
        });
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String word = historyWords.get(position);
                etSearch.setText(word);
                etSearch.setSelection(word.length());
                search(word);
            }
        });
    }

    /**
     * The earlier words that contain the word.
     */
    protected abstract List<String> findHistory(String word);

    /**
     * Keeps a non-empty searched word in the history.
     */
    protected abstract void addHistory(String word);

    /**
     * Reloads the list from its first page with the word.
     */
    protected abstract void onSearch(String word);

    private void showHistory(String word) {
        historyWords.clear();
        historyWords.addAll(findHistory(word));
        historyAdapter.notifyDataSetChanged();
        lvHistory.setVisibility(historyWords.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void search(String word) {
        if (!TextUtils.isEmpty(word)) {
            addHistory(word);
        }
        lvHistory.setVisibility(View.GONE);
        onSearch(word);
    }
}
