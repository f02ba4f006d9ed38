/*
 * Lawyer search screen: a prefilled search box above a list of past searches stored through
 * LawyerSearchDao. Pressing the keyboard's search action stores a new non-empty term, posts a
 * SimpleMessageEvent carrying the text and module through EventBus, and finishes. Tapping a
 * history row posts that row's text the same way and finishes. The module comes from the launching
 * intent and travels unchanged in every event. A footer row under a non-empty history deletes all
 * stored terms and empties the list in place.
 */
package com.alteto.customer.ui.lawyer.lawyers;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;

import com.alteto.customer.R;
import com.alteto.customer.db.bean.LawyerSearchHistory;
import com.alteto.customer.db.dao.LawyerSearchDao;
import com.alteto.customer.ui.base.BaseActivity;
import com.alteto.customer.utils.SimpleMessageEvent;
import com.alteto.frameworks.network.common.StringUtils;
import com.alteto.frameworks.widget.ClearEditTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends BaseActivity {

  @BindView(R.id.toolbar) Toolbar  toolbar;
  @BindView(R.id.search_value) ClearEditTextView searchEdt;
  @BindView(R.id.search_history)
  RecyclerView recyclerView;
  LawyerSearchDao dao;
  /**
   * Defaults to 1 and is replaced by the "extra_module" intent extra, which itself falls back to
   * 1.
   */
  private int module = 1;


  @Override
  protected int initLayoutRes() {
    return R.layout.activity_lawyer_search;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStatusBarPaddingAndHeight(toolbar);
    dao = new LawyerSearchDao();
    module = getIntent().getIntExtra("extra_module", 1);
    // The intent must carry a "key" string: getStringExtra returns null when it is absent, and
    // key.length() would then throw.
    String key = getIntent().getStringExtra("key");
    searchEdt.setText(key);
    // Moves the cursor to the end of the prefilled text.
    searchEdt.setSelection(key.length());
    searchEdt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    searchEdt.setOnEditorActionListener((v, actionId, event) -> {
      // The listener returns true only when a new term was stored. The event is posted and the
      // screen finishes for every search action, even with empty text.
      boolean doSearch = false;
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) SearchActivity.this
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdt.getWindowToken(), 0);

        String s = searchEdt.getText().toString();
        // Empty text and terms that isExitByName already reports are not inserted, so history
        // holds no duplicates.
        if (!StringUtils.isEmpty(s) && !dao.isExitByName(s)) {
          LawyerSearchHistory history = new LawyerSearchHistory();
          history.setDate(new Date());
          history.setValue(s);
          dao.insertObject(history);
          doSearch = true;
        }
        EventBus.getDefault().post(new SimpleMessageEvent(s, module));

        finish();
      }
      // Any action other than search returns false without posting or finishing.
      return doSearch;
    });

    toolbar.setNavigationOnClickListener(view -> finish());

    // History is read once at creation; the list does not refresh while the screen is open.
    List<LawyerSearchHistory> datas = dao.QueryAll(LawyerSearchHistory.class);
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(new Adapter(this, datas));

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Shows history rows plus one trailing footer. The footer exists only when there is at least one
   * row, at position == data.size(). Example: three entries give four items, rows at positions 0–2
   * and the footer at 3.
   */
  class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int FOOTER_VIEW_TYPE = 2;
    private static final int NORMAL_VIEW_TYPE = 1;

    private ArrayList<LawyerSearchHistory> data;
    private Context                        mContext;

    public Adapter(Context context, List<LawyerSearchHistory> datas) {
      mContext = context;
      data = new ArrayList<>();
      // The adapter copies the entries into its own list, so clearing it leaves the caller's list
      // untouched.
      data.addAll(datas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Any view type other than NORMAL_VIEW_TYPE gets the footer layout.
      if (NORMAL_VIEW_TYPE == viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_lawyer_history, parent,
            false);
        return new NormalViewHolder(v);
      } else {
        View v = LayoutInflater.from(mContext).inflate(R.layout.big_button, parent,
            false);
        return new FooterViewHolder(v);
      }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
      final int count = data.size();
      // Skips the footer position, whose holder is not a NormalViewHolder and would fail the cast.
      if (count > 0 && position != count) {
        NormalViewHolder holder = (NormalViewHolder) viewHolder;
        holder.itemValue.setText(data.get(position).getValue());
      }
    }

    @Override
    public int getItemViewType(int position) {
      int count = data.size();
      if (count > 0 && position == count) {
        return FOOTER_VIEW_TYPE;
      }
      return NORMAL_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
      int count = data.size();
      // one extra row for the "clear history" footer
      return count == 0 ? 0 : count + 1;
    }


    class NormalViewHolder extends RecyclerView.ViewHolder {

      AppCompatTextView itemValue;

      public NormalViewHolder(View itemView) {
        super(itemView);
        itemValue = itemView.findViewById(R.id.value);
        // Reads the bound text at click time, so the holder posts whichever entry it currently
        // shows after recycling.
        itemView.setOnClickListener(v -> {
          String value = itemValue.getText().toString();
          EventBus.getDefault().post(new SimpleMessageEvent(value, module));
          // finish() here closes the enclosing SearchActivity.
          finish();
        });
      }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

      AppCompatTextView itemValue;

      public FooterViewHolder(View itemView) {
        super(itemView);
        itemValue = itemView.findViewById(R.id.big_btn);
        itemValue.setText(R.string.clear_history);
        itemView.setOnClickListener(view -> {
          // Clears both the stored rows and the in-memory copy. With data empty, getItemCount
          // returns 0, so the footer disappears as well.
          dao.deleteAll(LawyerSearchHistory.class);
          data.clear();
          notifyDataSetChanged();
        });
      }
    }
  }
}
